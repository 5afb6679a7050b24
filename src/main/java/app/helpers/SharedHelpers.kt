/*
 * Holds a shared helper type whose companion offers static utilities: looking up the remote API
 * client through the RemoteConnectionManager singleton, building image URLs, making a one-segment
 * Path, showing or hiding a TextView by its text, and logging playback states. Instances print log
 * lines to standard output and round bitmaps through BitmapUtils. They also implement the
 * track-list listener and the Retrofit callback. The class has no instance fields, so all three
 * constructors produce equivalent objects, and no call order is required.
 */
package app.helpers

import app.image.BitmapUtils
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Spannable
import android.text.method.KeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import logging.Logger2
import app.remote2.RemoteApiClient
import theme.ThemeUtils
import app.callbacks.TrackRowSource
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.Album
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import ui.tracklist.TrackActionListener
import java.util.logging.Level

class SharedHelpers : TrackActionListener, retrofit2.Callback<Any> {

    constructor(states: IntArray?, animator: ValueAnimator?)

    companion object {
        private var instance: SharedHelpers? = null

        // Precondition: RemoteConnectionManager.instance and its remoteApi must both be set; if
        // either is null the !! throws NullPointerException, and so does every alias below.
        @JvmStatic
        fun getCurrentSession(): RemoteApiClient = RemoteConnectionManager.instance?.remoteApi!!

        // getCurrentSession under the name the settings tab screen calls.
        @JvmStatic
        fun getApiClient(): RemoteApiClient = getCurrentSession()

        @JvmStatic
        fun buildImageUrl(url: String?, width: Int): String? {
            // Null and empty URLs give null, so callers can tell there is no image at all.
            if (url.isNullOrEmpty()) return null

            // Absolute http or https URLs come back unchanged; any other value gets a "v4-" prefix
            // and a width query, so "cover/12" with width 300 becomes "v4-cover/12?width=300".
            return if(url.startsWith("http://") || url.startsWith("https://")) {
                url
            } else {
                "v4-${url}?width=$width"
            }
        }

        // Builds a path holding one straight segment from (x1, y1) to (x2, y2). The result is
        // never null despite the nullable type.
        // getCurrentSession under the name the stack screen calls.
        @JvmStatic
        fun api(): RemoteApiClient = getCurrentSession()

        @JvmStatic
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path? {
            // A new Path is built on each call, so the caller may change the result without
            // affecting other callers.
            val tmp = Path()
            tmp.moveTo(x1, y1)
            tmp.lineTo(x2, y2)
            return tmp
        }

        @JvmStatic
        fun setTextOrHide(textView: TextView?, str: String?) {
            // Null and empty strings both hide the view with GONE, which frees its layout space;
            // old text is not cleared, only hidden. A null textView turns every step into a no-op.
            if (str.isNullOrEmpty()) {
                textView?.visibility = View.GONE
            } else {
                textView?.visibility = View.VISIBLE
                textView?.text = str
            }
        }

        @JvmStatic
        fun logPlaybackState(playbackState: PlaybackStateCompat?) {
            if (null == playbackState) {
                Logger2.info("l", "state=null")
                return
            }

            // The when has no else branch, so any state outside these seven, such as
            // fast-forwarding or skipping, writes no log line.
            when(playbackState.state) {
                PlaybackStateCompat.STATE_PLAYING -> Logger2.info("l", "state=STATE_PLAYING")
                PlaybackStateCompat.STATE_PAUSED -> Logger2.info("l", "state=STATE_PAUSED")
                PlaybackStateCompat.STATE_STOPPED -> Logger2.info("l", "state=STATE_STOPPED")
                PlaybackStateCompat.STATE_NONE -> Logger2.info("l", "state=STATE_NONE")
                PlaybackStateCompat.STATE_CONNECTING -> Logger2.info("l", "state=STATE_CONNECTING")
                PlaybackStateCompat.STATE_BUFFERING -> Logger2.info("l", "state=STATE_BUFFERING")
                PlaybackStateCompat.STATE_ERROR -> Logger2.info("l", "state=STATE_ERROR")
            }
        }

    }

    fun logInfo(level: Level?, msg: String?) {
        // A null level or message is printed as the text "null" by the string template.
        println("[$level] $msg")
    }

    fun logError(level: Level?, msg: String?, th: Throwable?) {
        println("[$level] $msg")
        // The message line is printed before the !!, so a null throwable still logs the message
        // and then throws NullPointerException.
        th!!.printStackTrace(System.out)
    }

    fun processBitmap(source: Bitmap): Bitmap {
        val destW = source.width
        // Returns what BitmapUtils.toRoundedBitmap yields for the source with its flag argument
        // set to false.
        return BitmapUtils.toRoundedBitmap(source, false)
    }

    override fun onItemChecked(position: Int, isChecked: Boolean) {
    }

    override fun onTrackClicked(track: TrackViewRow?, type: TrackRowSource?) {
        // The nullable cast lets a null track through but throws ClassCastException for any row
        // that is not an Album.
        var album: Album? = track as Album?
    }

    override fun onTrackMoved(from: Int, item: TrackViewRow?) {
        // This non-null cast throws on a null item as well as on a row that is not an Album.
        var album: Album = item as Album
    }

    override fun onItemUpdated(position: Int, itemRow: Any) {
        var album: Album = itemRow as Album
    }

    override fun onRefresh() {
    }

    fun setKeepScreenOn(keepOn: Boolean) {
    }

    /**
     * The listener comes back as given, null included.
     */
    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        return keyListener
    }

    fun isTextSpanAllowed(text: Spannable?): Boolean = false

    /**
     * The connection comes back unchanged, and editorInfo is not read.
     */
    fun wrapInputConnection(inputConnection: InputConnection, editorInfo: EditorInfo?): InputConnection? {
        return inputConnection
    }

    override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) { }

    override fun onResponse(call: retrofit2.Call<Any>, response: retrofit2.Response<Any>) {}

    constructor(action: String?, extras: Bundle?, receiver: ResultReceiver?)

    constructor()
}
