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
            "artists", "albums", "tracks", "genres", "folders", "settings",
            "sourceLocalLibrary", "sourceLoopstream", "sourcePortify", "loopstream", "portify");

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

    /**
     * An album's booklet: a two-page PDF (A5), the cover page with the title and artist, the
     * second page with the number of tracks.
     */
    static byte[] booklet(String title, String artist, int tracks) {
        List<String> pages = List.of(
                "BT /F1 24 Tf 40 500 Td (" + pdfText(title) + ") Tj 0 -32 Td /F1 16 Tf (" + pdfText(artist) + ") Tj ET",
                "BT /F1 14 Tf 40 500 Td (" + tracks + " tracks) Tj 0 -24 Td (Booklet page 2) Tj ET");
        int n = pages.size();
        // objects: 1 catalog, 2 pages, 3 font, then a page and its content per page
        List<String> objects = new java.util.ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String stream = pages.get(i);
            objects.add("<< /Length " + stream.getBytes(StandardCharsets.US_ASCII).length + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new java.util.ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Text for a PDF string: ASCII, with the delimiters escaped. */
    private static String pdfText(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') sb.append('\\');
            sb.append(c < 128 ? c : '?');
        }
        return sb.toString();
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
