package app.sort2;

/**
 * The screen listening to a SortCriteriasAdapter (SortCriteriasFragment2); row clicks cast it back
 * to SortCriteriasFragment2.
 */
public interface ArtistKind {
}
