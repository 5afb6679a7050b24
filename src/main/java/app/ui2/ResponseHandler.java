/*
 * Retrofit callback whose kind decides how the wrapped, owner and argument objects are used. Kind
 * 0 handles a playlists response while adding tracks: it keeps playlists that fit the tracks'
 * service and moves the tracks into a single match, or else lets the user pick one from a dialog.
 * Kind 1 wraps another callback and renames the owner playlist on success before passing the
 * response on. Other kinds find a settings item by id and hand its position and item to an owner
 * Function2. Failures show a connection error, except in kind 1, which passes them on.
 */
package app.ui2;

import android.content.Context;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.ErrorType;
import app.alert.BaseFragment;
import app.settings.SettingsTabFragment;
import dialogs.ErrorDialogs;
import unnamed.SettingsAdapter;

public final class ResponseHandler implements Callback {
    public final int kind;
    /**
     * Kind 0: StackItemActionHandler; kind 1: the inner Callback; other kinds:
     * SettingsTabFragment.
     */
    public final Object wrapped;
    /**
     * Kind 0: Context for dialogs; kind 1: the Playlist to rename; other kinds: a Function2 that
     * receives position and item.
     */
    public final Object owner;
    /**
     * Kind 0: the list of tracks; kind 1: the new title string; other kinds: the setting id
     * string.
     */
    public final Object argument;

    public ResponseHandler(Object wrapped, Object owner, Object argument, int kind) {
        this.kind = kind;
        this.wrapped = wrapped;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        int kind = this.kind;
        Object wrapped = this.wrapped;
        // A transport failure is reported as ConnectionError; a response that is not successful is
        // reported as UnknownError in onResponse.
        ErrorType errorType = ErrorType.ConnectionError;
        switch (kind) {
            case 0: {
                StackItemActionHandler stackItemActionHandler = (StackItemActionHandler) wrapped;
                NavigationHost listener = stackItemActionHandler.getListener();
                // The host must be a LoadingToastActivity; its loading dialog is closed before any
                // result or error is shown.
                if (listener != null) {
                    ((LoadingToastActivity) listener).dismissLoadDialog();
                }
                Context context = (Context) this.owner;
                ErrorDialogs.showError(context, errorType);
                return;
            }
            case 1:
                ((Callback) wrapped).onFailure(call, throwable);
                return;
            default: {
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) wrapped;
                BaseFragment.loadProgressDialog(settingsTabFragment);
                throwable.printStackTrace();
                ErrorDialogs.showError(settingsTabFragment.getContext(), errorType);
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        Object wrapped = this.wrapped;
        ErrorType errorType = ErrorType.UnknownError;
        Object owner = this.owner;
        int index = 0;
        SettingsItem item = null;
        Object argument = this.argument;
        switch (kind) {
            case 0: {
                StackItemActionHandler stackItemActionHandler = (StackItemActionHandler) wrapped;
                NavigationHost listener = stackItemActionHandler.getListener();
                if (listener != null) {
                    ((LoadingToastActivity) listener).dismissLoadDialog();
                }
                if (response.isSuccessful()) {
                    Object body = response.body();
                    List list = (List) body;
                    List tracks = (List) argument;
                    // The first track's service filters the playlists, so the track list must not
                    // be empty.
                    String service = ((Track) tracks.get(0)).getService();
                    // Ref.ObjectRef holds the filtered list so FiltersHost can read it when the
                    // user picks an entry.
                    Ref.ObjectRef holder = new Ref.ObjectRef();
                    holder.element = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Playlist playlist = (Playlist) it.next();
                        // A playlist is kept when it has no service or the tracks' service, and
                        // getITunesPlaylist is false; tracks from service S keep playlists of S
                        // and those without a service.
                        if ((playlist.getService() == null || Objects.equals(playlist.getService(), service)) && !playlist.getITunesPlaylist()) {
                            ((ArrayList) holder.element).add(playlist);
                        }
                    }
                    // Exactly one match moves the tracks straight into it with no dialog; zero or
                    // several matches go on to the dialog.
                    if (((ArrayList) holder.element).size() == 1) {
                        stackItemActionHandler.movePlaylist(null, (Playlist) CollectionsKt.first((List) holder.element), 0, tracks);
                        return;
                    }
                    // Titles are collected in the same order as the filtered list in holder, so a
                    // dialog position matches the same position there.
                    ArrayList arrayList = new ArrayList();
                    Iterator it2 = ((ArrayList) holder.element).iterator();
                    while (it2.hasNext()) {
                        arrayList.add(((Playlist) it2.next()).getTitle());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context) owner);
                    builder.setTitle(R.string.v2_Playlists);
                    builder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new FiltersHost(stackItemActionHandler, holder, tracks));
                    // Cancel only closes the dialog, through DismissClickListener kind 6.
                    builder.setNegativeButton(R.string.Cancel, new DismissClickListener(6));
                    builder.show();
                    return;
                }
                ErrorDialogs.showError((Context) owner, errorType);
                return;
            }
            case 1:
                // The title changes only on a successful response, but the inner callback receives
                // every response.
                if (response.isSuccessful()) {
                    ((Playlist) owner).setTitle((String) argument);
                }
                ((Callback) wrapped).onResponse(call, response);
                return;
            default: {
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) wrapped;
                // Called before the success check, so it runs on every response as well as on
                // failure.
                BaseFragment.loadProgressDialog(settingsTabFragment);
                if (response.isSuccessful()) {
                    SettingsAdapter settingsAdapter = settingsTabFragment.settingsAdapter;
                    List items;
                    Integer position;
                    // A missing adapter or item list leaves position null, and then owner is not
                    // invoked.
                    if (settingsAdapter != null && (items = settingsAdapter.items) != null) {
                        String settingId = (String) argument;
                        Iterator iterator = items.iterator();
                        // index of the item with the given setting id, -1 when absent
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (Objects.equals(((SettingsItem) iterator.next()).getSettingId(), settingId)) {
                                break;
                            }
                            index++;
                        }
                        position = index;
                    } else {
                        position = null;
                    }
                    // The test comes down to position being non-null and not -1; a setting id
                    // found at index 2 invokes owner with 2 and that item.
                    if ((position == null || position.intValue() != -1) && position != null) {
                        SettingsAdapter settingsAdapter2 = settingsTabFragment.settingsAdapter;
                        if (settingsAdapter2 != null) {
                            List items2 = settingsAdapter2.items;
                            if (items2 != null) {
                                item = (SettingsItem) items2.get(position);
                            }
                        }
                        ((Function2) owner).invoke(position, item);
                    }
                    return;
                }
                // A response that is not successful shows only the error dialog; owner is not
                // invoked.
                ErrorDialogs.showError(settingsTabFragment.getContext(), errorType);
                return;
            }
        }
    }
}
