package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.AudioDevice;
import com.peldelin.aremote.appv1.remote.model.AudioDeviceStatus;
import com.peldelin.aremote.appv1.remote.model.AudioEngine;

import java.util.ArrayList;
import java.util.List;

import app.clicks.ClickDispatcher;
import app.settings.SelectableItem;

/**
 * The v1 audio device settings list (AudioDeviceFragment), built once from an AudioDeviceStatus:
 * the computer's audio engines (when it reports any), the connected devices, then the settings of
 * the active device. A tap on an engine, a device or a setting goes to listener through
 * app.clicks.ClickDispatcher kinds 11, 10 and 9. Setting rows carry their index: 0 the device's
 * name (no choice), 1 DSD over PCM, 2 MQA, 3 to 5 the UPnP maximum PCM rate, DSD rate and bit depth.
 */
public final class DeviceSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_ENGINE = 1;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_SETTING = 3;

    public final DeviceSettingsListener listener;
    /** Section titles (String), engines (SelectableItem), devices (AudioDeviceState) and settings (SettingsRow). */
    public final ArrayList items = new ArrayList();

    public DeviceSettingsAdapter(Context context, AudioDeviceStatus status, DeviceSettingsListener listener) {
        this.listener = listener;
        AudioDevice active = status.getActiveDevice();
        AudioEngine engine = status.getAudioEngine();
        List<String> engines = engine != null ? engine.getAvailable() : null;
        if (engines != null && !engines.isEmpty()) {
            this.items.add(context.getString(R.string.v2_audiodevice_settings_local_audio_engines));
            for (String name : engines) {
                SelectableItem item = new SelectableItem();
                item.name = name;
                item.selected = name.equals(engine.getActive());
                this.items.add(item);
            }
        }
        this.items.add(context.getString(R.string.v2_audiodevice_settings_connected_devices));
        List<AudioDevice> connected = status.getConnectedDevices();
        if (connected != null) {
            for (AudioDevice device : connected) {
                // The active device is matched by its uid.
                boolean selected = active != null && device.getUid() != null && device.getUid().equals(active.getUid());
                this.items.add(new AudioDeviceState(device, true, selected));
            }
        }
        if (active != null) {
            this.items.add(context.getString(R.string.audiodevice_active));
            this.items.add(new SettingsRow(active.getName(), null, 0, false));
            this.items.add(new SettingsRow(context.getString(R.string.audiodevice_DopOverrideTitle), context.getString(active.getDopLevelString()), 1, true));
            this.items.add(new SettingsRow(context.getString(R.string.audiodevice_MqaOverrideTitle), context.getString(active.getOverrideMQAString()), 2, true));
            // A limit of 0 is one the device never set.
            this.items.add(new SettingsRow(context.getString(R.string.audiodevice_UpnPMaxPcmTitle), active.getUpnpMaxPCM() == 0 ? context.getString(R.string.audiodevice_not_set) : context.getString(R.string.audiodevice_settings_khz_rounded, active.getUpnpMaxPCM() / 1000), 3, true));
            this.items.add(new SettingsRow(context.getString(R.string.audiodevice_UpnPMaxDsdTitle), active.getUpnpMaxDSD() == 0 ? context.getString(R.string.audiodevice_not_set) : context.getString(R.string.audiodevice_settings_dsdx, active.getUpnpMaxDSD()), 4, true));
            this.items.add(new SettingsRow(context.getString(R.string.audiodevice_UpnPMaxBitdepthTitle), active.getUpnpMaxBitepth() == 0 ? context.getString(R.string.audiodevice_not_set) : context.getString(R.string.audiodevice_BidepthFormat, active.getUpnpMaxBitepth()), 5, true));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item instanceof SelectableItem) {
            return TYPE_ENGINE;
        } else if (item instanceof AudioDeviceState) {
            return TYPE_DEVICE;
        } else if (item instanceof SettingsRow) {
            return TYPE_SETTING;
        }
        return TYPE_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ENGINE:
                return new CheckRow(this, inflater.inflate(R.layout.list_filter_value_item, parent, false));
            case TYPE_DEVICE:
                return new DeviceRow(this, inflater.inflate(R.layout.list_filter_value_item, parent, false));
            case TYPE_SETTING:
                return new DetailRowViewHolder(this, inflater.inflate(R.layout.list_audiodevice_setting_item, parent, false));
            default:
                return new LabelViewHolder(inflater.inflate(R.layout.list_audiodevice_section_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        if (holder instanceof CheckRow) {
            CheckRow row = (CheckRow) holder;
            row.item = (SelectableItem) item;
            row.label.setText(row.item.name);
            row.check.setVisibility(row.item.selected ? View.VISIBLE : View.INVISIBLE);
            row.itemView.setOnClickListener(new ClickDispatcher(11, row));
        } else if (holder instanceof DeviceRow) {
            DeviceRow row = (DeviceRow) holder;
            row.item = (AudioDeviceState) item;
            row.label.setText(row.item.device.getName());
            row.check.setVisibility(row.item.selected ? View.VISIBLE : View.INVISIBLE);
            row.itemView.setOnClickListener(new ClickDispatcher(10, row));
        } else if (holder instanceof DetailRowViewHolder) {
            DetailRowViewHolder row = (DetailRowViewHolder) holder;
            SettingsRow setting = (SettingsRow) item;
            row.info = setting;
            row.label.setText(setting.name);
            row.value.setText(setting.value);
            row.value.setVisibility(setting.value != null ? View.VISIBLE : View.GONE);
            // Only rows with a choice have the arrow and take taps.
            row.arrow.setVisibility(setting.enabled ? View.VISIBLE : View.INVISIBLE);
            row.itemView.setOnClickListener(setting.enabled ? new ClickDispatcher(9, row) : null);
        } else {
            ((LabelViewHolder) holder).label.setText((String) item);
        }
    }
}
