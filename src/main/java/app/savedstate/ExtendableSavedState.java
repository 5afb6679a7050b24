/*
 * Saved view state that carries a map from string keys to Bundles as well as the parent's state,
 * and moves both through a Parcel. The Parcel holds the parent state, then the entry count, then
 * the key array, then the Bundle array, and the reading constructor must consume them in exactly
 * that order.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.search.ParcelableCreator;

import app.collection.IndexedMap;

import app.view.state.AbsSavedState2;

public final class ExtendableSavedState extends AbsSavedState2 {
    public static final Creator<ExtendableSavedState> CREATOR  = new ParcelableCreator(15);
    public final IndexedMap states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new IndexedMap();
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        // Keys and values are copied into two parallel arrays by index, so key i pairs with bundle
        // i when read back.
        int N = this.states.size;
        parcel.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states2 = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = (String) this.states.keyAt(i);
            states2[i] = (Bundle) this.states.valueAt(i);
        }
        parcel.writeStringArray(keys);
        // Bundles are written with flags 0, while the parent state gets the caller's flags.
        parcel.writeTypedArray(states2, 0);
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        // The parent constructor reads the super state first, matching the first write in
        // writeToParcel.
        super(source, loader);
        int N = source.readInt();
        // Both arrays are sized from the stored count, because readStringArray and readTypedArray
        // fill arrays whose length must match what was written.
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] states2 = new Bundle[N];
        source.readTypedArray(states2, Bundle.CREATOR);
        // Sized up front for the N entries about to be put.
        this.states = new IndexedMap(N);
        for (int i = 0; i < N; i++) {
            this.states.put(keys[i], states2[i]);
        }
    }
}
