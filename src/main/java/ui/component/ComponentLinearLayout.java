/*
 * Does the same binder wiring as the FrameLayout variant, but for a LinearLayout built from a
 * Context alone, with no attribute set. The binder's host is set to this layout, the view
 * component is created before the controller component, and the controller is attached to the view
 * holder before the final field is assigned.
 */
package ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ui.binding.ComponentBinder;
import ui.component.contract.ComponentHost;
import ui.component.contract.ControllerComponent;
import ui.component.contract.ControllerViewHolder;

public abstract class ComponentLinearLayout extends LinearLayout implements ComponentHost {

    public final ComponentBinder component;

    public ComponentLinearLayout(Context context) {
        super(context);

        ComponentBinder binder = new ComponentBinder();
        binder.host = this;
        binder.viewComponent = binder.createViewComponent(LayoutInflater.from(context));
        ControllerComponent controllerComponent = binder.createControllerComponent();
        binder.controllerComponent = controllerComponent;
        // This attach needs the view component to be a ControllerViewHolder; if it is not,
        // construction fails with ClassCastException.
        controllerComponent.attach((ControllerViewHolder) binder.viewComponent);
        component = binder;
    }

    public ControllerComponent getControllerComponent() {
        return (ControllerComponent) component.controllerComponent;
    }

    public  ControllerViewHolder getViewComponent() {
        return (ControllerViewHolder) component.viewComponent;
    }
}
