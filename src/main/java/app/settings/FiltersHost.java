package app.settings;

/**
 * The settings list as its callers refresh it: redraw the rows of one settings item after its
 * value or name changed (SettingsListAdapter implements it).
 */
public interface FiltersHost {
    void refreshItem(int index);
}
