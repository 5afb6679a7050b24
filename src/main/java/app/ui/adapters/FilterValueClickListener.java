/*
 * Handles taps in the filter value list. Mode 0 is the header row and any other mode is a value
 * row, matching the modes FilterValueHolder passes. Value taps edit the adapter's selectedIds and
 * refresh the list, and they change nothing while the adapter's callback is null.
 */
package app.ui.adapters;

import android.view.View;
import android.support.v4.media.session.k_2;

import app.ui.FilterEditFragment;
import app.ui.MultiResultCallback;

public final class FilterValueClickListener implements View.OnClickListener {
    public final int mode;
    public final FilterValueHolder holder;

    public FilterValueClickListener(FilterValueHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
          case 0:
            {
                // A header tap opens the criteria picker on the fragment reached through the
                // callback.
                k_2 callback = holder.adapter.callback;
                if (callback != null) {
                    ((FilterEditFragment) ((MultiResultCallback) callback.f).target).showCriteriaPicker();
                }
            }
          break;
          default:
            {
                boolean isChecked = false;
                // Tapping "all" empties the selection, which FilterValueHolder then shows as "all"
                // ticked.
                if (holder.value.getIsAll()) {
                    if(holder.adapter.callback != null) {
                        holder.adapter.selectedIds.clear();
                        holder.adapter.notifyDataSetChanged();
                    }

                } else if(holder.adapter.callback != null){
                    // Other values toggle: a ticked id is removed and an unticked id is added. The
                    // check view flips at once, and the full refresh then rebinds every row,
                    // including "all".
                    isChecked = holder.adapter.selectedIds.contains(holder.value.getId());
                    if(isChecked){
                        holder.adapter.selectedIds.remove(holder.value.getId());
                    } else {
                        holder.adapter.selectedIds.add(holder.value.getId());
                    }

                    holder.checkView.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);

                    if(holder.adapter.selectedIds.size() == 0){
                        holder.adapter.selectedIds.clear();
                        holder.adapter.notifyDataSetChanged();
                    } else {
                        holder.adapter.notifyDataSetChanged();
                    }
                }
            }
          break;
        }
    }
}
