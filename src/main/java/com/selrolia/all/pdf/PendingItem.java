/*
 * Holds a reserved object's byte offset, which stays -1 until setOffset records where the object
 * was written.
 */
package com.selrolia.all.pdf;

/**
 * An object number taken in the writer's table; its byte offset in the file is set when the object
 * is written.
 */
final class PendingItem {
	int offset = -1;

	void setOffset(final int offset) {
		this.offset = offset;
	}
}
