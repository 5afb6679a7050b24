/*
 * Holds the like button and the dislike text view of one row, both looked up once by id when the
 * holder is built.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class LikeViewHolder extends BaseViewHolder2
{

    public final TextView dislike;
    public final Button like;

    public LikeViewHolder(View view)
    {
        super(view);
        dislike = (TextView)view.findViewById(R.id.tvDislike);
        like = (Button)view.findViewById(R.id.btnLike);
    }
}
