// Library internals (androidx.recyclerview: ViewInfoStore, StaggeredGridLayoutManager.LazySpanLookup, ViewBoundsCheck) merged by R8 into app class app.connect.MultiCallback
package app.connect;

import android.view.View;

import f1.m1_2;
import f1.q0_2;
import f1.s1_2;
import f1.t0_2;
import f1.v1;
import f1.x1_2;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import n.e_2;
import n.k_2;

/**
 * Holds two untyped slots whose meaning depends on the instance. The int constructor with a value
 * other than 1 creates a map from view holder to an x1_2 flag record plus an e_2 list, used by the
 * add/set/consume/remove methods. Kind 1 starts with both slots null, and the position methods
 * then treat first as an int[] of spans and second as a List of s1_2 entries. The
 * orientation-helper constructor stores a helper and one reusable v1 request for the bounds
 * checks. Each method casts the slots to the types it expects, so it only works on an instance set
 * up for that role.
 */
public final class MultiCallback implements ResolveCallback, ResponseCallback {
    public final int kind;
    public Object first;
    public Object second;

    public MultiCallback(int i) {
        this.kind = i;
        // Kind 1 leaves both slots null; ensureCapacity creates the array lazily on first use.
        if (i != 1) {
            this.first = new k_2();
            this.second = new e_2();
            return;
        }
    }

    public MultiCallback(t0_2 orientationHelper) {
        this.kind = 2;
        this.first = orientationHelper;
        // A single request object is overwritten by every bounds check, so its fields only reflect
        // the latest call.
        v1 layoutRequest = new v1();
        layoutRequest.a = 0;
        this.second = layoutRequest;
    }

    /**
     * Bit 1 marks the pre-flag. A missing record is taken from x1_2.a() and stored first, so the
     * flag always lands on a mapped record.
     */
    public void addPreFlag(m1_2 recyclerViewHolder) {
        x1_2 itemInfo = (x1_2) ((k_2) this.first).getOrDefault(recyclerViewHolder, null);
        if (itemInfo == null) {
            itemInfo = x1_2.a();
            ((k_2) this.first).put(recyclerViewHolder, itemInfo);
        }
        itemInfo.a |= 1;
    }

    /**
     * Bit 8 marks post info stored in c, and the same create-if-missing step applies.
     */
    public void setPostInfo(m1_2 recyclerViewHolder, q0_2 sliderViewHolder) {
        x1_2 itemInfo = (x1_2) ((k_2) this.first).getOrDefault(recyclerViewHolder, null);
        if (itemInfo == null) {
            itemInfo = x1_2.a();
            ((k_2) this.first).put(recyclerViewHolder, itemInfo);
        }
        itemInfo.c = sliderViewHolder;
        itemInfo.a |= 8;
    }

    /**
     * Bit 4 marks pre info stored in b.
     */
    public void setPreInfo(m1_2 recyclerViewHolder, q0_2 sliderViewHolder) {
        x1_2 itemInfo = (x1_2) ((k_2) this.first).getOrDefault(recyclerViewHolder, null);
        if (itemInfo == null) {
            itemInfo = x1_2.a();
            ((k_2) this.first).put(recyclerViewHolder, itemInfo);
        }
        itemInfo.b = sliderViewHolder;
        itemInfo.a |= 4;
    }

    public void clear() {
        // Kind 0 empties the map and list. Other kinds reset every span to -1 but keep the array
        // length, and drop the entry list.
        switch (this.kind) {
            case 0:
                ((k_2) this.first).clear();
                ((e_2) this.second).c();
                return;
            default:
                int[] positions = (int[]) this.first;
                if (positions != null) {
                    Arrays.fill(positions, -1);
                }
                this.second = null;
                return;
        }
    }

    /**
     * A first call allocates max(i, 10) + 1 slots, e.g. i = 3 gives 11. Later calls double until
     * the index fits, e.g. 11 → 22 → 44 for i = 30. Old values are copied and the new tail is
     * filled with -1.
     */
    public void ensureCapacity(int i) {
        if (((int[]) this.first) == null) {
            this.first = new int[Math.max(i, 10) + 1];
            Arrays.fill((int[]) this.first, -1);
        } else if (i >= ((int[]) this.first).length) {
            int[] iArr = (int[]) this.first;
            int length = ((int[]) this.first).length;
            while (length <= i) {
                length *= 2;
            }
            this.first = new int[length];
            System.arraycopy(iArr, 0, (int[]) this.first, 0, iArr.length);
            Object obj = this.first;
            Arrays.fill((int[]) obj, iArr.length, ((int[]) obj).length, -1);
        }
    }

    /**
     * Orientation 0 takes its bounds from b.J() and b.n - b.K(); any other orientation uses b.L()
     * and b.o - b.I().
     */
    public View findViewWithinBounds(int i, int i2, int i3, int i4) {
        View view;
        int i5;
        switch (((t0_2) this.first).a) {
            case 0:
                i5 = ((t0_2) this.first).b.J();
                break;
            default:
                i5 = ((t0_2) this.first).b.L();
                break;
        }
        int i6 = 0;
        switch (((t0_2) this.first).a) {
            case 0:
                i6 = ((t0_2) this.first).b.n - ((t0_2) this.first).b.K();
                break;
            default:
                i6 = ((t0_2) this.first).b.o - ((t0_2) this.first).b.I();
                break;
        }
        View view2 = null;
        // Walks from i toward i2 one step at a time, excluding i2. For example, i = 5 and i2 = 0
        // visit 5, 4, 3, 2, 1.
        int i7 = i < i2 ? 1 : -1;
        int i8 = i;
        while (i8 != i2) {
            t0_2 orientationHelper = (t0_2) this.first;
            switch (orientationHelper.a) {
                case 0:
                    view = orientationHelper.b.v(i8);
                    break;
                default:
                    view = orientationHelper.b.v(i8);
                    break;
            }
            int decoratedStart = ((t0_2) this.first).b(view);
            int decoratedEnd = ((t0_2) this.first).a(view);
            v1 layoutRequest = (v1) this.second;
            layoutRequest.b = i5;
            layoutRequest.c = i6;
            layoutRequest.d = decoratedStart;
            layoutRequest.e = decoratedEnd;
            // A match on the i3 flags returns at once. An i4 match is only remembered, so the last
            // such view visited is returned if no i3 match occurs; zero flags skip that test.
            if (i3 != 0) {
                ((v1) this.second).a = i3;
                if (((v1) this.second).a()) {
                    return view;
                }
            }
            if (i4 != 0) {
                ((v1) this.second).a = i4;
                if (((v1) this.second).a()) {
                    view2 = view;
                }
            }
            i8 += i7;
        }
        return view2;
    }

    /**
     * Returns -1 when no array exists or i is past its end. Otherwise it clears spans from i and
     * returns the end of the cleared range.
     */
    public int truncateFrom(int i) {
        int i2 = -1;
        if (((int[]) this.first) == null || i >= ((int[]) this.first).length) {
            return -1;
        }
        if (((List) this.second) != null) {
            s1_2 matchingEntry = null;
            // The entry exactly at position i is removed first, searching from the end of the
            // list.
            for (int size = ((List) this.second).size() - 1; size >= 0; size--) {
                s1_2 positionEntry = (s1_2) ((List) this.second).get(size);
                if (positionEntry.a == i) {
                    matchingEntry = positionEntry;
                    break;
                }
            }
            if (matchingEntry != null) {
                ((List) this.second).remove(matchingEntry);
            }
            int i3 = -1;
            int count = ((List) this.second).size();
            // Then the first entry in list order at or beyond i is removed and its position bounds
            // the clearing.
            for (int i5 = 0; i5 < count; i5++) {
                s1_2 positionEntry2 = (s1_2) ((List) this.second).get(i5);
                if (positionEntry2.a >= i) {
                    i3 = i5;
                    break;
                }
            }
            if (i3 != -1) {
                s1_2 positionEntry3 = (s1_2) ((List) this.second).get(i3);
                ((List) this.second).remove(i3);
                i2 = positionEntry3.a;
            }
        }
        if (i2 == -1) {
            Arrays.fill((int[]) this.first, i, ((int[]) this.first).length, -1);
            return ((int[]) this.first).length;
        }
        // For example, with length 11, i = 4 and the next entry at 6, slots 4–6 are set to -1 and
        // 7 is returned. With no such entry, everything from i to the end is cleared and the
        // length returned.
        i2 = Math.min(i2 + 1, ((int[]) this.first).length);
        Arrays.fill((int[]) this.first, i, i2, -1);
        return i2;
    }

    /**
     * Uses the same padding bounds as findViewWithinBounds but the fixed flag set 24579.
     */
    public boolean isViewInBounds(View view) {
        int i;
        int i2;
        v1 layoutRequest = (v1) this.second;
        switch (((t0_2) this.first).a) {
            case 0:
                i = ((t0_2) this.first).b.J();
                break;
            default:
                i = ((t0_2) this.first).b.L();
                break;
        }
        switch (((t0_2) this.first).a) {
            case 0:
                i2 = ((t0_2) this.first).b.n - ((t0_2) this.first).b.K();
                break;
            default:
                i2 = ((t0_2) this.first).b.o - ((t0_2) this.first).b.I();
                break;
        }
        int decoratedStart = ((t0_2) this.first).b(view);
        int decoratedEnd = ((t0_2) this.first).a(view);
        layoutRequest.b = i;
        layoutRequest.c = i2;
        layoutRequest.d = decoratedStart;
        layoutRequest.e = decoratedEnd;
        ((v1) this.second).a = 24579;
        return ((v1) this.second).a();
    }

    public void onItemsInserted(int i, int i2) {
        // Does nothing when no array exists or the insert point is past its end.
        if (((int[]) this.first) == null || i >= ((int[]) this.first).length) {
            return;
        }
        ensureCapacity(i + i2);
        int[] iArr = (int[]) this.first;
        int i3 = i2 + i;
        // Shifts spans right by i2 and blanks the gap; values pushed beyond the end are dropped.
        // For example, i = 2 and i2 = 3 move slot 2 to 5 and set slots 2–4 to -1.
        System.arraycopy(iArr, i, iArr, i3, (iArr.length - i) - i2);
        Arrays.fill((int[]) this.first, i, i3, -1);
        if (((List) this.second) != null) {
            // Entries at or after the insert point move by the inserted count so they keep
            // referring to the same items.
            for (int size = ((List) this.second).size() - 1; size >= 0; size--) {
                s1_2 positionEntry = (s1_2) ((List) this.second).get(size);
                if (positionEntry.a >= i) {
                    positionEntry.a += i2;
                }
            }
        }
    }

    public void onItemsRemoved(int i, int i2) {
        if (((int[]) this.first) == null || i >= ((int[]) this.first).length) {
            return;
        }
        // Ensuring capacity for i + i2 lets the copy below read from i3 without running past the
        // array.
        int i3 = i2 + i;
        ensureCapacity(i3);
        int[] iArr = (int[]) this.first;
        // Shifts later spans left over the removed range and fills the vacated tail with -1.
        System.arraycopy(iArr, i3, iArr, i, (iArr.length - i) - i2);
        Object obj = this.first;
        Arrays.fill((int[]) obj, ((int[]) obj).length - i2, ((int[]) this.first).length, -1);
        if (((List) this.second) != null) {
            for (int size = ((List) this.second).size() - 1; size >= 0; size--) {
                s1_2 positionEntry = (s1_2) ((List) this.second).get(size);
                // For example, removing 3 items at 2 (range 2–4) deletes an entry at 3 and moves
                // one at 7 to 4.
                if (positionEntry.a >= i) {
                    if (positionEntry.a < i3) {
                        ((List) this.second).remove(size);
                    } else {
                        positionEntry.a -= i2;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the holder has no record or the requested bit is not set, so that check
     * comes before the PRE/POST validation.
     */
    public q0_2 consumeFlags(m1_2 recyclerViewHolder, int i) {
        x1_2 itemInfo;
        int indexOfKey = ((k_2) this.first).e(recyclerViewHolder);
        if (indexOfKey < 0 || (itemInfo = (x1_2) ((k_2) this.first).j(indexOfKey)) == null || (itemInfo.a & i) == 0) {
            return null;
        }
        int i2 = itemInfo.a & (~i);
        itemInfo.a = i2;
        q0_2 sliderViewHolder;
        // Only 4 (pre, field b) and 8 (post, field c) are accepted; any other set bit throws after
        // it has been cleared.
        if (i == 4) {
            sliderViewHolder = itemInfo.b;
        } else if (i == 8) {
            sliderViewHolder = itemInfo.c;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // Once neither bit 4 nor bit 8 remains, the record is removed and recycled even if bit 1
        // is still set. For example, flags 13 go to 9 after consuming 4 and stay mapped, then to 1
        // after consuming 8 and are released.
        if ((i2 & 12) == 0) {
            ((k_2) this.first).i(indexOfKey);
            itemInfo.a = 0;
            itemInfo.b = null;
            itemInfo.c = null;
            x1_2.d.b(itemInfo);
        }
        return sliderViewHolder;
    }

    public void removePreFlag(m1_2 recyclerViewHolder) {
        x1_2 itemInfo = (x1_2) ((k_2) this.first).getOrDefault(recyclerViewHolder, null);
        if (itemInfo == null) {
            return;
        }
        // Clears only bit 1, leaving any pre and post info in place; a holder without a record is
        // ignored.
        itemInfo.a &= -2;
    }

    public void removeViewInfo(m1_2 recyclerViewHolder) {
        // Scans the list from the end for this holder. The first match has its slot set to e_2.l,
        // with a set to true, only if the slot is not already e_2.l.
        for (int size = ((e_2) this.second).l() - 1; size >= 0; size--) {
            if (recyclerViewHolder == ((e_2) this.second).m(size)) {
                if (((e_2) this.second).j[size] != e_2.l) {
                    ((e_2) this.second).j[size] = e_2.l;
                    ((e_2) this.second).a = true;
                }
                // Whether or not the holder was in the list, its record is removed from the map,
                // reset and returned to the x1_2.d pool.
                x1_2 itemInfo = (x1_2) ((k_2) this.first).remove(recyclerViewHolder);
                if (itemInfo != null) {
                    itemInfo.a = 0;
                    itemInfo.b = null;
                    itemInfo.c = null;
                    x1_2.d.b(itemInfo);
                    return;
                }
                return;
            }
        }
        x1_2 itemInfo2 = (x1_2) ((k_2) this.first).remove(recyclerViewHolder);
        if (itemInfo2 != null) {
            itemInfo2.a = 0;
            itemInfo2.b = null;
            itemInfo2.c = null;
            x1_2.d.b(itemInfo2);
        }
    }
}
