package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;

import java.util.List;

import app.remote.util.RemoteUtils;
import app.remote2.ResponseCallback;
import retrofit2.Response;

/**
 * Runs off the main thread: downloads every icon of the player's icon list into its local SVG
 * file, then tells the callback on the main thread (a success carries no body; the first failed
 * download ends the task with that failure).
 */
public final class IconCacheTask implements Runnable {
    public final List icons;
    public final Context context;
    public final ResponseCallback callback;

    public IconCacheTask(List icons, Context context, ResponseCallback callback) {
        this.icons = icons;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            for (Object icon : icons) {
                String name = (String) icon;
                RemoteConnectionManager.instance.remoteApi.downloadIcon(RemoteUtils.getSvgFile(context, name), name);
            }
        } catch (Exception e) {
            mainThread.post(() -> callback.onFailure(e));
            return;
        }
        mainThread.post(() -> callback.onSuccess(Response.success(null)));
    }
}
