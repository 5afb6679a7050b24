/*
 * Shows a PDF as a vertical list of pages in a pinch-zoom RecyclerView. onCreate reads the url and
 * autoload arguments and restores a previously loaded file path. onViewCreated then either renders
 * that file through a PdfLoadRunnable run on the UI thread or, when no file is known, shows the
 * progress view and downloads the url with OkHttp into the cache directory. The download result
 * goes to a DownloadCallback holding a LibraryCallback bound to this fragment. renderPdf opens a
 * file into the single PdfRenderer the fragment keeps, and onDestroy closes it.
 */
package app.stack;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.welvovan.utils.pdf.PinchRecyclerView;

import analytics.crashlytics.ClickAction;
import app.localfolder.LibraryCallback;
import pdf.page.PdfPageAdapter;
import app.remote2.DownloadCallback;
import app.remote2.RemoteApiClient;
import app.remote.util.RemoteUtils;

import java.io.File;

public final class PdfFragment extends Fragment {

    public static final String TAG = PdfFragment.class.getSimpleName();
    public boolean autoLoad;

    public File file;
    public PdfRenderer pdfRenderer;
    public PdfPageAdapter adapter;
    public PinchRecyclerView recyclerView;
    public String url;
    public View progressView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays unset and autoLoad stays false, so onViewCreated loads
        // nothing.
        if (getArguments() != null) {
            String string = requireArguments().getString("url");
            // Throws if arguments exist but carry no "url".
            kotlin.jvm.internal.Intrinsics.checkNotNull(string);
            this.url = string;
            this.autoLoad = requireArguments().getBoolean("autoload");
        }
        // A path saved by onSaveInstanceState lets the recreated fragment render the earlier file
        // instead of downloading it again.
        if (savedInstanceState != null) {
            String string2 = savedInstanceState.getString("fileLoaded");
            if (string2 != null) {
                this.file = new File(string2);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.v2_pdf_fragment_pdf, viewGroup, false);
    }

    @Override
    public final void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        PdfRenderer renderer = this.pdfRenderer;
        if (renderer != null) {
            // Closing the renderer also closes the file descriptor it was opened with.
            renderer.close();
            this.pdfRenderer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        File loadedFile = this.file;
        // A null path is stored when nothing was loaded; onCreate then leaves file null.
        bundle.putString("fileLoaded", loadedFile != null ? loadedFile.getAbsolutePath() : null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        this.recyclerView = (PinchRecyclerView) view.findViewById(R.id.container_view);
        PinchRecyclerView pinchRecyclerView = this.recyclerView;
        if (pinchRecyclerView != null) {
            pinchRecyclerView.setMaxScale(6.0f);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        View findViewById = view.findViewById(R.id.lytProgress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<View>(R.id.lytProgress)");
        this.progressView = findViewById;
        if (this.autoLoad) {
            // A known file is rendered directly. runOnUiThread runs the task at once when already
            // on the UI thread, and a detached fragment with a null activity renders nothing.
            if (this.file != null) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new PdfLoadRunnable(this, 0));
                    return;
                }
                return;
            }
            Log.i(TAG, "downloadPdfAndLoad");
            View progress = this.progressView;
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
                File cacheDir = requireActivity().getCacheDir();
                // Downloads always target the same cache file name, so each download replaces the
                // previous one.
                File pdfFile = new File(cacheDir, "sample.pdf");
                RemoteConnectionManager instance = RemoteConnectionManager.instance;
                String downloadUrl = null;
                if (instance != null) {
                    RemoteApiClient apiClient = instance.remoteApi;
                    if (apiClient != null) {
                        downloadUrl = this.url;
                        if (downloadUrl == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUrl");
                            throw null;
                        }
                        RemoteUtils jsonHelper = RemoteApiClient.jsonHelper;
                        if (downloadUrl.startsWith("file://")) {
                            downloadUrl = apiClient.buildFileUrl(downloadUrl, null);
                        }
                    }
                }
                RemoteUtils jsonHelper2 = RemoteApiClient.jsonHelper;
                kotlin.jvm.internal.Intrinsics.checkNotNull(downloadUrl);
                LibraryCallback callback = new LibraryCallback(1, this);
                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(downloadUrl);
                // enqueue returns at once; the request runs on OkHttp's threads, and its result
                // goes to DownloadCallback with pdfFile as the target.
                client.newCall(requestBuilder.build()).enqueue(new DownloadCallback(callback, pdfFile));
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytProgress");
            throw null;
        }
    }

    /**
     * Opens pdfFile read-only, swaps in a new PdfRenderer and attaches a fresh PdfPageAdapter
     * sized to the page count, with a ClickAction set as its pageRenderer. Must run after
     * onViewCreated, since recyclerView is required to be non-null, and on the UI thread, since it
     * sets the RecyclerView's adapter.
     */
    public final void renderPdf(File pdfFile) {
        try {
            ParcelFileDescriptor open = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer previousRenderer = this.pdfRenderer;
            this.pdfRenderer = new PdfRenderer(open);
            // The old renderer is closed only after the new one has opened, so a failing open
            // leaves the previous document and field in place.
            if (previousRenderer != null) {
                previousRenderer.close();
            }
            this.adapter = new PdfPageAdapter();
            PdfPageAdapter pdfPageAdapter = this.adapter;
            ClickAction pageAction = new ClickAction(16, this);
            PdfRenderer pdfRenderer2 = this.pdfRenderer;
            kotlin.jvm.internal.Intrinsics.checkNotNull(pdfRenderer2);
            int pageCount = pdfRenderer2.getPageCount();
            pdfPageAdapter.pageRenderer = pageAction;
            pdfPageAdapter.pageCount = pageCount;
            pdfPageAdapter.notifyDataSetChanged();
            RecyclerView recyclerView2 = this.recyclerView;
            kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView2);
            recyclerView2.setAdapter(this.adapter);
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from opening the file, reach the caller
            // without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
