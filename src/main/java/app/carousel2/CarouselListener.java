package app.carousel2;

/**
 * The owner of a CarouselAdapter (PlayerFragment); the adapter casts it back to PlayerFragment to
 * skip to the previous or next track.
 */
public interface CarouselListener {
}
