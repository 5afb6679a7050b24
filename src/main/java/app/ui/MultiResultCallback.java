/*
 * Routes a reply from the remote layer to the screen that asked for it, and also renders PDF pages
 * for a PdfFragment. The kind value set in the constructor chooses the branch in both onResult and
 * handleResult, and the class that target is cast to. Kinds 0 and 8 fill a filter list or search
 * results directly in onResult. Every other kind expects an empty payload and passes the outcome
 * to handleResult. For kind 1, kind 4 and any unlisted value, handleResult treats target as a
 * ConnectTask and, on success, sends a follow-up packet with code 0 through the task's RemoteSync.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

import com.peldelin.aremote.appv1.fragments.HomeFragment;
import com.peldelin.aremote.appv1.remote.ConnectTask;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.FilterCriteriaValue;
import com.peldelin.aremote.appv1.remote.model.SearchResult;

import app.connect.DeviceSession;
import app.ui.adapters.FilterAdapter;
import app.ui.adapters.SearchResultsAdapter;
import dialogs.ErrorDialogs;
import logging.Logger2;
import errors.ErrorType;
import pdf.page.PageRenderer;

import java.util.ArrayList;
import java.util.List;

public final class MultiResultCallback implements ResultCallback, PageRenderer {
    /**
     * Selects the branch in onResult and handleResult; target must be of the class that branch
     * casts to, or a ClassCastException is thrown when the result arrives.
     */
    public int kind;
    /**
     * Receiver of the result: a fragment for most kinds, a listener or ConnectTask for others, and
     * a PdfFragment when this object is used as a PageRenderer.
     */
    public Object target;

    @Override
    public final void onResult(ErrorType type, Object value) {
        ErrorType success = ErrorType.Success;
        switch (kind) {
            case 0: {
                FilterCriteria criteria = (FilterCriteria) value;
                ((FilterEditFragment) target).hideLoading();
                if (((FilterEditFragment) target).isActive()) {
                    // The result dialog is shown for both success and failure; the list is rebuilt
                    // only on success.
                    ErrorDialogs.showResult(((FilterEditFragment) target).getContext(), type);
                    if (type == success) {
                        // The values are kept in a static field, so they outlive this fragment
                        // instance; they are the list the adapter below displays.
                        FilterEditFragment.criteriaValues = criteria.getValues();
                        if (FilterEditFragment.criteriaPool == null
                                || FilterEditFragment.criteriaPool.size() == 0) {
                            if (FilterEditFragment.criteriaValues != null
                                    && FilterEditFragment.criteriaValues.size() > 0) {
                                new ArrayList<>();
                            }
                        }
                        // The IDs of the values in the static criteriaPool become the adapter's
                        // selected set; a null pool leaves the selection empty.
                        ArrayList<String> filterCriteriaList = new ArrayList<>();
                        if (FilterEditFragment.criteriaPool != null) {
                            for (FilterCriteriaValue criteriaValue :
                                    (List<FilterCriteriaValue>) FilterEditFragment.criteriaPool) {
                                filterCriteriaList.add(criteriaValue.getId());
                            }
                        }
                        FilterEditFragment filterEditFragment = (FilterEditFragment) target;
                        FilterCriteria filterCriteria = FilterEditFragment.currentCriteria;
                        List tracks = FilterEditFragment.criteriaValues;
                        android.support.v4.media.session.k_2 adapterListener =
                                new android.support.v4.media.session.k_2(26, this);
                        FilterAdapter adapter = new FilterAdapter();
                        adapter.criteria = filterCriteria;
                        // A null value list becomes an empty one, so the adapter never holds null.
                        if (tracks == null) {
                            tracks = new ArrayList<>();
                        }
                        adapter.values = tracks;
                        adapter.selectedIds = filterCriteriaList;
                        adapter.callback = adapterListener;
                        // The adapter is stored on the fragment first, then read back from it to
                        // attach to the RecyclerView.
                        filterEditFragment.filterAdapter = adapter;
                        ((FilterEditFragment) target)
                                .recyclerView.setAdapter(((FilterEditFragment) target).filterAdapter);
                    }
                }
                return;
            }
            case 2: {
                // The cast only checks the payload: null passes, and any non-null object throws
                // ClassCastException. The same holds for every Void case below.
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 3: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 5: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 6: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 7: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 8: {
                SearchResult results = (SearchResult) value;
                ((SearchFragment) target).hideLoading();
                if (((SearchFragment) target).isActive()) {
                    // On success a new adapter is built from the results, the track currently held
                    // by the session's RemoteSync and the fragment's query. On failure the old
                    // adapter stays.
                    if (type == success) {
                        ((SearchFragment) target).resultsAdapter =
                                new SearchResultsAdapter(
                                        ((SearchFragment) target).getContext(),
                                        results,
                                        DeviceSession.instance.remote.currentTrack,
                                        ((SearchFragment) target),
                                        ((SearchFragment) target).query);
                        ((SearchFragment) target)
                                .resultsList.setAdapter(((SearchFragment) target).resultsAdapter);
                    }
                    // Shown after the adapter swap, for success and failure alike.
                    ErrorDialogs.showResult(((SearchFragment) target).getContext(), type);
                }
                return;
            }
            case 9: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 10: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 11: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            // Reached by kind 1, kind 4 and any other value not listed; all of them go to the
            // ConnectTask branch of handleResult.
            default: {
                Void emptyPacket = (Void) value;
                handleResult(type);
            }
        }
    }


    @Override
    public final Bitmap renderPage(int pageIndex) {
        PdfRenderer.Page page = ((PdfFragment) target).pdfRenderer.openPage(pageIndex);
        ((PdfFragment) target).getClass();
        try {
            Bitmap bitmap =
                    Bitmap.createBitmap(
                            Math.round(page.getWidth() * 6.0f),
                            Math.round(page.getHeight() * 6.0f),
                            Bitmap.Config.ARGB_8888);
            // Null clip and transform stretch the whole page over the bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            // Closing in finally is needed because PdfRenderer allows only one open page; a page
            // left open would make the next openPage throw IllegalStateException.
            page.close();
        }
    }

    /**
     * Second half of the dispatch, for kinds that carry no payload; onResult never passes kinds 0
     * or 8 here.
     */
    public final void handleResult(ErrorType type) {
        ErrorType success = ErrorType.Success;
        switch (kind) {
            case 2: {
                ErrorDialogs.showResult(((HomeFragment) target).getContext(), type);
                return;
            }
            case 3: {
                ErrorDialogs.showResult(((PlayerFragment) target).getContext(), type);
                return;
            }
            case 5: {
                // The queue adapter is cleared only when the fragment is active and the request
                // succeeded; loading is hidden in every case.
                if (((PlayQueueFragment) target).isActive() && type == success) {
                    ((PlayQueueFragment) target).adapter.clear();
                }
                ((PlayQueueFragment) target).hideLoading();
                return;
            }
            case 6: {
                if (((PlaylistChooserFragment) target).isActive()) {
                    ErrorDialogs.showResult(((PlaylistChooserFragment) target).getContext(), type);
                    // Playlists are reloaded only after a successful change, and only while the
                    // fragment is active.
                    if (type == success) {
                        ((PlaylistChooserFragment) target).reloadPlaylists();
                    }
                }
                return;
            }
            case 7: {
                ErrorDialogs.showResult(((PreferencesFragment) target).getContext(), type);
                return;
            }
            case 9: {
                // Here target is a listener whose own target field holds the PlaylistBrowser that
                // supplies the context.
                ErrorDialogs.showResult(
                        ((PlaylistBrowser) ((ItemSelectedListener) target).target).getContext(), type);
                return;
            }
            case 10: {
                ErrorDialogs.showResult(
                        ((PlaylistEditListener) target).fragment.getContext(), type);
                return;
            }
            case 11: {
                ((ResultCallback) ((android.support.v4.media.f_2) target).j).onResult(type, null);
                return;
            }
            default: {
                // On failure the error goes to the ConnectTask's own callback with no payload, and
                // nothing more is sent.
                if (type != success) {
                    ((ConnectTask) target).callback.onResult(type, null);
                } else {
                    RemoteSync sync = ((ConnectTask) target).owner;
                    // The reply to the next packet is delivered to a new MultiCallback of kind 7
                    // that wraps this object.
                    MultiCallback callback = new MultiCallback(7, this);
                    // getClass() throws NullPointerException here if the task has no owner, before
                    // anything is logged or sent.
                    sync.getClass();
                    Logger2.debug("RemoteSync", "requestProtocolVersion");
                    Logger2.trace("RemoteSync", ">>>>\n");
                    // Packet code 0 goes out with a null body; the handler object pairs the sync
                    // with the callback built above and the value 6.
                    sync.send(0, null, new RemoteSyncCallback(sync, callback, 6));
                }
            }
        }
    }

    /**
     * Kind and owner must match the cases in onResult and handleResult, for example kind 8 with a
     * SearchFragment or kind 6 with a PlaylistChooserFragment.
     */
    public MultiResultCallback(int kindValue, Object owner) {
        kind = kindValue;
        target = owner;
    }
}
