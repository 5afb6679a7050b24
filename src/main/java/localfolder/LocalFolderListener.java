package localfolder;

/**
 * The activity that hosts LocalFolderFragment (MainActivityV2); its users cast it to MainActivityV2 before calling
 * it.
 */
public interface LocalFolderListener {
}
