/*
 * Holds a filter header row: it keeps the label view and the passed flag. It hides the more button
 * whenever the layout has one, whatever the flag says.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class FilterHeaderHolder extends SimpleViewHolder {


    public final boolean hasMoreButton;
    public final TextView labelView;

    public FilterHeaderHolder(View view, boolean hasMoreButtons){
        super(view);
        hasMoreButton = hasMoreButtons;
        labelView = (TextView) view.findViewById(R.id.tvLabel);
        ImageView ivMore = (ImageView) view.findViewById(R.id.ivMoreBtn);
        if(ivMore != null) {
            ivMore.setVisibility(View.GONE);
        }
    }

}
