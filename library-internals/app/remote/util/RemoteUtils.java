// Library internals (androidx.fragment/loader ViewModelProvider.Factory; androidx.emoji2: EmojiCompat delete-surrounding-text, config helper (provider info, signatures), pass-through filters and transformation; Gson ObjectConstructor collections; androidx.transition ViewUtilsBase setFrame/mViewFlags; no-op state setters) merged by R8 into app class app.remote.util.RemoteUtils
package app.remote.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.l_2;
import androidx.emoji2.text.z_2;
import androidx.fragment.app.t0_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * variant chooses the factory in b() and the container in l(); the static fields cache reflective
 * lookups and are shared by every instance.
 */
public class RemoteUtils implements l0_2, ResultCallback, o6.m_2 {

    /**
     * The fetched flag is set even when the lookup fails, so a missing method is searched for only
     * once and setFrameMethod then stays null.
     */
    public static boolean setFrameMethodFetched;
    public static Method setFrameMethod;

    /**
     * Same scheme for the flags field: one lookup attempt whatever its outcome, with a null field
     * meaning setViewFlags does nothing.
     */
    public static boolean viewFlagsFieldFetched;
    public static Field viewFlagsField;

    /**
     * 0 gives t0_2(true) in b() and ConcurrentHashMap in l(); values 1 to 3 pick other containers
     * in l(), and anything else gives c1.a_2 and ConcurrentSkipListMap.
     */
    public int variant;

    @Override
    public j0_2 b(Class modelClass) {
        switch (variant) {
            case 0:
                return new t0_2(true);
            default:
                return new c1.a_2();
        }
    }

    @Override
    public j0_2 c(Class modelClass, b1.e_2 extras) {
        // The extras are ignored and both branches delegate to b(modelClass), so the result
        // depends only on variant.
        switch (variant) {
            case 0:
                return b(modelClass);
            default:
                return b(modelClass);
        }
    }

    public InputFilter[] passThroughFilters(InputFilter[] filters) {
        return filters;
    }

    public ProviderInfo getProviderInfo(ResolveInfo resolveInfo) {
        // Always throws, so callers must not reach this on this path.
        throw new IllegalStateException("Unable to get provider info prior to API 19");
    }

    public boolean isAvailable() {
        return false;
    }

    public Signature[] getSignatures(PackageManager pm, String providerPackage) throws PackageManager.NameNotFoundException {
        // NameNotFoundException from the package manager propagates to the caller instead of being
        // caught here.
        return pm.getPackageInfo(providerPackage, PackageManager.GET_SIGNATURES).signatures;
    }

    public List queryActivities(PackageManager pm, Intent intent) {
        // Always returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public Object l() {
        switch (variant) {
            case 0:
                return new ConcurrentHashMap();
            case 1:
                return new LinkedHashMap();
            case 2:
                return new TreeSet();
            case 3:
                return new ArrayDeque();
            default:
                return new ConcurrentSkipListMap();
        }
    }

    public TransformationMethod passThroughTransformation(TransformationMethod method) {
        return method;
    }

    /**
     * Deletes start units before and end units after a collapsed cursor, widening the range to
     * cover whole z_2 spans that touch it; returns true only when such a span existed and text was
     * removed.
     */
    public static boolean deleteEmojiAround(
            InputConnection ic,
            Editable editable,
            int start,
            int end,
            boolean inCodepoints
    ) {
        Object instance = l_2.i;
        boolean result = false;
        // Null editor or connection, or a negative count, returns false with no change.
        if (editable != null && ic != null && start >= 0 && end >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed selection qualifies; a range selection or no selection returns
            // false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int realEnd;
                if (inCodepoints) {
                    // Walk back over the requested number of code points, keeping surrogate pairs whole
                    int lengthBefore = Math.max(start, 0);
                    // A BMP char costs one unit, and a low surrogate must be preceded by a high
                    // one, the pair costing one; e.g. "a😀b" with the cursor at 3 and start=1 steps
                    // over indexes 2 and 1 and stops at 1.
                    int length = editable.length();
                    findStart:
                    {
                        if (selectionStart >= 0 && length >= selectionStart && lengthBefore >= 0) {
                            invalidStart:
                            while (true) {
                                boolean hasLowSurrogate = false;
                                while (true) {
                                    if (lengthBefore == 0) {
                                        break findStart;
                                    }
                                    selectionStart--;
                                    // Running past the text start clamps the boundary to 0, unless
                                    // half a surrogate pair is pending, which makes it invalid.
                                    if (selectionStart < 0) {
                                        if (hasLowSurrogate) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char c = editable.charAt(selectionStart);
                                    if (hasLowSurrogate) {
                                        if (!Character.isHighSurrogate(c)) {
                                            break invalidStart;
                                        }
                                        lengthBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        lengthBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(c)) {
                                        // Meeting a high surrogate while walking back means it has
                                        // no low half after it, so the start is marked invalid.
                                        break invalidStart;
                                    }
                                    hasLowSurrogate = true;
                                }
                            }
                        }
                        // Reached only through the invalid break or a failed precondition; -1
                        // tells the check below to give up.
                        selectionStart = -1;
                    }
                    // Walk forward over the requested number of code points, keeping surrogate pairs whole
                    int lengthAfter = Math.max(end, 0);
                    // realEnd first holds the text length and is then replaced by the end
                    // boundary.
                    realEnd = editable.length();
                    findEnd:
                    {
                        if (selectionEnd >= 0 && realEnd >= selectionEnd && lengthAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean hasHighSurrogate = false;
                                while (true) {
                                    if (lengthAfter == 0) {
                                        realEnd = selectionEnd;
                                        break findEnd;
                                    }
                                    // Reaching the text end leaves realEnd at the length, so the
                                    // range is clamped, unless a high surrogate is still waiting
                                    // for its low half.
                                    if (selectionEnd >= realEnd) {
                                        if (hasHighSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char c = editable.charAt(selectionEnd);
                                    if (hasHighSurrogate) {
                                        if (!Character.isLowSurrogate(c)) {
                                            break invalidEnd;
                                        }
                                        lengthAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        lengthAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate met first while walking forward has no high
                                    // half before it, so the end is invalid.
                                    if (Character.isLowSurrogate(c)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    hasHighSurrogate = true;
                                }
                            }
                        }
                        realEnd = -1;
                    }
                    // If either boundary is invalid, nothing is deleted and false is returned.
                    if (selectionStart == -1 || realEnd == -1) {
                        return result;
                    }
                } else {
                    // In char mode the range is clamped to [0, length]; e.g. cursor 5 with
                    // start=10 gives 0, and end=3 in a 6-char text gives min(8, 6) = 6.
                    selectionStart = Math.max(selectionStart - start, 0);
                    realEnd = Math.min(selectionEnd + end, editable.length());
                }

                // Each span touching the range stretches it to the span's full extent, so a partly
                // covered span is removed whole.
                z_2[] spans = (z_2[]) editable.getSpans(
                        selectionStart, realEnd, z_2.class
                );
                // Without any z_2 span nothing is deleted, so plain text around the cursor is
                // never removed by this method.
                if (spans != null && spans.length > 0) {
                    for (z_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        realEnd = Math.max(spanEnd, realEnd);
                    }
                    int from = Math.max(selectionStart, 0);
                    int to = Math.min(realEnd, editable.length());
                    // The delete is wrapped in a batch edit so the input connection handles it as
                    // a single change.
                    ic.beginBatchEdit();
                    editable.delete(from, to);
                    ic.endBatchEdit();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * These state setters accept a value and change nothing.
     */
    public void setEnabledState(boolean enabled) {
    }

    public void setActiveState(boolean active) {
    }

    public void setVisibleState(boolean visible) {
    }

    public void setSelectedState(boolean selected) {
    }

    public void setViewFrame(View v, int left, int top, int right, int bottom) {
        // Only the first call performs the reflective lookup; later calls reuse the cached result.
        if (!setFrameMethodFetched) {
            try {
                setFrameMethod = View.class.getDeclaredMethod(
                        "setFrame",
                        new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }
                );
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameMethodFetched = true;
        }
        // With no method the call does nothing, and an IllegalAccessException is ignored; an
        // exception thrown by setFrame itself is rethrown as a RuntimeException carrying its
        // cause.
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(v, left, top, right, bottom);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    public void setViewFlags(View view, int flags) {
        if (!viewFlagsFieldFetched) {
            try {
                Field fetchMethodAndWrap = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = fetchMethodAndWrap;
                fetchMethodAndWrap.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int intValue = field.getInt(view);
                // -13 is ~12, so bits 4 and 8 of the current flags are cleared before the new
                // flags are ORed in; e.g. current 31 and flags 4 give (31 & ~12) | 4 = 23.
                viewFlagsField.setInt(view, flags | (intValue & (-13)));
            } catch (IllegalAccessException unused2) {
            }
        }
    }

}
