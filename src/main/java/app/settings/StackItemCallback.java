/*
 * Applies the reply of a stack-view request to LocalTrashFragment. Both outcomes first hide the
 * loading indicator and clear the loading flag. A successful reply stores the response, provided
 * the fragment is still ready. It then sets the restore and delete button labels from matching
 * actions and fills or refreshes the MediaSelectAdapter for the trashed items. An HTTP error shows
 * an unknown-error dialog, and a transport failure a connection error.
 */
package app.settings;

import android.widget.TextView;

import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import dialogs.ErrorDialogs;
import app.remote2.ResponseCallback;
import errors.ErrorType;
import unnamed.MediaSelectAdapter;

public final class StackItemCallback implements ResponseCallback {
    public final LocalTrashFragment owner;

    public StackItemCallback(LocalTrashFragment localTrashFragment) {
        this.owner = localTrashFragment;
    }

    @Override
    public void onSuccess(retrofit2.Response apiResponse) {
        String tag = LocalTrashFragment.TAG;
        LocalTrashFragment localTrashFragment = this.owner;
        localTrashFragment.hideLoading(tag);
        localTrashFragment.loading = false;
        // Replies that arrive after the fragment stops being ready are dropped once loading is
        // cleared.
        if (localTrashFragment.isFragmentReady()) {
            if (apiResponse.isSuccessful()) {
                // Cleared on any 2xx status, even when the body is null.
                localTrashFragment.needsReload = false;
                StackViewItemResponse stackViewItemResponse = (StackViewItemResponse) apiResponse.body();
                // A null body leaves the screen unchanged and shows no dialog.
                if (stackViewItemResponse != null) {
                    localTrashFragment.mResponse = stackViewItemResponse;
                    TextView textView = localTrashFragment.mBtnRestore;
                    if (textView != null) {
                        // The scan stops at the first action whose id equals restoreTrashedTracks.
                        // If a non-null list has no such id, the exception leaves onSuccess with
                        // no label or list update. For example, actions holding only
                        // deleteTrashedTracks throw here.
                        Iterable actions = stackViewItemResponse.getActions();
                        String restoreLabel;
                        if (actions != null) {
                            Iterator it = actions.iterator();
                            StackViewItemResponse.Action action;
                            // The restore action must be present once actions are sent
                            do {
                                if (!it.hasNext()) {
                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                }
                                action = (StackViewItemResponse.Action) it.next();
                            } while (!kotlin.jvm.internal.Intrinsics.areEqual(action.getActionId(), "restoreTrashedTracks"));
                            // A matching action without a name still gets the default label.
                            restoreLabel = action.getName();
                            if (restoreLabel == null) {
                                restoreLabel = "Restore";
                            }
                        } else {
                            // With no action list at all, both buttons fall back to their default
                            // labels and no exception can occur.
                            restoreLabel = "Restore";
                        }
                        textView.setText(restoreLabel);
                        TextView textView2 = localTrashFragment.mBtnDelete;
                        if (textView2 != null) {
                            // Same rules as the restore scan, but for deleteTrashedTracks. A
                            // failure here happens after the restore label is already set.
                            Iterable actions2 = stackViewItemResponse.getActions();
                            String deleteLabel;
                            if (actions2 != null) {
                                Iterator it2 = actions2.iterator();
                                StackViewItemResponse.Action action2;
                                do {
                                    if (!it2.hasNext()) {
                                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                    }
                                    action2 = (StackViewItemResponse.Action) it2.next();
                                } while (!kotlin.jvm.internal.Intrinsics.areEqual(action2.getActionId(), "deleteTrashedTracks"));
                                deleteLabel = action2.getName();
                                if (deleteLabel == null) {
                                    deleteLabel = "Delete";
                                }
                            } else {
                                deleteLabel = "Delete";
                            }
                            textView2.setText(deleteLabel);
                            MediaSelectAdapter mediaSelectAdapter = localTrashFragment.adapter;
                            // The first reply creates the adapter and attaches it to mList. Later
                            // replies replace its items and redraw everything.
                            if (mediaSelectAdapter == null) {
                                MediaSelectAdapter mediaSelectAdapter2 = new MediaSelectAdapter(stackViewItemResponse.getItems(), stackViewItemResponse.getImageAspectRatio(), localTrashFragment);
                                localTrashFragment.adapter = mediaSelectAdapter2;
                                EmptyRecyclerView emptyRecyclerView = localTrashFragment.mList;
                                if (emptyRecyclerView != null) {
                                    emptyRecyclerView.setAdapter(mediaSelectAdapter2);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mList");
                                    throw null;
                                }
                            } else {
                                List items = stackViewItemResponse.getItems();
                                // Both modes store the new items the same way.
                                switch (mediaSelectAdapter.mode) {
                                    case 0:
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "<set-?>");
                                        mediaSelectAdapter.items = items;
                                        break;
                                    default:
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "<set-?>");
                                        mediaSelectAdapter.items = items;
                                        break;
                                }
                                androidx.recyclerview.widget.RecyclerView.Adapter remoteAdapter = localTrashFragment.adapter;
                                if (remoteAdapter != null) {
                                    remoteAdapter.notifyDataSetChanged();
                                    return;
                                }
                                return;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnDelete");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnRestore");
                        throw null;
                    }
                }
            } else {
                // Shown only while the fragment is ready.
                ErrorDialogs.showError(localTrashFragment.getContext(), ErrorType.UnknownError);
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        String tag = LocalTrashFragment.TAG;
        LocalTrashFragment localTrashFragment = this.owner;
        localTrashFragment.hideLoading(tag);
        localTrashFragment.loading = false;
        ErrorDialogs.showError(localTrashFragment.getContext(), ErrorType.ConnectionError);
    }
}
