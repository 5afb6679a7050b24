/*
 * Flattens search sections into one row list of section headers, each followed by its items, and
 * binds two view holder types to it. With one section every item is shown; with several, each
 * section shows at most three items and sections without items are dropped. Binding marks the row
 * that matches playingTrack, sets the source icon, hi-res badge, placeholder and artwork, and
 * routes clicks through ClickDispatcher with the holder and this adapter. playingTrack is mutable:
 * the fragment assigns it and calls notifyDataSetChanged to rebind.
 */
package app.search2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.remote.util.RemoteUtils
import unnamed.ClickDispatcher
import unnamed.ImageLoadListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.SearchResultItem
import com.peldelin.aremote.appv2.remote.model.SearchResultSection
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse
import com.peldelin.aremote.appv2.remote.model.Track
import com.caverock.myandroidsvg.SVGImageView2
import java.io.File

class SearchResultAdapter(list: List<SearchResultSection>, var playingTrack: Track?, val host: TrackSearchHost) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * A copy of the given list, so later changes to the caller's list do not alter these sections.
     */
    var sections: ArrayList<SearchResultSection> = ArrayList(list)
    /**
     * Mixed rows: SearchResultSection entries are headers and anything else is an item;
     * getItemViewType depends on this to return 0 or 1.
     */
    var rows: ArrayList<Any> = ArrayList<Any>()

    init {
        // With several sections, each one shows at most three items.
        val arrayList: ArrayList<SearchResultSection> = sections
        for (s in arrayList) {
            // A lone section keeps its header even when it has no items. Example: three sections
            // with 5, 0 and 2 items give header A, three items, header C and two items, which is
            // seven rows.
            if (arrayList.size <= 1) {
                rows.add(s)
                rows.addAll(s.items)
            } else {
                val min: Int = Math.min(s.items.size, 3)
                if (min > 0) {
                    rows.add(s)
                    for (i in 0 until min) {
                        rows.add(s.items.get(i) as Any)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(i: Int): Int {
        // The values must match the branches in onCreateViewHolder and onBindViewHolder.
        return if ((rows.get(i) is SearchResultSection)) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, i: Int) {
        val viewType: Int = viewHolder.itemViewType

        when (viewType) {
            0 -> {
                run {
                    val searchSectionViewHolder = viewHolder as SearchSectionViewHolder
                    val searchSection: SearchResultSection = rows.get(i) as SearchResultSection
                    sections.indexOf(searchSection)
                    searchSectionViewHolder.section = searchSection
                    val textView: TextView = searchSectionViewHolder.titleView
                    // The count is the section's full size, so a header can read "(12)" while only
                    // three rows follow it.
                    textView.setText(String.format("%s (%d)", searchSection.title, searchSection.items.size))
                    searchSectionViewHolder.seeAllView.setText(R.string.v2_see_all)
                    searchSectionViewHolder.seeAllView.setVisibility(View.VISIBLE)
                    searchSectionViewHolder.seeAllView.setOnClickListener(ClickDispatcher(9, searchSectionViewHolder, searchSectionViewHolder.owner))
                }
                return
            }
            1 -> {
                val searchResultViewHolder: SearchResultViewHolder = viewHolder as SearchResultViewHolder
                val searchResultItem: SearchResultItem = rows.get(i) as SearchResultItem
                searchResultViewHolder.item = searchResultItem
                val type: StackViewItemResponse.ObjectType = searchResultItem.type
                val owner: SearchResultAdapter = searchResultViewHolder.owner
                val isPlaying: Boolean
                // Albums match on the playing track's album id and tracks on the track's own id;
                // every other type is never shown as playing.
                isPlaying = if (type === StackViewItemResponse.ObjectType.album) {
                    val uniqueId: String? = owner.playingTrack?.album?.getUniqueId()
                    uniqueId == searchResultItem.getUniqueId()
                } else if (searchResultItem.type === StackViewItemResponse.ObjectType.track) {
                    val playingTrack: Track? = owner.playingTrack
                    playingTrack?.getUniqueId() == searchResultItem.getUniqueId()
                } else {
                    false
                }
                // The marker view may be missing from the layout, in which case this step is
                // skipped.
                val findViewById: View? = searchResultViewHolder.menuLoader.value as View?
                if (findViewById != null) {
                    // A row that is not playing collapses the
                    // marker's space.
                    findViewById.setVisibility(if (isPlaying) View.VISIBLE else View.GONE)
                }
                searchResultViewHolder.titleView.setText(searchResultItem.title)
                searchResultViewHolder.subtitleView.setText(searchResultItem.subtitle)
                val sVGImageView2: SVGImageView2? = searchResultViewHolder.artworkLoader.value as SVGImageView2?
                if (sVGImageView2 != null) {
                    val instance: RemoteConnectionManager? = RemoteConnectionManager.instance
                    val sourceFile: File?
                    if (instance != null) {
                        val streamingService = searchResultViewHolder.item?.streamingService
                        val objectSource = searchResultViewHolder.item?.objectSource
                        // The source icon comes from the manager using the item's streaming
                        // service and object source; without a manager a null file is set.
                        sourceFile = instance.getSourceFile(streamingService, objectSource)
                    } else {
                        sourceFile = null
                    }
                    sVGImageView2.setImageFile(sourceFile)
                }
                val imageView: ImageView? = searchResultViewHolder.actionLoader.value as ImageView?
                if (imageView != null) {
                    // The space is kept and rows stay aligned whether or not
                    // the item is hi-res.
                    imageView.setVisibility(if (searchResultItem.isHires) View.VISIBLE else View.INVISIBLE)
                }
                val view: View = searchResultViewHolder.itemView
                val context: Context = view.getContext()
                val imageDefault: String = searchResultItem.type.name
                val placeholderImage: Int = RemoteUtils.getPlaceholderImage(context, imageDefault)
                // The type-based placeholder is set and the artwork view is emptied before
                // loading, so a recycled row does not keep the previous row's image.
                val loader = searchResultViewHolder.ratingLoader
                (loader.value as ImageView).setImageResource(placeholderImage)
                (loader.value as ImageView).setVisibility(View.VISIBLE)
                val loader2 = searchResultViewHolder.durationLoader
                val findViewById2: ImageView? = loader2.value as ImageView?
                findViewById2?.setImageBitmap(null)
                // Artwork is requested at 400 and is only loaded when the item has a URI; artist
                // items pass true to the loader.
                val imageUri: String? = searchResultItem.getImageUri(400)
                if (imageUri != null) {
                    val isArtist: Boolean = searchResultItem.type === StackViewItemResponse.ObjectType.artist
                    val findViewById3: ImageView? = loader2.value as ImageView?
                    val imageLoadListener = ImageLoadListener(searchResultViewHolder, 4)
                    ImageLoader.load(imageUri, findViewById3, isArtist, imageLoadListener)
                }
                // Each bind sets a new listener that holds this holder and adapter, so a click
                // acts on the item bound last.
                view.setOnClickListener(ClickDispatcher(8, searchResultViewHolder, owner))
                return
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Type 0 inflates the section title layout and type 1 the result row layout; any other value
     * throws.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when (i) {
            0 -> {
                holder = SearchSectionViewHolder(
                    this,
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.v2_section_title,
                        viewGroup,
                        false
                    )
                )
            }
            1 -> {
                holder = SearchResultViewHolder(
                    this,
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.v2_list_search_result_item,
                        viewGroup,
                        false
                    )
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return holder
    }

    companion object {
        private val TAG = SearchResultAdapter::class.simpleName
    }
}
