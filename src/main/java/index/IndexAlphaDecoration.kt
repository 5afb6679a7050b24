package index

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the index letters of an IndexedAdapter's list in a column along the list's right edge,
 * the letter of the section shown at the top in full colour and the others faded.
 */
class IndexAlphaDecoration : RecyclerView.ItemDecoration() {
    /** The list's context (set by the fragment that adds the decoration). */
    var context: Context? = null
    /** Colour of the letter of the section at the top. */
    var primaryColor: Int = Color.WHITE
    /** Colour of the other letters. */
    var secondaryColor: Int = Color.GRAY

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val letters = (parent.adapter as? IndexedAdapter)?.sectionIndex() ?: return
        if (letters.isEmpty()) return
        val first = parent.getChildAt(0)?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        val current = letters.lastOrNull { it.index <= first }
        val step = (parent.height - parent.paddingTop - parent.paddingBottom).toFloat() / letters.size
        paint.textSize = minOf(step * 0.8f, 12f * parent.resources.displayMetrics.scaledDensity)
        val x = parent.width - parent.paddingRight - paint.textSize
        letters.forEachIndexed { i, letter ->
            paint.color = if (letter == current) primaryColor else secondaryColor
            c.drawText(letter.letter, x, parent.paddingTop + step * (i + 0.5f) + paint.textSize / 3, paint)
        }
    }
}
