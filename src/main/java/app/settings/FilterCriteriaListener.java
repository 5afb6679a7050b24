package app.settings;

/**
 * The activity that hosts the settings and filter screens (MainActivityV2); they require it on
 * attach and cast it to MainActivityV2 before calling it.
 */
public interface FilterCriteriaListener {
}
