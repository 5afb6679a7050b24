/*
 * Sets the list parent's top padding from where the header's cover image sits after layout. It
 * measures once, on the first global layout pass, and then unregisters itself.
 */
package app.stack

import stack.StackViewFragment
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.peldelin.aremote.R
import kotlin.math.roundToInt

class HeaderPaddingListener(
    val container: ViewGroup,
    val fragment: StackViewFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing first keeps this one-shot, because setPadding below requests another layout
        // that would otherwise call back here.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val coverImageView = fragment.mSingleViewHeader.findViewById<ImageView>(R.id.ivCover)
        val rectNew = Rect()
        coverImageView.getDrawingRect(rectNew)
        container.offsetDescendantRectToMyCoords(coverImageView, rectNew)

        val parent = fragment.mList.parent as ViewGroup

        val top = rectNew.top

        val statusBarHeight =
            fragment.context?.resources?.getDimensionPixelSize(R.dimen.v2StackHeaderVerticalMargin2)
                ?: 0
        // place the list 69dp above the cover, but never less than the header margin
        var view = top - (69 * (fragment.context?.resources?.displayMetrics?.density
            ?: 0f)).roundToInt()
        // Example: top 300 with density 2.0 gives 162, and a 200 px margin raises it to 200.
        // Without a context, density and margin are both 0, so the padding equals top.
        if (view < statusBarHeight + 0) view = statusBarHeight + 0
        parent.setPadding(parent.paddingLeft, view, parent.paddingRight, parent.paddingBottom)
    }
}
