package app.tasks;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.LinkedList;

import controller.ControllerViewHolder;

import section.SectionHolder;
import section.SectionHolderFactory;
import section.SectionLayoutComponent;
import section.SectionViewHolder;

/**
 * A section waiting to be inserted at a position (kind 3): primary is the item, secondary the
 * section layout, code the position.
 */
public final class MultiStateValue {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public int code;

    public MultiStateValue(SectionLayoutComponent sectionLayoutComponent, int position, Object item) {
        this.kind = 3;
        this.secondary = sectionLayoutComponent;
        this.code = position;
        this.primary = item;
    }

    public final void addSection(ControllerViewHolder controllerViewHolder) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) controllerViewHolder;
        SectionLayoutComponent sectionLayoutComponent = (SectionLayoutComponent) this.secondary;
        // An adapter must be set first; otherwise RuntimeException is thrown before anything
        // changes.
        if (sectionLayoutComponent.sectionAdapter != null) {
            // Positions 0 to size inclusive are valid, and size appends. With 3 sections, 0 to 3
            // insert, while 4 or -1 throw IndexOutOfBoundsException.
            boolean inBounds = this.code <= sectionLayoutComponent.sections.size() && this.code >= 0;
            StringBuilder sb = new StringBuilder();
            int position = this.code;
            LinkedList sections = ((SectionLayoutComponent) this.secondary).sections;
            if (inBounds) {
                SectionHolderFactory sectionAdapter = ((SectionLayoutComponent) this.secondary).sectionAdapter;
                ControllerViewHolder ownerHolder = ((SectionLayoutComponent) this.secondary).viewHolder;
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(ownerHolder != null ? ownerHolder.view.getContext() : null);
                ViewGroup viewGroup = ((SectionViewHolder) ((SectionLayoutComponent) this.secondary).viewHolder).container;
                ((SectionLayoutComponent) this.secondary).sectionAdapter.getClass();
                SectionHolder sectionHolder = sectionAdapter.createSectionHolder(layoutInflaterFrom, viewGroup);
                // getClass() fails with NullPointerException only if the adapter returned no
                // holder.
                sectionHolder.getClass();
                ((SectionLayoutComponent) this.secondary).sectionAdapter.getClass();
                Object item = this.primary;
                // The holder gets its item and is bound before it is placed, so it is never shown
                // unbound.
                sectionHolder.data = item;
                sectionHolder.bind(item);
                // The section list and the container's children share one index, so both get the
                // holder at the same position. Listeners are told only after both hold it.
                sections.add(this.code, sectionHolder);
                sectionViewHolder.container.addView(sectionHolder.itemView, this.code);
                for (int i = this.code + 1; i < sections.size(); i++) {
                    ((SectionHolder) sections.get(i)).getClass();
                }
                ((SectionLayoutComponent) this.secondary).sectionListeners.notifyInserted(this.code, item);
                return;
            }
            sb.append("SectionManager#insertSectionAtPosition() -> Out of bounds, invalid sectionPosition value, sectionPosition = ");
            sb.append(position);
            sb.append(", size() = ");
            sb.append(sections.size());
            throw new IndexOutOfBoundsException(sb.toString());
        }
        throw new RuntimeException("Section can't be added with null adapter, at first call SectionManager::withAdapter method, and pass non null adapter");
    }
}
