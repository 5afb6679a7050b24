package buffer;

import java.nio.ByteBuffer;

import app.remote.util.RemoteUtils;

public abstract class BufferReader {
    public int offset;
    public int length;
    public int type;
    public ByteBuffer buffer;

    /**
     * Constructing any reader first makes sure RemoteUtils.instance exists.
     */
    public BufferReader() {
        if (RemoteUtils.instance == null) {
            RemoteUtils.instance = new RemoteUtils();
        }
    }

    // Reads the short at the given position after offset, or 0 when the position is past length.
    public final int readShort(int index) {
        if (index < this.length) {
            // Absolute read, so the buffer's position stays unchanged.
            return this.buffer.getShort(this.offset + index);
        }
        return 0;
    }
}
