package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.connect.AccountRequest;
import app.connect.DeviceSession;
import app.connect2.ConnectResultHandler;
import app.connect2.PinAuthFragment;
import app.connect2.PinListener;
import errors.ErrorType;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv1.remote.ConnectTask;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.ProtocolVersion;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.google.firebase.components.ComponentDiscoveryService;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/** Callback shared by several listeners; {@code kind} selects the behaviour and {@code target} its subject. */
public final class MultiCallback implements ResultCallback,
                                            j1.j_2,
                                            r1.f_2,
                                            k3.b_2,
                                            y3.d_2,
                                            y3.c_2,
                                            y3.b_2,
                                            o4.o_2,
                                            m5.a_2,
                                            y3.a_2,
                                            y3.e_2,
                                            m7.b_2
{
    /**
     * kind selects the branch in onResult, notifyResult and the constructor. target must have the
     * type that branch casts to, or a ClassCastException follows.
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
                final Playlist playlist = (Playlist)value;
                // For kind 0, target must be a PlaylistCreateCallback, whose owner is the chooser
                // being updated.
                final PlaylistChooserFragment playlistChooserFragment = ((PlaylistCreateCallback)this.target).owner;
                // A fragment that is no longer ready gets no message and no reload.
                if (playlistChooserFragment.isFragmentReady()) {
                    ErrorDialogs.showResult(playlistChooserFragment.getActivity(), errorType);
                    if (errorType == errorType2) {
                        // On success the list is cleared and fetched again from the current
                        // folder.
                        playlistChooserFragment.adapter.clear();
                        playlistChooserFragment.showLoading();
                        DeviceSession.instance.remote.requestPlaylistsInFolder(playlistChooserFragment.destUri, new PlaylistsResponseCallback(playlistChooserFragment));
                        break;
                    }
                }
                break;
            case 2:
                // Kinds 1, 2, 3, 5 and 6 go to notifyResult. Kind 6 has no case there and lands in
                // its default branch.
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
                // Protocol version reply: target is a MultiResultCallback whose target is a
                // ConnectTask.
                final ProtocolVersion protocolVersion = (ProtocolVersion)value;
                if (errorType == errorType2) {
                    final int[] versionArray = protocolVersion.getVersionArray();
                    final MultiResultCallback callback = (MultiResultCallback)target;
                    boolean b = false;
                    ConnectTask connectTask = (ConnectTask) callback.target;
                    ConnectTask connectTask0 = (ConnectTask) callback.target;
                    // The version is stored even when it is then rejected.
                    connectTask.owner.serverVersion = versionArray;
                    // Accepted only with exactly three parts and a major part of at least 2.
                    // Example: [2,0,1] connects, while [1,9,9] or [2,0] closes the socket with
                    // ProtocolVersionError.
                    if (versionArray != null && versionArray.length == 3 && versionArray[0] >= 2) {
                        b = true;
                    }
                    if (b) {
                        connectTask0.owner.sendBroadcastAction("com.peldelin.remote.connected");
                        connectTask0.callback.onResult(errorType2, null);
                    }
                    else {
                        connectTask0.owner.closeSocket(true);
                        connectTask0.callback.onResult(ErrorType.ProtocolVersionError, null);
                    }
                    break;
                }
                // If the version request itself failed, the socket is closed and the original
                // error is passed on.
                final ConnectTask connectTask2 = (ConnectTask)((MultiResultCallback)target).target;
                connectTask2.owner.closeSocket(true);
                connectTask2.callback.onResult(errorType, null);
                break;
        }
    }

    @Override
    public final void b(n5.n_2 handler) {
        // 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
        }
        // Replaces target with the handler; kind is left as it was.
        this.target = handler;
    }

    /**
     * c, e and f each count the latch down, so a waiter is released on success, on failure and on
     * a value alike.
     */
    @Override
    public final void c() {
        ((CountDownLatch)target).countDown();
    }

    @Override
    public final void e(Exception ex) {
        ((CountDownLatch)target).countDown();
    }

    @Override
    public final Object d(y3.f_2 input) {
        return null;
    }

    @Override
    public final void f(Object o) {
        ((CountDownLatch)target).countDown();
    }

    /**
     * target must be a non-null String; null raises IllegalStateException listing " content" as
     * missing.
     */
    public final p5.r0 build() {
        String string = "";
        if (((String)target) == null) {
            string += " content";
        }
        if (!string.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(string));
        }
        return new p5.r0((String)target);
    }

    @Override
    public final Object get() {
        // A null package name is rejected, because this provider may not return null.
        String s = ((Context) ((t7.a_2) target).get()).getPackageName();
        if (s != null) {
            return s;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final InputStream h(Object source, String sectionName) throws IOException {
        InputStream dataStream = ((m7.b_2)this.target).h(source, sectionName);
        // Depends on the declaration order of the section enum. Reordering it changes which
        // sections get the wrapped stream.
        int ordinal = m7.a_2.b(sectionName).ordinal();
        if (ordinal == 0 || ordinal == 1) {
            return new j7.c_2(dataStream);
        }
        return dataStream;
    }

    @Override
    public final void i() {
        // Clears the tag filter and refreshes, keeping the selected service.
        SearchFragment ownerFragment = (SearchFragment)this.target;
        int selectedService = ownerFragment.selectedService;
        ownerFragment.filterTag = null;
        ownerFragment.selectedService = selectedService;
        ownerFragment.refreshResults();
    }

    public final String serialize(Object o) {
        StringWriter stringWriter = new StringWriter();
        try {
            this.writeTo(o, stringWriter);
            return ((Appendable)stringWriter).toString();
        }
        catch (IOException ex) {
            return stringWriter.toString();
        }
    }

    public final void writeTo(Object o, Writer writer) throws IOException {
        y5.e_2 eVar = new y5.e_2(writer, ((y5.d_2)this.target).a, ((y5.d_2)this.target).b, ((y5.d_2)this.target).c, ((y5.d_2)this.target).d);
        eVar.h(o);
        eVar.j();
        // Flushes so all buffered output reaches the writer before returning.
        eVar.b.flush();
    }

    @Override
    public final i0.y1_2 l(View view, i0.y1_2 insets, f1.q0_2 padding) {
        padding.d += insets.a();
        WeakHashMap weakHashMap = i0.x0_2.a;
        // In right-to-left layouts, start takes the right inset and end takes the left. Example:
        // left 10, right 20 and RTL add 20 to start and 10 to end.
        boolean isLayoutRtl = i0.g0_2.d(view) == 1;
        final int leftInset = insets.b();
        final int rightInset = insets.c();
        int start = padding.a;
        if (isLayoutRtl) {
            start += rightInset;
        }
        else {
            start += leftInset;
        }
        padding.a = start;
        int end = padding.c;
        if (isLayoutRtl) {
            end += leftInset;
        }
        else {
            end += rightInset;
        }
        padding.c = end;
        i0.g0_2.k(view, padding.a, padding.b, padding.c, padding.d);
        // The insets are returned as received.
        return insets;
    }

    @Override
    public final y3.n_2 m(Object event) {
        return i7.b_2.w(Boolean.TRUE);
    }

    public final int getWidth() {
        return ((f1.v0_2)this.target).w();
    }

    public final int getHeight() {
        return ((f1.v0_2)this.target).G();
    }

    public final void onPinEntered(CharSequence enteredPin) {
        // Only a complete 6-character entry starts pairing; shorter input is ignored.
        if (enteredPin.toString().length() == 6) {
            final PinListener listener = ((PinAuthFragment)this.target).listener;
            if (listener != null) {
                String pinInt = enteredPin.toString();
                String outs = ((PinAuthFragment)this.target).outs;
                ConnectActivity activity = (ConnectActivity)listener;
                activity.v.w().Q();
                // A PIN that does not parse is sent as 0. Leading zeros are lost, so "012345"
                // becomes 12345.
                int pinNum = 0;
                try {
                    pinNum = Integer.parseInt(pinInt);
                } catch (NumberFormatException ignored) {
                }
                ConnectActivity.showLoadingDialog(activity);
                ConnectActivity.getDeviceConnection(outs).pairWithKey(pinNum, outs, new ConnectResultHandler(activity, 1));
            }
        }
    }

    public final void notifyResult(final ErrorType errorType) {
        switch (this.kind) {
            case 2: {
                // For kind 2, target is a DialogClickListener whose owner.target is a
                // PlaylistsFragment.
                ErrorDialogs.showResult(((PlaylistsFragment)((DialogClickListener)this.target).owner.target).s(), errorType);
                if (errorType == ErrorType.Success) {
                    final PlaylistsFragment playlistsFragment = (PlaylistsFragment)((DialogClickListener)this.target).owner.target;
                    // The follow-up call runs only on success, with a playlistId set and s()
                    // non-null.
                    if (playlistsFragment.playlistId != null && playlistsFragment.getActivity() != null) {
                        playlistsFragment.getActivity().v.w().Q();
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 1: {
                // The result is shown and contents are reloaded only while the chooser is ready.
                if (((PlaylistChooserFragment)this.target).isFragmentReady()) {
                    ErrorDialogs.showResult(((PlaylistChooserFragment)this.target).u(), errorType);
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
                ErrorDialogs.showResult(((ActionResultFragment)this.target).u(), errorType);
                break;
            }
            case 5: {
                ErrorDialogs.showResult(((TrackActionCallback)this.target).owner.u(), errorType);
                break;
            }
            default: {
                // Covers kind 6 and any other kind. The current account is passed on whatever the
                // error.
                final AccountRequest request = (AccountRequest)this.target;
                request.callback.onResult(errorType, request.session.remote.getAccount());
                break;
            }
        }
    }

    public MultiCallback(final int kind) {
        super();
        switch (this.kind = kind) {
            default: {
                this.target = null;
                break;
            }
            case 20:
            case 17: {
                break;
            }
        }
    }

    public final void detachViews() {
        f1.v0_2 layout = (f1.v0_2)this.target;
        // Walks children from last to first, so a change at index i leaves the lower indices still
        // to be visited unchanged.
        for (int count = layout.w(), i = count - 1; i >= 0; --i) {
            f1.d_2 helper = layout.a;
            final int index = helper.f(i);
            final f1.k0_2 callback = helper.a;
            final View child = callback.a.getChildAt(index);
            if (child != null) {
                if (helper.b.f(index)) {
                    helper.l(child);
                }
                callback.h(index);
            }
        }
    }

    /**
     * The argument is ignored. Kind 11 waits on a single-count latch that c, e or f releases.
     */
    public MultiCallback(Object unused) {
        this.kind = 11;
        this.target = new CountDownLatch(1);
    }

    public MultiCallback() {
        // Kind 16, with the ComponentDiscoveryService class as target.
        this(16, ComponentDiscoveryService.class);
    }
}
