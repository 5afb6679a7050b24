package app.carousel;

/**
 * The screen that shows a CarouselAdapter (the v1 player). The adapter keeps it as its listener and
 * tells it when the cover pager is swiped to the next or previous track.
 */
public interface CarouselHost {
}
