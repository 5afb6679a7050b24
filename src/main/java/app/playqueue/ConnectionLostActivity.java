/*
 * Base screen that keeps itself bound to MusicService and registered for the connection-lost
 * broadcast only while it is in the foreground. onResume binds and registers, and onPause undoes
 * both. If the remote session is already disconnected when the screen resumes, it finishes itself
 * and opens ConnectActivity instead. Subclasses reach the service through getMusicService, which
 * reads the application's musicService field rather than the binding.
 */
package app.playqueue;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.media.h_2;
import android.util.Log;

import app.clicks.ReceiverDispatcher;
import app.connect.DeviceSession;
import com.peldelin.aremote.appv1.PeldelinApplication;
import com.peldelin.aremote.appv1.services.MusicService;
import com.peldelin.aremote.appv2.connection.ConnectActivity;

import base.ThemedActivity;

public abstract class ConnectionLostActivity extends ThemedActivity {

	public static final int STATE_IDLE = 0;

	public final h_2 serviceConnection = new h_2(3, this);

	public final ReceiverDispatcher connectionLostReceiver = new ReceiverDispatcher(1, this);

	@Override
	public void onPause() {
		super.onPause();

		try {
			// unbindService throws when the connection is not currently bound, so any exception
			// here is swallowed and the receiver is still unregistered.
			unbindService(serviceConnection);
		} catch (Exception ignored) {}

		unregisterReceiver(connectionLostReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		bindService(new Intent(this, MusicService.class), serviceConnection, BIND_AUTO_CREATE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.peldelin.remote.connectionLost");
		registerReceiver(connectionLostReceiver, filter);

		// This check runs after binding and registering, so a screen that closes itself here still
		// went through the full resume path.
		if (!DeviceSession.instance.remote.isConnected()) {
			Log.i("a", "manageConnectionLost");
			finish();
			startActivity(new Intent(this, ConnectActivity.class));
		}
	}

	public final MusicService getMusicService() {
		return ((PeldelinApplication) getApplication()).musicService;
	}
}
