/*
 * Turns an AudioDevicesList into one flat list of row objects and shows it in a RecyclerView. The
 * constructor builds the rows in a fixed order: an optional engines section, a connected-devices
 * section, and an optional network-interfaces section, each framed by a HeaderItem and a
 * FooterItem. getItemViewType maps each row's class to a view type, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder casts the row back by that type, sets
 * its text, marks the selected entry and installs a click listener.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.AudioDevice;
import com.peldelin.aremote.appv2.remote.model.AudioEngine;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;

import app.clicks.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;
import theme.ThemeUtils;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AudioDeviceListAdapter extends RecyclerView.Adapter {

    /**
     * Devices reported as connected; may be null, and then the devices section has only its header
     * and footer.
     */
    public final List connectedDevices;
    /**
     * Row objects in display order; the position from RecyclerView indexes straight into this
     * list, and each element's class decides its view type.
     */
    public final ArrayList items;
    /**
     * Active engine name, or null when the payload has no engine; compared with each available
     * engine to mark one selected.
     */
    public final String activeEngine;
    /**
     * Used only for its uid, to mark the matching connected device as selected.
     */
    public final AudioDevice activeDevice;
    public final ModelSelectedListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // FooterItem must be tested before HeaderItem. FooterItem extends HeaderItem, so the other
        // order would give footers type 0 and the section-title layout.
        Object item = this.items.get(position);
        if (item instanceof FooterItem) {
            return 1;
        } else if (item instanceof HeaderItem) {
            return 0;
        } else if (item instanceof SelectableItem) {
            return 2;
        } else if (item instanceof NetworkInterfaceItem) {
            return 4;
        } else {
            // Rows that match none of the above get type 3; the constructor only adds
            // DeviceSelection rows of that kind.
            return 3;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

        // Switching on the holder's view type keeps each cast in step with getItemViewType.
        switch (viewHolder.getItemViewType()) {
            case 0: {
                String title = ((HeaderItem) this.items.get(position)).title;
                ((HeaderViewHolder) viewHolder).titleView.setText(title);
                break;
            }
            case 1: {
                // Footers are read through HeaderItem because FooterItem inherits its title, and
                // they use the same HeaderViewHolder class.
                String title = ((HeaderItem) this.items.get(position)).title;
                ((HeaderViewHolder) viewHolder).titleView.setText(title);
                break;
            }
            case 2: {
                StringItemViewHolder holder2 = (StringItemViewHolder) viewHolder;

                SelectableItem item = (SelectableItem) this.items.get(position);
                String text = item.name;
                holder2.item = item;
                holder2.title.setText(text);

                // A new ClickDispatcher is attached on every bind, wrapping the holder whose item
                // field was just set to the current row.
                ClickDispatcher clickDispatcher = new ClickDispatcher(24, holder2);
                holder2.rootView.setOnClickListener(clickDispatcher);

                boolean selected = item.selected;
                // An unselected row's arrow still takes up its space.
                holder2.arrow.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            case 3: {
                OptionHolder b = (OptionHolder) viewHolder;
                DeviceSelection d = (DeviceSelection) this.items.get(position);

                // The device row shows the device name; its holder keeps the whole DeviceSelection
                // in item.
                String text = d.device.getName();

                b.item = d;
                b.titleView.setText(text);

                ClickDispatcher clickDispatcher = new ClickDispatcher(23, b);
                b.rootView.setOnClickListener(clickDispatcher);

                int selected;
                // A selected device gets the highlight color and a visible check. Otherwise it
                // gets the primary text color and the check is GONE.
                int highlighColor = !d.selected ? R.attr.v2ColorTextPrimary : R.attr.v2ColorHighlight;
                Context context = b.rootView.getContext();
                b.titleView.setTextColor(ThemeUtils.resolveColor(context, highlighColor));

                selected = !d.selected ? View.GONE : View.VISIBLE;

                b.checkView.setVisibility(selected);
                break;
            }
            case 4: {
                NetworkInterfaceViewHolder holder5 = (NetworkInterfaceViewHolder) viewHolder;

                NetworkInterfaceItem c = (NetworkInterfaceItem) this.items.get(position);
                String text = c.networkInterface.getName();

                holder5.item = c;
                holder5.title.setText(text);

                NetworkInterfaceClickListener clickDispatcher = new NetworkInterfaceClickListener(holder5);
                holder5.rootView.setOnClickListener(clickDispatcher);

                int selected;
                // Network interface rows follow the device pattern, but the arrow view takes the
                // place of the check and is GONE when the interface is not active.
                int highlighColor = !c.active ? R.attr.v2ColorTextPrimary : R.attr.v2ColorHighlight;
                Context context = holder5.rootView.getContext();
                holder5.title.setTextColor(ThemeUtils.resolveColor(context, highlighColor));

                selected = !c.active ? View.GONE : View.VISIBLE;

                holder5.arrow.setVisibility(selected);
                break;
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        View view = null;

        // Types 2, 3 and 4 share one list-item layout but get different holder classes.
        if (viewType == 0) {
            view = StringUtils.inflate(parent, R.layout.v2_preference_section_title, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            view = StringUtils.inflate(parent, R.layout.v2_preference_item_footer, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 2) {
            View view1 = StringUtils.inflate(parent, R.layout.v2_list_settings_item, parent, false);
            holder = new StringItemViewHolder(this, view1);
        } else if (viewType == 3) {
            View view2 = StringUtils.inflate(parent, R.layout.v2_list_settings_item, parent, false);
            holder = new OptionHolder(this, view2);
        } else if (viewType == 4) {
            View view3 = StringUtils.inflate(parent, R.layout.v2_list_settings_item, parent, false);
            holder = new NetworkInterfaceViewHolder(this, view3);
        }
        return holder;
    }


    /**
     * Example: engines "A" and "B" with active "B", two connected devices and no network
     * interfaces give 8 rows: Header, A, B (selected), Footer, Header, device, device, Footer,
     * with view types 0, 2, 2, 1, 0, 3, 3, 1.
     */
    public AudioDeviceListAdapter(Context context, AudioDevicesList audioDevices, AudioSettingsFragment2 listener) {
        super();
        context.getApplicationContext();

        this.items = new ArrayList();
        this.listener = listener;

        this.activeDevice = audioDevices.getActive();
        String active;
        List<String> items;

        AudioEngine audioEngine = audioDevices.getAudioEngine();
        active = null;
        // items is null when the payload has no audio engine, and that skips the whole engines
        // section below.
        items = audioEngine != null ? audioDevices.getAudioEngine().getAvailable() : null;

        if (audioDevices.getAudioEngine() != null)
            active = audioDevices.getAudioEngine().getActive();

        this.activeEngine = active;
        this.connectedDevices = audioDevices.getConnected();

        if (items != null && !items.isEmpty()) {
            ArrayList list4 = this.items;
            String str = audioDevices.getAudioEnginesTitle();
            // A section title or footer sent in the payload takes priority; the string resource is
            // used only when the payload leaves it null.
            String text_status = str != null ? str : context.getString(R.string.v2_audiodevice_settings_local_audio_engines);

            list4.add(new HeaderItem(text_status));

            for (String item : (Iterable<String>) items) {
                // A null active engine leaves every engine unselected; matching uses exact string
                // equality.
                boolean selected = this.activeEngine != null && item.equals(this.activeEngine);
                ArrayList list5 = this.items;
                SelectableItem listItem = new SelectableItem();

                listItem.name = item;
                listItem.selected = selected;
                list5.add(listItem);
            }

            ArrayList list6 = this.items;
            String str3 = audioDevices.getAudioEnginesFooter();
            String text = str3 != null ? str3 : context.getString(R.string.audiodevice_settings_local_audio_engines_footer);
            list6.add(new FooterItem(text));
        }

        // The devices header and footer are added unconditionally, so this section appears even
        // when no devices are connected.
        ArrayList list6 = this.items;
        String str4 = audioDevices.getAudioDevicesTitle();
        String text_connected_audio_devices = str4 != null ? str4 : context.getString(R.string.v2_audiodevice_settings_connected_devices);

        list6.add(new HeaderItem(text_connected_audio_devices));

        if (this.connectedDevices != null) {
            for (AudioDevice device : (Iterable<AudioDevice>) this.connectedDevices) {
                ArrayList list7 = this.items;
                // Devices are matched by uid rather than by object identity, so the active device
                // marks its row even though it is a separate object.
                boolean selected = this.activeDevice != null && device.getUid().equals(this.activeDevice.getUid());

                list7.add(new DeviceSelection(device, selected));
            }
        }

        ArrayList list3 = this.items;
        String str5 = audioDevices.getAudioDevicesFooter();
        String text2 = str5 != null ? str5 : context.getString(R.string.audiodevice_settings_connected_devices_footer);

        list3.add(new FooterItem(text2));

        // The network section needs a non-null, non-empty interface list; its title and footer
        // come straight from the payload with no resource fallback.
        if (audioDevices.getNetworkInterfaces() != null) {
            if (!audioDevices.getNetworkInterfaces().isEmpty()) {
                String text_network_audio_interfaces = audioDevices.getNetworkInterfacesTitle();

                this.items.add(new HeaderItem(text_network_audio_interfaces));

                List<AudioDevicesList.NetworkInterface> networkInterfaces = audioDevices.getNetworkInterfaces();

                if (networkInterfaces != null) {

                    String activeNetworkInterface = audioDevices.getActiveNetworkInterface();

                    for (AudioDevicesList.NetworkInterface networkInterface2 : networkInterfaces) {
                        ArrayList list8 = this.items;
                        // Interfaces are matched by id against the active id string; a null active
                        // id selects none.
                        boolean selected = activeNetworkInterface != null && networkInterface2.getId().equals(activeNetworkInterface);
                        list8.add(new NetworkInterfaceItem(networkInterface2, selected));
                    }
                }

                ArrayList list9 = this.items;
                String notice = audioDevices.getNetworkInterfacesFooter();
                list9.add(new FooterItem(notice));
            }
        }
    }
}
