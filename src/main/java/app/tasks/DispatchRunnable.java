/*
 * Carries a kind code plus an untyped target and argument, and when run performs the one action
 * that kind selects, casting both objects to the types that action needs. A mismatched kind and
 * object pair fails with a ClassCastException only when run is called, not at construction.
 */
package app.tasks;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.caverock.myandroidsvg.SVGImageView2;

import dialogs.ErrorDialogs;

import errors.ErrorType;

import java.io.File;

import app.stack.PdfFragment;

import retrofit2.Response;

import version.VersionParser;

/**
 * Runs one of several actions chosen by kind, with target and argument cast to the types that kind
 * expects: 3 tints a pressed icon, 4 and 5 end the connect screen, 6 shows a downloaded PDF.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Stores the three values unchecked; only the casts in run test whether kind, target and
     * argument belong together.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds other than 3 to 6 match no case, so run does nothing for them.
        switch (this.kind) {
            case 3:
                SVGImageView2 imageView = (SVGImageView2) this.target;
                ColorStateList colorStateList = (ColorStateList) this.argument;
                // A null image view is skipped, so the tint is dropped instead of throwing.
                if (imageView != null) {
                    imageView.setImageTintList(colorStateList);
                }
                break;
            case 4:
                ConnectActivity connectActivity = (ConnectActivity) this.target;
                String versionName = (String) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectActivity, "this$0");
                // The connect screen is finished before the next screen is started, so it is not
                // left behind it; a VersionParser.parseMajorVersion result of 4 or more opens
                // MainActivityV2, and anything lower opens MainActivity.
                connectActivity.finish();
                connectActivity.startActivity(VersionParser.parseMajorVersion(versionName) >= 4 ? new Intent(connectActivity, (Class<?>) MainActivityV2.class) : new Intent(connectActivity, (Class<?>) MainActivity.class));
                break;
            case 5:
                ConnectActivity connectActivity2 = (ConnectActivity) this.target;
                ErrorType errorType = (ErrorType) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectActivity2, "this$0");
                ErrorDialogs.showError(connectActivity2, errorType);
                break;
            case 6:
                PdfFragment pdfFragment = (PdfFragment) this.target;
                Response apiResponse = (Response) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "$response");
                View view = pdfFragment.progressView;
                // An unset progress view aborts the step with an exception before the response
                // body is read.
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytProgress");
                    throw null;
                }
                // The progress view is hidden whether or not a file arrived.
                view.setVisibility(View.GONE);
                File file = (File) apiResponse.body();
                // A null body leaves the fragment's previous file and display untouched; otherwise
                // the file is stored on the fragment before renderPdf draws it.
                if (file != null) {
                    pdfFragment.file = file;
                    pdfFragment.renderPdf(file);
                    break;
                }
                break;
        }
    }
}
