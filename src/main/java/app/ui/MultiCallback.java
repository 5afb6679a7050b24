/*
 * Combines result, pull-to-refresh and PIN-entry listeners in one class: kind picks the branch and
 * target is cast to whatever that branch expects, so the pair given to the constructor must match.
 * Kind 0 reloads a playlist chooser's folder after a create, and kinds 1, 2, 3, 5 and 6 go through
 * notifyResult to report and sometimes reload or close a screen. Any other kind checks the
 * server's protocol version after connecting. onRefresh expects a SearchFragment target and
 * onPinEntered a PinAuthFragment target.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.connect.ConnectCallback;
import app.connect.DeviceSession;
import app.connect2.ConnectResultHandler;
import app.connect2.PinAuthFragment;
import app.connect2.PinAuthFragmentListener;
import errors.ErrorType;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv1.remote.ConnectTask;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.ProtocolVersion;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alimuzaffar.lib.pin.PinEntryEditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/** Callback shared by several listeners; {@code kind} selects the behaviour and {@code target} its subject. */
public final class MultiCallback implements ResultCallback,
                                            SwipeRefreshLayout.OnRefreshListener,
                                            PinEntryEditText.OnPinEnteredListener
{
    /**
     * Chooses the branch in onResult and notifyResult; a target of the wrong type for its kind
     * fails with a ClassCastException when first cast.
     */
    public int kind = 0;
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(ErrorType errorType, Object value) {
        ErrorType errorType2 = ErrorType.Success;
        switch (this.kind) {
            case 0:
                // Kind 0: target is a PlaylistCreateCallback; after a successful create the
                // chooser's adapter is cleared and the folder at destUri is requested again.
                final Playlist playlist = (Playlist)value;
                final PlaylistChooserFragment playlistChooserFragment = ((PlaylistCreateCallback)this.target).owner;
                if (playlistChooserFragment.isFragmentReady()) {
                    ErrorDialogs.showResult(playlistChooserFragment.getActivity(), errorType);
                    if (errorType == errorType2) {
                        playlistChooserFragment.adapter.clear();
                        playlistChooserFragment.showLoading();
                        // The new listing arrives in PlaylistsResponseCallback.
                        DeviceSession.instance.remote.requestPlaylistsInFolder(playlistChooserFragment.destUri, new PlaylistsResponseCallback(playlistChooserFragment));
                        break;
                    }
                }
                break;
            case 2:
                this.notifyResult(errorType);
                break;
            case 1:
                this.notifyResult(errorType);
                break;
            case 3:
                this.notifyResult(errorType);
                break;
            case 5:
                this.notifyResult(errorType);
                break;
            case 6:
                this.notifyResult(errorType);
                break;
            default:
                // Any kind not listed above: value is the server's ProtocolVersion and target a
                // MultiResultCallback whose own target is the ConnectTask.
                final ProtocolVersion protocolVersion = (ProtocolVersion)value;
                if (errorType == errorType2) {
                    final int[] versionArray = protocolVersion.getVersionArray();
                    final MultiResultCallback callback = (MultiResultCallback)target;
                    boolean b = false;
                    ConnectTask connectTask = (ConnectTask) callback.target;
                    ConnectTask connectTask0 = (ConnectTask) callback.target;
                    // The version is stored on the connection even when it is then rejected.
                    connectTask.owner.serverVersion = versionArray;
                    // Accepted only with exactly three parts and a first part of 2 or more:
                    // [2,0,1] connects, while [1,9,9], [2,0] and null are rejected.
                    if (versionArray != null && versionArray.length == 3 && versionArray[0] >= 2) {
                        b = true;
                    }
                    if (b) {
                        // On acceptance the connected broadcast is sent before the task's callback
                        // gets Success.
                        connectTask0.owner.sendBroadcastAction("com.peldelin.remote.connected");
                        connectTask0.callback.onResult(errorType2, null);
                    }
                    else {
                        // A rejected version closes the socket and reports ProtocolVersionError.
                        connectTask0.owner.closeSocket(true);
                        connectTask0.callback.onResult(ErrorType.ProtocolVersionError, null);
                    }
                    break;
                }
                // A failed version request also closes the socket and passes the original error
                // on.
                final ConnectTask connectTask2 = (ConnectTask)((MultiResultCallback)target).target;
                connectTask2.owner.closeSocket(true);
                connectTask2.callback.onResult(errorType, null);
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // The search runs again for the same service with the type filter cleared.
        SearchFragment ownerFragment = (SearchFragment)this.target;
        int selectedService = ownerFragment.selectedService;
        ownerFragment.typeFilter = null;
        ownerFragment.selectedService = selectedService;
        ownerFragment.refreshResults();
    }

    public final void onPinEntered(CharSequence enteredPin) {
        // Only a six-character entry starts pairing; shorter input is ignored.
        if (enteredPin.toString().length() == 6) {
            final PinAuthFragmentListener listener = ((PinAuthFragment)this.target).listener;
            if (listener != null) {
                String pinInt = enteredPin.toString();
                String outs = ((PinAuthFragment)this.target).protocol;
                ConnectActivity activity = (ConnectActivity)listener;
                // The PIN screen is popped before the loading dialog appears.
                activity.getSupportFragmentManager().popBackStack();
                int pinNum = 0;
                try {
                    // A PIN that does not parse as a number leaves pinNum at 0, and pairing is
                    // still attempted with it.
                    pinNum = Integer.parseInt(pinInt);
                } catch (NumberFormatException ignored) {
                }
                ConnectActivity.showLoadingDialog(activity);
                // Pairing uses the protocol stored on the PinAuthFragment; its result reaches
                // ConnectResultHandler kind 1.
                ConnectActivity.getDeviceConnection(outs).pairWithKeyAndLogin(pinNum, outs, new ConnectResultHandler(activity, 1));
            }
        }
    }

    /**
     * Shared ending for kinds 1, 2, 3, 5 and 6; each case casts target to its own type.
     */
    public final void notifyResult(final ErrorType errorType) {
        switch (this.kind) {
            case 2: {
                // Kind 2: target is a DialogClickListener whose owner's target is the
                // PlaylistsFragment; on success the back stack is popped when that fragment has a
                // playlistId and an activity.
                ErrorDialogs.showResult(((PlaylistsFragment)((DialogClickListener)this.target).owner.target).getActivity(), errorType);
                if (errorType == ErrorType.Success) {
                    final PlaylistsFragment playlistsFragment = (PlaylistsFragment)((DialogClickListener)this.target).owner.target;
                    if (playlistsFragment.playlistId != null && playlistsFragment.getActivity() != null) {
                        playlistsFragment.getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 1: {
                // Kind 1 reports only while the chooser is ready, and reloads it on success.
                if (((PlaylistChooserFragment)this.target).isFragmentReady()) {
                    ErrorDialogs.showResult(((PlaylistChooserFragment)this.target).getContext(), errorType);
                    if (errorType == ErrorType.Success) {
                        ((PlaylistChooserFragment)this.target).reloadContents();
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 3: {
                // Kind 3 only reports the outcome on the preferences screen.
                ErrorDialogs.showResult(((PreferencesFragment)this.target).getContext(), errorType);
                break;
            }
            case 5: {
                ErrorDialogs.showResult(((PlaylistEditListener)this.target).fragment.getContext(), errorType);
                break;
            }
            default: {
                // Kind 6 ends here: the ConnectCallback's callback gets the error together with
                // the remote's account.
                final ConnectCallback request = (ConnectCallback)this.target;
                request.callback.onResult(errorType, request.owner.remote.getAccount());
                break;
            }
        }
    }
}
