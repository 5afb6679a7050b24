/*
 * Parcelable saved state for the pager, holding a position and an optional nested adapter state on
 * top of the super state handled by AbsSavedState2.
 */
package app.view.pager;

import android.os.Parcel;
import android.os.Parcelable;

import app.view.state.AbsSavedState2;

import savedstate.SavedStateCreator;

public final class PagerSavedState extends AbsSavedState2 {

    public static final Creator<PagerSavedState> CREATOR = new SavedStateCreator(7);

    public int position;

    public Parcelable adapterState;

    public ClassLoader classLoader;

    public PagerSavedState(Parcel in, ClassLoader loader) {
        // The parent constructor reads the super state first, which keeps the read order the same
        // as in writeToParcel.
        super(in, loader);

        // With no class loader supplied, this class's own loader is used to read the adapter
        // state, and that loader is kept in classLoader.
        if (loader == null) {
            loader = PagerSavedState.class.getClassLoader();
        }
        this.position = in.readInt();
        this.adapterState = in.readParcelable(loader);
        this.classLoader = loader;
    }

    public PagerSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of writes (super state, then position, then adapter state) must match the
        // order the parcel constructor reads them in.
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
        out.writeParcelable(this.adapterState, flags);
    }
}
