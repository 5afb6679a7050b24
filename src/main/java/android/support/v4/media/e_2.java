/*
 * Final end of the c_2 chain; it only forwards the context, service component and callback holder
 * up to d_2.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import connection.ConnectionCallbackHolder;

public final class e_2 extends d_2 {
    public e_2(Context context, ComponentName serviceComponent,
               ConnectionCallbackHolder callback) {
        super(context, serviceComponent, callback);
    }
}
