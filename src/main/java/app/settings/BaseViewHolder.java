/*
 * Base RecyclerView holder that keeps the inflated root view in rootView, where the adapter
 * attaches click listeners and reads the row's context.
 */
package app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;


    public BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }


    @Override
    public final String toString() {
        return super.toString();
    }
}
