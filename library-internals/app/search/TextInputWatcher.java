// Library internals (androidx.appcompat SearchView's query text watcher, material TextInputLayout's edit text watcher) merged by R8 into app class app.search.TextInputWatcher; the app's query listener cases it inlines are app.ui.MultiEventListener.onQueryTextChange
package app.search;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;

import app.ui.AlbumListFragment;
import app.ui.ArtistListFragment;
import app.ui.MultiEventListener;
import app.browse.PlaylistsFragment;
import app.browse.SearchFragment;
import app.ui.TracksFragment;
import app.logging.Logger2;
import app.playlists.PlaylistTracksFragment;
import app.recycler.RecyclerAdapter;
import app.search2.SearchResultsFragment;
import app.util.Checks;

import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.google.android.material.textfield.TextInputLayout;
import com.nicolettilu.hiddensearchwithrecyclerview.HiddenSearchWithRecyclerView;

/**
 * One watcher class serves two view kinds chosen by kind. 0 means the view is a SearchView and
 * only onTextChanged acts; any other value means a TextInputLayout and only afterTextChanged acts.
 * A view of the wrong type makes the cast throw ClassCastException.
 */
public final class TextInputWatcher implements TextWatcher {
    public final int kind;
    public final ViewGroup view;

    public TextInputWatcher(int kind, ViewGroup view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                TextInputLayout layout;
                (layout = (TextInputLayout)this.view).s(!layout.E0, false);
                if (layout.r) {
                    layout.m(s);
                }
                if (layout.z_3) {
                    layout.t(s);
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final SearchView sv = (SearchView)this.view;
                final boolean empty = TextUtils.isEmpty(sv.h0 = sv.w.getText());
                sv.x(!empty);
                // The first button is hidden and the second shown only for empty input when enabled
                int visibility = 8;
                if (sv.f0 && !sv.V && empty) {
                    sv.B.setVisibility(8);
                    visibility = 0;
                }
                // 8 and 0 are View.GONE and View.VISIBLE.
                sv.D.setVisibility(visibility);
                sv.t();
                sv.w();
                // The listener fires only when the text differs from what the previous call
                // stored. Repeated callbacks with the same text, such as "ab" then "ab", are
                // dropped.
                if (sv.R != null && !TextUtils.equals(s, sv.g0)) {
                    final QueryListener searchViewQueryListener = sv.R;
                    final String text = s.toString();
                    final MultiEventListener multiEventListener = (MultiEventListener)searchViewQueryListener;
                    final int listenerKind = multiEventListener.kind;
                    final Object target = multiEventListener.target;
                    switch (listenerKind) {
                        default: {
                            final HiddenSearchWithRecyclerView hiddenSearchWithRecyclerView = (HiddenSearchWithRecyclerView)target;
                            // Listener kinds without their own case filter the adapter directly,
                            // with any text including empty. Filter.filter runs asynchronously, so
                            // results arrive later.
                            if (HiddenSearchWithRecyclerView.m(hiddenSearchWithRecyclerView).getAdapter() instanceof Filterable) {
                                final RecyclerAdapter adapter = HiddenSearchWithRecyclerView.m(hiddenSearchWithRecyclerView).getAdapter();
                                final Filterable filterable = (Filterable)(adapter instanceof Filterable ? adapter : null);
                                if (filterable != null) {
                                    final Filter filter = filterable.getFilter();
                                    if (filter != null) {
                                        filter.filter(text);
                                    }
                                }
                            }
                            break;
                        }
                        case 6: {
                            Checks.requireNotNull(text, "searchTerm");
                            final int instance = SearchResultsFragment.INSTANCE;
                            Log.i("f", "onQueryTextChange:".concat(text));
                            final SearchResultsFragment searchResultsFragment = (SearchResultsFragment)target;
                            final String query = searchResultsFragment.query;
                            // The search proceeds when the text differs from the stored query,
                            // except when nothing is stored yet and the text is empty. A null
                            // query with "" logs a simple reload and changes nothing.
                            if ((query == null || !Checks.equal(query, text)) && (searchResultsFragment.query != null || text.length() != 0)) {
                                // Empty text resets at once, without the delay, so clearing the
                                // field shows no stale results for 900 ms.
                                if (text.length() == 0) {
                                    searchResultsFragment.query = text;
                                    searchResultsFragment.searchResult = null;
                                    searchResultsFragment.results = null;
                                    searchResultsFragment.resetAdapter();
                                    break;
                                }
                                if (text.length() < 2) {
                                    break;
                                }
                                searchResultsFragment.query = text;
                                // Debounce: search only after typing pauses
                                final Handler handler = searchResultsFragment.handler;
                                // Clearing everything pending on this handler leaves only the last
                                // qualifying change to run. Typing "ab" then "abc" 300 ms apart
                                // searches once, 900 ms after "abc". Anything else posted to this
                                // handler is dropped as well.
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new androidx.activity.b_2(6, searchResultsFragment), 900L);
                                break;
                            }
                            else {
                                Logger2.d("f", "onQueryTextChange: simple reload");
                                break;
                            }
                        }
                        case 5: {
                            Checks.requireNotNull(text, "searchTerm");
                            final int companion = PlaylistTracksFragment.Companion;
                            Log.i("q", "onQueryTextChange:".concat(text));
                            final PlaylistTracksFragment playlistTracksFragment = (PlaylistTracksFragment)target;
                            final String filterText = playlistTracksFragment.filterText;
                            // Unlike the debounced cases, this reloads at once on every change,
                            // including a single character and empty text.
                            if ((filterText == null || !Checks.equal(filterText, text)) && (playlistTracksFragment.filterText != null || text.length() != 0)) {
                                playlistTracksFragment.filterText = text;
                                playlistTracksFragment.reloadTracks();
                                break;
                            }
                            Logger2.d("q", "onQueryTextChange: simple reload");
                            break;
                        }
                        case 4: {
                            final Playlist currentPlaylist = TracksFragment.currentPlaylist;
                            Log.i("i2", "onQueryTextChange:" + text);
                            final TracksFragment tracksFragment = (TracksFragment)target;
                            final String searchQuery = tracksFragment.searchQuery;
                            if ((searchQuery == null || !searchQuery.equals(text)) && (tracksFragment.searchQuery != null || text.length() != 0)) {
                                // The text is stored before the length checks, so a one-character
                                // query is remembered even though no search is posted.
                                tracksFragment.searchQuery = text;
                                if (text.length() == 0) {
                                    tracksFragment.searchQuery = text;
                                    tracksFragment.resetAdapter();
                                    break;
                                }
                                if (text.length() < 2) {
                                    break;
                                }
                                tracksFragment.searchQuery = text;
                                tracksFragment.handler.removeCallbacksAndMessages(null);
                                tracksFragment.handler.postDelayed(new androidx.activity.e_2(18, multiEventListener), 900L);
                                break;
                            }
                            else {
                                Logger2.d("i2", "onQueryTextChange: simple reload");
                                break;
                            }
                        }
                        case 3: {
                            final int companion = SearchFragment.Companion;
                            Log.i("z1", "onQueryTextChange:" + text);
                            final SearchFragment searchFragment = (SearchFragment)target;
                            final String searchText = searchFragment.searchText;
                            if ((searchText == null || !searchText.equals(text)) && (searchFragment.searchText != null || text.length() != 0)) {
                                // Empty text refreshes at once; only texts of two or more
                                // characters are delayed.
                                if (text.length() == 0) {
                                    searchFragment.searchText = text;
                                    searchFragment.refreshResults();
                                    break;
                                }
                                if (text.length() < 2) {
                                    break;
                                }
                                searchFragment.searchText = text;
                                searchFragment.handler.removeCallbacksAndMessages(null);
                                searchFragment.handler.postDelayed(new androidx.activity.e_2(17, multiEventListener), 900L);
                                break;
                            }
                            else {
                                Logger2.d("z1", "onQueryTextChange: simple reload");
                                break;
                            }
                        }
                        case 2: {
                            final int companion = PlaylistsFragment.Companion;
                            Log.i("o1", "onQueryTextChange:" + text);
                            final PlaylistsFragment playlistsFragment = (PlaylistsFragment)target;
                            final String searchQuery = playlistsFragment.searchQuery;
                            // This reloads immediately on every change, with no minimum length and
                            // no delay.
                            if ((searchQuery == null || !searchQuery.equals(text)) && (playlistsFragment.searchQuery != null || text.length() != 0)) {
                                playlistsFragment.searchQuery = text;
                                playlistsFragment.reloadPlaylists();
                                break;
                            }
                            Logger2.d("o1", "onQueryTextChange: simple reload");
                            break;
                        }
                        case 1: {
                            final int companion = ArtistListFragment.Companion;
                            Logger2.d("o", "onQueryTextChange:" + text);
                            final ArtistListFragment artistListFragment = (ArtistListFragment)target;
                            final String query = artistListFragment.query;
                            if ((query == null || !query.equals(text)) && (artistListFragment.query != null || text.length() != 0)) {
                                artistListFragment.query = text;
                                // Empty text reloads from offset 0 right away instead of waiting
                                // for the delayed search.
                                if (text.length() == 0) {
                                    artistListFragment.query = text;
                                    artistListFragment.loadMoreData(0);
                                    break;
                                }
                                if (text.length() < 2) {
                                    break;
                                }
                                artistListFragment.query = text;
                                artistListFragment.handler.removeCallbacksAndMessages(null);
                                artistListFragment.handler.postDelayed(new androidx.activity.e_2(16, multiEventListener), 900L);
                                break;
                            }
                            else {
                                Logger2.d("o", "onQueryTextChange: simple reload");
                                break;
                            }
                        }
                        case 0: {
                            final int companion = AlbumListFragment.Companion;
                            Logger2.d("h", "onQueryTextChange:" + text);
                            final AlbumListFragment albumListFragment = (AlbumListFragment)target;
                            final String filterText = albumListFragment.filterText;
                            // This refreshes immediately on every change, with no minimum length
                            // and no delay.
                            if ((filterText == null || !filterText.equals(text)) && (albumListFragment.filterText != null || text.length() != 0)) {
                                albumListFragment.filterText = text;
                                AlbumListFragment.refreshContent(albumListFragment);
                                break;
                            }
                            Logger2.d("h", "onQueryTextChange: simple reload");
                            break;
                        }
                    }
                }
                sv.g0 = s.toString();
                break;
            }
            default:
                break;
        }
    }
}
