/*
 * Routes key events through KeyEventDispatcher so that key listeners on the decor view get each
 * event before the view hierarchy does. When instance state is saved, it moves lifecycleRegistry
 * to l_2.CREATED. superDispatchKeyEvent gives the dispatcher a way back to the platform's default
 * dispatch. closeActivity and dismiss both just finish the activity, and dismiss ignores its
 * result argument.
 */
package app.ui3;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import androidx.core.view.KeyEventDispatcher;

public abstract class BaseActivity extends Activity implements q_2, KeyEventDispatcher.Component {

    public s_2 lifecycleRegistry;

    public void closeActivity() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View view = getWindow().getDecorView();

        // Listeners on the decor view can consume the event here. Only an event they leave
        // unconsumed goes on to KeyEventDispatcher.dispatchKeyEvent, which can call back into
        // superDispatchKeyEvent.
        if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, keyEvent)) {
            return true;
        } else {
            return KeyEventDispatcher.dispatchKeyEvent(this, view, this, keyEvent);
        }
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View view = getWindow().getDecorView();
        if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, keyEvent)) {
            return true;
        } else {
            return super.dispatchKeyShortcutEvent(keyEvent);
        }
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        e0_2.c(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The registry moves to l_2.CREATED before the superclass writes the bundle. The two e
        // calls pass only label strings.
        s_2 registry = this.lifecycleRegistry;
        registry.e("markState");
        l_2 state = l_2.CREATED;
        registry.e("setCurrentState");
        registry.g(state);
        super.onSaveInstanceState(bundle);
    }
    public void dismiss(Object result) {
        finish();
    }
}
