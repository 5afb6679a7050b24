/*
 * Base class for the pager's page adapters. Subclasses supply the page count, create and remove
 * page objects, and map views to them. The other hooks default to doing nothing, and the class
 * holds a DataSetObservable for change listeners.
 */
package app.view.pager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Returns a key object for the page at the given position; isViewFromObject must later match
     * that same object to its view, and destroyItem receives it.
     */
    public abstract Object instantiateItem(int position, ViewGroup container);

    public abstract void destroyItem(ViewGroup container, Object paramObject);

    public abstract boolean isViewFromObject(View paramView, Object paramObject);

    public void restoreState(Object state) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public void onDataSetChanged() {
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public final void unregisterDataSetObserver() {
        synchronized (this) {
        }
    }
}
