/*
 * Lists the subfolders of one folder on the remote side so the user can pick a folder, or a file
 * in file mode, inside a host activity. onCreate reads the root folder, file mode, the allow-new
 * flag and extra data from the arguments built by newInstance. onCreateView wires the action
 * button, the empty-aware list and swipe-to-refresh, then either fetches folders with loadFolders
 * or reattaches an existing adapter. The host is captured in onAttach as a PlaylistMenuCallback
 * and released in onDetach, and the cancel menu item uses it to finish the host with a cancelled
 * result.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alert.BaseFragment2;
import analytics.crashlytics.ClickAction;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.remote2.LongFormatter;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import unnamed.StringUtils;
import app.ui.MultiEventListener;
import app.ui2.MultiTypeAdapter;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolderResult;
import com.peldelin.aremote.appv2.settingsv2.FolderChooserActivityV2;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

public final class FolderChooserFragment extends BaseFragment2 {
    /**
     * Class simple name, used as the log tag for menu events.
     */
    public static final String TAG = FolderChooserFragment.class.getSimpleName();
    /**
     * List adapter. While it is null, onCreateView fetches folders; otherwise it is reattached to
     * the new view without a request.
     */
    public MultiTypeAdapter adapter;
    /**
     * Bound in onCreateView. Code that reaches it while it is still null throws an
     * uninitialized-property exception.
     */
    public Button actionButton;
    /**
     * The caller's extra parcelable, read from ARG_DATA.
     */
    public Parcelable data;
    public boolean fileMode;
    /**
     * The only filter sent in file mode. Folder mode sends no filter.
     */
    public final String[] folderFilters = {"peldelin_bck"};
    public boolean allowNew;
    /**
     * The host activity as a PlaylistMenuCallback. It is non-null only between onAttach and
     * onDetach.
     */
    public PlaylistMenuCallback listener;
    public EmptyRecyclerView recyclerView;
    /**
     * Folder being listed: its path is the request argument, its name is the title, and its
     * notFolder flag decides whether the action button is enabled.
     */
    public LocalFolder root;

    /**
     * Shows a loading dialog, then queues a request for root's subfolders. The reply goes to
     * MultiEventListener kind 9 with this fragment.
     */
    public final void loadFolders() {
        String[] str;
        showLoading(R.string.v2_msg_loading, "progress_dialog_load");
        if (this.fileMode) {
            str = this.folderFilters;
        } else {
            str = null;
        }
        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
        LocalFolder localFolder = this.root;
        // A null root sends a null path.
        String path = localFolder != null ? localFolder.getPath() : null;
        MultiEventListener multiEventListener = new MultiEventListener(9, this);
        Logger2.d(RemoteApiClient.logTag, "settingsFolderGetFolders");
        // Joins the filters with commas inside brackets, with no element limit (-1), each element
        // mapped by LongFormatter.FORMATTER_5. The single file-mode filter yields "[" plus its
        // mapped form plus "]", with no comma. Folder mode sends null.
        String joinToString = str != null ? kotlin.collections.ArraysKt.joinToString(str, ",", "[", "]", -1, "...", LongFormatter.FORMATTER_5) : null;
        RemoteApi remoteApi = currentSession.apiService;
        // Only builds the call; enqueueCall sends it asynchronously. When the session has no API
        // service, nothing is queued.
        retrofit2.Call<LocalFolderResult> localSubfolders = remoteApi != null ? remoteApi.getLocalSubfolders(path, joinToString) : null;
        if (localSubfolders != null) {
            currentSession.enqueueCall(localSubfolders, multiEventListener);
        }
    }

    /**
     * Enables the action button only when root is set and not marked notFolder; a null root
     * disables it. Requires onCreateView to have bound actionButton first.
     */
    public final void updateActionButton() {
        LocalFolder localFolder = this.root;
        if (localFolder != null && !localFolder.getNotFolder()) {
            View view = this.actionButton;
            if (view != null) {
                view.setEnabled(true);
                return;
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnAction");
                throw null;
            }
        }
        View view2 = this.actionButton;
        if (view2 != null) {
            view2.setEnabled(false);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnAction");
            throw null;
        }
    }

    @Override
    public final String getTitle() {
        String name;
        LocalFolder localFolder = this.root;
        // Root's name, or an empty string when root or its name is null.
        return (localFolder == null || (name = localFolder.getName()) == null) ? "" : name;
    }

    /**
     * The host must implement PlaylistMenuCallback. Any other context fails attachment with a
     * RuntimeException naming that context.
     */
    @Override
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof PlaylistMenuCallback) {
            this.listener = (PlaylistMenuCallback) context;
            return;
        }
        throw new RuntimeException(StringUtils.concat(context, " must implement OnListFragmentInteractionListener"));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Without arguments, root stays null and both flags stay false: folder mode at the top
        // level, with no new entries.
        if (getArguments() != null) {
            this.root = (LocalFolder) requireArguments().getParcelable("ARG_ROOT");
            this.fileMode = requireArguments().getBoolean("ARG_FILE_MODE");
            this.allowNew = requireArguments().getBoolean("ARG_ALLOW_NEW");
            this.data = requireArguments().getParcelable("ARG_DATA");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
        // Adds the cancel item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.v2_menu_cancel, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the framework adds it to the container.
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_folder_chooser, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…hooser, container, false)");
        View findViewById = inflate.findViewById(R.id.btnAction);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<Button>(R.id.btnAction)");
        this.actionButton = (Button) findViewById;
        // The button starts disabled until updateActionButton decides
        // otherwise.
        findViewById.setVisibility(View.VISIBLE);
        View view = this.actionButton;
        if (view != null) {
            view.setEnabled(false);
            // File mode with allowNew makes this a new-file button. File mode without allowNew
            // hides it. Folder mode wires FolderClickListener kind 1.
            if (this.fileMode) {
                if (this.allowNew) {
                    ((TextView) view).setText(getString(R.string.v2_folder_newfile));
                    View view2 = this.actionButton;
                    if (view2 != null) {
                        // Kind 0 listener for the new-file action.
                        view2.setOnClickListener(new FolderClickListener(this, 0));
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnAction");
                        throw null;
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setOnClickListener(new FolderClickListener(this, 1));
            }
            // The list is set up only when the view is an EmptyRecyclerView. Otherwise
            // recyclerView keeps whatever it held.
            View findViewById2 = inflate.findViewById(R.id.list);
            if (findViewById2 instanceof EmptyRecyclerView) {
                Context context = inflate.getContext();
                this.recyclerView = (EmptyRecyclerView) findViewById2;
                View findViewById3 = inflate.findViewById(R.id.lytEmptyView);
                EmptyRecyclerView emptyRecyclerView = this.recyclerView;
                if (emptyRecyclerView != null) {
                    // The empty layout shows in place of the list while it has no rows.
                    emptyRecyclerView.setEmptyView(findViewById3);
                    EmptyRecyclerView emptyRecyclerView2 = this.recyclerView;
                    if (emptyRecyclerView2 != null) {
                        emptyRecyclerView2.setLayoutManager(new LinearLayoutManager(context));
                        View findViewById4 = findViewById3.findViewById(R.id.textView);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "emptyView.findViewById<TextView>(R.id.textView)");
                        TextView emptyText = (TextView) findViewById4;
                        // Pull-to-refresh runs ClickAction kind 10 with this fragment.
                        setupSwipeRefresh(inflate, new ClickAction(10, this));
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    throw null;
                }
            }
            // First creation fetches the folders. A recreated view, such as one returned from the
            // back stack, reuses the adapter and only recomputes the button state.
            if (this.adapter == null) {
                loadFolders();
            } else {
                EmptyRecyclerView emptyRecyclerView3 = this.recyclerView;
                if (emptyRecyclerView3 != null) {
                    emptyRecyclerView3.setAdapter(this.adapter);
                    updateActionButton();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    throw null;
                }
            }
            return inflate;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnAction");
        throw null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // With the host released, a cancel after detaching only consumes the event.
        this.listener = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only action_cancel is handled. It sets a cancelled result with an
        // empty Intent and finishes the activity. The method returns true even when listener is
        // null.
        if (menuItem.getItemId() != R.id.action_cancel) {
            return false;
        }
        if (this.listener != null) {
            Log.i(TAG, "manageCancel");
            PlaylistMenuCallback playlistMenuCallback = this.listener;
            if (playlistMenuCallback != null) {
                // The cast requires the host to be a FolderChooserActivityV2; any other
                // PlaylistMenuCallback throws ClassCastException here.
                FolderChooserActivityV2 folderChooserActivityV2 = (FolderChooserActivityV2) playlistMenuCallback;
                folderChooserActivityV2.setResult(Activity.RESULT_CANCELED, new Intent());
                folderChooserActivityV2.finish();
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * A chooser starting at root (null: the player's top level), choosing files (fileMode) or
     * folders, with or without new entries (allowNew); data comes back with the choice. The
     * values go under the argument keys that onCreate reads.
     */
    public static FolderChooserFragment newInstance(LocalFolder root, boolean fileMode, boolean allowNew, Parcelable data) {
        FolderChooserFragment fragment = new FolderChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_ROOT", root);
        bundle.putBoolean("ARG_FILE_MODE", fileMode);
        bundle.putBoolean("ARG_ALLOW_NEW", allowNew);
        bundle.putParcelable("ARG_DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
