package app.ui.adapters;

import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedType;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

/**
 * One entry of the home list, as NavigationClickListener reads it: a library entry (type 1 albums,
 * 2 tracks, 3 artists, 4 playlists; no service) or a featured entry of a streaming service
 * (service and featuredType set).
 */
public final class FilterCriteriaListener {
    public final int type;
    public final StreamingService service;
    public final StreamingFeaturedType featuredType;

    public FilterCriteriaListener(int type, StreamingService service, StreamingFeaturedType featuredType) {
        this.type = type;
        this.service = service;
        this.featuredType = featuredType;
    }
}
