// Library internals (drawerlayout/appcompat ActionBarDrawerToggle (kind 0); appcompat AlertController buttons (kind 1); appcompat Toolbar collapse (kind 2); PinEntryEditText (kind 3); Material date picker toggle (kind 25); Material bottom navigation item (kind 26); SegmentedControl segment selection (default)) merged by R8 into app class app.clicks.ClickDispatcher; no app code constructs these kinds
package app.clicks;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import app.search.ToolbarMenuState;

import ui.drawer.NavigationDrawer;
import ui.menu.MenuItemData;
import nav.BarItemView;
import nav.BarMenuView;
import selection.SelectionItem2;
import selection.SelectionOwner;

/**
 * Routes a click to one of several behaviours chosen by the kind fixed at construction, and casts
 * the stored target to the type that kind expects. The cases are a drawer toggle, dialog buttons
 * that post messages, a toolbar action-view collapse, a PIN field that keeps its cursor at the
 * end, a two-state picker toggle, a bottom-bar item action, and a segment selection callback. A
 * kind not listed falls to the default, where the target must be a SelectionItem2 or a
 * ClassCastException follows. Each click is handled independently; the dispatcher itself holds no
 * state beyond its two final fields.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object _t = target;
        int _k = kind;

        switch (_k) {

            case 0: {

                final ConnectTask task = (ConnectTask) _t;

                // Nothing happens while toggleEnabled is false.
                if(task.toggleEnabled) {
                    final NavigationDrawer drawer = task.drawer;
                    // 8388611 is the start gravity
                    int lockMode = drawer.getLockMode(8388611);
                    View drawerView = drawer.findDrawer(8388611);

                    // Closes when the start drawer is found, visible and its lock mode is not 2.
                    // In every other case it opens, unless the lock mode is 1, so a mode-1 drawer
                    // is never opened from here.
                    if (drawerView != null && NavigationDrawer.isDrawerVisible(drawerView) && lockMode != 2) {
                        drawer.closeDrawers();
                    } else if (lockMode != 1) {
                        drawer.openDrawer();
                    }
                }

                break;
            }

            case 1: {

                final ArtistPickCallback callback = (ArtistPickCallback) _t;

                Message message2 = null;

                // Only the first button that matches the clicked view and has a message is used.
                // Message.obtain copies it, so the stored original stays available for later
                // clicks after the copy is sent and recycled.
                if( ( callback.firstButton == view ) && ( callback.firstButtonMessage != null ) ) {
                    message2 = Message.obtain( callback.firstButtonMessage );
                }
                else if( ( callback.secondButton == view ) && ( callback.secondButtonMessage != null ) ) {
                    message2 = Message.obtain( callback.secondButtonMessage );
                }
                else if( ( callback.thirdButton == view ) && ( callback.thirdButtonMessage != null ) ) {
                    message2 = Message.obtain( callback.thirdButtonMessage );
                }

                if( message2 != null )
                    message2.sendToTarget();

                // Sent after any button message on every click, even if no button matched, passing
                // the dialog as the message object.
                callback.handler.obtainMessage( 1, callback.dialog ).sendToTarget();

                break;
            }

            case 2: {

                // Both the menu state and its item may be null; the collapse happens only when
                // both exist.
                final ToolbarMenuState menuState = ( (Toolbar) _t ).T;
                MenuItemData item = null;
                if( menuState != null )
                    item = menuState.menu;
                if( item != null )
                    item.collapseActionView();

                break;
            }

            case 3: {

                final PinEntryEditText editText = (PinEntryEditText) _t;

                // The cursor is placed after the last character before any outside listener runs,
                // so the listener sees it at the end.
                editText.setSelection( editText.getText().length() );

                View.OnClickListener l = editText.D;
                if( l != null )
                    l.onClick(view);

                break;
            }

            case 25: {

                final com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2) _t;

                int h0 = picker.h0;

                // Swaps state 2 to 1 and 1 to 2; any other value is left unchanged.
                if( h0 == 2 ) {
                    picker.q0( 1 );
                }
                else if( h0 == 1 ) {
                    picker.q0( 2 );
                }

                break;
            }

            case 26: {

                // The clicked view itself, not the target, supplies the item, so this kind must be
                // attached to a BarItemView.
                final BarItemView itemView = (BarItemView) view;

                MenuItemData menuItem = itemView.getItemData();

                final BarMenuView menuView = (BarMenuView) _t;

                // The item is checked only when performItemAction reports it was not handled.
                boolean b3 = menuView.menu.performItemAction(menuItem, menuView.presenter, 0);
                if(!b3) {
                    menuItem.setChecked(true);
                }

                break;
            }

            default: {

                final SelectionItem2 sel = (SelectionItem2) _t;

                final SelectionOwner owner = sel.owner;

                // A segment without an owner ignores the click.
                if (owner != null) {
                    owner.target.onSelected(sel);
                }

                break;
            }
        }
    }
}
