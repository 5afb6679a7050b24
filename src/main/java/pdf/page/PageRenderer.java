/*
 * Supplies the page bitmap for a zero-based index; PdfPageAdapter calls it when binding a row.
 */
package pdf.page;

import android.graphics.Bitmap;

public interface PageRenderer {

    Bitmap renderPage(int index);
}
