/*
 * Holds a single label text view, looked up once by id when the holder is built.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class LabelViewHolder extends BaseViewHolder2
{

    public final TextView label;

    public LabelViewHolder(View view)
    {
        super(view);
        label = (TextView)view.findViewById(R.id.tvLabel);
    }
}
