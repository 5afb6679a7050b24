/*
 * Click listener for audio settings rows, in which the kind code picks one of four actions, each
 * reached through the adapter's listener cast to AudioSettingsFragment. Kind 0 opens the
 * output-device screen and kind 1 asks for the play-with popup, but only while the fragment has
 * audioItems and settings are unlocked. When settings are locked, both kinds send
 * "askStopPlayback" instead. Kind 2 finishes the main activity and starts the connect activity in
 * change-device mode, and any other kind sends a stop command to the music service. With no
 * audioItems, no host or no context, the click does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsAudioItems;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import logging.Logger2;
import app.settings.AudioSettingsFragment;
import app.settings.AudioSettingsFragment2;
import app.settings.FilterCriteriaListener;

public final class ClickDispatcher2 implements View.OnClickListener {

    public final int kind;
    public final AudioSettingsAdapter owner;

    public ClickDispatcher2(AudioSettingsAdapter audioSettingsAdapter, int i) {
        this.kind = i;
        this.owner = audioSettingsAdapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AudioSettingsAdapter audioSettingsAdapter = this.owner;
        switch (i) {
            case 0:
                // The adapter's listener must be an AudioSettingsFragment, or this cast throws
                // ClassCastException.
                AudioSettingsFragment audioSettingsFragment = (AudioSettingsFragment) audioSettingsAdapter.listener;
                audioSettingsFragment.getClass();
                Logger2.log(AudioSettingsFragment.TAG, "showSelectAudioOutputDevice");
                SettingsAudioItems settingsAudioItems = audioSettingsFragment.audioItems;
                if (settingsAudioItems != null) {
                    boolean settingsLocked = settingsAudioItems.getSettingsLocked();
                    Boolean valueOf = Boolean.valueOf(settingsLocked);
                    // Unlocked settings lead to the device-output screen; locked settings drop to
                    // the stop-playback request below.
                    if (valueOf == null || !valueOf.booleanValue()) {
                        Fragment fragment = new AudioSettingsFragment2();
                        fragment.setArguments(new Bundle());
                        // The host must be a MainActivityV2, because showFragment is reached
                        // through that cast.
                        FilterCriteriaListener navigationHost = audioSettingsFragment.mListener;
                        if (navigationHost != null) {
                            ((MainActivityV2) navigationHost).showFragment(fragment);
                            return;
                        }
                        return;
                    }
                }
                // Reached when audioItems is null or settings are locked; only the locked case
                // sends the request.
                if (audioSettingsFragment.audioItems != null) {
                    audioSettingsFragment.sendAction("askStopPlayback");
                    return;
                }
                return;
            case 1:
                AudioSettingsFragment audioSettingsFragment2 = (AudioSettingsFragment) audioSettingsAdapter.listener;
                SettingsAudioItems settingsAudioItems2 = audioSettingsFragment2.audioItems;
                if (settingsAudioItems2 != null) {
                    boolean settingsLocked2 = settingsAudioItems2.getSettingsLocked();
                    Boolean valueOf2 = Boolean.valueOf(settingsLocked2);
                    // Same lock rule as kind 0, but the unlocked case sends the play-with popup
                    // action.
                    if (valueOf2 == null || !valueOf2.booleanValue()) {
                        audioSettingsFragment2.sendAction("showPlaysWithPeldelinPopup");
                        return;
                    }
                }
                if (audioSettingsFragment2.audioItems != null) {
                    audioSettingsFragment2.sendAction("askStopPlayback");
                    return;
                }
                return;
            case 2:
                int i2 = LoadViewHolder.STABLE;
                FilterCriteriaListener navigationHost2 = ((AudioSettingsFragment) audioSettingsAdapter.listener).mListener;
                if (navigationHost2 != null) {
                    // The activity is finished and the connect activity is started with
                    // ARG_CHANGE_DEVICE_MODE set to true.
                    MainActivityV2 mainActivityV2 = (MainActivityV2) navigationHost2;
                    mainActivityV2.finish();
                    Intent intent = new Intent(mainActivityV2, ConnectActivity.class);
                    intent.putExtra("ARG_CHANGE_DEVICE_MODE", Boolean.TRUE);
                    mainActivityV2.startActivity(intent);
                    return;
                }
                return;
            default:
                // Kind 3 and any other kind not listed above.
                int i3 = InfoViewHolder.NO_ID;
                AudioSettingsFragment audioSettingsFragment3 = (AudioSettingsFragment) audioSettingsAdapter.listener;
                audioSettingsFragment3.getClass();
                Context context = audioSettingsFragment3.getContext();
                // getContext is null while the fragment is detached, and then no stop command is
                // sent.
                if (context != null) {
                    Intent intent2 = new Intent(context, MusicServiceV2.class);
                    // The action string names the stop command, and startService delivers the
                    // intent to MusicServiceV2.
                    intent2.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_STOP");
                    context.startService(intent2);
                    return;
                }
                return;
        }
    }
}
