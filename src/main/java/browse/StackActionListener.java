package browse;

import app.alert.BaseFragment;

/**
 * The receiver of a stack screen's item actions (open, play, toggle, navigate), held by the stack
 * adapters and header binders as their listener. app.stack.ScreenDispatcher is the one
 * implementation; callers cast to it (or to the host's StackViewListener) for the call itself.
 */
public interface StackActionListener {
    /** 0: the screen is a tabs page (app.stack.PresentationFragment); else a stack page (stack.StackViewFragment). */
    int getKind();

    /** The screen whose host gets the actions. */
    BaseFragment getFragment();
}
