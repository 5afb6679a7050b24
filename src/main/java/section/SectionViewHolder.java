/*
 * Holder type that SectionLayoutComponent.setViewHolder requires; the controller passes itself as
 * the item view.
 */
package section;

import android.view.View;

import controller.ControllerViewHolder;

public final class SectionViewHolder extends ControllerViewHolder {

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
