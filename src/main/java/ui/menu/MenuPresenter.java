package ui.menu;

import android.content.Context;
import android.os.Parcelable;

/**
 * API for {@link MenuBuilder} presenters.
 * <ol>
 * <li>The presenter is {@link #initForMenu(Context, MenuBuilder) initialized} with a context and the
 * {@link MenuBuilder}.
 * <li>The presenter is given a {@link #setCallback(MenuCallback)}.</li>
 * </ol>
 */

public interface MenuPresenter {
    /**
     * Initialize this presenter for the given context and menu.
     *
     * @param context The context that should be used by this presenter.
     * @param menu    The menu that will be using this presenter.
     */
    void initForMenu(Context context, MenuBuilder menu);

    int getId();

    void updateMenuView(boolean cleared);

    void setCallback(MenuCallback cb);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItemImpl item);

    boolean collapseItemActionView(MenuItemImpl item);

    /**
     * The returned Parcelable matches the parameter type of onRestoreInstanceState, so saved state
     * can be handed back to the presenter.
     */
    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable state);
}
