package f1;

import androidx.recyclerview.widget.RecyclerView;

import app.stack.HeaderOverlayController;

/**
 * Scroll listener of the app's lists, built as new m_2(kind, target); kind 1:
 * app.stack.HeaderOverlayController - every scroll works out again whether the floating header shows.
 */
public final class m_2 extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ((HeaderOverlayController) target).updateVisibility();
    }
}
