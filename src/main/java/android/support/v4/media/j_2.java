/*
 * Picks an implementation once, at construction, by the device's SDK level and keeps it in impl.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class j_2 {
    /**
     * Read once at class load, so changing the log level later has no effect; level 3 is DEBUG.
     */
    public static final boolean DEBUG = Log.isLoggable("MediaBrowserCompat", 3);
    public final c_2 impl;

    public j_2(Context context, ComponentName serviceComponent, r5.ConnectionCallbackHolder callback) {
        // Checked highest first: 26 and above get e_2, 23 to 25 get d_2, anything lower gets c_2.
        if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new e_2(context, serviceComponent, callback);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new d_2(context, serviceComponent, callback);
        } else {
            this.impl = new c_2(context, serviceComponent, callback);
        }
    }
}
