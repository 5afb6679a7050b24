/*
 * Base holder that pairs a section's view with its item; subclasses fill the view in bind.
 */
package section;

import android.view.View;

public abstract class SectionHolder {

    public final View itemView;
    public Object item;

    public SectionHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(Object data);
}
