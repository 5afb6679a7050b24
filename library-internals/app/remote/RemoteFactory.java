// Library internals (DiscreteScrollView orientation helper and layout manager checks; Firebase components registrar processor; Firebase Crashlytics settings JSON parser; Firebase datatransport/component providers; Gson ObjectConstructor collections; RecyclerView layout manager call) merged by R8 into app class app.remote.RemoteFactory
package app.remote;

import android.graphics.Point;
import android.view.View;

import app.ui.MultiCallback;

import com.google.firebase.components.ComponentRegistrar;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;

import f1.v0_2;

import h5.g_2;

import i0.u_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import kotlinx.coroutines.internal.o_2;

import o3.n_2;

import o6.l_2;
import o6.m_2;

import org.json.JSONException;
import org.json.JSONObject;

import t5.d_2;

/**
 * Both constructors set kind, to 15 or 13, and only get() and l() branch on it; with either value
 * both methods fall through to their default branches.
 */
public class RemoteFactory implements ResultCallback, m_2, k3.b_2, d_2, g_2, r7.c_2 {
    public int kind;

    public RemoteFactory(Object obj) {
        this.kind = 15;
    }

    public RemoteFactory() {
        this.kind = 13;
    }


    @Override
    public boolean b(Point point, int oldScroll, int viewHeight, int itemHeight, int progress) {
        // True when the span point.y ± viewHeight overlaps the range (-progress, itemHeight +
        // progress); e.g. y=100, viewHeight=50, itemHeight=200, progress=0 gives 50 < 200 and 150
        // > 0, so true.
        int i = point.y;
        return i - viewHeight < itemHeight + progress && i + viewHeight > -progress;
    }

    @Override
    public List c(ComponentRegistrar componentRegistrar) {
        // Builds a new list in registrar order; a component with a non-null name is copied with
        // its sixth constructor argument replaced by an i6.d_2 that wraps the original component
        // and its name, while unnamed components are added unchanged.
        ArrayList arrayList = new ArrayList();
        for (h5.c_2 next : (List<h5.c_2>) componentRegistrar.getComponents()) {
            final String name = next.a;
            if (name != null) {
                next = new h5.c_2(name, next.b, next.c, next.d, next.e, new i6.d_2(1, next, name), next.g);
            }
            arrayList.add(next);
        }
        return arrayList;
    }
    

    public float d(final float n, final float n2) {
        return 1.0f;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public int f(final int n) {
        return n;
    }

    @Override
    public int g(final int n, final int n2) {
        return n2;
    }

    @Override
    public Object get() {
        // Case 10 creates a new single-thread executor on every call, so each result owns its own
        // thread, while case 11 returns the same shared static value every time.
        switch(this.kind) {
            case 10:
                return new y3.m_2(Executors.newSingleThreadExecutor());
            case 11:
                return n_2.k;
            default:
                return new q3.c_2(1);
        }
    }
    
    @Override
    public float h(final Point point, final float n, final float n2) {
        // Returns n2 minus point.y; e.g. n2=300 and y=120 give 180.
        return n2 - point.y;
    }

    @Override
    public int i(final int n, final int n2) {
        return n2;
    }

    @Override
    public int j(final int n, final int n2) {
        return n2;
    }

    @Override
    public void k(final Point point, final int n, final Point point2) {
        // Writes into point2 only, keeping x and moving y up by n; the arguments are read before
        // set(), so passing the same Point twice still works.
        point2.set(point.x, point.y - n);
    }

    @Override
    public Object l() {
        // Every call returns a new empty container, so callers never share one instance.
        switch(this.kind) {
            case 0:
                return new TreeMap();
            case 1:
                return (Object)new l_2();
            case 2:
                return (Object)new LinkedHashSet();
            default:
                return (Object)new ArrayList();
        }
    }
    
    @Override
    public void m(final int adapterPosition, final MultiCallback multiCallback) {
        ((v0_2)multiCallback.target).V(adapterPosition);
    }

    

    @Override
    public boolean n(final DiscreteScrollLayoutManager discreteScrollLayoutManager) {
        final View v = ((v0_2)discreteScrollLayoutManager.Q.target).v(0);
        final View v2 = ((v0_2)discreteScrollLayoutManager.Q.target).v(discreteScrollLayoutManager.Q.getWidth() - 1);
        final int n = discreteScrollLayoutManager.u + discreteScrollLayoutManager.o;
        // True when either the first child passes both of its checks against -u and 0, or the last
        // child passes both of its checks against u + o and G() - 1.
        return (v0_2.F(v) > -discreteScrollLayoutManager.u && v0_2.M(v) > 0) || (v0_2.z(v2) < n && v0_2.M(v2) < discreteScrollLayoutManager.G() - 1);
    }

    @Override
    public void o(final int n, final int n2, final Point point) {
        // Shifts y in place by the amount o_2.a computes from n and n2, leaving x as it was.
        point.set(point.x, point.y + o_2.a(n, n2));
    }

    @Override
    public boolean p() {
        return false;
    }

    @Override
    public t5.b_2 q(final RemoteFactory remoteFactory, final JSONObject jsonObject) throws JSONException {
        // The settings_version value is read and discarded; the optional keys that follow fall
        // back to 3600 seconds, 10.0, 1.2 and 60 seconds when absent.
        jsonObject.optInt("settings_version", 0);
        final int optInt2 = jsonObject.optInt("cache_duration", 3600);
        final double optDouble = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0);
        final double optDouble2 = jsonObject.optDouble("on_demand_backoff_base", 1.2);
        final int optInt3 = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        u_2 u;
        if (jsonObject.has("session")) {
            // When "session" is missing, an empty JSONObject stands in, so optInt yields the
            // default 8 and both branches build u_2 with the same trailing 4, 2, 0.
            u = new u_2(jsonObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 4, 2, 0);
        }
        else {
            u = new u_2(new JSONObject().optInt("max_custom_exception_events", 8), 4, 2, 0);
        }
        // Unlike the optional keys above, "features" is read with getJSONObject, so settings
        // without it throw JSONException instead of using defaults.
        final JSONObject jsonObject2 = jsonObject.getJSONObject("features");
        final boolean optBoolean = jsonObject2.optBoolean("collect_reports", true);
        final boolean optBoolean2 = jsonObject2.optBoolean("collect_anrs", false);
        final boolean optBoolean3 = jsonObject2.optBoolean("collect_build_ids", false);
        t5.a_2 featureFlags = new t5.a_2(optBoolean, optBoolean2, optBoolean3);
        long optLong;
        if (jsonObject.has("expires_at")) {
            optLong = jsonObject.optLong("expires_at");
        }else{optLong=System.currentTimeMillis()+optInt2*1000L;}
        return new t5.b_2(optLong, u, featureFlags, optDouble, optDouble2, optInt3);
    }

    @Override
    public int r(final int n) {
        return 0;
    }

}
