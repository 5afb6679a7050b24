/*
 * Names the settings keys as an enum that can travel in a Parcel, written by name and read through
 * a shared ParcelCreator of kind 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public enum SettingsKey implements Parcelable {
    pageTitle,
    accountName,
    streamingQuality,
    streamingAutoplay,
    streamingReferenceService,
    connectAction;

    public static final Parcelable.Creator<SettingsKey> CREATOR = new ParcelCreator(0);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes only name(), so renaming a constant breaks reading any Parcel written under the
        // old name.
        out.writeString(name());
    }
}
