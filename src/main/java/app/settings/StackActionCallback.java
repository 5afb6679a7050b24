/*
 * Applies the reply of a stack-view request to AlbumRgAnalysisFragment. Both outcomes first hide
 * the loading indicator and clear the loading flag. A successful reply stores the response,
 * refreshes the host title and labels the action button, provided the fragment is still ready. It
 * then fills or refreshes the MediaSelectAdapter behind the fragment's list. An HTTP error shows
 * an unknown-error dialog, and a transport failure a connection error.
 */
package app.settings;

import android.widget.TextView;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.List;

import dialogs.ErrorDialogs;
import app.remote2.ResponseCallback;
import errors.ErrorType;
import unnamed.MediaSelectAdapter;

public final class StackActionCallback implements ResponseCallback {
    public final AlbumRgAnalysisFragment owner;

    public StackActionCallback(AlbumRgAnalysisFragment albumRgAnalysisFragment) {
        this.owner = albumRgAnalysisFragment;
    }

    @Override
    public void onSuccess(retrofit2.Response apiResponse) {
        String tag = AlbumRgAnalysisFragment.TAG;
        AlbumRgAnalysisFragment albumRgAnalysisFragment = this.owner;
        albumRgAnalysisFragment.hideLoading(tag);
        albumRgAnalysisFragment.loading = false;
        // A reply that arrives after the fragment stops being ready is dropped, but its loading
        // state has already been cleared above.
        if (albumRgAnalysisFragment.isFragmentReady()) {
            // This default is used when there are no actions, the list is empty, or the first
            // action has no name.
            String actionLabel = "Analysis";
            if (apiResponse.isSuccessful()) {
                // needsReload is cleared on any 2xx status, even if the body turns out to be null.
                albumRgAnalysisFragment.needsReload = false;
                StackViewItemResponse stackViewItemResponse = (StackViewItemResponse) apiResponse.body();
                // A null body changes nothing on screen and shows no error.
                if (stackViewItemResponse != null) {
                    albumRgAnalysisFragment.mResponse = stackViewItemResponse;
                    NavViewStackCallback navViewStackCallback = albumRgAnalysisFragment.listener;
                    // The listener is cast to MainActivityV2, so any other implementation would
                    // throw ClassCastException here.
                    if (navViewStackCallback != null) {
                        ((MainActivityV2) navViewStackCallback).refreshTitle();
                    }
                    TextView textView = albumRgAnalysisFragment.mBtnAction;
                    // The button must already be bound. If it is null, an
                    // UninitializedPropertyAccessException is thrown.
                    if (textView != null) {
                        List actions = stackViewItemResponse.getActions();
                        if (actions != null) {
                            // Only the first action counts. Later actions never affect the label.
                            StackViewItemResponse.Action action = (StackViewItemResponse.Action) kotlin.collections.CollectionsKt.firstOrNull(actions);
                            if (action != null) {
                                String name = action.getName();
                                if (name != null) {
                                    actionLabel = name;
                                }
                            }
                        }
                        textView.setText(actionLabel);
                        MediaSelectAdapter mediaSelectAdapter = albumRgAnalysisFragment.adapter;
                        // The first reply creates the adapter and attaches it to mList. Later
                        // replies swap the item list in place.
                        if (mediaSelectAdapter == null) {
                            MediaSelectAdapter mediaSelectAdapter2 = new MediaSelectAdapter(stackViewItemResponse.getItems(), stackViewItemResponse.getImageAspectRatio(), albumRgAnalysisFragment);
                            albumRgAnalysisFragment.adapter = mediaSelectAdapter2;
                            EmptyRecyclerView emptyRecyclerView = albumRgAnalysisFragment.mList;
                            if (emptyRecyclerView != null) {
                                emptyRecyclerView.setAdapter(mediaSelectAdapter2);
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mList");
                                throw null;
                            }
                        } else {
                            List items = stackViewItemResponse.getItems();
                            // Both modes replace the items the same way.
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
                            androidx.recyclerview.widget.RecyclerView.Adapter remoteAdapter = albumRgAnalysisFragment.adapter;
                            if (remoteAdapter != null) {
                                // The whole list is redrawn, because the new items may differ in
                                // count and order.
                                remoteAdapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBtnAction");
                        throw null;
                    }
                }
            } else {
                // Shown only while the fragment is ready. A non-2xx reply to a detached fragment
                // is silently dropped.
                ErrorDialogs.showError(albumRgAnalysisFragment.getContext(), ErrorType.UnknownError);
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Unlike onSuccess, this path shows its dialog without checking isFragmentReady.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        String tag = AlbumRgAnalysisFragment.TAG;
        AlbumRgAnalysisFragment albumRgAnalysisFragment = this.owner;
        albumRgAnalysisFragment.hideLoading(tag);
        albumRgAnalysisFragment.loading = false;
        ErrorDialogs.showError(albumRgAnalysisFragment.getContext(), ErrorType.ConnectionError);
    }
}
