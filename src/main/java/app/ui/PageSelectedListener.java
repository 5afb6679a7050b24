/*
 * Loads the PDF page of an AlbumFragment's pager lazily. When the page at the watched position
 * becomes selected, its fragment is taken from the TabPagerAdapter's items, cast to PdfFragment,
 * and loaded only if its view has no adapter yet. Scroll callbacks do nothing.
 */
package app.ui;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import logging.Logger2;
import com.peldelin.aremote.appv1.fragments.AlbumFragment;
import com.peldelin.aremote.appv1.remote.model.Album;

import java.util.ArrayList;

public final class PageSelectedListener implements ViewPager.OnPageChangeListener {
    public final AlbumFragment fragment;
    public final int position;

    public PageSelectedListener(AlbumFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onPageSelected(int state) {
        Album album = AlbumFragment.album;
        Logger2.d("AlbumFragment", "onPageSelected:" + state);
        int i = this.position;
        // A position of -1 turns the listener off; selecting any other page is ignored.
        if (i != -1 && state == i) {
            TabPagerAdapter adapter = (TabPagerAdapter) this.fragment.viewPager.getAdapter();
            int type = adapter.type;
            ArrayList items = adapter.items;
            Fragment page;
            // Both branches fetch the same item, so the adapter's type does not change the lookup.
            switch (type) {
                case 0:
                    page = (Fragment) items.get(i);
                    break;
                default:
                    page = (Fragment) items.get(i);
                    break;
            }
            PdfFragment pdfFragment = (PdfFragment) page;
            Log.i("x0", "loadManually");
            // An existing adapter means the data was already loaded, so selecting the tab again
            // does not reload it.
            if (pdfFragment.pdfView.getAdapter() == null) {
                pdfFragment.loadData();
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
