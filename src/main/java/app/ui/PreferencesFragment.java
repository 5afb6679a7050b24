/*
 * Builds a settings screen from reusable row layouts: section headers, plain rows with an optional
 * divider, checkable rows and switch rows. Each click goes to an ActionClickListener, whose int
 * picks the action. Stored values come from Preferences.instance. refreshPreferenceValues writes
 * them into the views on every resume, and bindTrackActionOptions redraws the default-action check
 * marks from the stored QueueAddMode. onAttach requires a ListFragmentListener host. While
 * resumed, a receiver listens for audio device status and the remote is subscribed. onPause
 * unregisters the receiver and subscribes again with a different code.
 */
package app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.clicks.ReceiverDispatcher;
import app.connect.DeviceSession;
import app.connect.Preferences;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import unnamed.StringUtils;

public class PreferencesFragment extends app.ui.BaseFragment {

    // Constants
    public static final int initialValue = 0;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    public ListFragmentListener listener;
    /**
     * Kept so that bindTrackActionOptions can run again after the view exists.
     */
    public View rootView;
    /**
     * Registered in onResume and unregistered in onPause. The two calls must stay paired.
     */
    public final ReceiverDispatcher remoteSyncReceiver = new ReceiverDispatcher(8, this);
    public TextView computerView;
    public TextView audioDeviceView;
    public Switch manualFilterSwitch;

    public Switch themeSwitch;
    public Switch vignetteSwitch;

    public PreferencesFragment() {
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListFragmentListener) {
            listener = (ListFragmentListener) context;
        } else {
            throw new RuntimeException(StringUtils.concat(context, new StringBuilder(),
                    " must implement OnListFragmentInteractionListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(

            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preferences, container, false);

        bindSectionHeader(rootView, R.id.computer_section, R.string.preferred_computer);
        // Label 0 leaves the label unset. The returned view is kept so its text can be filled
        // later, as refreshPreferenceValues does for the computer name.
        computerView = bindRow(
                rootView, R.id.computer_item, 0, true, new ActionClickListener(this, 2));

        bindSectionHeader(rootView, R.id.audiodevice_section, R.string.audiodevice_active);
        audioDeviceView = bindRow(
                rootView, R.id.audiodevice_item, 0, true, new ActionClickListener(this, 3));


        bindSectionHeader(rootView, R.id.filteroptions_section, R.string.viewfilters_options);
        bindRow(
                rootView, R.id.filteroptions_item_tracks, R.string.track_list, false, new ActionClickListener(this, 4));
        bindRow(rootView, R.id.filteroptions_item_albums, R.string.albums_title, false,  new ActionClickListener(this, 5));
        // A row with a null click listener. The switch inside it takes the clicks instead.
        bindRow(rootView, R.id.filteroptions_item_manualFilter, R.string.playlist_filter_manual,true, null);
        View filterView = rootView.findViewById(R.id.filteroptions_item_manualFilter);

        bindSectionHeader(rootView, R.id.trackActionDefault_section, R.string.prefs_default_tap_action);


        // Each switch row holds its own btnSwitch, so the lookup is scoped to that row rather than
        // to rootView.
        manualFilterSwitch = filterView.findViewById(R.id.btnSwitch);
        manualFilterSwitch.setOnClickListener(new ActionClickListener(this, 6));

        // Must be assigned before bindTrackActionOptions, which reads this field rather than the
        // local variable.
        this.rootView = rootView;
        bindTrackActionOptions();
        bindRow(rootView, R.id.trackActionDefault_footer, R.string.prefs_default_tap_action_footer, true, null);



        //   Theme choice
        bindSectionHeader(rootView, R.id.UI_section, R.string.prefs_ui_section);
        bindRow(rootView, R.id.ui_item_themechoose, R.string.prefs_ui_use_light_theme, true,null);
        View themeView = rootView.findViewById(R.id.ui_item_themechoose);
        themeSwitch = themeView.findViewById(R.id.btnSwitch);
        themeSwitch.setOnClickListener(new ActionClickListener(this, 7));

        //   Albums shown as vignettes
        bindRow(rootView, R.id.ui_item_albumsAsVignette, R.string.prefs_albums_asVignettes, true,null);
        View vignetteView = rootView.findViewById(R.id.ui_item_albumsAsVignette);
        vignetteSwitch = vignetteView.findViewById(R.id.btnSwitch);
        vignetteSwitch.setOnClickListener(new ActionClickListener(this, 8));

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        getContext().unregisterReceiver(remoteSyncReceiver);

        // Undoes the subscription made in onResume, with a MultiResultCallback for the reply.
        DeviceSession.instance.remote.subscribe(0, new MultiResultCallback(7, this));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshed on each resume, so changes made elsewhere show when the screen returns.
        refreshPreferenceValues();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelin.remote.audioDevicesStatus");
        getContext().registerReceiver(remoteSyncReceiver, filter);

        DeviceSession.instance.remote.subscribe(1, new MultiCallback(3, this));
    }

    public final void refreshPreferenceValues() {
        // With no stored name this is null, and setText(null) shows empty text.
        String prettyName = Preferences.instance.prefs.getString("KEY_DEVICENAME", null);
        computerView.setText(prettyName);


        // Defaults to false when the key is absent.
        manualFilterSwitch.setChecked(Preferences.instance.prefs.getBoolean("KEY_PLAYLIST_SORT_MANUAL", false));

        // Null only before onCreateView has bound the switch.
        if (this.themeSwitch != null) {
            themeSwitch.setChecked(Preferences.instance.prefs.getBoolean("KEY_LIGHT_THEME", false));
        }

        if (this.vignetteSwitch != null) {
            vignetteSwitch.setChecked(Preferences.instance.prefs.getBoolean("KEY_SHOW_ALBUM_AS_VIGNETTE", false));
        }
    }

    public final void bindTrackActionOptions() {
        // At most one of the three rows below is checked. If the stored mode matches none of them,
        // no check mark shows.
        QueueAddMode mode = Preferences.instance.getQueueAddMode();
        // Code 9 sets replace, code 0 play next and code 1 add to end, matching the rows' order.
        bindCheckableRow(
                rootView,
                R.id.trackActionDefault_play_replace,
                R.string.trackmenu_playnow,
                mode == QueueAddMode.replace,
                new ActionClickListener(this, 9));
        bindCheckableRow(
                rootView,
                R.id.trackActionDefault_play_next,
                R.string.trackmenu_playnext,
                mode == QueueAddMode.playNext,
                new ActionClickListener(this, 0));
        bindCheckableRow(
                rootView,
                R.id.trackActionDefault_play_add,
                R.string.trackmenu_add_playqueue,
                mode == QueueAddMode.addToEnd,
                new ActionClickListener(this, 1));
    }

    /**
     * Redraws the check marks of the default track action after the stored mode changed.
     */
    public final void refreshQueueAddMode() {
        // Rebinds all three rows, which also resets their click listeners.
        bindTrackActionOptions();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.preferences_title);
    }

    /**
     * Returns the label view so callers can fill it in later. bottomBorder true hides the divider
     * with View.GONE. Rows without a divider view are allowed.
     */
    public static TextView bindRow(View rootView, int rowId, int labelId, boolean bottomBorder, ActionClickListener onClickListener) {
        View rowView = rootView.findViewById(rowId);
        rowView.setOnClickListener(onClickListener);
        TextView textView = rowView.findViewById(R.id.tvLabel);
        // 0 skips the label, so the layout's existing text stays.
        if (labelId != 0) {
            textView.setText(labelId);
        }

        // Uses the same "vwDivider" lookup that the null check below depends on.
        View view2 = rowView.findViewById(R.id.vwDivider);
        if (view2 != null) {
            view2.setVisibility(bottomBorder ? View.GONE : View.VISIBLE);
        }
        return textView;
    }

    /**
     * The value text is always hidden. The check icon is visible only when checked and gone
     * otherwise.
     */
    public static void bindCheckableRow(View rootView, int rowId, int labelId, boolean checked, ActionClickListener onClickListener) {
        View rowView = rootView.findViewById(rowId);
        rowView.setOnClickListener(onClickListener);

        TextView tvLabel = rowView.findViewById(R.id.tvLabel);
        TextView tvValue = rowView.findViewById(R.id.tvValue);
        // Checkable rows show a check mark instead of a value.
        tvValue.setVisibility(View.GONE);
        ImageView ivarrow = rowView.findViewById(R.id.ivarrow);
        // The arrow view is reused as the check icon.
        ivarrow.setImageResource(R.drawable.ic_check_grey_500_24dp);
        if (labelId != 0) {
            tvLabel.setText(labelId);
        }
        ivarrow.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public static void bindSectionHeader(View rootView, int rowId, int labelId) {
        View rowView = rootView.findViewById(rowId);
        TextView tvLabel = rowView.findViewById(R.id.tvLabel);
        tvLabel.setText(labelId);

        TextView tvShowAll = rowView.findViewById(R.id.tvShowAll);
        // Section headers here never offer a "show all" link.
        tvShowAll.setVisibility(View.GONE);
    }
}
