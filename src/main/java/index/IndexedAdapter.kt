package index

import com.peldelin.aremote.appv2.remote.model.IndexLetter

/**
 * A list adapter whose rows are sorted under index letters (StackViewItemResponse.indexLetters):
 * the letters and the row each starts at, or null when the list has no index.
 */
interface IndexedAdapter {
    fun sectionIndex(): List<IndexLetter>?
}
