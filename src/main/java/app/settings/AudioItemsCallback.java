/*
 * Retrofit callback shared by AudioSettingsFragment requests, with type choosing the behaviour.
 * Both branches first call BaseFragment.loadProgressDialog on the fragment; on failure they print
 * the stack trace and show a connection-error dialog. Type 0 is the audio-items load: it also
 * clears the fragment's loading flag. On a successful reply it stores the SettingsAudioItems body
 * and either creates the list adapter or pushes the new data into the existing one. Any other type
 * treats a successful reply as finished and shows an unknown-error dialog otherwise.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsAudioItems;

import app.alert.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import dialogs.ErrorDialogs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AudioSettingsAdapter;
import logging.Logger2;
import errors.ErrorType;

public final class AudioItemsCallback implements Callback {
    public final int type;
    public final AudioSettingsFragment fragment;

    public AudioItemsCallback(AudioSettingsFragment audioSettingsFragment, int type) {
        this.type = type;
        this.fragment = audioSettingsFragment;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Type 0 differs from the other branch only in resetting loading, which lets the fragment
        // start another audio-items load.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                AudioSettingsFragment audioSettingsFragment = this.fragment;
                BaseFragment.loadProgressDialog(audioSettingsFragment);
                audioSettingsFragment.loading = false;
                t.printStackTrace();
                ErrorDialogs.showError(audioSettingsFragment.getContext(), ErrorType.ConnectionError);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                AudioSettingsFragment audioSettingsFragment2 = this.fragment;
                BaseFragment.loadProgressDialog(audioSettingsFragment2);
                t.printStackTrace();
                ErrorDialogs.showError(audioSettingsFragment2.getContext(), ErrorType.ConnectionError);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                AudioSettingsFragment audioSettingsFragment = this.fragment;
                BaseFragment.loadProgressDialog(audioSettingsFragment);
                audioSettingsFragment.loading = false;
                // Non-2xx replies skip the body and fall through to the UnknownError dialog.
                boolean successful = response.isSuccessful();
                ErrorType errorType = ErrorType.UnknownError;
                if (successful) {
                    Object obj = response.body();
                    // A successful reply with no body fails here with a null-check exception and
                    // never reaches the adapter.
                    Intrinsics.checkNotNull(obj);
                    SettingsAudioItems settingsAudioItems = (SettingsAudioItems) obj;
                    audioSettingsFragment.audioItems = settingsAudioItems;
                    AudioSettingsAdapter audioSettingsAdapter = audioSettingsFragment.adapter;
                    // First load: the adapter is created and attached to mList, which must already
                    // be set or an uninitialized-property exception is thrown.
                    if (audioSettingsAdapter == null) {
                        Logger2.a(AudioSettingsFragment.TAG, "loadData: new adapter");
                        AudioSettingsAdapter audioSettingsAdapter2 = new AudioSettingsAdapter(settingsAudioItems, audioSettingsFragment);
                        RecyclerView recyclerView = audioSettingsFragment.mList;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mList");
                            throw null;
                        }
                        recyclerView.setAdapter(audioSettingsAdapter2);
                        audioSettingsFragment.adapter = audioSettingsAdapter2;
                        return;
                    }
                    // Later loads keep the same adapter, swap in its settings, and redraw every
                    // row with notifyDataSetChanged.
                    audioSettingsAdapter.settings = settingsAudioItems;
                    Logger2.a(AudioSettingsFragment.TAG, "loadData: existing adapter -> notifySectionsChanged");
                    RecyclerView.Adapter recyclerAdapter = audioSettingsFragment.adapter;
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                ErrorDialogs.showError(audioSettingsFragment.getContext(), errorType);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                AudioSettingsFragment audioSettingsFragment2 = this.fragment;
                BaseFragment.loadProgressDialog(audioSettingsFragment2);
                // This branch reads no body, so a successful reply only closes the dialog.
                if (response.isSuccessful()) {
                    return;
                }
                ErrorDialogs.showError(audioSettingsFragment2.getContext(), ErrorType.UnknownError);
                return;
        }
    }
}
