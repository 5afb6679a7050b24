/*
 * Sends MusicService a custom shuffle command whose boolean value tells whether the current
 * playback state offers the shuffle custom action.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.peldelin.aremote.appv1.services.MusicService;

public final class ShuffleClickListener implements View.OnClickListener {
	public final PlayerFragment fragment;

	public ShuffleClickListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int initialMode = PlayerFragment.initialMode;

		// The value is true when "custom_action_shuffle" is found among the playback state's
		// custom actions, and false when it is not.
		boolean enbaled = MusicService.findCustomAction("custom_action_shuffle",
				fragment.getPlaybackState().getCustomActions()) != null;

		fragment.getContext().startService((new Intent(fragment.
				getContext(), MusicService.class)).
				setAction("com.peldelin.aremote.music.MusicService.CMD_CUSTOM_SHUFFLE").
				putExtra("value", enbaled));
	}
}
