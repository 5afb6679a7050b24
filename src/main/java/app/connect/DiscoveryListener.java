/*
 * Watches Bonjour discovery for a service whose name matches a saved device name and hands the
 * first match to a connection manager. Mode 0 serves DeviceSession reconnects and stops discovery
 * itself, while mode 1 serves RemoteConnectionManager. A match cancels the timeout timer before
 * connecting, so the later onDiscoveryStopped reports nothing. If discovery ends with no match,
 * the timer is cancelled and the callback gets DiscoveryTimeoutError.
 */
package app.connect;

import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.ResultForwarder;

import app.bonjour.DiscoveryCallback;
import app.bonjour.ResolvedService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import discovery.Bonjour;

import logging.Logger2;

import connection.ConnectionListener;
import app.connection.ConnectionManager;
import errors.ErrorType;

public final class DiscoveryListener implements DiscoveryCallback {

	public final ConnectionManager listener;
	public final Timer timer;
	public final ConnectionListener callback;
	public final String deviceName;
	/**
	 * 0 when built for a DeviceSession, 1 for a RemoteConnectionManager; listener is cast back to
	 * that type by mode.
	 */
	public final int mode;
	/** The service was found and is being connected; the discovery's end is then no timeout. */
	public boolean found;

	public DiscoveryListener(DeviceSession deviceSession, Timer timer, LoginResultCallback loginResultCallback, String str) {
		this.mode = 0;
		this.listener = deviceSession;
		this.timer = timer;
		this.callback = loginResultCallback;
		this.deviceName = str;
	}

	public DiscoveryListener(Timer timer, ResultForwarder resultForwarder, String str, RemoteConnectionManager remoteConnectionManager) {
		this.mode = 1;
		this.timer = timer;
		this.callback = resultForwarder;
		this.deviceName = str;
		this.listener = remoteConnectionManager;
	}

	@Override
	public final void onServicesUpdated(ArrayList list) {
		int i = this.mode;
		ConnectionListener connectionListener = this.callback;
		ConnectionManager connectionManager = this.listener;
		Timer timer = this.timer;
		String str = this.deviceName;
		switch (i) {
			case 0:
				if (list.size() > 0) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						ResolvedService resolvedService = (ResolvedService) it.next();
						// Mode 0 compares with String.equals, and only the first match in list
						// order is connected. An empty list or no match leaves the timer running.
						if (resolvedService.name.equals(str)) {
							// Set before the timer is cancelled and discovery stopped, so the
							// onDiscoveryStopped that follows sees the match.
							found = true;
							timer.cancel();
							Bonjour.instance.stopDiscovery();
							((DeviceSession) connectionManager).connectService(resolvedService, connectionListener);
							return;
						}
					}
					return;
				}
				return;
				default:
					if (list.size() > 0) {
						Iterator it2 = list.iterator();
						while (it2.hasNext()) {
							ResolvedService resolvedService2 = (ResolvedService) it2.next();
							// Mode 1 uses Kotlin's null-safe equality and does not stop discovery
							// here.
							if (kotlin.jvm.internal.Intrinsics.areEqual(resolvedService2.name, str)) {
								Logger2.debug("l", "service discovered => connecting");
								found = true;
								timer.cancel();
								((RemoteConnectionManager) connectionManager).connectService(resolvedService2, connectionListener);
								return;
							}
						}
						return;
					}
					return;
						}
	}

	@Override
	public final void onDiscoveryStopped() {
		// Both modes report a discovery timeout with no payload once discovery ends before the service is found
		ErrorType errError = ErrorType.DiscoveryTimeoutError;
		int i = this.mode;
		ConnectionListener connectionListener = this.callback;
		Timer timer = this.timer;
		switch (i) {
			case 0:
				Logger2.debug("g", "onDiscoveryStopped");
				if (found) return;
				// Cancelling discards the pending timer task, so it cannot fire after the timeout
				// has been reported.
				timer.cancel();
				connectionListener.onResult(errError, null);
				return;
				default:
					Logger2.debug("l", "onDiscoveryStopped");
					// Resolving the found service stops the discovery; the connection reports its own result.
					if (found) return;
					timer.cancel();
					connectionListener.onResult(errError, null);
					return;
						}
	}
}
