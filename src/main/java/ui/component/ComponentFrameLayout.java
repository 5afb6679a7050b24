/*
 * Builds the component pair for a FrameLayout while it is being constructed. A new ComponentBinder
 * gets this layout as its host, then creates a view component and a controller component, and the
 * controller is attached to the view holder. The binder is published only after that wiring is
 * done, and the getters cast its stored components back to their contract types.
 */
package ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ui.binding.ComponentBinder;
import ui.component.contract.ComponentHost;
import ui.component.contract.ControllerComponent;
import ui.component.contract.ControllerViewHolder;

public abstract class ComponentFrameLayout extends FrameLayout implements ComponentHost {

    public final ComponentBinder component;

    public ComponentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        ComponentBinder binder = new ComponentBinder();
        // The host is assigned before either create call runs.
        binder.host = this;
        binder.viewComponent = binder.createViewComponent(LayoutInflater.from(context));
        ControllerComponent controllerComponent = binder.createControllerComponent();
        binder.controllerComponent = controllerComponent;
        // The cast requires the created view component to be a ControllerViewHolder; any other
        // type throws ClassCastException while the layout is being constructed.
        controllerComponent.attach((ControllerViewHolder) binder.viewComponent);
        component = binder;
    }

    public ControllerComponent getControllerComponent() {
        return (ControllerComponent) component.controllerComponent;
    }

    public ControllerViewHolder getViewComponent() {
        return (ControllerViewHolder) component.viewComponent;
    }
}
