/*
 * Hosts a sign-in page in a WebView and turns the redirect it reaches into a request to the remote
 * API. onCreate reads the title, an optional service name and the auth URI object from the intent,
 * sets up the WebView and calls loadAuthUrl. getActionForUrl reports whether a URL has reached the
 * redirect prefix. onRedirectUrl sends the code, using the streaming-login call when a service is
 * given and the account call otherwise. The mFinished flag is cleared by loadAuthUrl and set by
 * onRedirectUrl, so a second redirect cannot send another request.
 */
package com.peldelin.aremote.appv2.settingsv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.k_2;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.alert.AuthWebViewClient;
import app.progress.MessageProgressDialog;
import app.helpers.SharedHelpers;
import logging.Logger2;
import retrofit2.Call;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.settings.AudiOAuthCallback;
import unnamed.StringUtils;
import app.ui.MultiEventListener;
import app.ui2.AlertBaseActivity;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLoginAuthUriResponse;

import java.util.Locale;

public final class AudiOAuthActivity extends AlertBaseActivity {

    private static final String TAG = "AudiOAuthActivity";

    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_SERVICE = "ARG_SERVICE";
    public static final String ARG_AUTH_URI = "ARG_AUTH_URI";

    public WebView mWebView;
    public String mTitle;
    public String mService;
    public SettingsLoginAuthUriResponse mAuthUri;

    public String requestUri;
    public String redirectUri;

    /**
     * Set once a redirect is handled; while it is true, getActionForUrl returns -1 and
     * onRedirectUrl returns at once.
     */
    public boolean mFinished;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v2_audi_oauth_webview_activity);

        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(ARG_TITLE);
            if (mTitle == null) {
                mTitle = "";
            }

            mService = getIntent().getStringExtra(ARG_SERVICE);
            mAuthUri = getIntent().getParcelableExtra(ARG_AUTH_URI);
        }

        setTitle(mTitle);

        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        AuthWebViewClient client = new AuthWebViewClient(this, 1);
        mWebView.setWebViewClient(client);

        // Enable WebStorage API
        settings.setDomStorageEnabled(true);

        settings.setSaveFormData(true);

        // History, form data and cache are cleared before the first load, with true also removing
        // cached disk files, so the page does not start from content stored by an earlier load.
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearCache(true);

        requestUri = mAuthUri.getRequesturi();
        // A missing redirect URI becomes an empty string, which every URL starts with, so
        // getActionForUrl would then return 1 for the first URL it is given.
        if(requestUri == null) requestUri = "";

        redirectUri = mAuthUri.getRedirecturi();
        if(redirectUri == null) redirectUri = "";

        loadAuthUrl();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        Log.i(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.v2_menu_cancel, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Logger2.verbose(TAG, "onOptionsItemSelected()");

        // Both the up arrow and the cancel item go through onBackPressed, so they leave the screen
        // the same way as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_cancel:
                onBackPressed();

                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onRedirectUrl(@NonNull String urlRedirect) {
        // Only the first redirect is processed; later ones are dropped until loadAuthUrl clears
        // the flag again.
        if(mFinished) return;

        Logger2.debug(TAG, "actionSuccess");
        mFinished = true;

        Intent intent = new Intent();

        // The streaming branch sends this derived code, while the account branch below sends the
        // full redirect URL instead.
        String authCode = StringUtils.replace(urlRedirect, redirectUri, "", true);
        intent.putExtra("ARG_RES_RESPONSE", authCode);
        intent.putExtra("ARG_RES_SERVICE", mService);

        // A service name picks the streaming-login call with a MultiEventListener. Without one,
        // the account auth code is sent with the stored device UUID, which may be null, and the
        // reply goes to AudiOAuthCallback. In either branch a request is enqueued only when the
        // session client has an apiService.
        if(mService != null) {
            showLoading();
            RemoteApiClient apiServiceV1 = SharedHelpers.getCurrentSession();
            MultiEventListener callback = new MultiEventListener(8, this);
            Logger2.debug(RemoteApiClient.TAG, "settingsStreamingLoginAuthCode");
            RemoteApi api = apiServiceV1.apiService;
            Call call = null;
            if (api != null) {
                call = api.settingsStreamingLoginAuthCode(mService, authCode);
            }
            if (call != null) {
                apiServiceV1.enqueue(call, callback);
            }
        } else {
            showLoading();

            String uuid = SettingsStore.instance.preferences.getString("V2_KEY_DEVICE_UUID", null);
            RemoteApiClient apiService = SharedHelpers.getCurrentSession();
            AudiOAuthCallback callback = new AudiOAuthCallback(this);
            Logger2.debug(RemoteApiClient.TAG, "sendAccountAuthCode");
            RemoteApi api = apiService.apiService;
            Call call = null;
            if (api != null) {
                call = api.sendAccountAuthCode(urlRedirect, uuid);
            }
            if (call != null) {
                apiService.enqueue(call, callback);
            }
        }

        // The result is set right after the request is enqueued, not when it completes, and this
        // method does not finish the activity.
        setResult(RESULT_OK, intent);
    }

    // -1: already finished, 1: redirect uri reached, 0: keep loading
    public int getActionForUrl(@NonNull String url) {
        Logger2.verbose(TAG, "getActionForUrl: " + url);

        if(mFinished) {
            Logger2.warn(TAG, "Already finished");
            return -1;
        }

        int action = 0;
        if(url.toLowerCase(Locale.ROOT).startsWith(redirectUri.toLowerCase(Locale.ROOT))) {
            action = 1;
            Logger2.debug(TAG, "success");
        }

        return action;
    }

    public void hideLoading() {
        Logger2.debug(TAG, "--load: progress_dialog_load_main");

        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("progress_dialog_load_main");
        if (fragment != null) {
            fragment.dismiss();
            Logger2.debug(TAG, "loadDone => OK");
        }
    }

    public void showLoading() {
        Logger2.debug(TAG, "++load: progress_dialog_load_main");


        MessageProgressDialog fragment = (MessageProgressDialog) getSupportFragmentManager().findFragmentByTag("progress_dialog_load_main");
        // The tag lookup, shared with hideLoading, keeps a second call from stacking another
        // progress dialog on one that is already showing.
        if (fragment == null) {
            fragment = MessageProgressDialog.newInstance(this, R.string.v2_msg_loading);
            fragment.show(getSupportFragmentManager(), "progress_dialog_load_main");
        } else {
            Logger2.warn(TAG, "load already running : progress_dialog_load_main");
        }
    }

    public void loadAuthUrl() {
        Logger2.verbose(TAG, "loadUrlCustom");
        
        // Clearing the flag before loading lets a fresh load accept a new redirect.
        mFinished = false;

        mWebView.loadUrl(requestUri);
    }
}
