package app.settings;

/**
 * The activity that hosts AlbumRgAnalysisFragment (MainActivityV2); its users cast it to
 * MainActivityV2 before calling it. The same activity hosts LocalTrashFragment, whose attach check
 * asks for a TrashFragmentListener and whose reply callback refreshes the title through it.
 */
public interface NavViewStackCallback extends TrashFragmentListener {
}
