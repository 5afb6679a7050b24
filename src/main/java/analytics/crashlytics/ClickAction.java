package analytics.crashlytics;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alert.BaseFragment;
import app.filter.rule.FiltersFragment;
import app.filter.rule.RuleComparisonFragment;
import app.filter.rule.RuleCriteriaFragment;
import app.playlists.PlaylistsFragment;
import app.search2.SearchFragment;
import app.settings.AudioSettingsFragment;
import app.settings.FolderChooserFragment;
import app.stack.PdfFragment;
import pdf.page.PageRenderer;
import stack.StackViewFragment;

/**
 * One small action per screen, built as new ClickAction(kind, screen): the pull-to-refresh of the
 * v2 list screens, and (kind 16) the page renderer of the PDF viewer.
 * Refresh kinds: 1 and 4 reload the criteria of the filter and rule criteria lists, 3 lists the
 * rule comparisons again, 5 reloads the filters, 7 the playlists, 9 the search, 10 the folders,
 * 13 the audio settings, 17 the stack view. Kinds 2, 11 and 15 show values that came with the
 * screen's arguments and have nothing to fetch: they only stop the spinner.
 */
public final class ClickAction implements SwipeRefreshLayout.OnRefreshListener, PageRenderer {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 1:
                ((app.filter.rule.SortCriteriaFragment) this.target).loadCriteria();
                return;
            case 3:
                ((RuleComparisonFragment) this.target).populateComparisons();
                return;
            case 4:
                ((RuleCriteriaFragment) this.target).loadCriteria();
                return;
            case 5:
                ((FiltersFragment) this.target).loadFilters();
                return;
            case 7:
                ((PlaylistsFragment) this.target).reloadTracks();
                return;
            case 9:
                ((SearchFragment) this.target).loadSearch();
                return;
            case 10:
                ((FolderChooserFragment) this.target).loadFolders();
                return;
            case 13:
                ((AudioSettingsFragment) this.target).loadData("refresh");
                return;
            case 17:
                ((StackViewFragment) this.target).refreshDataAndStack();
                return;
            default:
                // Kinds 2 (FilterValuesFragment), 11 (settings SortCriteriaFragment) and 15
                // (SortCriteriasFragment).
                ((BaseFragment) this.target).dismissLoading("progress_dialog_load");
                return;
        }
    }

    /**
     * Kind 16: renders one page of the open PDF at 6 times its size. PdfRenderer keeps one page
     * open at a time, so the page is closed before returning.
     */
    @Override
    public Bitmap renderPage(int index) {
        PdfRenderer.Page page = ((PdfFragment) this.target).pdfRenderer.openPage(index);
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * 6.0f), Math.round(page.getHeight() * 6.0f), Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }
}
