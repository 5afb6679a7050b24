package app.remote2;

import app.localfolder.LibraryCallback;
import app.remote.util.RemoteUtils;

import java.io.File;
import java.io.IOException;

import q8.e0_2;
import q8.k0_2;
import q8.n0_2;

import t9.d0_2;
import t9.s_2;

// DownloadCallback - Callback para descarga de archivos o cualquier respuesta HTTP

public final class DownloadCallback implements q8.f_2 {
    /**
     * Kind 0 comes from the file constructor and kind 1 from the call constructor.
     */
    public final int kind;
    public final Object listener;
    public final Object target;

    public DownloadCallback(LibraryCallback libraryCallback, File file) {
        this.kind = 0;
        this.listener = libraryCallback;
        this.target = file;
    }

    @Override
    public final void a(e0_2 call, IOException iOException) {
        int i = this.kind;
        Object listener = this.listener;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iOException, "e");
                // For kind 0, network errors are printed and then passed to the listener.
                iOException.printStackTrace();
                ((ResponseCallback) listener).onFailure(iOException);
                return;
            default:
                try {
                    ((t9.j_2) listener).g((s_2) this.target, iOException);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void b(e0_2 call, k0_2 response) {
        d0_2 apiResponse;
        int i = this.kind;
        Object target = this.target;
        Object listener = this.listener;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                // Any non-success status becomes an IOException, and the file is left untouched.
                if (!response.g()) {
                    ((ResponseCallback) listener).onFailure(new IOException("Unexpected code " + response));
                    return;
                }
                try {
                    RemoteUtils remoteUtils = RemoteApiClient.utils;
                    File file = (File) target;
                    n0_2 responseBody = response.n;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(responseBody);
                    z8.e_2 stream = responseBody.j().E();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stream, "response.body()!!.byteStream()");
                    // The body is copied to the target file before success is reported. A copy
                    // failure goes to onFailure instead.
                    RemoteUtils.copyStreamToFile(file, stream);
                    ((ResponseCallback) listener).onSuccess(d0_2.b((File) target));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    ((ResponseCallback) listener).onFailure(e);
                    return;
                }
            default:
                try {
                    // Conversion errors are passed to the listener's g, so h only ever sees a
                    // converted response.
                    apiResponse = ((s_2) target).c(response);
                } catch (Throwable th) {
                    try {
                        ((t9.j_2) listener).g((s_2) target, th);
                        return;
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                        return;
                    }
                }
                try {
                    ((t9.j_2) listener).h((s_2) target, apiResponse);
                    return;
                } catch (Throwable th3) {
                    th3.printStackTrace();
                    return;
                }
        }
    }

    public DownloadCallback(s_2 call, t9.j_2 callback) {
        this.kind = 1;
        this.target = call;
        this.listener = callback;
    }
}
