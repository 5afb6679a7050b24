/*
 * Watches content changes for an album row adapter and requeries its cursor, keeping the adapter's
 * dataValid flag in step with the result.
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import androidx.emoji2.text.u_2;

public final class CursorChangeObserver extends ContentObserver {
    public final Object owner;
    public final int type;

    /**
     * This is the only constructor, so type is always 0; it needs a thread with a Looper, because
     * new Handler() binds to that thread, where the callbacks then run.
     */
    public CursorChangeObserver(AlbumRowAdapter albumRowAdapter) {
        super(new Handler());
        this.type = 0;
        this.owner = albumRowAdapter;
    }

    @Override // android.database.ContentObserver
    public final boolean deliverSelfNotifications() {
        switch (this.type) {
            case 0:
                // Returning true lets changes made through the adapter's own cursor reach onChange
                // as well.
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        switch (this.type) {
            case 0:
                AlbumRowAdapter albumRowAdapter = (AlbumRowAdapter) this.owner;
                Cursor cursor;
                // Skips when autoRequery is off or the cursor is null or closed; otherwise
                // dataValid takes the result of requery, which is false if it failed.
                if (albumRowAdapter.autoRequery && (cursor = albumRowAdapter.cursor) != null && !cursor.isClosed()) {
                    albumRowAdapter.dataValid = albumRowAdapter.cursor.requery();
                    return;
                }
                return;
            default:
                super.onChange(z);
                return;
        }
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z, Uri uri) {
        switch (this.type) {
            case 1:
                ((u_2) this.owner).c();
                return;
            default:
                // For type 0 the base onChange(boolean, Uri) forwards to onChange(boolean), which
                // does the requery.
                super.onChange(z, uri);
                return;
        }
    }
}
