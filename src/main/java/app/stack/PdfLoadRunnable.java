/*
 * Runnable that performs one PdfFragment UI step chosen by mode. Mode 0 renders the fragment's
 * file with renderPdf and throws if file is null; any other mode hides the progress view. Both
 * read the fragment's fields when run, not when posted.
 */
package app.stack;

import android.view.View;

import java.io.File;

public final class PdfLoadRunnable implements Runnable {
    public final PdfFragment fragment;
    public final int mode;

    public PdfLoadRunnable(PdfFragment pdfFragment, int mode) {
        this.mode = mode;
        this.fragment = pdfFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PdfFragment pdfFragment = this.fragment;
                String tag = PdfFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                File file = pdfFragment.file;
                kotlin.jvm.internal.Intrinsics.checkNotNull(file);
                pdfFragment.renderPdf(file);
                return;
            default:
                PdfFragment pdfFragment2 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfFragment2, "this$0");
                View view = pdfFragment2.progressView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                } else {
                    // progressView is assigned in onViewCreated, so running a non-zero mode before
                    // then throws here.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytProgress");
                    throw null;
                }
        }
    }
}
