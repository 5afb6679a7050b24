package settings;

/**
 * The activity that hosts the settings screens (MainActivityV2); its users cast it to MainActivityV2 before calling
 * it.
 */
public interface ToggleListener {
}
