/*
 * Checked exception for layout, loading and drawing failures, with an optional cause.
 */
package com.selrolia.all.pdf.layout;

/**
 * Pdf error
 */
@SuppressWarnings("serial")
public final class PdfException extends Exception {
	PdfException(String message) { super(message); }
	PdfException(String message, Throwable cause) { super(message, cause); }
}
