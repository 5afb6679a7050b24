package listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.rendavan.RendaVanFragment;

/**
 * A toolbar's menu clicks, handed to the screen that owns the toolbar; kind picks the screen.
 * Kind 6: the audio scan screen (RendaVanFragment), whose toolbar carries its own options menu.
 */
public final class MenuItemClickDispatcher implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 6:
                return ((RendaVanFragment) target).onOptionsItemSelected(item);
            default:
                return false;
        }
    }
}
