/*
 * Flattens the home list into one rows list in the constructor, and derives every row's view type
 * from that row's class: Boolean for the prompt, String for a title, and anything else for an
 * entry. Holders carry no view references, so onBindViewHolder looks up the child views by id on
 * every bind and attaches fresh click listeners; title supplies the entry text. For example, with
 * the prompt shown and one service offering two featured types, rows hold the prompt, the local
 * title, four library entries, the service name and two entries, nine in all.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedType;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

import app.ui.HomeInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The v1 home list (HomeFragment): the rating prompt when asked for, the library entries (albums,
 * tracks, artists, playlists), then one section per logged-in streaming service with its featured
 * entries. A tap on an entry goes through NavigationClickListener (type 0 for the library, 1 for a
 * service), the prompt's buttons through RatingClickListener (0 rate, 1 feedback). A null service
 * list shows the library only.
 */
public final class ServiceListAdapter extends ClickHost {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ENTRY = 1;
    private static final int TYPE_RATING = 2;

    /**
     * Kept for resolving the library entry titles at bind time.
     */
    private final Context context;
    /** Section titles (String), entries (FilterCriteriaListener) and the rating prompt (Boolean). */
    private final List<Object> rows = new ArrayList<>();

    public ServiceListAdapter(Context context, ArrayList services, boolean showRating, HomeInteractionListener listener) {
        this.context = context;
        // host is the ClickHost field that the row click listeners read.
        this.host = listener;
        if (showRating) {
            // The prompt, when shown, is always at position 0.
            rows.add(Boolean.TRUE);
        }
        rows.add(context.getString(R.string.Local_Service));
        // Library entries have types 1 to 4 and no service, which title and the click mode both
        // rely on.
        rows.add(new FilterCriteriaListener(1, null, null));
        rows.add(new FilterCriteriaListener(2, null, null));
        rows.add(new FilterCriteriaListener(3, null, null));
        rows.add(new FilterCriteriaListener(4, null, null));
        if (services != null) {
            for (Object item : services) {
                // The list is raw, so each element is cast; an element of any other class throws
                // here.
                StreamingService service = (StreamingService) item;
                // A service's name becomes a section title even when it has no featured types.
                rows.add(service.getDisplayName());
                List<StreamingFeaturedType> featuredTypes = service.getItems();
                if (featuredTypes != null) {
                    for (StreamingFeaturedType featuredType : featuredTypes) {
                        rows.add(new FilterCriteriaListener(0, service, featuredType));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof Boolean) {
            return TYPE_RATING;
        }
        // Any row that is neither Boolean nor String is treated as an entry.
        return row instanceof String ? TYPE_SECTION : TYPE_ENTRY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_RATING ? R.layout.list_home_rating
                : viewType == TYPE_SECTION ? R.layout.list_home_section : R.layout.list_home_item;
        // An empty anonymous subclass is made because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        View view = holder.itemView;
        if (row instanceof Boolean) {
            // New listeners are made on each bind; 0 is the rate button and 1 is the feedback
            // button.
            view.findViewById(R.id.btnRate).setOnClickListener(new RatingClickListener(this, 0));
            view.findViewById(R.id.btnFeedback).setOnClickListener(new RatingClickListener(this, 1));
        } else if (row instanceof String) {
            ((TextView) view.findViewById(R.id.tvTitle)).setText((String) row);
        } else {
            FilterCriteriaListener entry = (FilterCriteriaListener) row;
            ((TextView) view.findViewById(R.id.tvTitle)).setText(title(entry));
            // The mode is 0 for a library entry with no service and 1 for a service entry.
            view.setOnClickListener(new NavigationClickListener(this, entry, entry.service == null ? 0 : 1));
        }
    }

    private String title(FilterCriteriaListener entry) {
        // A featured type's name takes precedence over the type number.
        if (entry.featuredType != null) {
            return entry.featuredType.getName();
        }
        switch (entry.type) {
            case 1:
                return context.getString(R.string.albums_title);
            case 2:
                return context.getString(R.string.tracks_title);
            case 3:
                return context.getString(R.string.artists_title);
            // The default covers type 4, and also any other type that has no featured type.
            default:
                return context.getString(R.string.playlists_title);
        }
    }
}
