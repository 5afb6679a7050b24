/*
 * Shows a PDF fetched from a URL given in the arguments. When autoload is set, onViewCreated calls
 * downloadAndLoad, which shows a progress dialog and asks the DeviceSession remote to download the
 * file. openPdf then opens the cached copy, wraps it in a PdfRenderer and gives the page count to
 * an adapter on a zoomable RecyclerView. The renderer is closed when a new one replaces it and in
 * onDestroy.
 */
package app.ui;

import android.graphics.pdf.PdfRenderer;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.DeviceSession;
import app.progress.MessageProgressDialog;
import pdf.page.PdfPageAdapter;

import com.peldelin.aremote.R;
import com.welvovan.utils.pdf.PinchRecyclerView;

import java.io.File;
import java.io.IOException;

public class PdfFragment extends Fragment {
    public static final int DEFAULT_PAGE;
    public PdfRenderer pdfRenderer;
    public ParcelFileDescriptor fileDescriptor;
    public PdfPageAdapter pdfPageAdapter;
    public PinchRecyclerView pdfView;
    public String url;
    public boolean autoLoad;

    static {
        DEFAULT_PAGE = 0;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, url stays null and autoLoad false, so nothing downloads on its
            // own.
            this.url = arguments.getString("url");
            this.autoLoad = getArguments().getBoolean("autoload");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.pdf_fragment_pdf, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        Log.i("x0", "onPause");
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        Log.i("x0", "onResume");
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        // Closing the renderer also closes the file descriptor it was opened with.
        if (this.pdfRenderer != null) {
            this.pdfRenderer.close();
            this.pdfRenderer = null;
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.pdfView = (PinchRecyclerView) view.findViewById(R.id.container_view);
        // Pages can be pinched up to six times their normal size.
        this.pdfView.setMaxScale(6.0f);
        RecyclerView recyclerView = this.pdfView;
        getContext();
        // Pages stack in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (this.autoLoad) {
            downloadAndLoad();
        }
    }

    /**
     * The dialog is shown only while an activity is attached, but the download starts either way.
     * The dialog uses the tag progress_dialog, which differs from BaseFragment2's
     * progress_dialog_load.
     */
    public final void downloadAndLoad() {
        Log.i("x0", "downloadPdfAndLoad");
        DialogFragment progressDialog = MessageProgressDialog.newInstance(getContext(), R.string.msg_downloading);
        if (getActivity() != null) {
            progressDialog.show(getParentFragmentManager(), "progress_dialog");
        }
        DeviceSession.instance.remote.downloadFile(this.url, new android.support.v4.media.session.k_2(28, this));
    }

    /**
     * Must run after onViewCreated, since it sets the adapter on pdfView, and needs a context for
     * the cache directory.
     */
    public final void openPdf() throws IOException {
        // A page shown again opens the file again; the renderer it replaces closes with its file.
        if (this.pdfRenderer != null) {
            this.pdfRenderer.close();
            this.pdfRenderer = null;
        }
        // The fixed name means every download shares one cache file. A missing or invalid file
        // throws IOException.
        this.fileDescriptor = ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "sample.pdf"), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            this.pdfRenderer = new PdfRenderer(this.fileDescriptor);
        } catch (IOException | RuntimeException e) {
            // Closing the descriptor here means a file the renderer rejects leaves nothing open
            // before the exception propagates.
            this.fileDescriptor.close();
            this.fileDescriptor = null;
            throw e;
        }
        PdfPageAdapter adapter = new PdfPageAdapter();
        this.pdfPageAdapter = adapter;
        // The adapter gets its page renderer and page count before notifyDataSetChanged, so its
        // data is in place before the change notice and before it is attached to the view.
        MultiResultCallback pageRenderer = new MultiResultCallback(4, this);
        int pageCount = this.pdfRenderer.getPageCount();
        adapter.pageRenderer = pageRenderer;
        adapter.pageCount = pageCount;
        adapter.notifyDataSetChanged();
        this.pdfView.setAdapter(this.pdfPageAdapter);
    }

    /** downloadAndLoad under the name the page listener calls. */
    public final void loadData() {
        downloadAndLoad();
    }

    /** DEFAULT_PAGE under the name the download reply reads. */
    public static final int sharedState = 0;

    /** The downloaded file is in the cache: it is opened and its pages shown (openPdf). */
    public final void showPdf() throws IOException {
        openPdf();
    }
}
