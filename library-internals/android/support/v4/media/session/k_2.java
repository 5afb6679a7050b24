// Library internals (androidx.core: TypefaceCompat, WindowInsetsCompat.Builder, GestureDetectorCompat, ContentInfoCompat; androidx.datastore protobuf CodedOutputStreamWriter; androidx.emoji2 ByteBufferReader; appcompat ActionMenuView/Toolbar and ActionBarPolicy; drawerlayout; viewpager2; media MediaControllerCompat; coordinatorlayout; fragment FragmentController) merged by R8 into app class android.support.v4.media.session.k_2
package android.support.v4.media.session;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.Internal;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.fragment.app.r0;
import androidx.viewpager2.widget.ViewPager2;

import i0.f0_2;
import i0.m1_2;
import i0.n1_2;
import i0.o1_2;
import i0.w1_2;
import i0.y1_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.search.n3_2;

/**
 * Wraps a different object in the single field f depending on which constructor ran, and records a
 * kind tag in a that g() and toString() switch on. Every other method casts f to the type it
 * expects: a content-info wrapper, a toolbar menu callback, a drawer or pager accessibility
 * action, a media-button forwarder, an insets listener, a typeface loader that caches native
 * handles, a protobuf field writer over CodedOutputStream, a big-endian ByteBuffer reader, or a
 * fragment-host accessor. Calling a method meant for one kind on an instance built for another
 * therefore fails with ClassCastException. The typeface path runs p() or q() → t() to pick a font,
 * then r() or s() to load it through a temporary file.
 */
public class k_2 implements g_2, j.m_2, i0.v_2, b0.n_2, i0.h_2, j0.w_2, ResultCallback, NModuleUpdateListener {
    /**
     * Kind tag set by each constructor; only g() (11 vs. other) and toString() (7 vs. other) read
     * it.
     */
    public int a;
    /**
     * Typed only by the constructor that ran; it is never reassigned after construction.
     */
    public final Object f;

    public k_2(int kind) {
        this.a = kind;
        // Any kind other than 9 gets an empty ConcurrentHashMap, which p() fills with native
        // typeface handle → font family entries.
        if (kind != 9) {
            f = new ConcurrentHashMap<>();
            return;
        }
        // Kind 9 starts an empty insets builder; the SDK thresholds match the insets-copying
        // constructor below, so both paths pick the same implementation class.
        if (Build.VERSION.SDK_INT >= 30) {
            f = new o1_2();
        } else if (Build.VERSION.SDK_INT >= 29) {
            f = new n1_2();
        } else {
            f = new m1_2();
        }
    }

    /**
     * Kind 10: protobuf field writer; every B–R method forwards to the stream held here.
     */
    public k_2(CodedOutputStream output) {
        this.a = 10;
        Charset charset = Internal.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        f = output;
        // Linking the stream back to this writer lets I() pass output.wrapper to the schema, so
        // nested group fields are written through these same methods.
        output.wrapper = this;
    }

    public k_2(ByteBuffer buffer) {
        a = 13;
        f = buffer;
        // Big-endian order makes z() read the most significant byte first; without it the platform
        // order would apply.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * The third argument is discarded; construction is identical to the two-argument form.
     */
    public k_2(Context context, f1.x_2 options, int ignored) {
        this(context, options);
    }

    public k_2(Context context, f1.x_2 options) {
        a = 8;
        f = new j5.f_2(context, options);
    }

    /**
     * Copies the given insets into a builder; API 30+ uses o1_2, 29 uses n1_2, and older releases
     * use m1_2.
     */
    public k_2(y1_2 insets) {
        a = 9;
        if (Build.VERSION.SDK_INT >= 30) {
            this.f = new o1_2(insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.f = new n1_2(insets);
        } else {
            this.f = new m1_2(insets);
        }
    }

    /**
     * b(), c(), j() and l() read from the ContentInfo stored by the kind-7 constructor.
     */
    @Override
    public final ClipData b() {
        return ((ContentInfo) f).getClip();
    }

    @Override
    public final int c() {
        return ((ContentInfo) f).getFlags();
    }

    /**
     * Forwards the menu event to the ActionMenuView's C callback, and does nothing when that
     * callback is unset.
     */
    @Override
    public final void e(j.o_2 menu) {
        j.m_2 callback = ((ActionMenuView) f).C;
        if (callback != null) {
            callback.e(menu);
        }
    }

    /**
     * Returns true when the toolbar's N.S(item) handles the click; only if it does not is the P
     * click listener asked. A missing H callback, or a false answer from both, yields false.
     */
    @Override
    public final boolean f(j.o_2 menu, MenuItem menuItem) {
        ActionMenuView actionMenuView = (ActionMenuView) f;
        if (actionMenuView.H != null) {
            j5.f_2 toolbarCallback = (j5.f_2) actionMenuView.H;
            if (!((Toolbar) toolbarCallback.f).N.S(menuItem)) {
                n3_2 menuItemClickListener = ((Toolbar) toolbarCallback.f).P;
                if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(menuItem)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean g(View view) {
        // Kind 11 acts on a drawer; every other kind treats the view as a ViewPager2 and steps it
        // back one page.
        switch (a) {
            case 11:
                v0.g_2 drawerLayout = (v0.g_2) f;
                // The action is refused when static o(view) rejects the view or when i(view)
                // returns 2; otherwise b(view) runs and the action counts as handled.
                if (!v0.g_2.o(view) || drawerLayout.i(view) == 2) {
                    return false;
                }
                drawerLayout.b(view);
                return true;

            default:
                ViewPager2 pager = (ViewPager2) view;
                q1.l_2 accessibilityProvider = (q1.l_2) f;
                // The target index comes from the clicked pager, but the move is applied to the
                // provider's own pager l. For example, current item 3 asks for item 2 with smooth
                // scrolling.
                int previousItem = pager.getCurrentItem() - 1;
                ViewPager2 viewPager = accessibilityProvider.l;
                // When l.y is false nothing moves, yet true is still returned.
                if (viewPager.y) {
                    viewPager.c(previousItem, true);
                }
                return true;
        }
    }

    @Override
    public final boolean h(KeyEvent keyEvent) {
        if (keyEvent == null) {
            throw new IllegalArgumentException("event may not be null.");
        }
        // A null event is rejected before the remote call. A RemoteException is only logged, and
        // false is returned whether or not the dispatch succeeded.
        try {
            ((e_2) f).c(keyEvent);
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in dispatchMediaButtonEvent.", e);
        }
        return false;
    }

    @Override
    public final y1_2 i(View view, y1_2 windowInsets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) f;
        // The insets are stored and layout is requested only when h0.b_2.a rejects the stored/new
        // pair; otherwise the call just returns the insets unchanged.
        if (!h0.b_2.a(coordinatorLayout.u, windowInsets)) {
            coordinatorLayout.u = windowInsets;

            boolean hasInset = windowInsets.d() > 0;
            coordinatorLayout.v_3 = hasInset;
            // With no positive d() value and no background, the layout is flagged as not drawing.
            coordinatorLayout.setWillNotDraw(!hasInset && coordinatorLayout.getBackground() == null);
            w1_2 insetsImpl = windowInsets.a;
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = coordinatorLayout.getChildAt(index);
                    WeakHashMap weakHashMap = i0.x0_2.a;
                    if (f0_2.b(child) && ((w.e_2) child.getLayoutParams()).a != null && insetsImpl.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return windowInsets;
    }

    @Override
    public final ContentInfo j() {
        return (ContentInfo) f;
    }

    @Override
    public final int l() {
        return ((ContentInfo) f).getSource();
    }

    /**
     * n() and o() make this class a font selector for t(), reading f0.h_2.c as the weight and
     * f0.h_2.d as the italic flag.
     */
    @Override
    public final int n(Object obj) {
        return ((f0.h_2) obj).c;
    }

    @Override
    public final boolean o(Object obj) {
        return ((f0.h_2) obj).d;
    }

    /**
     * Returns null when t() finds no entry, which happens only when fontFamily.a is empty.
     */
    public Typeface p(Context context, a0.g_2 fontFamily, Resources resources, int style) {
        j5.f_2 selector = new j5.f_2(10, this);
        a0.h_2 fontEntry = (a0.h_2) t(fontFamily.a, style, selector);
        if (fontEntry == null) {
            return null;
        }
        int resourceId = fontEntry.f;
        String fileName = fontEntry.a;
        // The font is loaded by resource id; fileName and style feed the loader and the cache key.
        Typeface typeface = b0.h_2.a.s(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            // The cached typeface is stored only when loading succeeded, so a failed load leaves
            // no cache entry.
            String cacheKey = b0.h_2.b(resources, resourceId, fileName, 0, style);
            b0.h_2.b.b(cacheKey, typeface);
        }
        // The native handle is read by reflection from Typeface's private native_instance field.
        // If the field is missing or inaccessible, the error is logged and the handle stays 0.
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            } catch (NoSuchFieldException e2) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            }
        }
        // A zero handle, from a failed load or failed reflection, is never used as a map key.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) f).put(nativeInstance, fontFamily);
        }
        return typeface;
    }

    /**
     * An empty array returns null before any resolver work. Otherwise u() picks the closest style
     * match and only that font's URI is opened.
     */
    public Typeface q(Context context, f0.h_2[] fonts, int style) {
        if (fonts.length < 1) {
            return null;
        }
        f0.h_2 bestFont = u(style, fonts);
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(bestFont.a);
            return r(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success, IOException and other exceptions alike, and the stream passed here
            // may be null if opening failed.
            l8.a0_2.f(inputStream);
        }
    }

    /**
     * Copies the stream into a temporary file from l8.a0_2.m, because Typeface.createFromFile
     * needs a path. A missing file, a failed copy or a RuntimeException all give null.
     */
    public Typeface r(Context context, InputStream inputStream) {
        File cacheFile = l8.a0_2.m(context);
        if (cacheFile == null) {
            return null;
        }
        try {
            if (l8.a0_2.h(cacheFile, inputStream)) {
                return Typeface.createFromFile(cacheFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Deleting in finally means the temporary file is removed on every path once the
            // typeface has been created from it.
            cacheFile.delete();
        }
    }

    /**
     * Same temporary-file flow as r(), but the file is filled from a resource id.
     */
    public Typeface s(Context context, Resources resources, int resourceId, String fileName, int style) {
        File cacheFile = l8.a0_2.m(context);
        if (cacheFile == null) {
            return null;
        }
        try {
            if (l8.a0_2.g(cacheFile, resources, resourceId)) {
                return Typeface.createFromFile(cacheFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            cacheFile.delete();
        }
    }

    @Override
    public final String toString() {
        // Only kind 7 has a custom form, showing the wrapped ContentInfo inside
        // ContentInfoCompat{...}.
        switch (a) {
            default:
                return super.toString();
            case 7:
                ContentInfo info = (ContentInfo) f;
                return "ContentInfoCompat{" + info + "}";
        }
    }

    /**
     * Advances the read position by count bytes. Per the Buffer contract, a result below 0 or past
     * the limit throws IllegalArgumentException.
     */
    public final void A(int count) {
        ByteBuffer byteBuffer = (ByteBuffer) f;
        ((Buffer) byteBuffer).position(byteBuffer.position() + count);
    }

    public final void B(int fieldNumber, boolean value) throws IOException {
        ((CodedOutputStream) f).writeBool(fieldNumber, value);
    }

    public final void C(int fieldNumber, ByteString value) throws IOException {
        ((CodedOutputStream) f).writeBytes(fieldNumber, value);
    }

    /**
     * The double is written as its raw IEEE bit pattern through D0, the same path as G() and N(),
     * so NaN payloads are kept.
     */
    public final void D(int fieldNumber, double value) throws IOException {
        ((CodedOutputStream) f).D0(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * E and J both call F0; F and M both call B0; G and N both call D0. Pairs with the same body
     * write identical bytes.
     */
    public final void E(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) f).F0(fieldNumber, value);
    }

    public final void F(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) f).B0(fieldNumber, value);
    }

    public final void G(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) f).D0(fieldNumber, value);
    }

    /**
     * The float is sent as its raw 32-bit pattern through the same B0 path as F() and M().
     */
    public final void H(int fieldNumber, float value) throws IOException {
        ((CodedOutputStream) f).B0(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Group encoding frames the message with start and end tags (wire types 3 and 4) around its
     * fields, rather than a length prefix as L() does.
     */
    public final void I(int fieldNumber, Schema schema, Object obj) throws IOException {
        CodedOutputStream output = (CodedOutputStream) f;
        androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2) obj;
        // group start and end tags surround the message fields
        output.L0(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.L0(fieldNumber, 4);
    }

    public final void J(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) f).F0(fieldNumber, value);
    }

    public final void K(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) f).O0(fieldNumber, value);
    }

    public final void L(int fieldNumber, Schema schema, Object obj) throws IOException {
        ((CodedOutputStream) f).writeMessage(fieldNumber, (androidx.datastore.preferences.protobuf.b_2) obj, schema);
    }

    public final void M(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) f).B0(fieldNumber, value);
    }

    public final void N(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) f).D0(fieldNumber, value);
    }

    /**
     * Example: value -1 gives (-1 ^ -2) = 1, value 1 gives 2 and value -2 gives 3, so small
     * magnitudes of either sign stay short.
     */
    public final void O(int fieldNumber, int value) throws IOException {
        // ZigZag encoding
        ((CodedOutputStream) f).M0(fieldNumber, (value >> 31) ^ (value << 1));
    }

    /**
     * Same mapping on 64 bits. For example -3 becomes 5 and 3 becomes 6.
     */
    public final void P(int fieldNumber, long value) throws IOException {
        // ZigZag encoding
        ((CodedOutputStream) f).O0(fieldNumber, (value >> 63) ^ (value << 1));
    }

    public final void Q(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) f).M0(fieldNumber, value);
    }

    public final void R(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) f).O0(fieldNumber, value);
    }

    /**
     * Kind 7 requires a non-null ContentInfo; null throws at once rather than on first use.
     */
    public k_2(ContentInfo contentInfo) {
        a = 7;
        if (contentInfo == null) {
            throw new NullPointerException();
        }
        f = contentInfo;
    }

    /**
     * A fresh kind-5 instance acts as the selector, so t() scores each font by its c weight and d
     * italic flag.
     */
    public f0.h_2 u(int style, f0.h_2[] fonts) {
        return (f0.h_2) t(fonts, style, new k_2(5, this));
    }

    /**
     * Reads the current configuration in dp and maps it to a bucket. For example, width 400,
     * height 700 and smallest width 400 fail both larger tests and return 3; width 320 returns 2.
     */
    public final int v() {
        Configuration configuration = ((Context) f).getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // Any smallest width or width above 600 dp reaches the top bucket.
        if (configuration.smallestScreenWidthDp > 600 || screenWidthDp > 600 || (screenWidthDp > 960 && screenHeightDp > 720) || (screenWidthDp > 720 && screenHeightDp > 960)) {
            return 5;
        }
        // Otherwise a width of 500 dp or more gives 4.
        if (screenWidthDp >= 500 || (screenWidthDp > 640 && screenHeightDp > 480) || (screenWidthDp > 480 && screenHeightDp > 640)) {
            return 4;
        }
        if (screenWidthDp >= 360) {
            return 3;
        }
        return 2;
    }

    /**
     * w() and x() reach the fragment host's l field; x() calls P() on it.
     */
    public final r0 w() {
        return ((androidx.fragment.app.w_2) f).l;
    }

    public final void x() {
        ((androidx.fragment.app.w_2) f).l.P();
    }

    // Picks the entry closest to the requested weight (bold = 700) and italic style.
    public static Object t(Object[] objects, int style, b0.n_2 selector) {
        // Style bit 1 selects weight 700 (else 400) and bit 2 selects italic.
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object bestOne = null;
        int bestScore = Integer.MAX_VALUE;

        for (Object candidate : objects) {
            // Weight distance counts double and an italic mismatch adds 1. For example, with style
            // 3 (700, italic), a weight-600 upright entry costs 100*2+1 = 201, while a weight-700
            // upright entry costs 1 and wins.
            int cost = Math.abs(selector.n(candidate) - weight) * 2 + (selector.o(candidate) == italic ? 0 : 1);
            // The strict comparison keeps the earlier candidate on a tie, and an empty array
            // returns null.
            if (bestOne == null || bestScore > cost)
            {
                bestOne = candidate;
                bestScore = cost;
            }
        }

        return bestOne;
    }

    /**
     * Reads four bytes as an unsigned value. For example, bytes FF FF FF FF give getInt() = -1,
     * and the mask turns that into 4294967295.
     */
    public final long z() {
        return ((ByteBuffer) f).getInt() & 0xFFFFFFFFL;
    }
}
