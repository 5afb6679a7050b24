/*
 * Holds the view for one page row. PdfPageAdapter.onCreateViewHolder sets imageView after
 * construction.
 */
package pdf.page;

import android.view.View;
import android.widget.ImageView;

import recycler.RecyclerViewHolder;

public final class PdfPageViewHolder extends RecyclerViewHolder {

    public ImageView imageView;

    public PdfPageViewHolder(View itemView) {
        super(itemView);
    }
}
