/*
 * Retrofit callback for a SettingsEnumFragment; its kind picks how a response is handled. Every
 * path first calls BaseFragment.loadProgressDialog on the owner. Kind 0 takes loaded
 * SettingsStreamingInfos: it creates and attaches the list adapter on the first load and rebuilds
 * it afterwards. Kind 1 treats success as a cue to reload the data, and any other kind only
 * reports errors. Failures of every kind print the stack trace and show a ConnectionError dialog.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import errors.ErrorType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import dialogs.ErrorDialogs;
import unnamed.SettingsItemsAdapter;

import java.util.Objects;

public final class StreamingCallback implements Callback {

    /**
     * 0 rebuilds the list from the body, 1 reloads on success, and any other value only checks for
     * errors.
     */
    public final int kind;
    public final SettingsEnumFragment owner;

    public StreamingCallback(SettingsEnumFragment settingsEnumFragment, int i) {
        this.kind = i;
        this.owner = settingsEnumFragment;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        int i = this.kind;
        SettingsEnumFragment owner2 = this.owner;
        switch (i) {
            case 0:
                BaseFragment.loadProgressDialog(owner2);
                t.printStackTrace();
                ErrorDialogs.showError(owner2.getContext(), errorType);
                return;
            case 1:
                BaseFragment.loadProgressDialog(owner2);
                t.printStackTrace();
                ErrorDialogs.showError(owner2.getContext(), errorType);
                return;
            default:
                BaseFragment.loadProgressDialog(owner2);
                t.printStackTrace();
                ErrorDialogs.showError(owner2.getContext(), errorType);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ErrorType errorType = ErrorType.UnknownError;
        int i = this.kind;
        SettingsEnumFragment owner2 = this.owner;
        switch (i) {
            case 0:
                BaseFragment.loadProgressDialog(owner2);
                if (response.isSuccessful()) {
                    Object obj = response.body();
                    // A successful response with an empty body throws NullPointerException here
                    // instead of building an empty list.
                    Objects.requireNonNull(obj);
                    SettingsStreamingInfos data = (SettingsStreamingInfos) obj;
                    SettingsItemsAdapter adapter = owner2.adapter;
                    // The first load creates the adapter and attaches it to owner.recyclerView.
                    // Later loads keep the same adapter and rebuild its items in place.
                    if (adapter == null) {
                        SettingsItemsAdapter adapter2 = new SettingsItemsAdapter(data, owner2);
                        owner2.adapter = adapter2;
                        RecyclerView recyclerView = owner2.recyclerView;
                        recyclerView.setAdapter(adapter2);
                        return;
                    } else {
                        adapter.buildItems(data);
                        SettingsItemsAdapter adapter3 = owner2.adapter;
                        if (adapter3 != null) {
                            adapter3.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                } else {
                    ErrorDialogs.showError(owner2.getContext(), errorType);
                    return;
                }
            case 1:
                BaseFragment.loadProgressDialog(owner2);
                if (response.isSuccessful()) {
                    String str = SettingsEnumFragment.TAG;
                    // On success the owner fetches fresh data instead of changing local state.
                    owner2.loadData();
                    return;
                }
                // A non-2xx reply, e.g. 400 or 500, shows UnknownError and does not reload.
                ErrorDialogs.showError(owner2.getContext(), errorType);
                return;
            default:
                BaseFragment.loadProgressDialog(owner2);
                if (!response.isSuccessful()) {
                    ErrorDialogs.showError(owner2.getContext(), errorType);
                    return;
                }
                return;
        }
    }
}
