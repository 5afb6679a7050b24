/*
 * Immutable bundle of folder-chooser options that can travel in an Intent or Bundle: the starting
 * folder, a file-selection flag, a flag allowing new entries, and an opaque Parcelable payload.
 * equals and hashCode both use all four fields with null-safe handling, so two instances built
 * from equal values match. writeToParcel fixes the wire order that CREATOR has to read back.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import kotlin.jvm.internal.Intrinsics;

public final class FolderChooserArg implements Parcelable {
    public static final android.os.Parcelable.Creator<FolderChooserArg> CREATOR = new unnamed.ParcelCreator(21);
    public final boolean allowNew;
    public final Parcelable data;
    public final boolean fileMode;
    public final LocalFolder folder;

    public FolderChooserArg(LocalFolder folder, boolean fileMode, boolean allowNew, Parcelable data) {
        this.folder = folder;
        this.fileMode = fileMode;
        this.allowNew = allowNew;
        this.data = data;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolderChooserArg)) {
            return false;
        }
        FolderChooserArg folderChooserArg = (FolderChooserArg) obj;
        LocalFolder localFolder = folderChooserArg.folder;
        return Intrinsics.areEqual(folder, localFolder) && fileMode == folderChooserArg.fileMode && allowNew == folderChooserArg.allowNew && Intrinsics.areEqual(data, folderChooserArg.data);
    }

    public final int hashCode() {
        // Standard 31-multiplier hash over folder, fileMode, allowNew and data; e.g. folder null,
        // fileMode true, allowNew false and data null give partial 1, then combined (1*31+0)*31 =
        // 961, so the result is 961.
        int hashCode = folder == null ? 0 : folder.hashCode();
        boolean fileModeValue = fileMode;
        int allowNewHash = 1;
        int partial = (hashCode * 31) + (fileModeValue ? 1 : 0);
        boolean allowNewValue = allowNew;
        
        if (!allowNewValue) {
            allowNewHash = 0;
        }

        int combined = (((partial * 31) + allowNewHash) * 31);
        Parcelable parcelable = data;
        
        return combined + (parcelable != null ? parcelable.hashCode() : 0);
    }

    public final String toString() {
        LocalFolder localFolder = folder;
        boolean fileModeValue = fileMode;
        boolean allowNewValue = allowNew;
        Parcelable parcelable = data;

        return "FolderChooserArgObject(folder=" + localFolder + ", fileMode=" + fileModeValue + ", allowNew=" + allowNewValue + ", data=" + parcelable + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fails fast with an exception when no parcel is given.
        Intrinsics.checkNotNullParameter(parcel, "out");
        LocalFolder localFolder = folder;
        // A 0/1 marker precedes the folder so that a null folder can be written; the reader has to
        // check it before reading a LocalFolder.
        if (localFolder == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            localFolder.writeToParcel(parcel, flags);
        }
        parcel.writeInt(fileMode ? 1 : 0);
        parcel.writeInt(allowNew ? 1 : 0);
        // writeParcelable also records the payload's class name and accepts null.
        parcel.writeParcelable(data, flags);
    }
}
