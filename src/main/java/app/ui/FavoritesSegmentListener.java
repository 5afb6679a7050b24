/*
 * Handles clicks on FavoritesFragment's segmented controls: kind 0 selects an object type, and any
 * other kind selects a streaming service and reloads the content.
 */
package app.ui;

import logging.Logger2;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import segmented_control.widget.custom.android.com.segmentedcontrol.OnSegmentClickListener;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentViewHolder;

public final class FavoritesSegmentListener implements OnSegmentClickListener
{
    public final int kind;
    public final FavoritesFragment fragment;

    public FavoritesSegmentListener(FavoritesFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onSegmentClick(SegmentViewHolder selection) {
        switch (this.kind) {
            case 0: {
                int i = selection.getAbsolutePosition();
                // The segment position indexes currentTypes directly, so that list must follow
                // segment order; position 2 selects currentTypes.get(2).
                ObjectType objectType = (ObjectType) this.fragment.currentTypes.get(i);
                int i2 = FavoritesFragment.DEFAULT_PAGE;
                Logger2.d("FavoritesFragment", "onSegmentTypeClicked selected:" + objectType);
                this.fragment.selectObjectType(objectType);
                return;
            }
            default: {
                int i = selection.getAbsolutePosition();
                int i2 = FavoritesFragment.DEFAULT_PAGE;
                Logger2.d("FavoritesFragment", "onSegmentServiceClicked selected:" + i);
                // The raw segment position is stored as the service index before the reload reads
                // it.
                this.fragment.selectedService = i;
                this.fragment.reloadContent();
                return;
            }
        }
    }
}
