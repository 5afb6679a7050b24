// Library internals (Firebase Crashlytics stack trace trimming: RemoveRepeatsStrategy (any mode but 1) and MiddleOutStrategy (mode 1), the StackTraceTrimmingStrategy u5.a_2) merged by R8 into app class filter.ImageTraceFilter; no app code calls them (MultiStateValue kind 1, which builds mode 1, is Crashlytics' MiddleOutFallbackStrategy)
package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;

import image.BitmapTransform;
import u5.a_2;

/**
 * Shortens a stack trace in one of two ways selected by mode. When nothing is removed, the input
 * array itself is returned.
 */
public final class ImageTraceFilter implements BitmapTransform, a_2 {
    public final int mode;
    public final int limit;

    /**
     * The arguments come in the order limit, mode, which is the reverse of the field order.
     */
    public ImageTraceFilter(int limit, int mode) {
        this.mode = mode;
        this.limit = limit;
    }

    @Override
    public final StackTraceElement[] a(StackTraceElement[] stackTrace) {
        StackTraceElement[] result = stackTrace;
        int mode = this.mode;
        int limit = this.limit;
        int index = 0;
        switch (mode) {
            default:
                // Collapses repeated frame sequences, keeping at most limit copies in a row.
                HashMap map = new HashMap();
                StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length];
                int count = 0;
                int repeats = 1;
                while (index < stackTrace.length) {
                    StackTraceElement element = stackTrace[index];
                    Integer previous = (Integer) map.get(element);
                    int next = index;
                    // A frame seen before at index p opens a candidate repeat of span index − p.
                    // The frame is copied on its own when it is new, or when that span would run
                    // past the end of the trace.
                    if (previous == null || index + (index - previous.intValue()) > stackTrace.length) {
                        trimmed[count] = stackTrace[index];
                        count++;
                        repeats = 1;
                    } else {
                        int previousIndex = previous.intValue();
                        int current = index;
                        int earlier = previousIndex;
                        boolean matches = true;
                        // Compares frames p..index−1 with the same number of frames starting at
                        // index.
                        while (true) {
                            if (earlier >= index) {
                                break;
                            }
                            if (!stackTrace[earlier].equals(stackTrace[current])) {
                                matches = false;
                                break;
                            }
                            current++;
                            earlier++;
                        }
                        // Example with limit 1 and frames A B A B C: at index 2, A was last seen
                        // at 0 and the span of 2 matches. repeats is not below 1, so the second A
                        // B is skipped and the result is A B C.
                        if (matches) {
                            int span = index - previous.intValue();
                            if (repeats < limit) {
                                System.arraycopy(stackTrace, index, trimmed, count, span);
                                count += span;
                                repeats++;
                            }
                            // The matched span is skipped whether or not it was copied. Skipped
                            // frames are not recorded in map.
                            next += span - 1;
                        } else {
                            trimmed[count] = stackTrace[index];
                            count++;
                            repeats = 1;
                        }
                    }
                    map.put(element, Integer.valueOf(index));
                    index = next + 1;
                }
                StackTraceElement[] shortened = new StackTraceElement[count];
                System.arraycopy(trimmed, 0, shortened, 0, count);
                return count < stackTrace.length ? shortened : stackTrace;
            case 1:
                // Keeps the first and last frames when the trace is longer than limit.
                if (stackTrace.length > limit) {
                    // Example: limit 5 and 10 frames give head 3 and tail 2, keeping frames 0–2
                    // and 8–9. An odd limit puts the extra frame in the head.
                    int tail = limit / 2;
                    int head = limit - tail;
                    StackTraceElement[] middleOut = new StackTraceElement[limit];
                    System.arraycopy(stackTrace, 0, middleOut, 0, head);
                    System.arraycopy(stackTrace, stackTrace.length - tail, middleOut, head, tail);
                    result = middleOut;
                }
                return result;
        }
    }

}
