package com.peldelin.aremote.appv2.remote.model

import android.os.Parcelable
import images.buildImageUrl
import kotlinx.parcelize.Parcelize

@Parcelize
data class Album (

    var album_id : Long? = null,
    var streamingId : String? = null,
    var service : String? = null,
    var isPlaylist : Boolean = false,// true for playlist, album otherwise
    var type : Int? = null,
    var objectSource : String? = null,

    var title : String? = null,       //name of the album
    var subtitle : String? = null,
    var sortTitle : String? = null,
    var sampleRate : Int? = null,
    var bitdepth: Int? = null,
    var audioChannels : Int? = null,
    var releaseDate : Long? = null,
    var isReleaseDateYearOnly : Boolean? = null,
    var isRatingComputed : Boolean? = null,
    var mqa : Int? = null,

    var isHiRes:Boolean = false,
    var isPlayable : Boolean = true,

    var sortBinaryAlbumArtists: String? = null,

    var artists: List<Artist>? = null,

    var composer: Artist? = null,

    var musicalFormat: Int? = null,
    var upc : String? = null,
    var imageUri : String? = null,

    var strmThumbnail : String? = null,
    var strmSmallImage : String? = null,
    var strmLargeImage : String? = null,
    var genre : String? = null,
    var labelName : String? = null,
    var labelId : String? = null,

    var discsCount : Int? = null,
    var totalTracks: Int? = null,

    var totalDuration : Double? = null,

    ) : Parcelable{

    /**
     * Null parts print as the text "null", so service "local" with no streamingId and album_id 42
     * gives "local-null-42". Albums with every field null share one id.
     */
    fun getUniqueId () = "$service-$streamingId-$album_id"
    /**
     * A null mqa counts as 0, so only a positive value marks the album as MQA.
     */
    fun isMqa () = (mqa ?: 0) > 0

    fun  getDetailNavItem (): NavigationItem{
        val navItem = NavigationItem()
        // Playlists and albums use the same model and are told apart only by isPlaylist.
        navItem.viewType = if(isPlaylist) "playlistDetails" else "albumDetails"
        navItem.service = service
        navItem.integerId = album_id
        navItem.stringId = streamingId
        navItem.otherStringId = objectSource
        navItem.name = title
        return navItem
    }

    // image URI for the requested size
    fun getImageUri (size: Int) =  buildImageUrl(imageUri, size)

}
