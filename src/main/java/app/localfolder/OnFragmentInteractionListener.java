package app.localfolder;

/**
 * The activity that hosts LocalFolderFragment; the fragment requires it on attach.
 */
public interface OnFragmentInteractionListener {
}
