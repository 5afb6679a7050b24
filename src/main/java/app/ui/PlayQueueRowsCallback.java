package app.ui;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.PlayQueueRows;

import dialogs.ErrorDialogs;
import errors.ErrorType;

/**
 * Reply to PlayQueueFragment.requestPlayQueueRows(page): a page of the v1 play queue. Page 0
 * replaces the rows shown, later pages are appended; the scroll listener learns the queue's size
 * and the playing row is marked. A reply reaching a fragment that is gone is dropped.
 */
public final class PlayQueueRowsCallback implements ResultCallback {
    public final int page;
    public final PlayQueueFragment fragment;

    public PlayQueueRowsCallback(int page, PlayQueueFragment fragment) {
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ErrorType errorType, Object value) {
        fragment.hideLoading();
        if (!fragment.isFragmentReady()) {
            return;
        }
        if (errorType == ErrorType.Success && fragment.adapter != null) {
            PlayQueueRows rows = (PlayQueueRows) value;
            if (page == 0) {
                fragment.adapter.clear();
            }
            fragment.scrollListener.totalSize = rows.getTotalSize();
            fragment.adapter.playingIndex = rows.getPlayingTrackIndex();
            fragment.adapter.appendItems(rows.getTotalSize(), rows.getTracks());
        }
        ErrorDialogs.showResult(fragment.getContext(), errorType);
    }
}
