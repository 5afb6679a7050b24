package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.FolderChooserArg;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;

/**
 * Parcel creators built as {@code new ParcelCreator(kind)}. Kind 21 is FolderChooserArg's: it reads
 * what FolderChooserArg.writeToParcel writes, in its order (presence flag, folder, fileMode,
 * allowNew, data).
 */
public final class ParcelCreator implements Parcelable.Creator<FolderChooserArg> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public FolderChooserArg createFromParcel(Parcel parcel) {
        LocalFolder folder = parcel.readInt() == 0 ? null : LocalFolder.CREATOR.createFromParcel(parcel);
        boolean fileMode = parcel.readInt() != 0;
        boolean allowNew = parcel.readInt() != 0;
        Parcelable data = parcel.readParcelable(FolderChooserArg.class.getClassLoader());
        return new FolderChooserArg(folder, fileMode, allowNew, data);
    }

    @Override
    public FolderChooserArg[] newArray(int size) {
        return new FolderChooserArg[size];
    }
}
