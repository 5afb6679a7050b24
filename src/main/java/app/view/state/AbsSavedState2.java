/*
 * Base for Parcelable saved-state classes that chain a parent's state. EMPTY_STATE stands for "no
 * parent state": the Parcelable constructor stores null for it, and the Parcel constructor turns a
 * null read back into it. So a state built from EMPTY_STATE is written as null and returns as
 * EMPTY_STATE after unparceling.
 */
package app.view.state;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.SavedStateCreator;

public abstract class AbsSavedState2 implements Parcelable {

    public static final AnalyticsSink EMPTY_STATE = new AnalyticsSink();

    public static final Parcelable.Creator<AbsSavedState2> CREATOR = new SavedStateCreator(3);

    public final Parcelable superState;

    public AbsSavedState2() {
        this.superState = null;
    }

    /**
     * A null argument is rejected; callers with no parent state pass EMPTY_STATE instead.
     */
    public AbsSavedState2(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public AbsSavedState2(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A missing super state is replaced by the empty marker
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null superState is written as a null parcelable, which the Parcel constructor reads
        // back as EMPTY_STATE.
        out.writeParcelable(this.superState, flags);
    }
}
