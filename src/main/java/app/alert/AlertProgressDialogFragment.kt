/*
 * Shows a non-cancelable popup whose content and later changes come as AlertProgressEvent objects:
 * an alert, an HTML alert, a progress operation or a certified device screen. onCreate reads the
 * initial Show event from the arguments and queues any replayed history and stacked events.
 * onCreateDialog inflates one layout that holds every panel, picks the visible panel and fills it
 * from the Show event. onResume then drains the queue through processEvent. The chosen panel is
 * kept in contentView, which the update methods read and which a close event clears; button
 * presses send their index and an option flag over the remote connection's web socket client.
 */
package app.alert

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat as ColorResources
import app.alert.ButtonClickListener as ItemClickListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.fragment.app.DialogFragment
import app.helpers.SharedHelpers
import app.image.ImageLoader
import logging.Logger2
import theme.ThemeUtils
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Made non-cancelable both in onCreate and on the built dialog, so the shown code dismisses it
 * only through a close event in switchLayout.
 */
class AlertProgressDialogFragment : DialogFragment() {

    /**
     * The initial Show event. onCreateDialog, showCertifiedDevice and sendClick read it, so it
     * must be set in onCreate before any of them runs.
     */
    lateinit var showEvent: AlertProgressEvent.Show
    /**
     * True between onResume and onPause; exposed as a plain field for callers outside this class.
     */
    @JvmField
    var resumed = false
    /**
     * Root of the inflated dialog layout, set in onCreateDialog. switchLayout and
     * showProgressLayout look up panels in it, so calling them before onCreateDialog throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogView: View
    /**
     * The panel currently shown (alert, progress or certified device). It is null until a panel is
     * chosen and again after a close event; the update methods then return early or change
     * nothing.
     */
    @JvmField
    var contentView: View? = null
    /**
     * Despite its name this is a first-in, first-out queue of events still to be applied. It is
     * filled in onCreate and emptied in onResume, in insertion order; being a concurrent queue, it
     * can be added to while onResume polls it.
     */
    @JvmField
    val waitingStack = ConcurrentLinkedQueue<Parcelable>()
    /**
     * Events seen so far, starting with the Show event. When a history argument is given, the list
     * is replaced by that history as it stands.
     */
    @JvmField
    var eventsHistory = ConcurrentLinkedQueue<Parcelable>()

    /**
     * Queues history entries before stack entries, so replay order is history then stack; for
     * example, history [S, U1, U2] and stack [P] give waitingStack U1, U2, P.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws NullPointerException when the arguments or their "showEvent" entry are
        // missing, so the fragment cannot be created without a Show event.
        showEvent = arguments?.getParcelable<AlertProgressEvent.Show>("showEvent")!!
        val history = arguments?.getParcelableArrayList<Parcelable>("history")
        if (history == null) {
            eventsHistory.add(showEvent)
        } else {
            // The first history entry is not queued, because onCreateDialog builds the dialog from
            // showEvent instead.
            eventsHistory = ConcurrentLinkedQueue(history)
            // Every entry after the first one is queued for replay
            history.drop(1).forEach { item ->
                waitingStack.add(item)
            }
        }
        val stack = arguments?.getParcelableArrayList<Parcelable>("stack")
        if (stack != null) {
            stack.forEach { item ->
                waitingStack.add(item)
            }
        }
        // Stops the back key and outside touches from dismissing the dialog.
        isCancelable = false
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Replay happens here rather than in onCreate because processEvent needs dialogView and
     * contentView, which only exist after onCreateDialog, and onCreateDialog runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        Logger2.debug(logTag, "popWaitingStack")
        // Polls until the queue is empty, so events added while it is being drained are applied in
        // the same pass.
        while (true) {
            val event = waitingStack.poll()
            if (event != null) {
                processEvent(event)
            } else {
                return
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val baseContext = requireContext()
        val alertDialogThemeResource: Int = ThemeUtils.resolveResourceId(requireActivity(), R.attr.v2AlertDialogThemeTransparent)
        val customBuilder = AlertDialogBuilder(
            baseContext!!,
            alertDialogThemeResource
        )
        val inflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dialogView = inflater.inflate(R.layout.v2_layout_audi_dialog_progress, null)
        customBuilder.setView(dialogView)
        val customDialog = customBuilder.create()
        customDialog.show()
        customDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val event = showEvent.event
        // When the Show event carries no event type, no panel is chosen and contentView stays
        // null, so the contentView-guarded work below is skipped.
        event?.let { switchLayout(it, showEvent.popupType) }
        when (showEvent.popupType) {
            AlertProgressEvent.Show.PopupType.alert -> {
                val title = showEvent.title
                val text = showEvent.text
                val buttons = showEvent.buttons
                val disableText = showEvent.canBeDisabledText
                Logger2.debug(logTag, "showAlert")

                // Hides the HTML area. The disable checkbox appears only when disable text is
                // given, and it starts unchecked, so sendClick reports false until the user ticks
                // it.
                contentView?.let {
                    val message = it.findViewById<TextView>(R.id.message)
                    val box = it.findViewById<CheckBox>(R.id.checkDisable)
                    val layoutHtml = it.findViewById<View>(R.id.lytHtml)
                    layoutHtml.visibility = View.GONE
                    setTitle(title)
                    message.text = text
                    box.visibility = if (disableText == null) View.GONE else View.VISIBLE
                    box.text = disableText
                    box.isChecked = false
                    setButtons(buttons)
                }
            }
            AlertProgressEvent.Show.PopupType.htmlAlert -> {
                val title = showEvent.title
                val text = showEvent.text
                val htmltext = showEvent.htmltext
                val buttons = showEvent.buttons
                val canBeDisabledText = showEvent.canBeDisabledText

                Logger2.debug(logTag, "showHtmlAlert")

                contentView?.let {
                    val message = it.findViewById<TextView>(R.id.message)
                    val box = it.findViewById<CheckBox>(R.id.checkDisable)
                    // The checkbox is hidden for HTML alerts, yet sendClick still reads its
                    // checked state for them.
                    box.visibility = View.GONE
                    val webView = it.findViewById<WebView>(R.id.webView)
                    val layoutHtml = it.findViewById<View>(R.id.lytHtml)
                    layoutHtml.visibility = View.VISIBLE
                    // A background color of 0 is fully transparent, so the dialog's transparent
                    // window shows through the web view.
                    webView.setBackgroundColor(0)
                    webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
                    setTitle(title)
                    message.text = text
                    if (htmltext != null) {
                        // JavaScript is enabled only when there is HTML to load.
                        webView.webViewClient = AuthWebViewClient(webView, 0)
                        webView.settings.javaScriptEnabled = true
                        webView.loadData(htmltext, "text/html", "UTF-8")
                    } else {
                        // Loading empty data clears any content from an earlier load.
                        webView.loadData("", "text/html", "UTF-8")
                    }
                    setButtons(buttons)
                }
            }
            AlertProgressEvent.Show.PopupType.progressOperation -> {
                Logger2.debug(logTag, "showProgress")
                val text = showEvent.text
                var message = contentView?.findViewById<TextView>(R.id.message)
                message?.text = text
                setButtons(showEvent.buttons)
                // Without an end-progress part, the running progress is shown; a null
                // updateProgress resets the bar to 0 of 100. Otherwise the end panel is shown with
                // its result texts.
                if (showEvent.endProgress == null) {
                    updateProgress(showEvent.updateProgress)
                } else {
                    showProgressLayout()
                    showEndProgress(showEvent.endProgress!!)
                }
            }
            AlertProgressEvent.Show.PopupType.certifiedDevice -> {
                // Certified device dialog

                Logger2.debug(logTag, "showCertifiedDevice")

                contentView?.let {

                    val deviceCertifiedLabel = it.findViewById<TextView>(R.id.deviceCertifiedLabel)
                    val lytCertified = it.findViewById<View>(R.id.lytCertified)
                    val lytSelectModel = it.findViewById<View>(R.id.lytSelectModel)
                    val spinnerSelectModel = it.findViewById<Spinner>(R.id.spinnerSelectModel)
                    val labelSelectModel = it.findViewById<TextView>(R.id.tvSelectModelLabel)
                    val deviceCapabilities = it.findViewById<TextView>(R.id.deviceCapabilities)
                    val buttonApplyRecommendedSettings =
                        it.findViewById<Button>(R.id.btnApplyRecoSettings)
                    val tvAppliedSettingsLabel =
                        it.findViewById<TextView>(R.id.tvAppliedSettingsLabel)
                    val lytPlayWith = it.findViewById<View>(R.id.lytPlayWith)

                    setTitle(showEvent.title)
                    deviceCertifiedLabel.text = showEvent.deviceCertifiedLabel
                    // The parent fragment must implement Listener, or this click throws
                    // ClassCastException.
                    lytPlayWith.setOnClickListener {
                        (parentFragment as Listener).openPlayWith(
                            showEvent.text,
                            showEvent.buttons,
                            showEvent.selectedModel,
                            showEvent.selectedDeviceImageUrl
                        )
                    }
                    deviceCapabilities.text = showEvent.deviceCapabilities
                    buttonApplyRecommendedSettings.text =
                        showEvent.deviceRecommendedSettingsAppliedButton
                    tvAppliedSettingsLabel.text = showEvent.deviceApplyRecommendedSettingsButton
                    buttonApplyRecommendedSettings.setOnClickListener(
                        ItemClickListener(
                            buttonApplyRecommendedSettings,
                            showEvent,
                            this,
                            tvAppliedSettingsLabel
                        )
                    )

                    // The model picker is shown only when there are at least two models. With
                    // exactly one model the spinner still gets an adapter, but it stays hidden.
                    if (showEvent.deviceModels != null && showEvent.deviceModels!!.size > 1) {
                        lytSelectModel.visibility = View.VISIBLE
                    } else {
                        lytSelectModel.visibility = View.GONE
                    }
                    labelSelectModel.text = showEvent.deviceModelSelectRequest
                    if (showEvent.deviceModels != null && showEvent.deviceModels!!.size > 0) {
                        val items = showEvent.deviceModels!!.map { model -> model.name }
                        val temp = items.toMutableList()
                        // The empty first entry lets the spinner show no choice. Model index i
                        // sits at spinner position i + 1, which showCertifiedDevice relies on; for
                        // example, models [A, B] give ["", A, B], and selectedModel 1 selects
                        // position 2, B.
                        temp.add(0, "")
                        val adapter = ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_spinner_item,
                            temp.toTypedArray()
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spinnerSelectModel.adapter = adapter
                        spinnerSelectModel.onItemSelectedListener = SpinnerSelectionListener(this)
                    }

                    showCertifiedDevice(
                        showEvent.text,
                        showEvent.buttons,
                        showEvent.selectedModel,
                        showEvent.selectedDeviceImageUrl,
                        showEvent.deviceHasAlreadyRecommendedSettings
                    )
                }
            }
            null -> {}
        }
        customDialog.setCancelable(false)
        return customDialog
    }

    /**
     * Shows the progress panel with its end section instead of the running section, and makes that
     * panel contentView so showEndProgress writes into it.
     */
    fun showProgressLayout() {
        val layoutAlert = dialogView.findViewById<View>(R.id.lytAlert)
        val layoutProgress = dialogView.findViewById<View>(R.id.lytProgress)
        val layoutShowProgress = dialogView.findViewById<View>(R.id.lytShowProgress)
        val layoutEndProgress = dialogView.findViewById<View>(R.id.lytEndProgress)
        val layoutCertifiedDevice = dialogView.findViewById<View>(R.id.lytCertifiedDevice)
        layoutAlert.visibility = View.GONE
        layoutProgress.visibility = View.VISIBLE
        layoutShowProgress.visibility = View.GONE
        layoutEndProgress.visibility = View.VISIBLE
        layoutCertifiedDevice.visibility = View.GONE
        contentView = layoutProgress
    }

    /**
     * With a null event the bar shows 0 of 100 with empty text. Otherwise max and current are
     * converted to Int from the event's totals.
     */
    fun updateProgress(event: AlertProgressEvent.UpdateProgress?) {
        if (contentView == null) {
            return
        }
        val seekBar = contentView!!.findViewById<SeekBar>(R.id.seekBar_progress)
        if (event != null) {
            seekBar.max = event.progressTotal.toInt()
            seekBar.progress = event.progressCurrent.toInt()
        } else {
            seekBar.max = 100
            seekBar.progress = 0
        }
        val progressTextView = contentView!!.findViewById<TextView>(R.id.progressText)
        progressTextView.text = event?.let { it.progressText } ?: ""
    }

    fun setTitle(text: String?) {
        if (contentView == null) {
            return
        }
        val title = contentView!!.findViewById<TextView>(R.id.title)
        // The safe call lets panels without a title view be passed over.
        title?.text = text
    }

    /**
     * A show type picks the panel by popupType, close dismisses the dialog, endProgress switches
     * to the end section, and other types leave the layout unchanged. processEvent passes a null
     * popupType, so a show type coming from there changes nothing.
     */
    fun switchLayout(type: AlertProgressEvent.EventType, popupType: AlertProgressEvent.Show.PopupType?) {
        val layoutAlert = dialogView.findViewById<View>(R.id.lytAlert)
        val layoutProgress = dialogView.findViewById<View>(R.id.lytProgress)
        val layoutShowProgress = dialogView.findViewById<View>(R.id.lytShowProgress)
        val layoutEndProgress = dialogView.findViewById<View>(R.id.lytEndProgress)
        val layoutCertifiedDevice = dialogView.findViewById<View>(R.id.lytCertifiedDevice)
        when (type) {
            AlertProgressEvent.EventType.show -> {
                when (popupType) {
                    // For the alert types the progress sub-sections are left as they were, since
                    // the whole progress panel is hidden.
                    AlertProgressEvent.Show.PopupType.alert, AlertProgressEvent.Show.PopupType.htmlAlert -> {
                        layoutAlert.visibility = View.VISIBLE
                        layoutProgress.visibility = View.GONE
                        layoutCertifiedDevice.visibility = View.GONE
                        contentView = layoutAlert
                    }
                    AlertProgressEvent.Show.PopupType.progressOperation -> {
                        layoutAlert.visibility = View.GONE
                        layoutProgress.visibility = View.VISIBLE
                        layoutShowProgress.visibility = View.VISIBLE
                        layoutEndProgress.visibility = View.GONE
                        layoutCertifiedDevice.visibility = View.GONE
                        contentView = layoutProgress
                    }
                    AlertProgressEvent.Show.PopupType.certifiedDevice -> {
                        layoutAlert.visibility = View.GONE
                        layoutProgress.visibility = View.GONE
                        layoutCertifiedDevice.visibility = View.VISIBLE
                        contentView = layoutCertifiedDevice
                    }
                    null -> {}
                }
            }
            AlertProgressEvent.EventType.close -> {
                Logger2.debug(logTag, "closeDialog")
                dismiss()
                // Cleared after dismissing so later queued events no longer touch the old panel.
                contentView = null
            }
            AlertProgressEvent.EventType.endProgress -> {
                showProgressLayout()
            }
            else -> {
            }
        }
    }

    /**
     * Each known event type first applies its own event type to the layout and then its data.
     * Parcelables of any other class are ignored.
     */
    fun processEvent(event: Parcelable) {
        Logger2.trace(logTag, "processEvent")

        if (event is AlertProgressEvent.Close) {
            event.event?.let { switchLayout(it, null) }
        } else if (event is AlertProgressEvent.UpdateText) {
            event.event?.let { switchLayout(it, null) }
            val text = event.text
            val message = contentView?.findViewById<TextView>(R.id.message)
            message?.text = text
        } else if (event is AlertProgressEvent.SetButtons) {
            event.event?.let { switchLayout(it, null) }
            setButtons(event.buttons)
        } else if (event is AlertProgressEvent.UpdateProgress) {
            event.event?.let { switchLayout(it, null) }
            updateProgress(event)
        } else if (event is AlertProgressEvent.ProgressEnd) {
            event.event?.let { switchLayout(it, null) }
            showEndProgress(event)
        } else if (event is AlertProgressEvent.CertifiedDeviceUpdate) {
            event.event?.let { switchLayout(it, null) }
            // Certified device dialog
            showCertifiedDevice(
                event.text,
                event.buttons,
                event.selectedModel,
                event.selectedDeviceImageUrl,
                event.deviceHasAlreadyRecommendedSettings
            )
        }
    }

    /**
     * The bottom text turns red when it is non-empty; otherwise it uses the theme's primary text
     * color.
     */
    fun showEndProgress(event: AlertProgressEvent.ProgressEnd) {
        Logger2.debug(logTag, "showEndProgress")
        if (contentView == null) {
            return
        }
        val aboveText = contentView!!.findViewById<TextView>(R.id.aboveText)
        val resultText = contentView!!.findViewById<TextView>(R.id.resultText)
        val bottomText = contentView!!.findViewById<TextView>(R.id.bottomText)
        var bottomColor = ThemeUtils.resolveColor(requireContext(), R.attr.v2ColorTextPrimary)
        if (event.bottomText != null && event.bottomText!!.isNotEmpty()) {
            bottomColor = ColorResources.getColor(requireContext(), R.color.red)
        }
        bottomText.setTextColor(bottomColor)
        aboveText.text = event.aboveText
        resultText.text = event.resultText
        bottomText.text = event.bottomText
    }

    /**
     * The old buttons are removed before the null check, so passing null clears all buttons.
     */
    fun setButtons(buttons: ArrayList<String>?) {
        if (contentView == null) {
            return
        }
        val baseContext = requireContext()
        val alertDialogThemeResource: Int = ThemeUtils.resolveResourceId(requireActivity(), R.attr.v2AlertDialogThemeTransparent)
        val editThemeContext: Context =
            ContextThemeWrapper(baseContext, alertDialogThemeResource)
        val themedInflater = editThemeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val inflater: LayoutInflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val buttonsLayout =
            contentView!!.findViewById<LinearLayoutCompat>(R.id.lytButtons)
        buttonsLayout.removeAllViews()
        if (buttons == null) {
            return
        }
        var buttonIndex = 0
        for (button in buttons) {
            val buttonFrame: View =
                inflater.inflate(R.layout.v2_layout_audi_dialog_progress_btn, null)
            val buttonView = buttonFrame.findViewById<Button>(R.id.btn)
            buttonView.text = button
            buttonView.setOnClickListener { view -> sendClick(view) }
            // The tag is the button's zero-based position, which sendClick reads back as an Int;
            // for example, ["OK", "Cancel"] give tags 0 and 1.
            buttonView.tag = buttonIndex
            buttonsLayout.addView(buttonFrame)
            ++buttonIndex
        }
    }

    fun showCertifiedDevice(
        text: String?,
        buttons: ArrayList<String>?,
        selectedModel: Int?,
        selectedDeviceImageUrl: String?,
        deviceHasAlreadyRecommendedSettings: Boolean?
    ) {
        if (contentView == null) {
            return
        }
        val text1 = contentView!!.findViewById<TextView>(R.id.text)
        val imgDevice = contentView!!.findViewById<ImageView>(R.id.imgDevice)
        val buttonApplyRecommendedSettings =
            contentView!!.findViewById<Button>(R.id.btnApplyRecoSettings)
        val tvAppliedSettingsLabel: TextView =
            contentView!!.findViewById<TextView>(R.id.tvAppliedSettingsLabel)
        val spinner =
            contentView!!.findViewById<Spinner>(R.id.spinnerSelectModel)
        // Resets the apply button to not selected, which is the value sendClick reports for this
        // popup type.
        buttonApplyRecommendedSettings.isSelected = false
        text1.text = text
        // A null or negative index leaves the spinner selection unchanged; the + 1 skips the empty
        // first entry.
        selectedModel?.let {
            if (selectedModel >= 0) {
                spinner.setSelection(selectedModel + 1)
            }
        }
        // Clears the previous device image so it does not stay visible while a new one loads or
        // when no URL is given.
        imgDevice.setImageBitmap(null)
        var selectedDeviceImageUrlTransformed: String? = null
        if (selectedDeviceImageUrl != null) {
            selectedDeviceImageUrlTransformed = SharedHelpers.buildImageUrl(selectedDeviceImageUrl, 400)
        }
        selectedDeviceImageUrlTransformed?.let {
            ImageLoader.load(it, imgDevice, false, null)
        }
        setButtons(buttons)
        val selectedModelObject: AlertProgressEvent.Show.DeviceModel? =
            if (selectedModel != null && selectedModel != -1) {
                // Here selectedModel indexes deviceModels directly, unlike the spinner position,
                // which is offset by one.
                showEvent.deviceModels?.let { selectedModel.let { selectedModel -> it[selectedModel] } }
            } else {
                null
            }
        val selectedModelObjectHasRecommendedSettings: Boolean =
            selectedModelObject?.hasRecommendedSettings ?: false
        // Button can be shown only if user hasn't already applied the recommended audio settings and
        // if selected model(selectedModelObject) has recommended settings defined.
        buttonApplyRecommendedSettings.visibility = if (deviceHasAlreadyRecommendedSettings != true && selectedModelObjectHasRecommendedSettings) View.VISIBLE else View.GONE
        // The label shows only when the device already has the recommended settings and the model
        // defines them. The button and the label are therefore never visible at the same time, and
        // both are hidden when the model has no recommended settings.
        tvAppliedSettingsLabel.visibility = if (deviceHasAlreadyRecommendedSettings != null && deviceHasAlreadyRecommendedSettings && selectedModelObjectHasRecommendedSettings) View.VISIBLE else View.GONE
    }

    /**
     * Sends the pressed button's index (its tag) to the server, with the state of checkDisable, or
     * for a certified device popup the selected state of btnApplyRecoSettings.
     */
    fun sendClick(view: View) {
        if (view !is Button) return
        val rootView = contentView ?: return
        // The tag is the Int that setButtons stored.
        val btnTag = view.tag as Int
        // The option sent is the apply button's selected state for certified device popups, and
        // the checkbox's checked state otherwise (null when the panel has no checkbox).
        val option = if (showEvent.popupType == AlertProgressEvent.Show.PopupType.certifiedDevice) {
            rootView.findViewById<Button>(R.id.btnApplyRecoSettings).isSelected
        } else {
            rootView.findViewById<CheckBox>(R.id.checkDisable)?.isChecked
        }
        // If there is no manager instance or no web socket client, the click is dropped without
        // notice.
        RemoteConnectionManager.instance?.webSocketClient?.sendAlertProgressButtonPressed(btnTag, option)
    }

    /** The parent fragment of a certified device popup opens the "play with" choice. */
    interface Listener {
        /**
         * Called from the lytPlayWith click with the initial Show event's values, not those of a
         * later CertifiedDeviceUpdate.
         */
        fun openPlayWith(text: String?, buttons: ArrayList<String>?, selectedModel: Int?, selectedDeviceImageUrl: String?)
    }

    companion object {
        /**
         * The class's simple name, used as the tag for every Logger2 call here.
         */
        @JvmField
        val logTag: String? = AlertProgressDialogFragment::class.simpleName
    }
}
