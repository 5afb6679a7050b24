/*
 * Receives bind and unbind callbacks for a music service and, depending on kind, stores the
 * service taken from the binder on an application object, clears it on disconnect, or only logs.
 * Kinds 1 and 2 keep the reference on two different application classes; kind 3 and every other
 * value only log, the others using the activity's own log tag.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.peldelin.aremote.PeldelinApplicationV2;
import com.peldelin.aremote.appv1.services.MusicService;

public final class h_2 implements ServiceConnection {
    /**
     * Fixes the cast applied to target in both callbacks, so the target passed in must match the
     * kind.
     */
    public final int kind;
    public final Object target;

    public h_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean check(String message) {
        unnamed.StringUtils.consume(target);
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (kind) {
            case 1: {
                // These Kotlin checks throw a NullPointerException if either argument is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");

                logging.Logger2.info("AudirvanaApplicationV2", "onServiceConnected");
                ((PeldelinApplicationV2) target).musicService2 = ((playback.ServiceBinder) service).musicService;
                break;
            }
            case 2: {
                logging.Logger2.info("PeldelinApplication", "onConnected");
                ((com.peldelin.aremote.appv1.PeldelinApplication) target).musicService = ((app.remote.MusicBinder) service).musicService;
                break;
            }
            case 3: {
                Log.d("a", "onConnected");
                app.remote.MusicBinder binder = (app.remote.MusicBinder) service;
                app.playqueue.ConnectionLostActivity activity = (app.playqueue.ConnectionLostActivity) target;
                MusicService musicService = binder.musicService;
                activity.getClass();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");

                Log.d(((app.ui2.LoadingToastActivity) target).logTag, "onConnected");
                app.remote.MusicBinder binder = (app.remote.MusicBinder) service;
                break;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (kind) {
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");

                logging.Logger2.info("AudirvanaApplicationV2", "onServiceDisconnected: " + name);
                ((PeldelinApplicationV2) target).musicService2 = null;
                break;
            }
            case 2: {
                logging.Logger2.info("PeldelinApplication", "onConnectionSuspended" + name);
                ((com.peldelin.aremote.appv1.PeldelinApplication) target).musicService = null;
                break;
            }
            case 3: {
                Log.d("a", "onConnectionSuspended" + name);
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");

                Log.d(((app.ui2.LoadingToastActivity) target).logTag, "onConnectionSuspended" + name);
            }
        }
    }
}
