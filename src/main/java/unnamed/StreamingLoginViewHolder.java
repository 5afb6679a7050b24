/*
 * Binds the login or logout row of the streaming settings. The action button shows the disconnect
 * text when logged in and the connect text otherwise, and taps go to a ClickHandler of kind 1
 * built with the item, the adapter and this holder. The username and password fields are shown
 * only while logged out with the password login method.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;

/**
 * SettingsStreamingInfos ViewHolder login / logout
 */
public final class StreamingLoginViewHolder extends SettingViewHolder {
    // region CONSTANTS
    public static final int DEFAULT_VIEW_TYPE = 0;
    //endregion

    // region INSTANCE
    public final TextView actionButton;
    public final View credentialsLayout;
    public final EditText usernameField;
    public final EditText passwordField;
    /**
     * Recomputed on each bind and kept equal to the visibility of the credentials layout.
     */
    public boolean showCredentials;
    public final SettingsItemsAdapter adapter;

    // endregion

    // region Constructor
    public StreamingLoginViewHolder(SettingsItemsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View actionView = view.findViewById(R.id.btnAction);
        this.actionButton = (TextView) actionView;
        View credentialsView = view.findViewById(R.id.lytUserPassword);
        this.credentialsLayout = credentialsView;
        View usernameView = view.findViewById(R.id.etUsername);
        EditText editText = (EditText) usernameView;
        this.usernameField = editText;
        View passwordView = view.findViewById(R.id.etPassword);
        EditText editText2 = (EditText) passwordView;
        this.passwordField = editText2;
    }

    // endregion

    // region Public methods
    @Override
    public final void bind(SettingsStreamingInfos item, SettingsKey type) {
        this.itemView.getContext();
        final String text = item.isLoggedIn() ? item.getDisconnectButton() : item.getConnectButton();
        final TextView actionButton = this.actionButton;
        actionButton.setText(text);
        final ClickHandler clickHandler = new ClickHandler(item, this.adapter, this, 1);
        actionButton.setOnClickListener(clickHandler);
        // Enabled on every bind, whatever state an earlier use of this recycled row left it in.
        actionButton.setEnabled(true);
        this.showCredentials = !item.isLoggedIn() && item.getLoginMethod() == SettingsStreamingInfos.SettingsLoginMethod.password;
        this.credentialsLayout.setVisibility(this.showCredentials ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void unbind() {
        // Clears the row and button listeners and the button text. The credentials layout and any
        // typed text stay as they are until the next bind.
        this.itemView.setOnClickListener(null);
        final TextView actionButton = this.actionButton;
        actionButton.setText(null);
        actionButton.setOnClickListener(null);
    }
    // endregion
}
