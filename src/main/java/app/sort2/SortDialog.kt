/*
 * Shows a sort options dialog built from a SortSettings object and a request key taken from the
 * fragment arguments. onCreate reads both arguments. onCreateDialog inflates the custom layout
 * into an AlertDialog with a Cancel button, shows it and sets the window background from the
 * theme. updateViews then fills in the revert and bake buttons and the sort switch from the
 * settings. Button clicks go to ActionClickListener with codes 0 and 1, and switch changes go to
 * SortCheckedListener.
 */
package app.sort2

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import theme.ThemeUtils
import app.ui.DismissClickListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.remote.model.SortSettings

class SortDialog : DialogFragment() {

	@JvmField
	var sortSettings: SortSettings? = null

	@JvmField
	var dialogView: View? = null

	/**
	 * Resolved on first use, so it must not be read before dialogView is set, because a null
	 * lookup would be cached for good.
	 */
	private val revertButton by lazy {
		dialogView?.findViewById<Button>(R.id.btnRevert)
	}

	private val bakeButton by lazy {
		dialogView?.findViewById<Button>(R.id.btnBake)
	}

	@JvmField
	var requestKey = ""

	override fun onAttach(context: Context) {
		super.onAttach(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let {
			sortSettings = it.getParcelable(ARG_SORT_SETTINGS)
			// The request key argument is required, and a missing one throws here.
			requestKey = it.getString(ARG_REQUEST_KEY)!!
		}
	}

	override fun onStart() {
		super.onStart()

	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialogBuilder(
			requireContext(),
			ThemeUtils.getThemeResId(context, R.attr.v2AlertDialogThemeTransparent)
		)

		builder.setNegativeButton(R.string.Cancel, DismissClickListener(6))

		val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val view = inflater.inflate(R.layout.v2_layout_custom_sort_options, null)
		builder.setView(view)
		dialogView = view

		updateViews()

		val alertDialog = builder.create()
		alertDialog.show()

		val window = alertDialog.window!!
		window.setBackgroundDrawable(
			ColorDrawable(
				ThemeUtils.getThemeColor(
					context,
					R.attr.v2ColorBackground
				)
			)
		)
		// This repeats the update after the dialog is shown and styled. Both passes work on the
		// same inflated view and apply the same values from sortSettings.
		updateViews()
		return alertDialog
	}

	fun updateViews() {
		revertButton?.text = sortSettings?.revertButtonTitle ?: ""
		// Revert shows only when it has a title and the sort table is enabled. A null sortSettings
		// hides it.
		revertButton?.visibility = if (sortSettings?.revertButtonTitle != null && sortSettings?.isSortTableEnabled ?: false) View.VISIBLE else View.GONE
		// Each call sets a new listener, replacing the previous one.
		revertButton?.setOnClickListener(ActionClickListener(this, 0))
		bakeButton?.text = sortSettings?.bakeButtonTitle ?: ""
		// Bake also needs an active sort option. For example, a bakable setting with
		// sortOptionActive false stays hidden.
		bakeButton?.visibility = if (sortSettings?.bakeButtonTitle != null && sortSettings?.isBakable ?: false && sortSettings?.sortOptionActive ?: false) View.VISIBLE else View.GONE
		bakeButton?.setOnClickListener(ActionClickListener(this, 1))

		val sortOptionActive = sortSettings?.sortOptionActive ?: false
		val sortGroupingActive = sortSettings?.sortGroupingActive ?: false
		// The switch row appears only with a label and an available option. Both branches
		// dereference dialogView, so calling this before onCreateDialog throws.
		if (sortSettings?.sortOptionalString != null && sortSettings?.isSortOptionAvailable ?: false) {
			val container = dialogView!!
			val title = sortSettings?.sortOptionalString ?: ""
			val listener = SortCheckedListener(0, this)
			val item = container.findViewById<View>(R.id.lytSort)
			item.visibility = View.VISIBLE
			item.findViewById<TextView>(R.id.tvTitle).text = title
			item.findViewById<View>(R.id.vwDivider)?.visibility = View.GONE
			item.findViewById<Switch>(R.id.btnSwitch)
				.apply {
					setOnCheckedChangeListener(null) // Detach so setting the state doesn't trigger the listener
					isChecked = sortOptionActive
					setOnCheckedChangeListener(listener)
				}
		} else {
			dialogView!!.findViewById<View>(R.id.lytSort).visibility = View.GONE
		}

		// The grouping row is hidden on every pass, whatever the settings hold.
		dialogView!!.findViewById<View>(R.id.lytSortGrouping).visibility = View.GONE
	}

	companion object {
		private val ARG_SORT_SETTINGS = "sortSettings"
		private val ARG_REQUEST_KEY = "requestKey"

		const val SORT_ACTION_SORT = 0

		/** DialogFragment.STYLE_NORMAL: the dialog keeps the alert theme's frame. */
		const val DEFAULT_STYLE = 0
	}
}
