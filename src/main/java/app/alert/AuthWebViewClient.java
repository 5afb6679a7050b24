/*
 * Drives a WebView in a mode chosen by pageKind, where host is the object that mode acts on. In
 * mode 0 the host is itself a WebView, and each finished page gets its body text colored white by
 * script. In mode 1 the host is the OAuth activity, which classes every URL that starts loading or
 * asks to load with getActionForUrl: 1 goes to onRedirectUrl, -1 cancels the activity once, and
 * any other value lets the page load.
 */
package app.alert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldelin.aremote.appv2.settingsv2.AudiOAuthActivity;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class AuthWebViewClient extends WebViewClient {
    /**
     * Cast according to pageKind, so a host of the wrong type for its mode fails with
     * ClassCastException at the first callback that uses it.
     */
    public final KeyEvent.Callback host;
    public final int pageKind;

    public AuthWebViewClient(KeyEvent.Callback callback, int pageKind) {
        this.pageKind = pageKind;
        this.host = callback;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String str) {
        switch (this.pageKind) {
            case 0:
                // Kind 0 is the only mode that acts here; every other kind, the OAuth mode
                // included, takes the logging branch below.
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                ((WebView) this.host).evaluateJavascript("javascript:document.body.style.setProperty(\"color\", \"white\");", null);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                Logger2.verbose("AudiOAuthActivity", "onPageFinished: ".concat(str));
                super.onPageFinished(view, str);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
        switch (this.pageKind) {
            case 1: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                Logger2.verbose("AudiOAuthActivity", "onPageStarted: ".concat(str));
                AudiOAuthActivity audiOAuthActivity = (AudiOAuthActivity) this.host;
                // The URL is checked here as well as in shouldOverrideUrlLoading, because loads
                // started directly on the WebView reach this callback but not that hook.
                int actionForUrl = audiOAuthActivity.getActionForUrl(str);
                if (actionForUrl != -1) {
                    if (actionForUrl == 1) {
                        view.stopLoading();
                        audiOAuthActivity.onRedirectUrl(str);
                    }
                } else {
                    view.stopLoading();
                    // mFinished makes the cancel happen at most once, even when both callbacks see
                    // the same rejected URL.
                    if (!audiOAuthActivity.mFinished) {
                        audiOAuthActivity.mFinished = true;
                        Logger2.debug("AudiOAuthActivity", "actionGoBack");
                        audiOAuthActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                        audiOAuthActivity.finish();
                    }
                }
                // Reached for every action, so the base class still sees the page start after
                // stopLoading.
                super.onPageStarted(view, str, bitmap);
                return;
            }
            default:
                super.onPageStarted(view, str, bitmap);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.pageKind) {
            case 1: {
                Uri uri;
                String url;
                // A null request, URL or string becomes "", which is still passed to
                // getActionForUrl.
                if (request == null || (uri = request.getUrl()) == null || (url = uri.toString()) == null) {
                    url = "";
                }
                Logger2.verbose("AudiOAuthActivity", "shouldOverrideUrlLoading: ".concat(url));
                AudiOAuthActivity audiOAuthActivity = (AudiOAuthActivity) this.host;
                int actionForUrl = audiOAuthActivity.getActionForUrl(url);
                if (actionForUrl != -1) {
                    // Returning false lets the WebView load the URL itself, while the redirect and
                    // cancel paths return true so the WebView drops it.
                    if (actionForUrl != 1) {
                        return false;
                    }
                    audiOAuthActivity.onRedirectUrl(url);
                } else if (!audiOAuthActivity.mFinished) {
                    audiOAuthActivity.mFinished = true;
                    Logger2.debug("AudiOAuthActivity", "actionGoBack");
                    audiOAuthActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                    audiOAuthActivity.finish();
                }
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
