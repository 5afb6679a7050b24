/*
 * Handles the Retrofit reply to an account authorization request made by AudiOAuthActivity. On a
 * transport failure it hides the loading indicator, shows a connection error and closes the
 * activity. On a 2xx reply it takes one of two paths. If the server asks for a password reset, it
 * hands the activity the login URIs. Otherwise it stores the returned key with the current remote
 * connection's name, protocol, host and port in SettingsStore, then closes the activity. Any other
 * HTTP status shows an unknown-error dialog before closing.
 */
package app.settings;

import android.content.SharedPreferences;

import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.AccountAuthCode;
import com.peldelin.aremote.appv2.settingsv2.AudiOAuthActivity;

import dialogs.ErrorDialogs;
import app.remote2.RemoteApiClient;
import errors.ErrorType;

public final class AudiOAuthCallback implements retrofit2.Callback {
    public final AudiOAuthActivity activity;

    public AudiOAuthCallback(AudiOAuthActivity audiOAuthActivity) {
        this.activity = audiOAuthActivity;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        AudiOAuthActivity audiOAuthActivity = this.activity;
        audiOAuthActivity.hideLoading();
        t.printStackTrace();
        ErrorDialogs.showError(audiOAuthActivity, ErrorType.ConnectionError);
        audiOAuthActivity.finish();
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response apiResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
        AudiOAuthActivity audiOAuthActivity = this.activity;
        audiOAuthActivity.hideLoading();
        // The raw status must be in the 200 to 299 range. Any other status skips all storage and
        // goes to the error dialog.
        if (apiResponse.raw().isSuccessful()) {
            AccountAuthCode accountAuthCode = (AccountAuthCode) apiResponse.body();
            // A 2xx reply with an empty body throws here instead of taking the error path.
            kotlin.jvm.internal.Intrinsics.checkNotNull(accountAuthCode);
            // This branch returns before finish(), so the activity stays open to load the
            // authorization page.
            if (accountAuthCode.getResult() == AccountAuthCode.AuthResult.passwordReset) {
                String authorizationUri = accountAuthCode.getAuthorizationUri();
                // A null URI becomes an empty string, so both activity fields are non-null when
                // loadAuthUrl runs. value serves as the fallback for both fields.
                String value = "";
                if (authorizationUri == null) {
                    authorizationUri = value;
                }
                audiOAuthActivity.requestUri = authorizationUri;
                String redirectUri = accountAuthCode.getRedirectUri();
                if (redirectUri != null) {
                    value = redirectUri;
                }
                audiOAuthActivity.redirectUri = value;
                audiOAuthActivity.loadAuthUrl();
                return;
            }
            // Nothing is saved unless a RemoteConnectionManager exists and has a service name. The
            // activity still finishes in that case.
            RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
            String host = null;
            String serviceName = remoteConnectionManager != null ? remoteConnectionManager.serviceName : null;
            if (serviceName != null) {
                // commit() writes synchronously. The same service name is then the first argument
                // to the protocol and password saves.
                SharedPreferences.Editor edit = SettingsStore.instance.preferences.edit();
                edit.putString("KEY_DEVICENAME", serviceName);
                edit.commit();
                SettingsStore settingsStore = SettingsStore.instance;
                RemoteConnectionManager remoteConnectionManager2 = RemoteConnectionManager.instance;
                settingsStore.saveDeviceProtocol(serviceName, remoteConnectionManager2 != null ? remoteConnectionManager2.message : null);
                SettingsStore.instance.savePassword(serviceName, accountAuthCode.getKey());
                SettingsStore settingsStore2 = SettingsStore.instance;
                RemoteConnectionManager remoteConnectionManager3 = RemoteConnectionManager.instance;
                if (remoteConnectionManager3 != null) {
                    RemoteApiClient remoteApiClient = remoteConnectionManager3.remoteApi;
                    if (remoteApiClient != null) {
                        host = remoteApiClient.host;
                    }
                }
                // host stays null when the manager or its API client is missing, so saveDeviceIp
                // can receive null.
                settingsStore2.saveDeviceIp(host);
                SettingsStore settingsStore3 = SettingsStore.instance;
                // The port falls back to 0 when the manager, its client or the port is null. A
                // client holding port 8080 stores 8080, a missing one stores 0.
                int devicePort = 0;
                RemoteConnectionManager remoteConnectionManager4 = RemoteConnectionManager.instance;
                RemoteApiClient portClient;
                Integer portValue;
                if (remoteConnectionManager4 != null && (portClient = remoteConnectionManager4.remoteApi) != null
                        && (portValue = portClient.port) != null) {
                    devicePort = portValue;
                }
                SharedPreferences.Editor edit2 = settingsStore3.preferences.edit();
                edit2.putInt("KEY_DEVICE_PORT", devicePort);
                edit2.commit();
            }
        } else {
            ErrorDialogs.showError(audiOAuthActivity, ErrorType.UnknownError);
        }
        // Both the storage path and the error path reach this, so the activity closes unless a
        // password reset is in progress.
        audiOAuthActivity.finish();
    }
}
