/*
 * Saves an OkHttp response body to a file and reports the outcome to a listener that is used as a
 * ResponseCallback. A non-successful status closes the response and reports an IOException naming
 * it. A successful one streams the body into the target File and reports success with that File
 * wrapped in a retrofit Response. Transport failures and copy errors are printed and passed to the
 * listener's onFailure.
 */
package app.remote2;

import app.localfolder.LibraryCallback;
import app.remote.util.RemoteUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

import retrofit2.Response;

// DownloadCallback - Callback para descarga de archivos o cualquier respuesta HTTP

public final class DownloadCallback implements Callback {
    /**
     * Always 0: the body is saved to the target file.
     */
    public final int kind;
    /**
     * Held as Object and cast to ResponseCallback at each use, although the constructor stores a
     * LibraryCallback here.
     */
    public final Object listener;
    public final Object target;

    public DownloadCallback(LibraryCallback libraryCallback, File file) {
        this.kind = 0;
        this.listener = libraryCallback;
        this.target = file;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        int i = this.kind;
        Object listener = this.listener;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iOException, "e");
                iOException.printStackTrace();
                ((ResponseCallback) listener).onFailure(iOException);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, okhttp3.Response response) {
        int i = this.kind;
        Object target = this.target;
        Object listener = this.listener;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                // Non-2xx codes end here: the unread response is closed, and the listener gets an
                // IOException whose message is "Unexpected code " followed by the response's text.
                if (!response.isSuccessful()) {
                    response.close();
                    ((ResponseCallback) listener).onFailure(new IOException("Unexpected code " + response));
                    return;
                }
                try {
                    RemoteUtils remoteUtils = RemoteApiClient.utils;
                    File file = (File) target;
                    ResponseBody responseBody = response.body();
                    // A null body makes this check throw a NullPointerException, which is not an
                    // IOException, so the catch below does not handle it and it never reaches the
                    // listener.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(responseBody);
                    java.io.InputStream stream = responseBody.byteStream();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stream, "response.body()!!.byteStream()");
                    RemoteUtils.copyStreamToFile(file, stream);
                    ((ResponseCallback) listener).onSuccess(Response.success((File) target));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    ((ResponseCallback) listener).onFailure(e);
                    return;
                }
        }
    }
}
