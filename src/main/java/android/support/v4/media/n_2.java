/*
 * Holds eight untyped slots whose meaning depends on what filled them: the seven-argument
 * constructor, calendar styling resolved from the theme in the Context constructor, or package and
 * version details from create. Readers must cast each slot back to the type its creator stored
 * there.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;

import com.peldelin.aremote.R;

import i0.u_2;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.search.r_2;

import n5.v_2;

public final class n_2 {
    /**
     * For example g holds a resolved style in the Context constructor, null in the seven-argument
     * one, and the version name after create.
     */
    public Object a;
    public Object g;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object h;

    public n_2() {
    }

    public n_2(String a, n7.a_2 c, u_2 d, String b, i7.e_2 e, o7.a_2 f, ReentrantLock h) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = null;
        this.h = h;
        this.b = b;
    }

    public n_2(Context context) {
        // The style resource comes from the theme attribute materialCalendarStyle, resolved
        // through s9.e_2.C with the date picker class name.
        TypedArray styledAttributes = context.obtainStyledAttributes(
                s9.e_2.C(
                        R.attr.materialCalendarStyle, context,
                        com.google.android.material.datepicker.k_2.class.getCanonicalName()
                ).data,
                z3.a_2.n
        );

        // Indices refer to positions in the z3.a_2.n attribute array, so reordering that array
        // changes which resource each slot receives.
        this.a = r_2.b(context, styledAttributes.getResourceId(3, 0));
        this.g = r_2.b(context, styledAttributes.getResourceId(1, 0));
        this.b = r_2.b(context, styledAttributes.getResourceId(2, 0));
        this.c = r_2.b(context, styledAttributes.getResourceId(4, 0));
        // Index 6 is read as a color list, not a resource id; its default color becomes the color
        // of paint h.
        ColorStateList daySelector = i7.b_2.A(context, styledAttributes, 6);
        this.d = r_2.b(context, styledAttributes.getResourceId(8, 0));
        this.e = r_2.b(context, styledAttributes.getResourceId(7, 0));
        this.f = r_2.b(context, styledAttributes.getResourceId(9, 0));
        Paint rangeHighlightPaint = new Paint();
        this.h = rangeHighlightPaint;
        ((Paint) rangeHighlightPaint).setColor(daySelector.getDefaultColor());
        // Recycled only after every index has been read; the TypedArray must not be used after
        // this call.
        styledAttributes.recycle();
    }

    /**
     * Any failure, including a missing package from getPackageInfo, reaches the caller unchanged
     * through rethrow.
     */
    public static n_2 create(Context context, v_2 artistMoreParams, String artistUUID, String albumUUID, ArrayList columns, j5.c_2 mainThreadPoster) {
        try {
            String packageName = context.getPackageName();
            String localIP = artistMoreParams.c();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = pInfo.versionName;
            n_2 info = new n_2();
            info.a = artistUUID;
            info.b = albumUUID;
            info.c = columns;
            info.d = localIP;
            info.e = packageName;
            // From API 28 the long version code is used, earlier releases give the int field; both
            // are stored as decimal strings.
            String versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Long.toString(pInfo.getLongVersionCode()) : Integer.toString(pInfo.versionCode);
            info.f = versionCode;
            // A package without a version name gets 0.0, so g is never null after create returns.
            if (versionName == null) {
                versionName = "0.0";
            }

            info.g = versionName;
            info.h = mainThreadPoster;
            return info;
        } catch (Throwable thrown) {
            // Written as a throw so no return is needed after the call; rethrow itself never
            // returns normally.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a missing package) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
        // unchanged.
        throw (T) thrown;
    }
}
