/*
 * Drives three different lists from one adapter class, with the constructor fixing the kind. Kind
 * 0 shows the detail rows of a streaming service: buildItems turns a SettingsStreamingInfos into a
 * list of SettingsKey values, whose ordinals act as view types that onCreateViewHolder maps to
 * layouts. Kinds 1 and 2 show plain strings with at most one highlighted row, and the value field
 * holds the selected index. On bind, the holder records its position and compares it with that
 * index, and each click is routed through ClickActions with code 1 for kind 1 and 4 for kind 2.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;

import app.ui2.ClickActions;
import kotlin.collections.CollectionsKt;
import app.filter.rule.ItemSelectionListener;
import filter.SortCriteriaValueViewHolder;
import kotlin.jvm.internal.Intrinsics;
import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;
import app.settings.RowHolder;
import app.settings.SettingsEnumFragment;
import app.settings.SortChoiceListener;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every override switches on kind, so a new kind needs a branch in each of them.
 */
public final class SettingsItemsAdapter extends RecyclerAdapter {

    // 0: streaming service settings, 1: selectable values, 2: sort criteria
    public final int kind;
    /**
     * Holds the SettingsStreamingInfos for kind 0 and the selected index as an Integer for kinds 1
     * and 2; a null index means no row is highlighted.
     */
    public Object value;
    /**
     * Typed only by the constructor used: a SettingsEnumFragment, an ItemSelectionListener or a
     * SortChoiceListener.
     */
    public final Object listener;
    /**
     * For kind 0, a list of SettingsKey entries; for kinds 1 and 2, a list of strings.
     */
    public List items;

    /**
     * Also replaces the stored info, so a later call rebuilds the rows for new data; notifying the
     * view of the change is left to the caller.
     */
    public final void buildItems(SettingsStreamingInfos settingsStreamingInfos) {
        this.value = settingsStreamingInfos;
        ArrayList arrayList = new ArrayList();
        // The page title always comes first.
        arrayList.add(SettingsKey.pageTitle);
        // Example: logged in with an autoplay and a quality title but no editorial reference gives
        // pageTitle, accountName, streamingAutoplay, streamingQuality, connectAction; logged out
        // gives only pageTitle, connectAction.
        if (settingsStreamingInfos.isLoggedIn()) {
            arrayList.add(SettingsKey.accountName);
            if (settingsStreamingInfos.getAutoplayTitle() != null) {
                arrayList.add(SettingsKey.streamingAutoplay);
            }
            if (settingsStreamingInfos.getEditorialReferenceTitle() != null) {
                arrayList.add(SettingsKey.streamingReferenceService);
            }
            if (settingsStreamingInfos.getQualityChoiceTitle() != null) {
                arrayList.add(SettingsKey.streamingQuality);
            }
            arrayList.add(SettingsKey.connectAction);
        } else {
            arrayList.add(SettingsKey.connectAction);
        }
        // Copied into a separate list, so the working list built above is not shared with items.
        this.items = CollectionsKt.toList(arrayList);
    }

    @Override
    public final int getItemCount() {
        // For kind 0, the constructor has already run buildItems, so the throw fires only if items
        // was never set; kind 1 does not check its list, so a null list fails here.
        switch (this.kind) {
            case 0:
                List list = this.items;
                if (list != null) {
                    return list.size();
                }
                Intrinsics.throwUninitializedPropertyAccessException("items");
                throw null;
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final int getItemViewType(int i) {
        switch (this.kind) {
            case 0:
                List list = this.items;
                if (list != null) {
                    // The key's ordinal is the view type, and onCreateViewHolder maps types 0 to 5
                    // to layouts, so reordering SettingsKey changes which layout each row gets.
                    return ((SettingsKey) list.get(i)).ordinal();
                }
                Intrinsics.throwUninitializedPropertyAccessException("items");
                throw null;
            default:
                // Kinds 1 and 2 use a single view type.
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        Integer selected;
        switch (this.kind) {
            case 0:
                SettingViewHolder settingViewHolder = (SettingViewHolder) recyclerViewHolder;
                // Kind 0 holders are marked as not recyclable, so RecyclerView will not reuse them
                // for other positions.
                settingViewHolder.setIsRecyclable(false);
                List list = this.items;
                if (list != null) {
                    SettingsKey settingsKey = (SettingsKey) list.get(i);
                    // A null entry unbinds the holder instead of binding it.
                    if (settingsKey != null) {
                        settingViewHolder.bind((SettingsStreamingInfos) this.value, settingsKey);
                        return;
                    } else {
                        settingViewHolder.unbind();
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("items");
                    throw null;
                }
            case 1:
                SortCriteriaValueViewHolder sortCriteriaValueViewHolder = (SortCriteriaValueViewHolder) recyclerViewHolder;
                String str = (String) this.items.get(i);
                Intrinsics.checkNotNullParameter(str, "item");
                // The position is stored before the comparison below, which reads it back from the
                // holder.
                sortCriteriaValueViewHolder.position = i;
                ((TextView) sortCriteriaValueViewHolder.label.getValue()).setText(str);
                View view = sortCriteriaValueViewHolder.itemView;
                Context context = view.getContext();
                int holderPosition = sortCriteriaValueViewHolder.position;
                SettingsItemsAdapter settingsItemsAdapter = sortCriteriaValueViewHolder.adapter;
                switch (settingsItemsAdapter.kind) {
                    case 1:
                        selected = (Integer) settingsItemsAdapter.value;
                        break;
                    default:
                        selected = (Integer) settingsItemsAdapter.value;
                        break;
                }
                // Example: with value 2, the row at position 2 gets the highlight background and
                // background-colored text, while every other row has its background cleared and
                // uses primary text.
                if (selected == null || holderPosition != selected.intValue()) {
                    view.setBackground(null);
                    ((TextView) sortCriteriaValueViewHolder.label.getValue()).setTextColor(ThemeUtils.getThemeColor(context, R.attr.v2ColorTextPrimary));
                } else {
                    view.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.v2ColorHighlight));
                    ((TextView) sortCriteriaValueViewHolder.label.getValue()).setTextColor(ThemeUtils.getThemeColor(context, R.attr.v2ColorBackground));
                }
                // A new click handler is attached on every bind, carrying the string, its position
                // and code 1.
                view.setOnClickListener(new ClickActions(settingsItemsAdapter, str, i, 1));
                return;
            default:
                RowHolder rowHolder = (RowHolder) recyclerViewHolder;
                String str2 = (String) this.items.get(i);
                Intrinsics.checkNotNullParameter(str2, "item");
                rowHolder.position = i;
                ((TextView) rowHolder.rowBinder.getValue()).setText(str2);
                View view2 = rowHolder.itemView;
                Context context2 = view2.getContext();
                int holderPosition2 = rowHolder.position;
                SettingsItemsAdapter settingsItemsAdapter2 = rowHolder.adapter;
                switch (settingsItemsAdapter2.kind) {
                    case 1:
                        selected = (Integer) settingsItemsAdapter2.value;
                        break;
                    default:
                        selected = (Integer) settingsItemsAdapter2.value;
                        break;
                }
                if (selected == null || holderPosition2 != selected.intValue()) {
                    view2.setBackground(null);
                    ((TextView) rowHolder.rowBinder.getValue()).setTextColor(ThemeUtils.getThemeColor(context2, R.attr.v2ColorTextPrimary));
                } else {
                    view2.setBackgroundColor(ThemeUtils.getThemeColor(context2, R.attr.v2ColorHighlight));
                    ((TextView) rowHolder.rowBinder.getValue()).setTextColor(ThemeUtils.getThemeColor(context2, R.attr.v2ColorBackground));
                }
                // Kind 2 follows the same selection logic as kind 1 but passes code 4, so
                // ClickActions can treat sort choices separately.
                view2.setOnClickListener(new ClickActions(settingsItemsAdapter2, str2, i, 4));
                return;
        }
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // View types 3 and 4 share the boolean layout and holder mode 0, while types 1 and
                // any unknown type use holder mode 1.
                if (i == 0) {
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_settingsv2_streamingdetail_title, viewGroup, false, "from(parent.context)\n   …ail_title, parent, false)");
                    return new StreamingInfoViewHolder(view);
                } else if (i == 1) {
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_settingsv2_info, viewGroup, false, "from(parent.context)\n   …gsv2_info, parent, false)");
                    return new StreamingSettingsViewHolder(this, view, 1);
                } else if (i == 3) {
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_settingsv2_boolean, viewGroup, false, "from(parent.context)\n   …2_boolean, parent, false)");
                    return new StreamingSettingsViewHolder(this, view, 0);
                } else if (i == 4) {
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_settingsv2_boolean, viewGroup, false, "from(parent.context)\n   …2_boolean, parent, false)");
                    return new StreamingSettingsViewHolder(this, view, 0);
                } else if (i == 2) {
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_settingsv2_enum, viewGroup, false, "from(parent.context)\n   …gsv2_enum, parent, false)");
                    return new StreamingSettingViewHolder(this, view);
                } else if (i == 5) {
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_settingsv2_streamingdetail_action, viewGroup, false, "from(parent.context)\n   …il_action, parent, false)");
                    return new StreamingLoginViewHolder(this, view);
                } else {
                    // Any type not listed, such as 6, falls back to the folder-item layout rather
                    // than failing.
                    View view = StringUtils.inflate(viewGroup, R.layout.v2_list_local_folder_item, viewGroup, false, "from(parent.context)\n   …                   false)");
                    return new StreamingSettingsViewHolder(this, view, 1);
                }
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Kinds 1 and 2 inflate the same layout but wrap it in different holder classes.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_sortcriteriavalue_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                return new SortCriteriaValueViewHolder(this, inflate);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_sortcriteriavalue_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new RowHolder(this, inflate2);
        }
    }

    public SettingsItemsAdapter(List list, Integer num, ItemSelectionListener itemSelectionListener) {
        // Kind 1: the listener is checked but the list is not, unlike kind 2.
        this.kind = 1;
        Intrinsics.checkNotNullParameter(itemSelectionListener, "mListener");
        this.items = list;
        this.value = num;
        this.listener = itemSelectionListener;
    }

    public SettingsItemsAdapter(List list, Integer num, SortChoiceListener sortCriteriaListener) {
        // Kind 2: both the criteria list and the listener must be non-null.
        this.kind = 2;
        Intrinsics.checkNotNullParameter(list, "mCriterias");
        Intrinsics.checkNotNullParameter(sortCriteriaListener, "mListener");
        this.items = list;
        this.value = num;
        this.listener = sortCriteriaListener;
    }

    public SettingsItemsAdapter(SettingsStreamingInfos settingsStreamingInfos, SettingsEnumFragment settingsEnumFragment) {
        // Kind 0: the fragment serves as the listener, and the items are built right away, so the
        // count is ready before the first layout pass.
        this.kind = 0;
        Intrinsics.checkNotNullParameter(settingsEnumFragment, "listener");
        this.value = settingsStreamingInfos;
        this.listener = settingsEnumFragment;
        buildItems(settingsStreamingInfos);
    }
}
