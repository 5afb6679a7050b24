/*
 * Shows debug logs fetched from the current session in a text view, under a title set by the
 * caller. onCreateView requests the debuglogs settings info when no log text is cached, with
 * MultiEventListener kind 10 receiving the reply. When text is already cached, it is shown
 * directly.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.alert.BaseFragment2;
import app.helpers.SharedHelpers;
import logging.Logger2;
import unnamed.SwitchClickListener;
import app.ui.MultiEventListener;

import com.peldelin.aremote.R;

public final class LogsFragment extends BaseFragment2 {
    public static final String TAG = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LogsFragment.class).getSimpleName();
    /**
     * Cached log text. When it is set, a recreated view shows it without a new request.
     */
    public String logContent;
    public TextView logView;
    public String title;

    @Override
    public final String getTitle() {
        // A null title falls back to an empty string.
        String str = this.title;
        return str == null ? "" : str;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This screen has no options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Logger2.d(TAG, "onCreateView: " + hashCode());
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_logs, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<TextView>(R.id.text)");
        this.logView = (TextView) findViewById;
        ((Button) inflate.findViewById(R.id.btnAction)).setOnClickListener(new SwitchClickListener(6, this));
        if (this.logContent == null) {
            showLoading(R.string.v2_msg_loading, "progress_dialog_load");
            SharedHelpers.getCurrentSession().getSettingsInfos("debuglogs", new MultiEventListener(10, this));
        } else {
            this.logView.setText(this.logContent);
        }
        return inflate;
    }

    /**
     * Only logs. Nothing is added to the bundle, so logContent lasts only as long as this
     * instance.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger2.d(TAG, "onSaveInstanceState");
    }
}
