package app.remote2;

import android.content.Context;

import com.peldelin.aremote.appv1.PeldelinApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// RequestInterceptor - Interceptor de OkHttp: añade las cabeceras de la app

public final class RequestInterceptor implements Interceptor {
    /**
     * Always 0: the app headers are added.
     */
    public final int kind;
    /**
     * The RemoteApiClient whose token is sent.
     */
    public final Object source;

    public RequestInterceptor(int kind, Object obj) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            switch (this.kind) {
                case 0: {
                    // The chain's request is rebuilt with three extra headers and then passed on.
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    String str = ((RemoteApiClient) this.source).serverId;
                    // With no token yet, X-App-Auth is still sent, but with an empty value.
                    if (str == null) {
                        str = "";
                    }
                    requestBuilder.header("X-App-Auth", str);
                    requestBuilder.header("Content-Type", "application/json");
                    Context context = PeldelinApplication.instance;
                    // For example, versionName "2.1" and versionCode 45 give "2.1 (45)".
                    String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + " (" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + ")";
                    requestBuilder.header("X-App-Version", version);
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
                default:
                    return chain.proceed(chain.request());
            }
        } catch (Throwable th) {
            // Checked exceptions, such as a failed package lookup, pass through without being
            // wrapped.
            throw rethrow(th);
        }
    }

    // Relanza excepciones comprobadas sin declararlas
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
