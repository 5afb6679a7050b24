package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creators of the unnamed package, built as {@code new ActivityHost(kind)}. Kind 0 is
 * SettingsKey's: the parcel holds the constant's name (SettingsKey.writeToParcel).
 */
public final class ActivityHost implements Parcelable.Creator<SettingsKey> {
    public final int kind;

    public ActivityHost(int kind) {
        this.kind = kind;
    }

    @Override
    public SettingsKey createFromParcel(Parcel parcel) {
        return SettingsKey.valueOf(parcel.readString());
    }

    @Override
    public SettingsKey[] newArray(int size) {
        return new SettingsKey[size];
    }
}
