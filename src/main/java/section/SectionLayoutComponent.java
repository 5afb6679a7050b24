/*
 * Holds the state behind SectionLayoutViewController: the ordered section holders, plus the
 * listener slots that the controller's getters and setters use. setViewHolder casts to
 * SectionViewHolder, so any other holder type throws ClassCastException.
 */
package section;

import java.util.LinkedList;

import controller.ControllerComponent;
import controller.ControllerViewHolder;


import callback.ConnectionCallbackHolder;

public class SectionLayoutComponent extends ControllerComponent {

    public final LinkedList<SectionHolder> sections;
    public final ConnectionCallbackHolder sectionListeners;

    public SectionHolderFactory sectionAdapter;

    public SectionLayoutComponent() {
        sections = new LinkedList<>();
        sectionListeners = new ConnectionCallbackHolder(8);
    }

    @Override
    public final void setViewHolder(ControllerViewHolder viewHolder) {
        this.viewHolder = (SectionViewHolder) viewHolder;
    }
}
