package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsSource;
import com.peldelin.aremote.appv2.remote.websocket.model.ProgressMonitoringNotification;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import json.JsonHelper;

import logging.Logger2;

import com.google.gson.JsonArray;

import app.remote.util.RemoteUtils;

import app.settings.ApiCallback;
import app.settings.SettingsListAdapter;
import app.settings.SettingsTabFragment;

import retrofit2.Call;

import touch.ItemTouchCallback;

import kotlin.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter positions resolve through positionAt to a pair: first is the index into items and second is the
 * index inside that item's source list. Dragging only reorders sources inside sourcesTable items.
 */
public final class SettingsAdapter extends SettingsListAdapter {

    public ProgressMonitoringNotification progressNotification;
    public final SettingsCallbacks listener;
    public List items;

    /**
     * The listener is typed as SettingsTabFragment here, and onItemMove relies on that when it
     * casts it back. The map is allocated, then built from items, then refresh runs; keep that
     * order.
     */
    public SettingsAdapter(List items, SettingsTabFragment listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        positionMap = new HashMap<>();
        this.items = items;
        this.listener = listener;
        buildPositionMap();
        refresh();
    }

    /**
     * Returns null past the end of items instead of throwing. A negative index still reaches
     * List.get and throws.
     */
    public final SettingsItem getItem(int index) {
        if (index >= this.items.size()) {
            return null;
        }
        Object obj = this.items.get(index);
        return (SettingsItem) obj;
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        Pair fromPair = positionAt(fromPosition);
        Pair toPair = positionAt(toPosition);
        SettingsItem item = null;
        if (fromPair != null) {
            item = getItem(((Number) fromPair.getFirst()).intValue());
        }
        // toPair only has to exist; its item is never looked up. Both sub-indices are used only in
        // the log line.
        if (item != null && toPair != null) {
            SettingsCallbacks settingsCallbacks = this.listener;
            if (settingsCallbacks != null) {
                int intValue = ((Number) fromPair.getSecond()).intValue();
                int intValue2 = ((Number) toPair.getSecond()).intValue();
                // This cast holds because the constructor accepts only a SettingsTabFragment as
                // listener.
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) settingsCallbacks;
                Logger2.d(SettingsTabFragment.TAG, "onSourceMoved:" + intValue + "=>" + intValue2);
                // The progress dialog is shown before the request is built.
                settingsTabFragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                RemoteApiClient remoteApi = app.helpers.SharedHelpers.getCurrentSession();
                Collection sources = item.getSources();
                // An item whose sources are null fails here rather than sending an empty order.
                Intrinsics.checkNotNull(sources);
                SettingsSource[] sourceArray = (SettingsSource[]) sources.toArray(new SettingsSource[0]);
                ApiCallback callback = new ApiCallback(settingsTabFragment, 6);
                Logger2.d(RemoteApi.TAG, "settingsSetSourcelistOrder");
                // the new order is sent as a JSON array of the source types
                JsonArray types = new JsonArray();
                // The list is read as it stands now, so swaps already applied to it are included.
                // For example, sources A,B,C after swapping 0 and 2 send the types of C,B,A.
                for (SettingsSource source : sourceArray) {
                    types.add(source.getType());
                }
                String jsonObj = JsonHelper.getGson().toJson(types);
                RemoteApi client = remoteApi.apiService;
                Call<Void> call = null;
                // With no client, or no call returned, nothing is enqueued.
                if (client != null) {
                    call = client.settingsSetSourceListOrder(jsonObj);
                }
                if (call != null) {
                    remoteApi.enqueue(call, callback);
                }
            }
        }
    }

    @Override
    public final void onItemSelected(int position) {}

    @Override
    public final boolean canDrag(int position) {
        return false;
    }

    @Override
    public final boolean isSourcesTable(int position) {
        Pair pair = positionAt(position);
        if (pair != null) {
            SettingsItem item = getItem(((Number) pair.getFirst()).intValue());
            if (item != null && item.getType() == SettingsItem.SettingsItemType.sourcesTable) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onItemSwap(int fromPosition, int toPosition) {
        Pair fromPair = positionAt(fromPosition);
        Pair toPair = positionAt(toPosition);
        if (fromPair != null && toPair != null) {
            SettingsItem item = getItem(((Number) fromPair.getFirst()).intValue());
            SettingsItem item2 = getItem(((Number) toPair.getFirst()).intValue());
            if (item != null && item2 != null) {
                SettingsItem.SettingsItemType type = item.getType();
                SettingsItem.SettingsItemType settingsItemType = SettingsItem.SettingsItemType.sourcesTable;
                if (type == settingsItemType && item2.getType() == settingsItemType) {
                    Collections.swap(item.getSources(), ((Number) fromPair.getSecond()).intValue(), ((Number) toPair.getSecond()).intValue());
                    notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == SettingsItem.SettingsItemType.pageTitle.ordinal()) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            View inflate = from.inflate(R.layout.v2_settingsv2_page_title, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026age_title, parent, false)");
            return new SettingsInfoViewHolder(this, inflate, 0);
        } else if (viewType == SettingsItem.SettingsItemType.pageSubtitle.ordinal()) {
            LayoutInflater from2 = LayoutInflater.from(parent.getContext());
            View inflate2 = from2.inflate(R.layout.v2_settingsv2_pagesubtitle, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context)\n   \u2026esubtitle, parent, false)");
            return new SettingsInfoViewHolder(this, inflate2, 0);
        } else if (viewType == SettingsItem.SettingsItemType.title.ordinal()) {
            LayoutInflater from3 = LayoutInflater.from(parent.getContext());
            View inflate3 = from3.inflate(R.layout.v2_settingsv2_title, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, "from(parent.context)\n   \u2026sv2_title, parent, false)");
            return new SettingsInfoViewHolder(this, inflate3, 0);
        } else if (viewType == SettingsItem.SettingsItemType.subtitle.ordinal()) {
            LayoutInflater from4 = LayoutInflater.from(parent.getContext());
            View inflate4 = from4.inflate(R.layout.v2_settingsv2_subtitle, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "from(parent.context)\n   \u2026_subtitle, parent, false)");
            return new SettingsInfoViewHolder(this, inflate4, 0);
        } else if (viewType == SettingsItem.SettingsItemType.info.ordinal()) {
            LayoutInflater from5 = LayoutInflater.from(parent.getContext());
            View inflate5 = from5.inflate(R.layout.v2_settingsv2_info, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate5, "from(parent.context)\n   \u2026gsv2_info, parent, false)");
            return new SettingsInfoViewHolder(this, inflate5, 0);
        } else if (viewType == SettingsItem.SettingsItemType.helptext.ordinal()) {
            // helptext reuses the subtitle layout, but with an action holder instead of an info
            // holder.
            LayoutInflater from6 = LayoutInflater.from(parent.getContext());
            View inflate6 = from6.inflate(R.layout.v2_settingsv2_subtitle, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate6, "from(parent.context)\n   \u2026_subtitle, parent, false)");
            return new SettingsActionViewHolder(this, inflate6, 1);
        } else if (viewType == SettingsItem.SettingsItemType.boolean_.ordinal()) {
            LayoutInflater from7 = LayoutInflater.from(parent.getContext());
            View inflate7 = from7.inflate(R.layout.v2_settingsv2_boolean, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate7, "from(parent.context)\n   \u20262_boolean, parent, false)");
            return new SettingsActionViewHolder(this, inflate7, 2);
        } else if (viewType == SettingsItem.SettingsItemType.enum_.ordinal()) {
            LayoutInflater from8 = LayoutInflater.from(parent.getContext());
            View inflate8 = from8.inflate(R.layout.v2_settingsv2_enum, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate8, "from(parent.context)\n   \u2026gsv2_enum, parent, false)");
            return new SettingsValueViewHolder(this, inflate8, 0);
        } else if (viewType == SettingsItem.SettingsItemType.slider.ordinal()) {
            LayoutInflater from9 = LayoutInflater.from(parent.getContext());
            View inflate9 = from9.inflate(R.layout.v2_settingsv2_slider, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate9, "from(parent.context)\n   \u2026v2_slider, parent, false)");
            return new SliderRowHolder(this, inflate9);
        } else if (viewType == SettingsItem.SettingsItemType.stepper.ordinal()) {
            LayoutInflater from10 = LayoutInflater.from(parent.getContext());
            View inflate10 = from10.inflate(R.layout.v2_settingsv2_stepper, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate10, "from(parent.context)\n   \u20262_stepper, parent, false)");
            return new SettingsValueViewHolder(this, inflate10, 1);
        } else if (viewType == SettingsItem.SettingsItemType.action.ordinal()) {
            LayoutInflater from11 = LayoutInflater.from(parent.getContext());
            View inflate11 = from11.inflate(R.layout.v2_settingsv2_action, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate11, "from(parent.context)\n   \u2026v2_action, parent, false)");
            return new SettingsActionViewHolder(this, inflate11, 0);
        } else if (viewType == SettingsItem.SettingsItemType.folderTable.ordinal()) {
            LayoutInflater from12 = LayoutInflater.from(parent.getContext());
            // folderTable reuses the enum layout with the plain holder.
            View inflate12 = from12.inflate(R.layout.v2_settingsv2_enum, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate12, "from(parent.context)\n   \u2026gsv2_enum, parent, false)");
            return new SimpleSettingsViewHolder(this, inflate12);
        } else if (viewType == SettingsItem.SettingsItemType.sourcesTable.ordinal()) {
            LayoutInflater from13 = LayoutInflater.from(parent.getContext());
            View inflate13 = from13.inflate(R.layout.v2_settingsv2_source, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate13, "from(parent.context)\n   \u2026v2_source, parent, false)");
            // This is the only holder here built without the adapter.
            return new SourceRowHolder(inflate13);
        } else if (viewType == SettingsItem.SettingsItemType.service.ordinal()) {
            LayoutInflater from14 = LayoutInflater.from(parent.getContext());
            View inflate14 = from14.inflate(R.layout.v2_settingsv2_service, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate14, "from(parent.context)\n   \u20262_service, parent, false)");
            return new SettingsIconViewHolder(this, inflate14);
        } else if (viewType == SettingsItem.SettingsItemType.backgroundProgress.ordinal()) {
            LayoutInflater from15 = LayoutInflater.from(parent.getContext());
            View inflate15 = from15.inflate(R.layout.v2_settingsv2_bkg_progress, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate15, "from(parent.context)\n   \u2026_progress, parent, false)");
            return new SettingsInfoViewHolder(this, inflate15, 2);
        } else if (viewType == SettingsItem.SettingsItemType.preferredServer.ordinal()) {
            LayoutInflater from16 = LayoutInflater.from(parent.getContext());
            View inflate16 = from16.inflate(R.layout.v2_settingsv2_itemdisclosure, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate16, "from(parent.context)\n   \u2026isclosure, parent, false)");
            return new SettingsInfoViewHolder(this, inflate16, 1);
        } else {
            LayoutInflater from17 = LayoutInflater.from(parent.getContext());
            View inflate17 = from17.inflate(R.layout.v2_list_local_folder_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate17, "from(parent.context)\n   \u2026                   false)");
            return new SettingsInfoViewHolder(this, inflate17, 0);
        }
    }

    /** Redraws the whole list (notifyDataSetChanged), as the settings replies call it. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
