package app.settings;

/**
 * The activity that hosts AlbumRgAnalysisFragment (MainActivityV2); its users cast it to
 * MainActivityV2 before calling it.
 */
public interface NavViewStackCallback {
}
