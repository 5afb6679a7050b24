package sort;

/**
 * The activity that hosts the sort screens (MainActivityV2); its users cast it to MainActivityV2
 * before calling it.
 */
public interface SortListener extends app.sort2.SortCriteriaHost {
}
