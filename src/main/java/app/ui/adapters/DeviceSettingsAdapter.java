/*
 * Builds the audio settings rows once, in the constructor, as two parallel lists: rows holds each
 * row's object and types its view type, and add is the only writer, so both stay the same length
 * and share indexes. getItemViewType reads types, onCreateViewHolder turns a type into a holder
 * class, and onBindViewHolder picks its branch by that holder class and casts the row to match. A
 * null status still yields two rows, the device title and its footer.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.AudioDevice;
import com.peldelin.aremote.appv1.remote.model.AudioDeviceStatus;
import com.peldelin.aremote.appv1.remote.model.AudioEngine;

import app.clicks.ClickDispatcher;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The v1 audio settings list (AudioDeviceFragment), built from the server's audio device status:
 * the connected devices (the active one checked; a tap makes a device the active one), the
 * settings of the active device (DSD over PCM, MQA, max PCM rate, max DSD rate, max bit depth;
 * a tap opens the choice), and the computer's audio engines (the running one checked; a tap
 * switches to it). Each section has a title, the device and engine sections a footer. The taps
 * reach listener through ClickDispatcher kinds 9 (setting), 10 (device) and 11 (engine).
 */
public final class DeviceSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types kept in types; TYPE_TEXT gets the section layout, and the other three share one
     * item layout and differ only in holder class.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_SETTING = 2;
    private static final int TYPE_ENGINE = 3;

    public final DeviceSettingsListener listener;
    public final AudioDevice activeDevice;
    /** The rows in order: a String (title or footer), an AudioDeviceState, or a SettingsRow. */
    public final List<Object> rows = new ArrayList<>();
    /**
     * Parallel to rows: types.get(i) is the view type of rows.get(i).
     */
    private final List<Integer> types = new ArrayList<>();

    public DeviceSettingsAdapter(Context context, AudioDeviceStatus status, DeviceSettingsListener listener) {
        this.listener = listener;
        // With no active device, no device row is checked and the whole settings section below is
        // skipped.
        this.activeDevice = status != null ? status.getActiveDevice() : null;
        String activeUid = activeDevice != null ? activeDevice.getUid() : null;

        // The device title and footer are added whatever the status holds, even with no connected
        // devices.
        add(TYPE_TEXT, context.getString(R.string.audiodevice_active));
        List<AudioDevice> devices = status != null ? status.getConnectedDevices() : null;
        if (devices != null) {
            for (AudioDevice device : devices) {
                // A device is checked only when its uid equals the active uid, so every device
                // stays unchecked when activeUid is null.
                boolean selected = activeUid != null && activeUid.equals(device.getUid());
                add(TYPE_DEVICE, new AudioDeviceState(device, true, selected));
            }
        }
        add(TYPE_TEXT, context.getString(R.string.audiodevice_settings_connected_devices_footer));

        if (activeDevice != null) {
            add(TYPE_TEXT, activeDevice.getName());
            // The third argument numbers the five setting rows 1 to 5 in the order they appear,
            // and each is built with true as its fourth argument.
            add(TYPE_SETTING, new SettingsRow(context.getString(R.string.audiodevice_DopOverrideTitle),
                    context.getString(activeDevice.getDopLevelString()), 1, true));
            add(TYPE_SETTING, new SettingsRow(context.getString(R.string.audiodevice_MqaOverrideTitle),
                    context.getString(activeDevice.getOverrideMQAString()), 2, true));
            add(TYPE_SETTING, new SettingsRow(context.getString(R.string.audiodevice_UpnPMaxPcmTitle),
                    context.getString(R.string.audiodevice_settings_khz_rounded, activeDevice.getUpnpMaxPCM() / 1000), 3, true));
            add(TYPE_SETTING, new SettingsRow(context.getString(R.string.audiodevice_UpnPMaxDsdTitle),
                    context.getString(R.string.audiodevice_settings_dsdx, activeDevice.getUpnpMaxDSD()), 4, true));
            add(TYPE_SETTING, new SettingsRow(context.getString(R.string.audiodevice_UpnPMaxBitdepthTitle),
                    context.getString(R.string.audiodevice_BidepthFormat, activeDevice.getUpnpMaxBitepth()), 5, true));
        }

        AudioEngine engine = status != null ? status.getAudioEngine() : null;
        // The engine rows and their footer appear only when the engine and its available list are
        // both present; this section gets no title row.
        if (engine != null && engine.getAvailable() != null) {
            int index = 0;
            for (String name : engine.getAvailable()) {
                // The index counts positions within the available list, not adapter positions;
                // every name equal to the active one is checked.
                add(TYPE_ENGINE, new SettingsRow(name, null, index++, name.equals(engine.getActive())));
            }
            add(TYPE_TEXT, context.getString(R.string.audiodevice_settings_local_audio_engines_footer));
        }
    }

    /**
     * Appends to both lists together, which keeps types and rows aligned.
     */
    private void add(int type, Object row) {
        types.add(type);
        rows.add(row);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title and footer strings use the section layout; every other type inflates
        // list_audiodevice_item.
        if (viewType == TYPE_TEXT) {
            return new LabelHolder(StringUtils.inflate(parent, R.layout.list_audiodevice_section, parent, false));
        }
        View view = StringUtils.inflate(parent, R.layout.list_audiodevice_item, parent, false);
        switch (viewType) {
            case TYPE_DEVICE:
                return new DeviceRow(this, view);
            case TYPE_SETTING:
                return new DetailRowViewHolder(this, view);
            // The default branch serves TYPE_ENGINE.
            default:
                return new CheckRow(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on this row's class matching the holder type chosen from types at
        // the same position.
        Object row = rows.get(position);
        if (holder instanceof LabelHolder) {
            ((LabelHolder) holder).label.setText((String) row);
        } else if (holder instanceof DeviceRow) {
            ((DeviceRow) holder).bind((AudioDeviceState) row);
            // A new dispatcher is made on each bind and given the holder, whose item was just set
            // by bind.
            holder.itemView.setOnClickListener(new ClickDispatcher(10, holder));
        } else if (holder instanceof DetailRowViewHolder) {
            DetailRowViewHolder detail = (DetailRowViewHolder) holder;
            SettingsRow info = (SettingsRow) row;
            // Stores the row on the holder so that a click can read it.
            detail.info = info;
            detail.label.setText(info.name);
            detail.value.setText(info.value);
            // Setting rows hide the arrow view; a tap still reaches the dispatcher.
            detail.arrow.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new ClickDispatcher(9, holder));
        } else {
            ((CheckRow) holder).bind((SettingsRow) row);
            holder.itemView.setOnClickListener(new ClickDispatcher(11, holder));
        }
    }

    /** A section title or footer. */
    static final class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.tvLabel);
        }
    }
}
