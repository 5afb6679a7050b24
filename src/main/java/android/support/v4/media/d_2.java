/*
 * Adds no behaviour to c_2: the constructor hands its three arguments straight to the parent,
 * which builds the MediaBrowser.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import connection.ConnectionCallbackHolder;

public class d_2 extends c_2 {
    public d_2(Context context, ComponentName serviceComponent,
               ConnectionCallbackHolder callback) {
        super(context, serviceComponent, callback);
    }
}
