package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;

import app.settings.FolderChooserArg;

/**
 * Parcel creators built as {@code new ParcelCreator(kind)}: kind 0 reads a SettingsKey (the parcel
 * holds the constant's name, SettingsKey.writeToParcel), kind 21 a FolderChooserArg (a folder
 * presence flag, the folder, fileMode, allowNew and the payload, as FolderChooserArg.writeToParcel
 * writes them).
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return SettingsKey.valueOf(parcel.readString());
            default: {
                LocalFolder folder = parcel.readInt() == 0 ? null : LocalFolder.CREATOR.createFromParcel(parcel);
                boolean fileMode = parcel.readInt() != 0;
                boolean allowNew = parcel.readInt() != 0;
                Parcelable data = parcel.readParcelable(FolderChooserArg.class.getClassLoader());
                return new FolderChooserArg(folder, fileMode, allowNew, data);
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new SettingsKey[size];
            default:
                return new FolderChooserArg[size];
        }
    }
}
