package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import errors.ErrorType;
import t9.d0_2;
import t9.g_2;
import t9.j_2;
import dialogs.ErrorDialogs;
import unnamed.SettingsItemsAdapter;

import java.util.Objects;

/**
 * Kind 0 handles the streaming-info load. Kind 1 handles an update and then reloads. Other kinds
 * only report errors.
 */
public final class StreamingCallback implements j_2 {

    public final int kind;
    public final SettingsEnumFragment owner;

    public StreamingCallback(SettingsEnumFragment settingsEnumFragment, int i) {
        this.kind = i;
        this.owner = settingsEnumFragment;
    }

    @Override
    public final void g(g_2 call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        int i = this.kind;
        SettingsEnumFragment owner2 = this.owner;
        switch (i) {
            case 0:
                BaseFragment.loadProgressDialog(owner2);
                // For every kind, a failure prints the stack trace and shows ConnectionError.
                t.printStackTrace();
                ErrorDialogs.showError(owner2.u(), errorType);
                return;
            case 1:
                BaseFragment.loadProgressDialog(owner2);
                t.printStackTrace();
                ErrorDialogs.showError(owner2.u(), errorType);
                return;
            default:
                BaseFragment.loadProgressDialog(owner2);
                t.printStackTrace();
                ErrorDialogs.showError(owner2.u(), errorType);
                return;
        }
    }

    @Override
    public final void h(g_2 call, d0_2 response) {
        ErrorType errorType = ErrorType.UnknownError;
        int i = this.kind;
        SettingsEnumFragment owner2 = this.owner;
        switch (i) {
            case 0:
                BaseFragment.loadProgressDialog(owner2);
                if (response.a.g()) {
                    Object obj = response.b;
                    // Once the check passes, response.b must be present. requireNonNull throws if
                    // it is not.
                    Objects.requireNonNull(obj);
                    SettingsStreamingInfos data = (SettingsStreamingInfos) obj;
                    SettingsItemsAdapter adapter = owner2.adapter;
                    // The first load creates the adapter and attaches it to recyclerView. Later
                    // loads rebuild the items in the existing adapter and call t on it.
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
                            adapter3.t();
                            return;
                        }
                        return;
                    }
                } else {
                    ErrorDialogs.showError(owner2.u(), errorType);
                    return;
                }
            case 1:
                BaseFragment.loadProgressDialog(owner2);
                if (response.a.g()) {
                    String str = SettingsEnumFragment.TAG;
                    // A successful update triggers a full reload instead of a local patch of the
                    // list.
                    owner2.loadData();
                    return;
                }
                ErrorDialogs.showError(owner2.u(), errorType);
                return;
            default:
                BaseFragment.loadProgressDialog(owner2);
                if (!response.a.g()) {
                    ErrorDialogs.showError(owner2.u(), errorType);
                    return;
                }
                return;
        }
    }
}
