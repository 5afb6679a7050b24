package app.player;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.player.HistoryActivityV2;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * What StackItemActionHandler.loadNavViewStackFragment does with a loaded page, built as
 * new HistoryActionListener(kind, activity). kind 0: the play history (HistoryActivityV2) - its page
 * fills the activity's content.
 */
public final class HistoryActionListener implements Function2<Fragment, ViewStackPage, Unit> {
    public final int kind;
    public final HistoryActivityV2 activity;

    public HistoryActionListener(int kind, HistoryActivityV2 activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Fragment fragment, ViewStackPage page) {
        if (fragment != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
        return Unit.INSTANCE;
    }
}
