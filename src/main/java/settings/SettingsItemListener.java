package settings;

/**
 * The activity that hosts the settings item screens (MainActivityV2); its users cast it to MainActivityV2 before calling
 * it.
 */
public interface SettingsItemListener extends unnamed.SettingsCallbacks {
}
