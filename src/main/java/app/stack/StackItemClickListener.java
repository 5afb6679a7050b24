/*
 * Click listener for two header play controls. Both modes look up the binder's play-all item at
 * click time and hand it to the binder's listener, cast to ScreenDispatcher, through
 * dispatchToggle. Mode 0 passes false and every other mode passes true, which reaches
 * onItemToggled as the toggled flag. A missing item or listener makes the click do nothing, and a
 * null binder fails the parameter check.
 */
package app.stack;

import android.view.View;

import browse.StackActionListener;

import com.peldelin.aremote.appv2.remote.model.StackViewItem;

public final class StackItemClickListener implements View.OnClickListener {
    public final StackHeaderBinder host;
    public final int mode;

    public StackItemClickListener(StackHeaderBinder stackHeaderBinder, int mode) {
        this.mode = mode;
        this.host = stackHeaderBinder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                StackHeaderBinder stackHeaderBinder = this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeaderBinder, "this$0");
                StackViewItem findPlayAllItem = stackHeaderBinder.findPlayAllItem();
                if (findPlayAllItem != null) {
                    StackActionListener stackActionListener = stackHeaderBinder.listener;
                    if (stackActionListener != null) {
                        ((ScreenDispatcher) stackActionListener).dispatchToggle(findPlayAllItem, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                StackHeaderBinder stackHeaderBinder2 = this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeaderBinder2, "this$0");
                StackViewItem findPlayAllItem2 = stackHeaderBinder2.findPlayAllItem();
                if (findPlayAllItem2 != null) {
                    StackActionListener stackActionListener2 = stackHeaderBinder2.listener;
                    if (stackActionListener2 != null) {
                        ((ScreenDispatcher) stackActionListener2).dispatchToggle(findPlayAllItem2, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
