package browse;

/**
 * The receiver of a stack screen's item actions (open, play, toggle, navigate), held by the stack
 * adapters and header binders as their listener. app.stack.ScreenDispatcher is the one
 * implementation; callers cast to it (or to the host's StackViewListener) for the call itself.
 */
public interface StackActionListener {
}
