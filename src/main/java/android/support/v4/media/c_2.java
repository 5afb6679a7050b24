/*
 * Sets up a platform MediaBrowser for the given service component. It passes a root-hints Bundle
 * carrying client version 1 and the calling process id, and points the callback holder back at
 * this object.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

import collection.SubscriptionMap;

import connection.ConnectionCallbackHolder;

import reflect.ServiceWrapper;

public class c_2 implements i_2 {
    public final Context a;
    public final a_2 d = new a_2(this);
    public final SubscriptionMap e;
    public final Bundle c;
    public ServiceWrapper f;
    public Messenger g;
    public MediaSessionCompat$Token h;
    public final MediaBrowser b;

    public c_2(Context context, ComponentName serviceComponent, ConnectionCallbackHolder callback) {
        this.e = new SubscriptionMap();
        this.a = context;
        this.c = new Bundle();
        this.c.putInt("extra_client_version", 1);
        this.c.putInt("extra_calling_pid", android.os.Process.myPid());
        // This is set before the MediaBrowser is built, so the holder already refers to this
        // object when the browser is handed the holder's callback.
        callback.browser = this;
        this.b = new MediaBrowser(context, serviceComponent, (MediaBrowser.ConnectionCallback) callback.callback, this.c);
    }
}
