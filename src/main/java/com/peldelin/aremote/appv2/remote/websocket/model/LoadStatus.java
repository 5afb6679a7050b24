/*
 * Carries a load status event made of an event type, a text, a list of buffer ranges and a total
 * song length, and moves it across a Parcel. The nested BufferLoadStatus describes one range by
 * start, end and a completion flag, and parcels itself the same way. Every nullable field is
 * written as an int presence flag (0 for null, 1 otherwise) followed by its value, except text,
 * which Parcel.writeString handles including null. Each Creator reads fields in exactly the order
 * its writeToParcel writes them, so any field added or reordered must change both sides together.
 */
package com.peldelin.aremote.appv2.remote.websocket.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class LoadStatus implements Parcelable {
    public static final Parcelable.Creator<LoadStatus> CREATOR = new Creator();

    /**
     * May be null; when present, the elements are written and read back in list order.
     */
    private List<BufferLoadStatus> buffers;

    private EventType event;

    /**
     * Stays null when absent, and is parcelled as a flag plus a long.
     */
    private Long songTotalLength;

    private String text;

    /**
     * One buffer range. Start and end are nullable, and loadComplete defaults to false.
     */
    public static final class BufferLoadStatus implements Parcelable {
        public static final Parcelable.Creator<BufferLoadStatus> CREATOR = new Creator();

        private Long end;

        private boolean loadComplete;

        private Long start;

        public static final class Creator implements Parcelable.Creator<BufferLoadStatus> {
            @Override
            public final BufferLoadStatus[] newArray(int size) {
                return new BufferLoadStatus[size];
            }

            @Override
            public final BufferLoadStatus createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the arguments left to right, which matches the write order: start
                // flag and value, end flag and value, then the loadComplete int, where any
                // non-zero value reads as true.
                return new BufferLoadStatus(
                        parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()),
                        parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()),
                        parcel.readInt() != 0);
            }
        }

        public BufferLoadStatus() {
            // Mask 7 sets all three bits, giving a null start, a null end and loadComplete false.
            this(null, null, false, 7, null);
        }

        public BufferLoadStatus(Long start, Long end, boolean loadComplete) {
            this.start = start;
            this.end = end;
            this.loadComplete = loadComplete;
        }

        public BufferLoadStatus(Long start, Long end, boolean loadComplete, int mask, DefaultConstructorMarker marker) {
            // Bit 1 clears start, bit 2 clears end and bit 4 forces loadComplete to false; mask 5,
            // for instance, keeps only end.
            this((mask & 1) != 0 ? null : start, (mask & 2) != 0 ? null : end, (mask & 4) != 0 ? false : loadComplete);
        }

        public final Long getEnd() {
            return this.end;
        }

        public final boolean getLoadComplete() {
            return this.loadComplete;
        }

        public final Long getStart() {
            return this.start;
        }

        public final void setEnd(Long end) {
            this.end = end;
        }

        public final void setLoadComplete(boolean loadComplete) {
            this.loadComplete = loadComplete;
        }

        public final void setStart(Long start) {
            this.start = start;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            Long start = this.start;
            if (start == null) {
                parcel.writeInt(0);
            } else {
                // A present start writes 1 and then the long, so start 1000 writes 1, 1000; a null
                // start writes only 0.
                parcel.writeInt(1); parcel.writeLong(start);
            }
            Long end = this.end;
            if (end == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1); parcel.writeLong(end);
            }
            // The flag is stored as an int because it is read back with readInt() != 0.
            parcel.writeInt(this.loadComplete ? 1 : 0);
        }
    }

    public static final class Creator implements Parcelable.Creator<LoadStatus> {
        @Override
        public final LoadStatus[] newArray(int size) {
            return new LoadStatus[size];
        }

        @Override
        public final LoadStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // size holds the event type presence flag that writeToParcel writes first; 0 means
            // there is no event.
            int size = parcel.readInt();
            ArrayList<BufferLoadStatus> list = null;
            // The event is rebuilt from its constant name, and valueOf throws
            // IllegalArgumentException for a name with no matching constant.
            EventType eventType = size == 0 ? null : EventType.valueOf(parcel.readString());
            // Text is read with no flag because writeString records null itself.
            String text = parcel.readString();
            // Flag 0 leaves list null; otherwise the count follows, then that many
            // BufferLoadStatus entries.
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                list = new ArrayList<>(count);
                // each step reads one buffer status into the list
                for (int i = 0; i != count; i++) { list.add(BufferLoadStatus.CREATOR.createFromParcel(parcel)); }
            }
            // songTotalLength is read last, after the whole buffer list, matching the write order.
            return new LoadStatus(
                    eventType,
                    text,
                    list,
                    parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null);
        }
    }

    public enum EventType {
        loadStatus,
        infoline,
        overlayMessage
    }

    public LoadStatus(EventType eventType, String text, List<BufferLoadStatus> buffers, Long songTotalLength) {
        super();
        this.event = eventType;
        this.text = text;
        this.buffers = buffers;
        this.songTotalLength = songTotalLength;
    }

    public LoadStatus(EventType type, String text, List list, Long songTotalLength, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 null out type, text and list; songTotalLength has no bit and is always
        // passed through as given.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : text, (mask & 4) != 0 ? null : list, songTotalLength);
    }

    public final List<BufferLoadStatus> getBuffers() {
        return this.buffers;
    }

    public final EventType getEvent() {
        return this.event;
    }

    public final Long getSongTotalLength() {
        return this.songTotalLength;
    }

    public final String getText() {
        return this.text;
    }

    public final void setBuffers(List<BufferLoadStatus> buffers) {
        this.buffers = buffers;
    }

    public final void setEvent(EventType eventType) {
        this.event = eventType;
    }

    public final void setSongTotalLength(Long songTotalLength) {
        this.songTotalLength = songTotalLength;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The event type is written by name after a flag, so null can be told apart from a value.
        EventType eventType = this.event;
        if (eventType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(eventType.name());
        }
        // The text is written in second position, and createFromParcel reads it there with no
        // flag.
        parcel.writeString(this.text);
        List<BufferLoadStatus> list = this.buffers;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            // The size is written before the elements so createFromParcel knows how many to read;
            // three buffers write 1, 3, then three bodies.
            parcel.writeInt(1); parcel.writeInt(list.size()); Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((BufferLoadStatus) iterator.next()).writeToParcel(parcel, flags);
            }
        }
        // This is written last and must stay last, since the reader takes it after the buffer
        // list.
        Long length = this.songTotalLength;
        if (length == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeLong(length);
        }
    }
}
