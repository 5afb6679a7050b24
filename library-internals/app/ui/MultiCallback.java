// Library internals (Firebase Crashlytics breadcrumb receiver and log builder; Google Play services Tasks listeners and continuations; Dagger provider of the datatransport package name; Firebase encoders JSON writer; androidx.core / Material window-insets padding listener; RecyclerView LayoutManager bounds and child detaching; Firebase ComponentDiscoveryService; a sectioned stream opener) merged by R8 into app class app.ui.MultiCallback
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.firebase.components.ComponentDiscoveryService;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Each method reads target as its own expected type, so a method works only on an instance built
 * for that use. In the latch role, success, failure and completion callbacks all release a waiting
 * thread. In other roles target is a stored handler, a string checked before a result is built, a
 * Context provider whose package name is returned, a stream source whose sections may be wrapped,
 * an encoder configuration used to serialize objects, or a layout whose children are measured and
 * detached. The window-insets callback uses no state: it adds insets to the padding, swapping left
 * and right for right-to-left layouts.
 */
public final class MultiCallback implements
                                            r1.f_2,
                                            k3.b_2,
                                            y3.d_2,
                                            y3.c_2,
                                            y3.b_2,
                                            o4.o_2,
                                            m5.a_2,
                                            y3.a_2,
                                            y3.e_2,
                                            m7.b_2
{
    public int kind = 0;
    public Object target;


    @Override
    public final void b(n5.n_2 handler) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
        }
        this.target = handler;
    }

    /**
     * Each of c, e and f counts the latch down, so whichever outcome arrives first releases a
     * waiter; the one-argument constructor creates the latch with a count of 1.
     */
    @Override
    public final void c() {
        ((CountDownLatch)target).countDown();
    }

    @Override
    public final void e(Exception ex) {
        ((CountDownLatch)target).countDown();
    }

    @Override
    public final Object d(y3.f_2 input) {
        return null;
    }

    @Override
    public final void f(Object o) {
        ((CountDownLatch)target).countDown();
    }

    public final p5.r0 build() {
        String string = "";
        // A null string adds its property name to the error text and causes a throw; a non-null
        // string leaves the text empty and the result is built.
        if (((String)target) == null) {
            string += " content";
        }
        if (!string.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(string));
        }
        return new p5.r0((String)target);
    }

    @Override
    public final Object get() {
        String s = ((Context) ((t7.a_2) target).get()).getPackageName();
        if (s != null) {
            return s;
        }
        // A null package name is reported as an error instead of being returned.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final InputStream h(Object source, String sectionName) throws IOException {
        InputStream dataStream = ((m7.b_2)this.target).h(source, sectionName);
        int ordinal = m7.a_2.b(sectionName).ordinal();
        // Sections whose kind has ordinal 0 or 1 are wrapped in another stream; any other section
        // is returned as the inner source opened it.
        if (ordinal == 0 || ordinal == 1) {
            return new j7.c_2(dataStream);
        }
        return dataStream;
    }


    public final String serialize(Object o) {
        StringWriter stringWriter = new StringWriter();
        try {
            this.writeTo(o, stringWriter);
            return ((Appendable)stringWriter).toString();
        }
        catch (IOException ex) {
            // On IOException, whatever had reached the StringWriter is returned instead of
            // failing.
            return stringWriter.toString();
        }
    }

    public final void writeTo(Object o, Writer writer) throws IOException {
        // A new writer is built for each call from the four settings held by target, and flushing
        // at the end pushes buffered output into the caller's writer.
        y5.e_2 eVar = new y5.e_2(writer, ((y5.d_2)this.target).a, ((y5.d_2)this.target).b, ((y5.d_2)this.target).c, ((y5.d_2)this.target).d);
        eVar.h(o);
        eVar.j();
        eVar.b.flush();
    }

    @Override
    public final i0.y1_2 l(View view, i0.y1_2 insets, f1.q0_2 padding) {
        padding.d += insets.a();
        WeakHashMap weakHashMap = i0.x0_2.a;
        boolean isLayoutRtl = i0.g0_2.d(view) == 1;
        final int leftInset = insets.b();
        final int rightInset = insets.c();
        int start = padding.a;
        // In right-to-left layout the start padding takes the right inset and the end padding the
        // left one; for example, start 8 with left inset 0 and right inset 24 becomes 32 under RTL
        // and stays 8 otherwise.
        if (isLayoutRtl) {
            start += rightInset;
        }
        else {
            start += leftInset;
        }
        padding.a = start;
        int end = padding.c;
        if (isLayoutRtl) {
            end += leftInset;
        }
        else {
            end += rightInset;
        }
        padding.c = end;
        // The adjusted padding is applied to the view, and the same insets object is returned.
        i0.g0_2.k(view, padding.a, padding.b, padding.c, padding.d);
        return insets;
    }

    @Override
    public final y3.n_2 m(Object event) {
        return i7.b_2.w(Boolean.TRUE);
    }

    public final int getWidth() {
        return ((f1.v0_2)this.target).w();
    }

    public final int getHeight() {
        return ((f1.v0_2)this.target).G();
    }


    public MultiCallback(final int kind) {
        super();
        // Kinds 17 and 20 skip the assignment, but the field's default is null too, so every kind
        // starts with a null target until something sets it.
        switch (this.kind = kind) {
            default: {
                this.target = null;
                break;
            }
            case 20:
            case 17: {
                break;
            }
        }
    }

    public final void detachViews() {
        f1.v0_2 layout = (f1.v0_2)this.target;
        // Counting down from the last child to index 0 means a detached child never shifts the
        // positions still to be visited.
        for (int count = layout.w(), i = count - 1; i >= 0; --i) {
            f1.d_2 helper = layout.a;
            final int index = helper.f(i);
            final f1.k0_2 callback = helper.a;
            final View child = callback.a.getChildAt(index);
            // A missing child at the mapped index is skipped.
            if (child != null) {
                if (helper.b.f(index)) {
                    helper.l(child);
                }
                callback.h(index);
            }
        }
    }

    public MultiCallback(Object unused) {
        this.kind = 11;
        this.target = new CountDownLatch(1);
    }

    public MultiCallback() {
        this.kind = 16;
        // target holds the class object itself, not an instance.
        this.target = ComponentDiscoveryService.class;
    }
}
