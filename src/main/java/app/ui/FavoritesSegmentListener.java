package app.ui;

import logging.Logger2;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import ea.d_2;
import fa.a_2;

public final class FavoritesSegmentListener implements a_2
{
    public final int kind;
    public final FavoritesFragment fragment;

    public FavoritesSegmentListener(FavoritesFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * For kind 0 the segment index is an index into objectTypes. For any other kind the index is
     * stored as selectedService and the content is reloaded.
     */
    @Override
    public final void a(d_2 selection) {
        switch (this.kind) {
            case 0: {
                int i = selection.c.b;
                ObjectType objectType = (ObjectType) this.fragment.objectTypes.get(i);
                // This value is read but not used.
                int i2 = FavoritesFragment.DEFAULT_PAGE;
                Logger2.d("FavoritesFragment", "onSegmentTypeClicked selected:" + objectType);
                this.fragment.selectObjectType(objectType);
                return;
            }
            default: {
                int i = selection.c.b;
                int i2 = FavoritesFragment.DEFAULT_PAGE;
                Logger2.d("FavoritesFragment", "onSegmentServiceClicked selected:" + i);
                this.fragment.selectedService = i;
                this.fragment.reloadContent();
                return;
            }
        }
    }
}
