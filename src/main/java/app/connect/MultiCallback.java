/*
 * Serves as both a discovery-resolve callback and an HTTP response callback, with kind picking the
 * branch and how first and second are cast. The roles depend on the interface as well as the kind:
 * for a kind 0 resolve, first is the listener and second the DeviceSession, while for a kind 0
 * response, first is a RemoteConnectionManager and second the listener. Resolve results lead into
 * a connectService call or a network-chooser selection. Response results either continue loading
 * after an icon-list fetch or fill a search screen.
 */
package app.connect;

import android.view.View;

import discovery.Bonjour;
import dialogs.ErrorDialogs;
import app.alert.BaseFragment;
import retrofit2.Response;
import app.bonjour.ResolveCallback;
import app.bonjour.ResolvedService;
import app.connect2.NetworkChooserListener;
import app.connect2.ErrorCheckLambda;
import app.connect2.NetworkChooserFragment;
import connection.ConnectionListener;
import errors.ErrorType;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.remote2.ResponseCallback;
import app.search2.SearchFragment;
import app.ui2.RequestCallback2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.SearchResult;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;


import java.util.Arrays;
import java.util.List;
import java.util.Objects;


/**
 * Several callbacks and helpers merged into one class; {@code kind} selects the behaviour
 * each method runs and what {@code first} and {@code second} hold.
 */
public final class MultiCallback implements ResolveCallback, ResponseCallback {
    /**
     * Resolves distinguish 0, 1 and everything else; responses distinguish 0 and everything else.
     */
    public final int kind;
    public Object first;
    public Object second;

    @Override // app.bonjour.ResolveCallback
    public void onResolved(ResolvedService nsdServiceInfo) {
        switch (this.kind) {
            // Reached from DeviceSession.connectService when the service had no address: the
            // connect is retried with the resolved service.
            case 0:
                Logger2.debug("g", (nsdServiceInfo.getFirstAddress() + "--") + nsdServiceInfo.port);
                ((DeviceSession) this.second).connectService(nsdServiceInfo, (ConnectionListener) this.first);
                return;
            case 1: {
                // Passes the service stored in second, not the resolved argument, with the default
                // error check; without a listener nothing happens.
                NetworkChooserListener selectionListener = ((NetworkChooserFragment) this.first).listener;
                if (selectionListener != null) {
                    selectionListener.onDeviceSelected((ResolvedService) this.second, ErrorCheckLambda.DEFAULT);
                    return;
                }
                return;
            }
            default:
                // Discovery is stopped before connecting, both here and when resolving fails.
                Logger2.debug("l", (nsdServiceInfo.getFirstAddress() + "--") + nsdServiceInfo.port);
                Bonjour.instance.stopDiscovery();
                ((RemoteConnectionManager) this.second).connectService(nsdServiceInfo, (ConnectionListener) this.first);
                return;
        }
    }

    @Override // app.bonjour.ResolveCallback
    public void onResolveFailed(ResolvedService nsdServiceInfo) {
        switch (this.kind) {
            case 0:
                ((ConnectionListener) this.first).onResult(ErrorType.DiscoveryResolveError, null);
                return;
            case 1:
                return;
            default:
                Bonjour.instance.stopDiscovery();
                ((ConnectionListener) this.first).onResult(ErrorType.DiscoveryResolveError, null);
                return;
        }
    }

    @Override // app.remote2.ResponseCallback
    public void onSuccess(Response apiResponse) {
        switch (this.kind) {
            case 0:
                // Only a successful HTTP status submits the next loading step to the current
                // session; any other status reports UnknownError with the manager's message.
                if (apiResponse.isSuccessful()) {
                    Logger2.debug("l", "loadAppDatas-cacheIcons: SUCCESS");
                    RemoteConnectionManager remoteConnectionManager = (RemoteConnectionManager) this.first;
                    ConnectionListener authConnectLogin = (ConnectionListener) this.second;
                    SharedHelpers.getCurrentSession().submit(new RequestCallback2(2, remoteConnectionManager, authConnectLogin));
                    return;
                }
                ((ConnectionListener) this.second).onResult(ErrorType.UnknownError, ((RemoteConnectionManager) this.first).message);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.first;
                // Called in both outcomes, before the status is checked.
                BaseFragment.loadProgressDialog(searchFragment);
                if (apiResponse.isSuccessful()) {
                    searchFragment.setViewStack((ViewStackPage) this.second);
                    Object body = apiResponse.body();
                    // A successful response with no body throws here instead of showing empty
                    // results.
                    Objects.requireNonNull(body);
                    SearchResult searchResult = (SearchResult) body;
                    searchFragment.searchResult = searchResult;
                    // The items are grouped into sections and stored on the fragment, then applied
                    // to the screen.
                    searchFragment.results = SearchFragment.buildSectionList(searchFragment, searchResult.getItems());
                    SearchFragment.applyResults(searchFragment);
                    return;
                }
                ErrorDialogs.showError(searchFragment.getContext(), ErrorType.UnknownError);
                return;
        }
    }

    @Override // app.remote2.ResponseCallback
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 0:
                // A transport failure maps to ConnectionError, whereas a non-success status maps
                // to UnknownError in onSuccess.
                Logger2.warn("l", "loadAppDatas-cacheIcons: failed to get full list");
                ((ConnectionListener) this.second).onResult(ErrorType.ConnectionError, ((RemoteConnectionManager) this.first).message);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.first;
                BaseFragment.loadProgressDialog(searchFragment);
                th.printStackTrace();
                ErrorDialogs.showError(searchFragment.getContext(), ErrorType.ConnectionError);
                return;
        }
    }

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The session goes into second and the listener into first, the layout that the kind 0 resolve
     * branch reads.
     */
    public MultiCallback(DeviceSession deviceSession, ConnectionListener connectionListener) {
        this.kind = 0;
        this.second = deviceSession;
        this.first = connectionListener;
    }
}
