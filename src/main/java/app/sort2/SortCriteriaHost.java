package app.sort2;

/**
 * The activity that hosts the sort criteria screens (MainActivityV2). SortCriteriasFragment2
 * requires it on attach; callers cast it to MainActivityV2 to show the next screen or refresh the
 * title.
 */
public interface SortCriteriaHost {
}
