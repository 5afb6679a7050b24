/*
 * Reads and writes a Parcel as a run of fields, each led by an int size and an int field id.
 * beginField writes each header with size 0 and patches in the previous field's size. seekField
 * hops from header to header by those sizes. createChild opens a nested buffer on the same parcel
 * and maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.SubscriptionMap;
import unnamed.StringUtils;

public final class ParcelBuffer extends AnalyticsSink {
    public final int endPosition;
    public final String indent;
    public final Parcel parcel;
    public final int offset;
    /**
     * Header position of the next field to read; it starts at offset and advances by each field's
     * size.
     */
    public int startPosition;
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * Field id whose header still awaits its size, or -1 before the first beginField.
     */
    public int currentPosition = -1;
    public int currentField = -1;

    public ParcelBuffer(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SubscriptionMap(), new SubscriptionMap(), new SubscriptionMap());
    }

    public ParcelBuffer(Parcel parcel, int offset, int endPosition, String indent, SubscriptionMap dequeue, SubscriptionMap pendingWorkSpecs, SubscriptionMap subscribers) {
        super(dequeue, pendingWorkSpecs, subscribers);
        this.parcel = parcel;
        this.offset = offset;
        this.endPosition = endPosition;
        this.startPosition = offset;
        this.indent = indent;
    }

    @Override
    public final ParcelBuffer createChild() {
        // Until a field is read the child may run to this buffer's end; after that it ends where
        // the current field ends, so a field at 100 of size 48 bounds the child at 148.
        return new ParcelBuffer(this.parcel, this.parcel.dataPosition(), this.startPosition == this.offset ? this.endPosition : this.startPosition, StringUtils.concat(new StringBuilder(), this.indent, "  "), this.dequeue, this.pendingWorkSpecs, this.subscribers);
    }

    // Walks the (size, id) field headers until the requested field is reached or passed.
    @Override
    public final boolean seekField(int fieldId) {
        while (true) {
            if (this.startPosition >= this.endPosition) {
                // At the end the seek succeeds only if the last header read was the wanted field.
                return this.currentField == fieldId;
            }
            if (this.currentField == fieldId) {
                return true;
            }
            if (String.valueOf(this.currentField).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.startPosition);
            int size = parcel.readInt();
            this.currentField = parcel.readInt();
            // The size spans header and body, so this lands on the next header.
            this.startPosition += size;
        }
    }

    // Closes the previous field by writing its size, then writes the header of the new one.
    @Override
    public final void beginField(int fieldId) {
        int oldPosition = this.currentPosition;
        SparseIntArray sparseIntArray = this.positions;
        Parcel parcel = this.parcel;
        if (oldPosition >= 0) {
            int intValue = sparseIntArray.get(oldPosition);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(intValue);
            // For example, a header at 100 with the position now at 148 writes 48, the same span
            // seekField adds.
            parcel.writeInt(dataPosition - intValue);
            parcel.setDataPosition(dataPosition);
        }
        this.currentPosition = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        // Placeholder size, overwritten when the next field begins.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
