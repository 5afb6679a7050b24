/*
 * Builds Handlers whose messages are asynchronous, so sync barriers do not hold them back. On API
 * 28 and later it reaches Handler.createAsync by reflection, and on older releases it uses the
 * three-argument constructor. The companion also wraps such a handler on the main looper as a
 * coroutine dispatcher when it loads.
 */
package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class HandlerFactory {
    companion object {
        // Stays null when the main-thread handler cannot be created.
        private val mainDispatcher: HandlerDispatcher? =
            runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

        @Volatile private var choreographer: Choreographer? = null

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createAsyncHandler(looper: Looper): Handler {
            // API 28+ has Handler.createAsync; older versions go through the hidden constructor.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                        .invoke(null, looper) as Handler
            }
            val declaredConstructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
            } catch (e: NoSuchMethodException) {
                // This handler is not asynchronous, so its messages keep ordinary barrier
                // ordering.
                return Handler(looper) // fallback if constructor not found
            }
            // The trailing true is the async flag, and the null callback leaves message handling
            // to the Handler itself.
            return declaredConstructor.newInstance(looper, null, true)
        }
    }
}
