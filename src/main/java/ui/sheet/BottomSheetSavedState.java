package ui.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.search.z2_2;

import app.view.state.b_2;

/**
 * Parcelable snapshot of a bottom sheet behavior: the current state, the peek height, and the
 * fitToContents, hideable and skipCollapsed flags, copied from the fields J, d, b, G and H.
 * CREATOR rebuilds it from a Parcel.
 */
public final class BottomSheetSavedState extends b_2 {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new z2_2(10);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The fields are read in the same order writeToParcel writes them. The booleans travel as
        // ints, and only the value 1 reads back as true.
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The wrapped superclass state a is written first, then the five ints, matching the Parcel
        // constructor, which calls super before it reads the ints.
        parcel.writeParcelable(this.a, i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(AbsSavedState absSavedState, BottomSheetBehavior bottomSheetBehavior) {
        super(absSavedState);
        this.state = bottomSheetBehavior.J;
        this.peekHeight = bottomSheetBehavior.d;
        this.fitToContents = bottomSheetBehavior.b;
        this.hideable = bottomSheetBehavior.G;
        this.skipCollapsed = bottomSheetBehavior.H;
    }
}
