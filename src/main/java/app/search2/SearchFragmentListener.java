package app.search2;

/**
 * The activity that hosts SearchFragment (its listener). Its users cast it to MainActivityV2 before
 * calling it.
 */
public interface SearchFragmentListener {
}
