package app.connect2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;

import app.bonjour.ResolvedService;

/**
 * Row of the network chooser list (v2_fragment_networkchooser_item): the discovered computer's
 * name; the whole row takes the tap. MultiTypeAdapter binds service and nameLabel.
 */
public final class ServiceViewHolder extends RecyclerView.ViewHolder {
    public ResolvedService service;
    public final TextView nameLabel;
    public final View container;

    public ServiceViewHolder(View view) {
        super(view);
        this.container = view;
        this.nameLabel = (TextView) view.findViewById(R.id.tvName);
    }
}
