/*
 * Runnable kept as a single instance by UsbConnector, so handler.removeCallbacks can cancel
 * pending polls by identity.
 */
package com.selrolia.all.usb;

/**
 * Polls the device on the main thread; UsbConnector posts it again after each run.
 */
final class PollTask implements Runnable {
	private final UsbConnector connector;

	PollTask(UsbConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void run() {
		connector.poll();
	}
}
