/*
 * Serves four different RecyclerView lists from one adapter: source-list rows, discovered network
 * services, the enum values of a filter rule, and local subfolders. The constructor that is called
 * fixes `mode` and stores that mode's data in the untyped `items` field. `getItemCount`,
 * `onCreateViewHolder` and `onBindViewHolder` each switch on `mode` and cast `items` and the
 * holder back to the matching types. Because the holder built in `onCreateViewHolder` is the one
 * cast in `onBindViewHolder`, a new mode has to be added to all three switches together.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bonjour.ResolvedService;
import app.connect2.ServiceSelectionListener;
import app.connect2.ServiceViewHolder;
import app.filter.rule.FilterRuleFragment;
import app.filter.rule.RuleViewHolder;
import app.remote.util.RemoteUtils;
import app.settings.ChooserHolder;
import app.settings.SettingsItemHolder;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.SourceListItem;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.caverock.myandroidsvg.SVGImageView2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import unnamed.ClickDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter
{
	/**
	 * Set once per constructor and never changed. Any value other than 0, 1 or 2 falls into the
	 * `default` branches, which treat the data as subfolders.
	 */
	public final int mode;//0: source list, 1: network chooser, 2: filter rule values, 3: subfolders
	/**
	 * Holds a `List` in modes 0, 1 and 3, but a single `RuleRow` in mode 2, whose enum values
	 * become the rows. Every use casts it according to `mode`.
	 */
	public Object items;
	public final Object listener;

	public MultiTypeAdapter(List<SourceListItem> items, PopupHolder listener)
	{
		mode = 0;
		this.items = items;
		this.listener = listener;
	}

	public MultiTypeAdapter(ArrayList<ResolvedService> items, ServiceSelectionListener listener)
	{
		mode = 1;
		this.items = items;
		this.listener = listener;
	}

	public MultiTypeAdapter(RuleRow adapter, FilterRuleFragment listener)
	{
		mode = 2;
		this.items = adapter;
		this.listener = listener;
	}

	/**
	 * Only this constructor rejects a null list up front. The other modes fail later, on the first
	 * cast-and-read in `getItemCount`.
	 */
	public MultiTypeAdapter(List<LocalFolder> items, ChooserHolder listener)
	{
		mode = 3;
		Intrinsics.checkNotNullParameter(items, "items");
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		switch (mode)
		{
			// Adds two rows around the items. For 3 items the count is 5: position 0 is the
			// settings row, positions 1 to 3 are the items, and position 4 is the local-folders
			// row.
			case 0: return ((List<SourceListItem>) items).size() + 2;
			case 1: return ((List<ResolvedService>) items).size();
			case 2:
				RuleRow ruleRow = ((RuleRow) items);
				// A rule without enum values shows an empty list rather than failing.
				return ruleRow.getEnumValues() != null ? ruleRow.getEnumValues().size() : 0;
			default: return ((List<LocalFolder>) items).size();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
	{
		switch (mode)
		{
			case 0: //source list; the first row is the settings, the last one the local folders
				ItemViewHolder itemHolder = (ItemViewHolder) holder;
				// With 3 items, position 2 maps to item index 1. Positions 0 and 4 fail the test
				// and get null, which the label and icon code below turn into the settings or
				// local-folders row.
				SourceListItem item = (i != 0 && i < ((List<SourceListItem>) items).size() + 1)
					? ((List<SourceListItem>) items).get(i - 1)
					: null;
				TextView tvLabel = (TextView) itemHolder.label.getValue();
				View itemView = itemHolder.itemView;
				if (tvLabel != null)
					tvLabel.setText(item != null ? item.getDisplayName() : itemView.getContext().getText(i == 0 ? R.string.v2_Settings : R.string.v2_folder_view_local_title));
				// The position is passed along with the item because the first and last rows carry
				// a null item.
				itemView.setOnClickListener(new ClickActions(itemHolder.owner, item, i, 0));
				Lazy iconHolder = itemHolder.icon;
				if (item != null)
				{
					String remoteIcon = item.getRemoteIcon();
					if (remoteIcon != null)
					{
						// Remote icons are loaded from a local SVG file derived from the icon
						// name. Rows whose item has no icon get their bitmap cleared, so a
						// recycled holder does not keep the previous icon.
						File iconFile = RemoteUtils.getSvgFile(((SVGImageView2) iconHolder.getValue()).getContext(), remoteIcon);
						iconFile.exists();
						((SVGImageView2) iconHolder.getValue()).setImageFile(iconFile);
					} else
				        ((SVGImageView2) iconHolder.getValue()).setImageBitmap(null);
				} else if (i == 0)
					((SVGImageView2) iconHolder.getValue()).setImageResource(R.drawable.v2_ic_settings);
				else
					((SVGImageView2) iconHolder.getValue()).setImageResource(R.drawable.ic_v2_ic_folder_view);
			break;
			case 1: //ServiceViewHolder
				ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
				// Stores the service on the holder itself; the click dispatcher below receives the
				// holder rather than the service.
				serviceHolder.service = ((List<ResolvedService>) items).get(i);
				String serviceName = ((List<ResolvedService>) items).get(i).name;
				serviceHolder.nameLabel.setText(serviceName);
				View.OnClickListener lstClick = new ClickDispatcher(3, this, serviceHolder);
				serviceHolder.container.setOnClickListener(lstClick);
			break;
			case 2: //RuleViewHolder
				RuleViewHolder ruleHolder = (RuleViewHolder) holder;
				ArrayList<String> enumValues = ((RuleRow) items).getEnumValues();
				// A null value list skips the whole binding. The row keeps whatever a recycled
				// holder showed before.
				String enumValue = enumValues != null ? enumValues.get(i) : null;
				if (enumValue != null)
				{
					ruleHolder.label = enumValue;
					// Stored so the selection test below, and the click action, can compare
					// against this row's index.
					ruleHolder.position = i;
					((TextView) ruleHolder.titleHolder.getValue()).setText(enumValue);
					((TextView) ruleHolder.valueHolder.getValue()).setVisibility(View.GONE);
					Lazy infoHolder = ruleHolder.infoHolder;
					((ImageView) infoHolder.getValue()).setImageResource(R.drawable.ic_check_grey_500_24dp);
					RuleRow rule = (RuleRow) ruleHolder.adapter.items;
					// Single-choice rules mark the row whose index equals the rule's integer
					// value. Other rules mark every index found in the enum choices. For example,
					// with enum choices [0, 2], rows 0 and 2 show the check and row 1 does not.
					boolean isSelected = rule.getConstantType() == RuleRow.ConstantType.singleChoice ? rule.getIntegerValue() != null && rule.getIntegerValue() == ruleHolder.position : rule.getEnumChoices() != null && rule.getEnumChoices().indexOf(ruleHolder.position) >= 0;
					((ImageView) infoHolder.getValue()).setVisibility(isSelected ? View.VISIBLE : View.GONE);
					View.OnClickListener ruleClick = new ClickActions(ruleHolder.adapter, i, ruleHolder, 2);
					ruleHolder.itemView.setOnClickListener(ruleClick);
				}
			break;
			default: //SettingsItemHolder
				SettingsItemHolder itemHolder1 = (SettingsItemHolder) holder;
				LocalFolder item1 = ((List<LocalFolder>) items).get(i);
	            // Throws if the list holds a null entry, since a folder row needs a name.
	            Intrinsics.checkNotNullParameter(item1, "item");
				((TextView) itemHolder1.lazyFinder.getValue()).setText(item1.getName());
				itemHolder1.itemView.setOnClickListener(new ClickDispatcher(10, itemHolder1.owner, item1));
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		// The view type `i` is ignored, so every row in one adapter gets the same holder class and
		// layout.
		switch (mode)
		{
			case 0:
            	Intrinsics.checkNotNullParameter(viewGroup, "parent");
            	View view = LayoutInflater.from(((ViewGroup) viewGroup).getContext()).inflate(R.layout.v2_bottom_menu_item, viewGroup, false);
            	return new ItemViewHolder(this, (View) view);
			case 1:
			    Intrinsics.checkNotNullParameter(viewGroup, "parent");
			    View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_fragment_networkchooser_item, viewGroup, false);
			    Intrinsics.checkNotNullExpressionValue(view1, "view");
			    return new ServiceViewHolder(view1);
			case 2:
			    Intrinsics.checkNotNullParameter(viewGroup, "parent");
            	View view2 = LayoutInflater.from(((ViewGroup)viewGroup).getContext()).inflate(R.layout.v2_list_filter_item, viewGroup, false);
            	return new RuleViewHolder(this, (View) view2);
			default:
	            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            	View view3 = LayoutInflater.from(((ViewGroup)viewGroup).getContext()).inflate(R.layout.v2_list_subfolders_item, viewGroup, false);
            	return new SettingsItemHolder(this, (View) view3);
		}
	}
}
