package controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the view a view controller component draws into. container is that view when it can
 * hold children (a section layout adds its sections there).
 */
public abstract class ControllerViewHolder {

    public final View view;
    public final ViewGroup container;

    public ControllerViewHolder(View view) {
        this.view = view;
        this.container = view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
