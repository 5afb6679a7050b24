/*
 * A linear-layout controller for a list of sections whose state lives in a SectionLayoutComponent
 * made through createControllerComponent. addSection asks the listener holder whether a section
 * may go at the end, then hands the data to a MultiStateValue that attaches it to the view holder.
 * The add position comes from the container's child count, while lookups and getSectionCount read
 * the component's sections list. Each listener getter and setter uses one slot of the component's
 * ConnectionCallbackHolder.
 */
package section;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.LinkedList;

import app.tasks.MultiStateValue;

import controller.ControllerComponent;
import controller.ControllerViewHolder;

import ui.component.ComponentLinearLayout;

import listeners.AllSectionsRemoveRequestListener;
import listeners.AllSectionsRemovedListener;
import listeners.SectionAddListener;
import listeners.SectionAddRequestListener;
import listeners.SectionRemoveListener;
import listeners.SectionRemoveRequestListener;

public class SectionLayoutViewController extends ComponentLinearLayout {

    public final void addSection(Object data) {
        SectionLayoutComponent sectionLayout;
        int sectionCount;

        sectionLayout = (SectionLayoutComponent) getControllerComponent();
        // The new index is the container's current child count, or 0 before a view holder exists.
        // For example, three child views give index 3.
        sectionCount = sectionLayout.viewHolder != null ? sectionLayout.viewHolder.container.getChildCount() : 0;

        // shouldAdd receives the target index and the data; if it returns false, nothing is
        // created.
        if(sectionLayout.sectionListeners.shouldAdd(sectionCount, data)) {

            // The MultiStateValue is always created once the add passes. It attaches only when
            // both the view holder and its itemView exist.
            MultiStateValue multiStateValue = new MultiStateValue(sectionLayout, sectionCount, data);

            if(sectionLayout.viewHolder != null && sectionLayout.viewHolder.itemView != null) {
                multiStateValue.addSection(sectionLayout.viewHolder);
            }
        }
    }

    /**
     * This method is public and not final, so a subclass can return its own component;
     * createControllerComponent delegates here.
     */
    public SectionLayoutComponent createComponent() {
        return new SectionLayoutComponent();
    }
    /**
     * Valid positions run from 0 to size minus 1, and anything else throws with the position and
     * size in the message; position 5 with size 5 fails. LinkedList.get walks the list, so a
     * lookup takes time linear in the position.
     */
    public final SectionHolder getSectionHolder(int sectionPosition) {

        LinkedList<SectionHolder> sectionHolders;
        SectionLayoutComponent component;

        component = (SectionLayoutComponent) getControllerComponent();
        sectionHolders = component.sections;

        if(sectionPosition < sectionHolders.size() && sectionPosition >= 0) {
            return sectionHolders.get(sectionPosition);
        }
        else {
            throw new IndexOutOfBoundsException("SectionLayoutViewControllerComponent#getViewHolderForAdapterPosition -> Out of bounds, invalid sectionPosition value, sectionPosition = " + sectionPosition + ", size() = " + sectionHolders.size());
        }
    }
    /**
     * This counts holders in the component's list, not the container children that addSection
     * counts.
     */
    public final int getSectionCount() {

        SectionLayoutComponent component;

        component = (SectionLayoutComponent) getControllerComponent();

        return component.sections.size();
    }

    /**
     * Each getter casts its slot back to the listener type that the matching setter stores there.
     */
    public SectionAddListener getOnAddSectionListener() {
        return (SectionAddListener) ((SectionLayoutComponent) getControllerComponent()).sectionListeners.addSectionListener;
    }
    public SectionAddRequestListener getOnAddSectionRequestListener() {
        return (SectionAddRequestListener) ((SectionLayoutComponent) getControllerComponent()).sectionListeners.addSectionRequestListener;
    }
    public AllSectionsRemoveRequestListener getOnAllSectionsRemoveRequestListener() {
        return (AllSectionsRemoveRequestListener) ((SectionLayoutComponent) getControllerComponent()).sectionListeners.allSectionsRemoveRequestListener;
    }
    public AllSectionsRemovedListener getOnAllSectionsRemovedListener() {
        return (AllSectionsRemovedListener) ((SectionLayoutComponent) getControllerComponent()).sectionListeners.allSectionsRemovedListener;
    }
    public SectionRemoveListener getOnRemoveSectionListener() {
        return (SectionRemoveListener) ((SectionLayoutComponent) getControllerComponent()).sectionListeners.removeSectionListener;
    }
    public SectionRemoveRequestListener getOnRemoveSectionRequestListener() {
        return (SectionRemoveRequestListener) ((SectionLayoutComponent) getControllerComponent()).sectionListeners.removeSectionRequestListener;
    }

    /**
     * The controller view itself becomes the holder's item view, so no layout is inflated.
     */
    @Override
    public final ControllerViewHolder createViewHolder(LayoutInflater inflater) {
        return new SectionViewHolder(this);
    }

    /**
     * Component creation goes through createComponent, so overriding that one method changes the
     * component type.
     */
    @Override
    public ControllerComponent createControllerComponent() {
        return createComponent();
    }

    /**
     * Each setter replaces its slot in the component's ConnectionCallbackHolder; passing null
     * stores null in that slot.
     */
    public void setOnAddSectionListener(SectionAddListener onAddSectionListener) {
        ((SectionLayoutComponent) getControllerComponent()).sectionListeners.addSectionListener = onAddSectionListener;
    }
    public void setOnAddSectionRequestListener(SectionAddRequestListener onAddSectionRequestListener) {
        ((SectionLayoutComponent) getControllerComponent()).sectionListeners.addSectionRequestListener = onAddSectionRequestListener;
    }
    public void setOnAllSectionsRemoveRequestListener(AllSectionsRemoveRequestListener onAllSectionsRemoveRequestListener) {
        ((SectionLayoutComponent) getControllerComponent()).sectionListeners.allSectionsRemoveRequestListener = onAllSectionsRemoveRequestListener;
    }
    public void setOnAllSectionsRemovedListener(AllSectionsRemovedListener onAllSectionsRemovedListener) {
        ((SectionLayoutComponent) getControllerComponent()).sectionListeners.allSectionsRemovedListener = onAllSectionsRemovedListener;
    }
    public void setOnRemoveSectionListener(SectionRemoveListener onRemoveSectionListener) {
        ((SectionLayoutComponent) getControllerComponent()).sectionListeners.removeSectionListener = onRemoveSectionListener;
    }
    public void setOnRemoveSectionRequestListener(SectionRemoveRequestListener onRemoveSectionRequestListener) {
        ((SectionLayoutComponent) getControllerComponent()).sectionListeners.removeSectionRequestListener = onRemoveSectionRequestListener;
    }

    public SectionLayoutViewController(Context context) {
        super(context);
    }
}
