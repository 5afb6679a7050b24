package start;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's part of android.graphics.pdf.PdfRenderer (API 35): the device renders PDFs with its
 * native pdfium, which the host here lacks. This reads the document's page objects and their
 * MediaBox sizes, so that the real PdfRenderer and its pages work on them; a page renders as a
 * blank white sheet. Registered in robolectric.properties.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class PdfHost {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])[^>]*?/MediaBox\\s*\\[\\s*([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)\\s*\\]");

    /** Width and height of each page, in points. */
    private final List<int[]> pages = new ArrayList<>();

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document");
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            pages.add(new int[] {
                Math.round(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1))),
                Math.round(Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)))});
        }
    }

    @Implementation
    protected int getNumPages() {
        return pages.size();
    }

    @Implementation
    protected int getPageWidth(int index) {
        return pages.get(index)[0];
    }

    @Implementation
    protected int getPageHeight(int index) {
        return pages.get(index)[1];
    }

    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrint) {
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
