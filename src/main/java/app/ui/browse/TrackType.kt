package app.ui.browse

/**
 * Kinds of StackItemClickListener for the "see all" title of each section row of StackAdapter,
 * one per holder type: 0 the album section (TrackSectionHolder), 1 artists (TrackListHolder),
 * 2 playlists (AlbumTrackHolder), 3 selection items (PlaylistTrackHolder), 4 tracks (SectionHolder).
 */
object TrackType {
    const val track = 0
    const val artist = 1
    const val playlist = 2
    const val album = 3
    const val playing_arrangement = 4
}
