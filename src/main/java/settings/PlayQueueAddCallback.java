package settings;

/**
 * The activity that hosts the screens that add to the play queue (MainActivityV2); its users cast it to MainActivityV2 before calling
 * it.
 */
public interface PlayQueueAddCallback {
}
