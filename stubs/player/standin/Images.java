// Stand-in for the desktop player (a host program that can't be had here): its cover images and SVG icons.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Plain placeholders: a solid-colour square PNG per image, one solid shape per SVG icon. */
final class Images {
    /** The icons the stand-in offers (GET /iconlist), each served at /icon/name. */
    static final List<String> ICONS = List.of(
            "playQueue", "history", "favorite", "playlists", "playlist", "localLibrary",
            "artists", "albums", "tracks", "genres", "folders", "settings");

    private Images() {
    }

    static String svgIcon(String name) {
        // circles for the sources, squares for the rest; mid grey reads on light and dark themes
        String shape = List.of("playQueue", "history", "favorite", "playlists", "localLibrary").contains(name)
                ? "<circle cx=\"12\" cy=\"12\" r=\"9\" fill=\"#9E9E9E\"/>"
                : "<rect x=\"4\" y=\"4\" width=\"16\" height=\"16\" fill=\"#9E9E9E\"/>";
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\" viewBox=\"0 0 24 24\">"
                + shape + "</svg>";
    }

    /** A size x size PNG in one colour taken from the image's uri. */
    static byte[] png(String uri, int size) {
        int rgb = 0x404040 | (uri.hashCode() & 0x7F7F7F) | 0x202020;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + size * 3];
                for (int x = 0; x < size; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < size; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            // width, height, bit depth 8, colour type 2 (RGB), deflate, no filter method, no interlace
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
