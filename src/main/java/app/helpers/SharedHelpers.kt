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
import app.cache.CacheHandler
import logging.Logger2
import app.logging.LogHandler
import app.reflect.ReflectionHandler
import app.remote2.RemoteApiClient
import theme.ThemeUtils
import app.tracks.TrackRowSource
import app.view.ViewCallback
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.Album
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import ui.tracklist.TrackActionListener
import org.slf4j.ILoggerFactory
import java.net.Socket
import java.util.logging.Level

class SharedHelpers : j.b0_2, LogHandler, TrackActionListener, q8.m_2, ReflectionHandler, q8.b_2,
    q8.o_2, CacheHandler, ILoggerFactory, ViewCallback, t9.j_2<Any>, q0.a_2 {

    constructor(states: IntArray?, animator: ValueAnimator?)

    companion object {
        private var instance: SharedHelpers? = null

        // Both `!!` throw NullPointerException when no RemoteConnectionManager instance exists yet
        // or it has no remoteApi, so call this only after a connection was set up.
        fun getCurrentSession(): RemoteApiClient = RemoteConnectionManager.instance?.remoteApi!!

        // Returns null for null or empty input and passes absolute http/https URLs through
        // unchanged. Any other value is treated as relative and gets a "v4-" prefix and a width
        // query, e.g. "cover/12" with width 300 gives "v4-cover/12?width=300".
        fun buildImageUrl(url: String?, width: Int): String? {
            if (url.isNullOrEmpty()) return null

            return if(url.startsWith("http://") || url.startsWith("https://")) {
                url
            } else {
                "v4-${url}?width=$width"
            }
        }

        // Builds a path holding one straight segment from (x1, y1) to (x2, y2). The result is
        // never null despite the nullable type.
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path? {
            val tmp = Path()
            tmp.moveTo(x1, y1)
            tmp.lineTo(x2, y2)
            return tmp
        }

        // Every block that ends up in pending runs in order, even after an earlier one throws. The
        // first throwable is rethrown only once all have run, and later ones are attached to it as
        // suppressed, so no failure is lost.
        suspend fun invokeAllSuspend(list: List<*>?, swipe: q0.d0_2) {
            val pending = mutableListOf<suspend () -> Unit>()
            swipe.a(q0.f_2(list, pending, null))

            var exception: Throwable? = null
            for(p in pending) {
                try {
                    p()
                } catch(th: Throwable) {
                    if(exception == null) {
                        exception = th
                    } else {
                        exception.addSuppressed(th)
                    }
                }
            }
            if(exception != null) {
                throw exception
            }
        }

        // Null or empty text collapses the view with GONE, so it takes no layout space, and leaves
        // its old text in place. A null textView makes the call a no-op.
        fun setTextOrHide(textView: TextView?, str: String?) {
            if (str.isNullOrEmpty()) {
                textView?.visibility = View.GONE
            } else {
                textView?.visibility = View.VISIBLE
                textView?.text = str
            }
        }

        fun logPlaybackState(playbackState: PlaybackStateCompat?) {
            if (null == playbackState) {
                Logger2.info("l", "state=null")
                return
            }

            // States not listed here log nothing.
            when(playbackState.a) {
                PlaybackStateCompat.STATE_PLAYING -> Logger2.info("l", "state=STATE_PLAYING")
                PlaybackStateCompat.STATE_PAUSED -> Logger2.info("l", "state=STATE_PAUSED")
                PlaybackStateCompat.STATE_STOPPED -> Logger2.info("l", "state=STATE_STOPPED")
                PlaybackStateCompat.STATE_NONE -> Logger2.info("l", "state=STATE_NONE")
                PlaybackStateCompat.STATE_CONNECTING -> Logger2.info("l", "state=STATE_CONNECTING")
                PlaybackStateCompat.STATE_BUFFERING -> Logger2.info("l", "state=STATE_BUFFERING")
                PlaybackStateCompat.STATE_ERROR -> Logger2.info("l", "state=STATE_ERROR")
            }
        }

        // Only the first connection in pool.d for which g(address, routes) is true is used. If
        // none matches, streamAllocation is left untouched.
        fun claimConnection(pool: q8.j_2, address: q8.a_2, streamAllocation: s8.d_2, routes: q8.o0_2?) {
            for (realConnection in pool.d) {
                if(realConnection.g(address, routes)) {
                    // The allocation must not already hold a connection in j; otherwise this
                    // throws instead of overwriting it.
                    if(streamAllocation.j != null) {
                        throw IllegalStateException()
                    }
                    streamAllocation.j = realConnection
                    streamAllocation.k = true
                    realConnection.n.add(s8.c_2(streamAllocation, streamAllocation.g))
                    return
                }
            }
        }

        // Moves streamAllocation's single entry from its current connection to another matching
        // connection that has h set, and returns the socket from b(true, false, false). Returns
        // null when no other connection qualifies.
        fun acquireReusableSocket(pool: q8.j_2, address: q8.a_2, streamAllocation: s8.d_2): Socket? {

            for (realConnection in pool.d) {
                if (realConnection.g(address, null) && realConnection.h != null && realConnection !== streamAllocation.a()) {
                    // Requires n to be null and exactly one entry in j.n, otherwise
                    // IllegalStateException.
                    if(streamAllocation.n != null || streamAllocation.j.n.size != 1) {
                        throw IllegalStateException()
                    }
                    // The entry is read before j is reassigned below, because after that j.n
                    // refers to the new connection.
                    val allocationReference = streamAllocation.j.n.get(0)
                    val socket = streamAllocation.b(
                        true,
                        false,
                        false
                    )
                    streamAllocation.j = realConnection
                    realConnection.n.add(allocationReference)
                    return socket
                }
            }
            return null
        }
    }

    override fun logInfo(level: Level?, msg: String?) {
        println("[$level] $msg")
    }

    override fun logError(level: Level?, msg: String?, th: Throwable?) {
        println("[$level] $msg")
        th!!.printStackTrace(System.out)
    }

    override fun b(menuItem: j.o_2?, isChecked: Boolean) {
    }

    override fun c(menuItem: j.o_2?): Boolean {
        return false
    }

    override fun processBitmap(source: Bitmap): Bitmap {
        val destW = source.width
        return BitmapUtils.toRoundedBitmap(source, false)
    }

    override fun e(source: String?): q9.a_2 {
        return s9.b_2.a
    }

    override fun onItemChecked(position: Int, isChecked: Boolean) {
    }

    override fun onTrackClicked(track: TrackViewRow?, type: TrackRowSource?) {
        var album: Album? = track as Album?
    }

    override fun onTrackMoved(from: Int, item: TrackViewRow?) {
        var album: Album = item as Album
    }

    override fun onItemUpdated(position: Int, itemRow: Any) {
        var album: Album = itemRow as Album
    }

    override fun onRefresh() {
    }

    fun setKeepScreenOn(keepOn: Boolean) {
    }

    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        return keyListener
    }

    fun isTextSpanAllowed(text: Spannable?): Boolean = false

    fun wrapInputConnection(inputConnection: InputConnection, editorInfo: EditorInfo?): InputConnection? {
        return inputConnection
    }

    override fun g(call: t9.g_2<Any>, t: Throwable) { }

    override fun h(call: t9.g_2<Any>, response: t9.d0_2<Any>) {}

    constructor(action: String?, extras: Bundle?, receiver: ResultReceiver?)

    constructor()
}
