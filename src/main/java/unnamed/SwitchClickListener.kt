/*
 * Implements a single View.OnClickListener whose action code chooses among unrelated click
 * behaviours, and each branch casts target to the type it expects. Codes 0 and 1 toggle selection
 * on the holders built by MediaSelectAdapter. The other codes open a help web page, answer an
 * alert dialog over the web socket, clear the play queue, email the log file, or request
 * ReplayGain analysis of the selected albums. They can also open the sort screen, refresh a list,
 * report a favourite click, clear or mask a text field, or close the photo viewer. Any unmatched
 * code, including every value above 13, falls to the photo viewer branch, and a mismatched target
 * throws ClassCastException on click.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputLayout
import app.alert.AlertProgressDialogFragment
import app.callbacks.TrackRowSource
import app.connect2.NetworkChooserFragment
import app.helpers.SharedHelpers
import logging.Logger2
import app.remote.RemoteFactory
import app.remote2.LongFormatter
import app.remote2.RemoteApiClient
import app.player.PlayQueueFragment
import app.player.StackPageCallback
import app.settings.AlbumRgAnalysisFragment
import app.settings.LogsFragment
import app.sort2.NewCriteriaViewHolder
import app.sort2.SortCriteriasAdapter
import app.sort2.SortCriteriasFragment2
import app.ui.MultiEventListener
import app.ui.browse.TrackMoreAdapter
import app.ui.browse.TrackRowHolder
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.activities.MainActivityV2
import com.peldelin.aremote.appv2.activities.TestMainActivityV2
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.Track
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent
import com.welvovan.ui.photoviewer.PhotoViewerActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Click listener shared by several screens; [action] selects the behaviour applied to [target].
 */
class SwitchClickListener(
    val action: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val holder = target as AlbumViewHolder
                // Inverts the holder's current selection flag.
                holder.setSelected2(!holder.isAlbumSelected)
            }
            1 -> {
                val holder = target as TrackViewHolder
                holder.setSelected3(!holder.isTrackSelected)
            }
            2 -> {
                target as TestMainActivityV2
                TestMainActivityV2.DEFAULT_VALUE
            }
            3 -> {
                target as NetworkChooserFragment
                NetworkChooserFragment.fixedFlag
                // The string resource is parsed as a web page URI. Nothing happens when the
                // fragment has no context, and a missing browser shows a toast instead of letting
                // the exception escape.
                val context = target.getString(R.string.connecting_faq_url)
                val activity = target.context
                if (activity != null) {
                    val webpage = Uri.parse(context)
                    val intent = Intent("android.intent.action.VIEW", webpage)
                    try {
                        target.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity.applicationContext, "You don't have any browser to open a web page", Toast.LENGTH_LONG).show()
                    }
                }
            }
            4 -> {
                target as AlertProgressDialogFragment
                val str = AlertProgressDialogFragment.logTag
                if (view is Button) {
                    // The pressed button's tag must be an Int, or the cast throws. That value is
                    // sent as the button code in the reply.
                    val btnTag = view.tag as Int
                    val rootView = target.contentView
                    if (rootView != null) {
                        val show = target.showEvent
                        // A certified-device popup reports whether the btnApplyRecoSettings button
                        // is selected. Every other popup reports the checkDisable checkbox state
                        // instead.
                        if (show.popupType == AlertProgressEvent.Show.PopupType.certifiedDevice) {
                            val contentView = target.contentView
                            if (contentView != null) {
                                val isSelected = contentView.findViewById<Button>(R.id.btnApplyRecoSettings).isSelected
                                // Nothing is sent when there is no connection manager instance or
                                // no web socket client.
                                val instance = RemoteConnectionManager.instance
                                instance?.webSocketClient?.sendAlertProgressButtonPressed(btnTag, isSelected)
                            }
                        } else {
                            val disableCheck = rootView.findViewById<CheckBox>(R.id.checkDisable)
                            val manager = RemoteConnectionManager.instance
                            if (manager != null) {
                                // A missing checkbox is reported as null rather than unchecked
                                manager.webSocketClient?.sendAlertProgressButtonPressed(btnTag, disableCheck?.isChecked)
                            }
                        }
                    }
                }
            }
            5 -> {
                target as PlayQueueFragment
                val str2 = PlayQueueFragment.TAG
                val str3 = PlayQueueFragment.TAG
                Logger2.debug(str3, "prunePlayQueue")
                // The clear request is sent only when the list has at least one row and the scroll
                // listener's totalSize is above zero. adapter must not be null here, or the !!
                // throws.
                if (target.adapter!!.getItemCount() >= 1) {
                    if (target.scrollListener.totalSize > 0L) {
                        target.showDefaultLoading(str3)
                        val currentSession = SharedHelpers.getCurrentSession()
                        // StackPageCallback(target, 1) receives the clearPlayqueue result. The
                        // loading state is shown before the call is built.
                        val s = StackPageCallback(target, 1)
                        Logger2.debug(RemoteApiClient.logTag, "playqueueDeleteAllTracks")
                        val service = currentSession.apiService
                        // No call is queued when the session has no api service.
                        val clearCall = service?.clearPlayqueue()
                        if (clearCall != null) {
                            currentSession.enqueueCall(clearCall, s)
                        }
                    }
                }
            }
            6 -> {
                target as LogsFragment
                val str4 = LogsFragment.TAG
                val context2 = target.context
                if (context2 != null) {
                    // When there is no log content, the click does nothing.
                    val builder = target.logContent ?: return
                    // The text is written as UTF-8 to logs.txt in the app's external files
                    // directory, replacing any earlier file. A write error propagates out of
                    // onClick.
                    val content = File(context2.getExternalFilesDir(null), "logs.txt")
                    FileOutputStream(content).use {
                        it.write(builder.toByteArray(Charsets.UTF_8))
                    }
                    // Resolve the content URI of the log file against the provider's configured roots
                    val helper = FileProviderRoots(context2, "com.peldelin.aremote.appv2.fileprovider")
                    // The root whose path is the longest prefix of the file path wins. For
                    // example, roots /a and /a/files both match /a/files/logs.txt, and /a/files is
                    // kept.
                    var root: Map.Entry<String, File>? = null
                    val path: String
                    try {
                        path = content.canonicalPath
                    } catch (err: IOException) {
                        // The canonical form resolves symbolic links and relative parts, so the
                        // prefix test below compares comparable paths.
                        throw IllegalArgumentException("Failed to resolve canonical path for $content")
                    }
                    for (entry in helper.roots.entries) {
                        val rootPath = entry.value.path
                        if (path.startsWith(rootPath) && (root == null || rootPath.length > root.value.path.length)) {
                            root = entry
                        }
                    }
                    // A file outside every configured root throws, so the provider's paths must
                    // cover the external files directory.
                    if (root == null) {
                        throw IllegalArgumentException("Failed to find configured root that contains $path")
                    }
                    val name = root.value.path
                    val relPath: String
                    if (name.endsWith("/")) {
                        relPath = path.substring(name.length)
                    } else {
                        relPath = path.substring(name.length + 1)
                    }
                    val encodedPath = Uri.encode(root.key) + "/" + Uri.encode(relPath, "/")
                    val intent = Uri.Builder().scheme("content").authority(helper.authority).encodedPath(encodedPath).build()

                    val email = Intent(Intent.ACTION_SEND)

                    email.type = "message/rfc822"
                    val recipients = arrayOf("support@vendor.example")
                    email.putExtra(Intent.EXTRA_EMAIL, recipients)
                    email.putExtra(Intent.EXTRA_SUBJECT, "Support logs")
                    email.putExtra(Intent.EXTRA_TEXT, "Hi, please find bellow my logs for my issue:")
                    email.putExtra(Intent.EXTRA_STREAM, intent)
                    // The read grant lets the receiving mail app open the content URI.
                    email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // The chooser opens only when some app can handle the send intent; otherwise
                    // an error is logged and a toast is shown.
                    if (email.resolveActivity(context2.packageManager) != null) {
                        target.startActivity(Intent.createChooser(email, "Send Email"))
                    } else {
                        Logger2.error(LogsFragment.TAG, "No email app found!")
                        Toast.makeText(context2, R.string.v2_error_emailclient_notavailable, Toast.LENGTH_LONG).show()
                    }
                }
            }
            7 -> {
                target as AlbumRgAnalysisFragment
                val str5 = AlbumRgAnalysisFragment.TAG
                val str6 = AlbumRgAnalysisFragment.TAG
                Logger2.debug(str6, "onAlbumsRgAnalysisClicked")
                // Works on the adapter's live selection list. Nothing happens when there is no
                // adapter or no id is selected.
                val requester = target.adapter?.getSelectedIds()
                if (requester != null) {
                    if (!requester.isEmpty()) {
                        target.showDefaultLoading(str6)
                        val session = SharedHelpers.getCurrentSession()
                        // MultiEventListener(11, target) receives the analysis result.
                        val callback = MultiEventListener(11, target)
                        // LongFormatter.FORMATTER_0 turns each id into text, and the results are
                        // joined with commas into one request argument.
                        val selectedId = requester.joinToString(",", transform = LongFormatter.FORMATTER_0 as (Long) -> CharSequence)
                        val rgCall = session.apiService?.analyzeAlbumsReplayGain(selectedId)
                        if (rgCall != null) {
                            session.enqueueCall(rgCall, callback)
                        }
                    }
                }
            }
            8 -> {
                target as SortCriteriasAdapter
                NewCriteriaViewHolder.DEFAULT_TYPE
                // The adapter's listener must be a SortCriteriasFragment2, and that fragment's
                // listener must be a MainActivityV2, or the casts throw. A null fragment listener
                // ends the click early, while null sortSettings throws.
                val listener = (target.listener as SortCriteriasFragment2)
                val criteriaListener = listener.listener ?: return
                val dep = listener.sortSettings!!
                val mainActivity = criteriaListener as MainActivityV2
                // Builds the sort screen from the current sort settings and shows it in the
                // activity.
                val fragment = RemoteFactory.newSortFragment(dep, null)
                mainActivity.showFragment(fragment)
            }
            9 -> {
                target as TrackMoreAdapter
                // Hands the click straight to the adapter listener's onRefresh.
                target.listener.onRefresh()
            }
            10 -> {
                target as TrackRowHolder
                TrackRowHolder.NO_POSITION
                Logger2.info("TracksMoreItemAdapter", "onAddRemoveToFavClicked")
                var track = null as Track?
                track = (target.item as TrackViewRow?)?.track
                val row = target.item as TrackViewRow?
                if (row != null) {
                    if (track != null) {
                        track.favorite = track.favorite
                        val listener = target.listener
                        // The click is forwarded only when both the row and its track exist. The
                        // callback receives the row and a TrackRowSource(3, ...) built from the
                        // track and this holder.
                        listener.listener?.onTrackClicked(row, TrackRowSource(3, track, target))
                    }
                }
            }
            11 -> {
                target as TextInputLayout
                val input = target.editText
                if (input != null) {
                    // Clears the text in place, then refreshes the end icon so its drawable state
                    // matches the now empty field.
                    input.text?.clear()
                    target.refreshEndIconDrawableState()
                }
            }
            12 -> {
                target as TextInputLayout
                target.context
            }
            13 -> {
                target as TextInputLayout
                val field = target.editText
                if (field != null) {
                    // The cursor end is saved so it can be put back after the swap. It is restored
                    // only when it is not negative, because selectionEnd is -1 when there is no
                    // selection.
                    val end = field.selectionEnd
                    val method = field.transformationMethod
                    // Toggles between masked and plain text. A password method is removed, and
                    // anything else, including no method, is replaced by the password method.
                    if (method is PasswordTransformationMethod) {
                        field.transformationMethod = null
                    } else {
                        field.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (end >= 0) {
                        field.setSelection(end)
                    }
                    target.refreshEndIconDrawableState()
                }
            }
            else -> {
                // Every action code not matched above lands here, so the target must then be a
                // PhotoViewerActivity. The click closes that activity.
                target as PhotoViewerActivity
                PhotoViewerActivity.DEFAULT_POSITION
                target.finish()
            }
        }
    }
}
