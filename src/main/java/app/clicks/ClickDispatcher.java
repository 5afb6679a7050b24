/*
 * Handles clicks for many list rows, headers and fragments through one View.OnClickListener. Each
 * instance stores an integer kind and a target object, and onClick switches on the kind, casts the
 * target to the type that kind expects and acts on it. Most branches read a listener or callback
 * from the target's adapter or owner and do nothing when it is null; otherwise they open a screen,
 * flip some UI state, show a choice dialog or send a request. Requests go either through the
 * session-wide RemoteSync as hand-built JSON encoded in UTF-8, or through the current session's
 * RemoteApiClient as enqueued calls. Every branch casts without checking, so the kind given to the
 * constructor must match the target's runtime type.
 */
package app.clicks;

import android.content.SharedPreferences;
import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.remote.BrowseFilter;
import com.peldelin.aremote.appv1.remote.MediaKind;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.AudioDevice;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.SearchResult;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

import app.alert.BaseFragment;
import app.connect.DeviceSession;
import app.connect.Preferences;
import app.helpers.SharedHelpers;
import app.remote2.RemoteApiClient;
import androidx.appcompat.widget.ListPopupWindow;
import app.settings.ActionCallback;
import app.settings.AudioSettingsFragment2;
import app.settings.OptionHolder;
import app.settings.ModelSelectedListener;
import app.settings.StringItemViewHolder;
import app.ui.ArtistDetailFragment;
import app.ui.LinkSpan;
import app.ui.ArtistListFragment;
import app.ui.AudioDeviceFragment;
import app.ui.CompositeCallback;
import app.ui.FilterEditFragment;
import app.ui.MultiResultCallback;
import app.ui.OptionClickListener;
import app.ui.OptionDialogListener;
import app.ui.PlayQueueFragment;
import app.ui.PlaylistChooserFragment;
import app.ui.PlayItemCallback;
import app.ui.PlaylistFiltersFragment;
import app.ui.ResponseErrorCallback;
import app.ui.ResponseFailureCallback;
import app.ui.SearchFragment;
import app.ui.adapters.AlbumCardHolder;
import app.ui.adapters.AlbumHeaderHolder;
import app.ui.adapters.AlbumRowHolder;
import app.ui.adapters.AlbumViewHolder;
import app.ui.adapters.ArtistDetailAdapter;
import app.ui.adapters.ArtistHolder;
import app.ui.adapters.ArtistViewHolder;
import app.ui.adapters.CheckRow;
import app.ui.adapters.DetailRowViewHolder;
import app.ui.adapters.DeviceRow;
import app.ui.adapters.DeviceSettingsListener;
import app.ui.adapters.FilterFooterViewHolder;
import app.ui.adapters.FilterViewHolder;
import app.ui.adapters.SectionHeaderViewHolder;
import app.ui.adapters.ListItemMarker;
import app.ui.adapters.PlaylistHolder;
import app.ui.adapters.PlaylistPickHolder;
import app.ui.adapters.SearchResultsAdapter;
import app.ui.adapters.SearchSectionViewHolder;
import app.ui.adapters.SectionListener;
import app.ui.adapters.SectionViewHolder;
import app.ui.adapters.SettingsRow;
import app.ui.adapters.SortSelectionListener;
import app.ui.adapters.SortMenuAdapter;
import app.ui.adapters.TrackActionListener;

import analytics.crashlytics.PlayNextCallback;
import com.google.gson.JsonObject;
import logging.Logger2;
import retrofit2.Call;
import unnamed.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import dialogs.DialogHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Both fields are final, so the branch taken and the object acted on are fixed when the listener
 * is created. A kind with no case in the switch, such as 0 to 3 or anything above 24, makes a
 * click do nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Holder, adapter or fragment that onClick casts to the type its kind demands. A mismatch only
     * surfaces as a ClassCastException on the first click, not at construction.
     */
    public final Object target;
    /**
     * Branch selector read by onClick; only the values 4 through 24 have branches.
     */
    public final int kind;

    /**
     * The argument order is kind first, then target, which is the reverse of the field
     * declarations.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object _t = target;
        int _k = kind;

        // Each case reads its own fields from the target and ends with break. Nothing falls
        // through, so a click runs exactly one branch.
        switch (_k) {

            // Album row: the holder's item is cast to Album and handed to the adapter's
            // TrackActionListener. Kinds 8 and 16 follow the same pattern for Artist and Playlist
            // rows.
            case 4: {

                final AlbumRowHolder holder = (AlbumRowHolder) _t;

                final TrackActionListener listener = holder.adapter.callback;

                if( listener != null )
                    listener.onItemAction( (Album) holder.item );

                break;
            }

            // Album card on the artist detail screen. The adapter listener's target must be an
            // ArtistDetailFragment whose listener is a MainActivity, which opens the album. Both
            // the callback and the fragment listener must be non-null, or the click is ignored.
            case 5: {

                final AlbumCardHolder holder = (AlbumCardHolder) _t;

                final PlayNextCallback playNextCallback = holder.adapter.listener;

                if( playNextCallback != null ) {

                    Album album = holder.album;

                    LinkSpan listener = ( (ArtistDetailFragment) playNextCallback.target ).listener;

                    if( listener != null )
                        ( (MainActivity) listener ).openAlbum( album );
                }

                break;
            }

            // Favorite toggle for an artist. The request asks for the negation of the current
            // flag; for example, isFavorite() true sends false. This branch does not change the
            // artist object itself. It only passes the listener, the artist and the old flag to
            // CompositeCallback (mode 1), which receives the reply.
            case 6: {

                final AlbumViewHolder holder = (AlbumViewHolder) _t;

                final PlayNextCallback playNextCallback = holder.adapter.listener;

                if( playNextCallback != null ) {

                    Artist artist = holder.artist;

                    boolean favorite = artist.isFavorite();
                    DeviceSession.instance.remote.setFavorite(
                            artist.getId(),
                            MediaKind.artist,
                            !favorite,
                            new CompositeCallback(playNextCallback, artist, favorite, 1));
                }

                break;
            }

            // "Show all" header on the artist detail list. populateItems runs after showAll is
            // flipped and before refreshItems, so the refresh works on items rebuilt for the new
            // value rather than the old list.
            case 7: {

                final SectionHeaderViewHolder holder = (SectionHeaderViewHolder) _t;

                final PlayNextCallback playNextCallback = holder.adapter.listener;

                if( playNextCallback != null ) {

                    ArtistDetailAdapter detailAdapter = ( (ArtistDetailFragment) playNextCallback.target ).detailAdapter;

                    detailAdapter.showAll = !detailAdapter.showAll;

                    detailAdapter.populateItems();

                    detailAdapter.refreshItems();
                }

                break;
            }

            case 8: {

                final ArtistViewHolder holder = (ArtistViewHolder) _t;

                final TrackActionListener listener = holder.adapter.callback;

                if( listener != null )
                    listener.onItemAction( (Artist) holder.item );

                break;
            }

            // Device settings row. settingsRow.index picks the setting to edit, judging by the
            // dialog titles: 3 max PCM rate, 4 max DSD, 5 max bit depth, 1 DoP override, 2 MQA
            // override. Any other index, or a fragment with no active device, does nothing.
            case 9: {

                final DetailRowViewHolder detailRowViewHolder = (DetailRowViewHolder) _t;

                final DeviceSettingsListener deviceSettingsListener = (DeviceSettingsListener) detailRowViewHolder.owner.listener;

                if( deviceSettingsListener != null)  {

                   final SettingsRow settingsRow = detailRowViewHolder.info;
                   final AudioDeviceFragment audioDeviceFragment = (AudioDeviceFragment) deviceSettingsListener;
                   final AudioDevice audioDevice = audioDeviceFragment.activeDevice;

                   if( audioDevice != null ) {

                       if( settingsRow.index == 3 ) {

                           // Candidate PCM rates in Hz. Each label is formatted from the rate
                           // divided by 1000 in integer math, so 48000 gives 48 and 768000 gives
                           // 768.
                           final int[] array = new int[] { 48000, 96000, 192000, 384000, 768000 };
                           final ArrayList<String> arrayList = new ArrayList<>();
                           // index2 stays -1 when the device's current maximum equals none of the
                           // five rates, and that -1 is passed to the dialog as the checked
                           // position.
                           int index2 = -1;
                           int index = 0;

                           for (int i = 0; i < 5; i++) {

                               final int n2 = array[i];

                               if( ( audioDeviceFragment.activeDevice != null ) &&
                                       ( audioDeviceFragment.activeDevice.getUpnpMaxPCM() == n2 ) )
                                   index2 = index;
                               // index advances in step with i, so index2 ends as the array
                               // position of the match; for example, a device maximum of 192000
                               // yields 2.
                               ++index;

                               arrayList.add( audioDeviceFragment.formatString(R.string.audiodevice_settings_khz_rounded, n2 / 1000 ) );
                           }

                           // The same int array goes to OptionClickListener so that a chosen
                           // position can be mapped back to a value. The trailing argument differs
                           // per setting: 0 here, 1 for DSD and 2 for bit depth.
                           DialogHelper.showChoiceDialog(
                                   audioDeviceFragment.getDialogContext(), R.string.audiodevice_UpnPMaxPcmTitle,
                                   arrayList,
                                   index2,
                                   new OptionClickListener(audioDeviceFragment, array, 0));

                       }
                       else if( settingsRow.index == 4 ) {

                           // DSD choices are formatted directly, without scaling. A current
                           // maximum of 256 makes position 2 the checked one; a value outside the
                           // list leaves it at -1.
                           final int[] array2 = new int[]{64, 128, 256, 512};
                           final ArrayList<String> arrayList2 = new ArrayList<>();

                           int index4 = -1;
                           int index3 = 0;

                           for (int j = 0; j < 4; ++j) {

                               int n3 = array2[j];

                               if( ( audioDeviceFragment.activeDevice != null) &&
                                       ( audioDeviceFragment.activeDevice.getUpnpMaxDSD() == n3 ) )
                                   index4 = index3;

                               ++index3;

                               arrayList2.add( audioDeviceFragment.formatString(R.string.audiodevice_settings_dsdx, n3 ) );
                           }

                           DialogHelper.showChoiceDialog(
                                   audioDeviceFragment.getDialogContext(), R.string.audiodevice_UpnPMaxDsdTitle,
                                   arrayList2,
                                   index4,
                                   new OptionClickListener(audioDeviceFragment, array2, 1));
                       }
                       else if( settingsRow.index == 5 ) {

                           // Bit depth choices. A device reporting 24 checks position 1, and 20
                           // would match nothing and leave -1.
                           final int[] array3 = new int[] { 16, 24, 32 };
                           final ArrayList<String> arrayList3 = new ArrayList<>();
                           int index5 = -1;
                           int index6 = 0;

                           for(int k = 0; k < 3; ++k ) {

                               int n4 = array3[k];
                               if(audioDeviceFragment.activeDevice != null && audioDeviceFragment.activeDevice.getUpnpMaxBitepth() == n4) {
                                   index5 = index6;
                               }
                               ++index6;

                               arrayList3.add(audioDeviceFragment.formatString(R.string.audiodevice_BidepthFormat, n4));
                           }

                           DialogHelper.showChoiceDialog(
                                   audioDeviceFragment.getDialogContext(),
                                   R.string.audiodevice_UpnPMaxBitdepthTitle,
                                   arrayList3,
                                   index5,
                                   new OptionClickListener(audioDeviceFragment, array3, 2));
                       }
                       else if( settingsRow.index == 1 ) {

                           // The stored DoP level is used directly as the checked position. It
                           // therefore has to line up with the three labels added below, in order:
                           // automatic, DoP 1.0, DoP 1.1.
                           final int dopLevel = audioDevice.getDopLevel();
                           final ArrayList<String> arrayList4 = new ArrayList<>();

                           arrayList4.add(audioDeviceFragment.getLabel(R.string.audiodevice_automatic_detection));
                           arrayList4.add(audioDeviceFragment.getLabel(R.string.audiodevice_DoP1_0));
                           arrayList4.add(audioDeviceFragment.getLabel(R.string.audiodevice_DoP1_1));

                           // OptionDialogListener gets mode 1 here and mode 0 in the MQA branch,
                           // which is how the two three-way dialogs are told apart.
                           DialogHelper.showChoiceDialog(
                                   audioDeviceFragment.getDialogContext(),
                                   R.string.audiodevice_DopOverrideTitle,
                                   arrayList4,
                                   dopLevel,
                                   new OptionDialogListener(
                                           audioDeviceFragment,
                                           1));
                       }
                       else if( settingsRow.index == 2) {

                           // Same scheme as DoP. getOverrideMQA is taken as the position among
                           // automatic, renderer and decoder.
                           final int n7 = audioDevice.getOverrideMQA();
                           final ArrayList<String> arrayList6 = new ArrayList<>();
                           arrayList6.add(audioDeviceFragment.getLabel(R.string.audiodevice_automatic_detection));
                           arrayList6.add(audioDeviceFragment.getLabel(R.string.audiodevice_MQA_Renderer));
                           arrayList6.add(audioDeviceFragment.getLabel(R.string.audiodevice_MQA_Decoder));

                           DialogHelper.showChoiceDialog(
                                   audioDeviceFragment.getDialogContext(),
                                   R.string.audiodevice_MqaOverrideTitle,
                                   arrayList6,
                                   n7,
                                   new OptionDialogListener(
                                           audioDeviceFragment,
                                           0));
                       }
                   }
                }

                break;
            }

            // Preferred device row. The loading indicator is shown before the request goes out,
            // and the reply goes to ResponseFailureCallback with mode 1. Only the row's uid, model
            // id, name and type are sent; the five settings after them are passed as null.
            case 10: {

                final DeviceRow itemRow = (DeviceRow) _t;

                DeviceSettingsListener listener = (DeviceSettingsListener) itemRow.adapter.listener;

                if( listener != null ) {

                    AudioDevice listItem = itemRow.item.device;
                    AudioDeviceFragment fr = (AudioDeviceFragment) listener;

                    fr.showLoading();

                    DeviceSession.instance.remote.setPreferredAudioDevice(
                            listItem.getUid(),
                            listItem.getModelID(),
                            listItem.getName(),
                            listItem.getType(),
                            null, null, null, null, null,
                            new ResponseFailureCallback(fr, 1 ) );
                }

                break;
            }

            // Audio engine row. The chosen engine's name is wrapped as a single JSON property; a
            // name "X" gives {"AudioEngine":"X"}. It is logged and sent as UTF-8 bytes under
            // command code 33538.
            case 11: {

                final CheckRow itemRow = (CheckRow) _t;

                DeviceSettingsListener listener = (DeviceSettingsListener) itemRow.adapter.listener;

                if( listener != null )  {

                    String listItem = itemRow.item.name;
                    AudioDeviceFragment fr = (AudioDeviceFragment) listener;

                    fr.showLoading();

                    RemoteSync remote = DeviceSession.instance.remote;

                    ResponseErrorCallback callback = new ResponseErrorCallback(
                            fr, 2 );

                    Logger2.debug("RemoteSync", "setLocalAudioEngine: ");

                    JsonObject jo = new JsonObject();
                    jo.addProperty("AudioEngine", listItem);

                    String jos = jo.toString();
                    StringUtils.logWithPrefix( ">>>>\n", jos, "RemoteSync" );

                    // PacketResponseHandler is built with the same RemoteSync, the
                    // ResponseErrorCallback (mode 2) and code 9, so the reply reaches the fragment
                    // through that callback.
                    remote.sendCommand(
                            33538,
                            jos.getBytes( StandardCharsets.UTF_8 ),
                            new PacketResponseHandler(remote, callback, 9));
                }

                break;
            }

            // Sort menu row. The position comes from the clicked view's tag, which must hold an
            // Integer, or the cast fails.
            case 12: {

                final int n2 = ( (Integer) view.getTag() ).intValue();

                SortMenuAdapter adapter = (SortMenuAdapter) _t;

                // Tapping the already selected row flips the direction, but only while the adapter
                // shows an arrow. Tapping another row keeps the direction; for example, with row 2
                // selected ascending, tapping 2 makes it descending and then tapping 3 stays
                // descending.
                if( ( n2 == adapter.selectedIndex) && ( adapter.showArrow ) )
                    adapter.ascending = !adapter.ascending;

                // The selection is updated only after the comparison above. Assigning it first
                // would make every tap look like a repeat of the current row.
                adapter.selectedIndex = n2;

                SortSelectionListener listener2 = adapter.listener;

                if( listener2 != null ) {

                    // The direction is captured after any flip, so the request below carries the
                    // new value.
                    boolean b = adapter.ascending;

                    // The listener must be an l_2 instance. Its field a decides what a sort choice
                    // does: 15 takes the artist filter path, and every other value takes the
                    // favorites sort path.
                    android.support.v4.media.session.l_2 data = (android.support.v4.media.session.l_2) listener2;

                    int _q = data.a;

                    switch (_q) {

                        // Favorites sort path. The popup in field f is dismissed, and the key at
                        // the clicked position of list j is sent with the direction, the object
                        // type and the fragment's service id. The service id is null when no
                        // streaming service is set.
                        default: {

                            ( (ListPopupWindow) data.f ).dismiss();
                            String sortKey = (String) ( (ArrayList) data.j ).get(n2);
                            RemoteSync sync = DeviceSession.instance.remote;
                            Boolean ascending = b;

                            android.support.v4.media.session.k_2 dispatcher = new android.support.v4.media.session.k_2(25, data);

                            FavoritesFragment fr = (FavoritesFragment)data.k_3;

                            StreamingService streamingService = fr.getStreamingService();

                            ObjectType t = fr.objectType;

                            Logger2.debug("RemoteSync", "setFavoriteSortCriteria: ");

                            JsonObject jo = new JsonObject();
                            jo.addProperty("Service", streamingService == null ? null : streamingService.getServiceId());
                            jo.addProperty("ObjectType", t.getValue());
                            jo.addProperty("Key", sortKey);
                            jo.addProperty("Ascending", ascending);

                            String jos = jo.toString();
                            StringUtils.logWithPrefix( ">>>>\n", jos, "RemoteSync" );

                            // The JSON goes out under command code 282. Its reply is handled by
                            // RemoteSyncCallback with code 15, wrapping the k_2 built above from
                            // 25 and the listener.
                            sync.sendCommand(
                                    282,
                                    jos.getBytes( StandardCharsets.UTF_8 ),
                                    new RemoteSyncCallback(sync, dispatcher, 15));

                            break;
                        }
                        // Artist filter path. Here field f holds the list of BrowseFilter values
                        // and field j holds the popup, the reverse of the default path.
                        case 15: {

                            Preferences preferences = Preferences.instance;
                            BrowseFilter browseFilter = (BrowseFilter) ((ArrayList) data.f).get(n2);

                            SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                            // The filter is stored by ordinal, so reordering the BrowseFilter
                            // constants would change what previously saved values select.
                            editor.putInt("KEY_ARTIST_FILTER", browseFilter.ordinal());
                            // commit writes synchronously, so the new value is stored before the
                            // list reloads from offset 0 below.
                            editor.commit();

                            ( (ListPopupWindow) data.j ).dismiss();
                            ( (ArtistListFragment) data.k_3 ).loadMoreData(0);

                            break;
                        }
                    }
                }

                // Runs even when no listener is set, so the rows are rebound after selectedIndex
                // and ascending change.
                adapter.notifyDataSetChanged();

                break;
            }

            // Filter list footer: opens FilterEditFragment for a new filter. The criterion and its
            // values are null, and the fragment receives the playlist id, the selected filters and
            // the full filter list.
            case 13: {

                final FilterFooterViewHolder holder = (FilterFooterViewHolder) _t;

                final MultiResultCallback callback = holder.adapter.footerListener;

                if( callback != null ) {

                    PlaylistFiltersFragment fr = (PlaylistFiltersFragment) callback.target;

                    PlayItemCallback listener = fr.listener;

                    if( listener != null ) {

                        String playlistId = fr.playlistId;
                        List crit = fr.selectedFilters;
                        List all = fr.filters;

                        MainActivity mainActivity = (MainActivity)listener;
                        androidx.fragment.app.Fragment src = FilterEditFragment.newInstance(
                                playlistId,
                                null,
                                null,
                                crit,
                                all );
                        // Setting the filters fragment as target with request code 1 gives the
                        // editor a fragment to hand its result back to.
                        src.setTargetFragment(fr, 1);

                        androidx.fragment.app.FragmentManager manager = mainActivity.getSupportFragmentManager();

                        androidx.fragment.app.FragmentTransaction a = manager.beginTransaction();

                        // The editor replaces whatever is in R.id.fragment under the tag "detail".
                        // Adding the transaction to the back stack lets Back return to the filters
                        // list.
                        a.replace(
                                R.id.fragment,
                                src,
                                "detail");
                        a.addToBackStack(null);
                        a.commit();
                    }
                }

                break;
            }

            // Existing filter row. Same navigation as the footer, but the editor is opened with
            // this row's criterion and its current values, so it edits that filter instead of
            // starting an empty one.
            case 14: {

                final FilterViewHolder holder = (FilterViewHolder) _t;

                final MultiResultCallback callback = holder.adapter.footerListener;

                if( callback != null ) {

                    FilterCriteria crit = holder.criteria;
                    PlaylistFiltersFragment fr = (PlaylistFiltersFragment) callback.target;

                    PlayItemCallback listener = fr.listener;
                    if( listener != null ) {
                        String playlistId = fr.playlistId;
                        List crit2 = fr.selectedFilters;
                        List all = fr.filters;

                        MainActivity mainActivity = (MainActivity)listener;
                        androidx.fragment.app.Fragment src = FilterEditFragment.newInstance(
                                playlistId,
                                crit,
                                crit.getValues(),
                                crit2,
                                all );

                        src.setTargetFragment(fr, 1);

                        androidx.fragment.app.FragmentManager manager = mainActivity.getSupportFragmentManager();

                        androidx.fragment.app.FragmentTransaction a = manager.beginTransaction();

                        a.replace(
                                R.id.fragment,
                                src,
                                "detail" );

                        a.addToBackStack(null);
                        a.commit();
                    }
                }

                break;
            }

            // Generic section row: the item is passed to the adapter's SectionListener when one is
            // set.
            case 15: {

                final SectionViewHolder holder = (SectionViewHolder) _t;

                final SectionListener listener = holder.adapter.listener;

                if( listener != null )
                    listener.onItemClick( holder.item );

                break;
            }

            case 16: {

                final PlaylistHolder holder = (PlaylistHolder) _t;

                final TrackActionListener listener = holder.adapter.callback;

                if( listener != null )
                    listener.onItemAction( (Playlist) holder.item );

                break;
            }

            // Search result album header. The adapter listener must be a SearchFragment whose
            // listener is a MainActivity, which opens the album. Kinds 18 and 19 do the same for
            // an artist and a playlist.
            case 17: {

                final AlbumHeaderHolder holder = (AlbumHeaderHolder) _t;

                final ListItemMarker marker = holder.adapter.listener;

                if( marker != null )
                    ( (MainActivity) ( (SearchFragment) marker ).listener ).openAlbum( holder.album );

                break;
            }

            case 18: {

                final ArtistHolder holder = (ArtistHolder) _t;

                final ListItemMarker marker = holder.adapter.listener;

                if( marker != null )
                    ( (MainActivity) ( (SearchFragment) marker ).listener ).openArtist( holder.artist );

                break;
            }

            case 19: {

                final PlaylistPickHolder holder = (PlaylistPickHolder) _t;

                final ListItemMarker marker = holder.adapter.listener;

                if( marker != null )
                    ( (MainActivity) ( (SearchFragment) marker ).listener ).openPlaylist( holder.playlist );

                break;
            }

            // Search section header. header.index 1 to 4 toggles the fragment's filter for tracks,
            // albums, artists or playlists respectively; any other index does nothing.
            case 20: {

                final SearchSectionViewHolder holder = (SearchSectionViewHolder) _t;

                final SearchResultsAdapter adapter = holder.adapter;

                int n2 = holder.header.index;

                final SearchResult result = adapter.searchResult;
                ListItemMarker marker = adapter.listener;

                switch (n2) {

                    case 1: {

                        result.getTrackResults();
                        ( (SearchFragment) marker ).toggleFilter("track");

                        break;
                    }

                    case 2: {

                        result.getAlbumResults();
                        ( (SearchFragment) marker ).toggleFilter("album");

                        break;
                    }

                    case 3: {

                        result.getArtistResults();
                        ( (SearchFragment) marker ).toggleFilter("artist");

                        break;
                    }

                    case 4: {

                        result.getPlaylistResults();
                        ( (SearchFragment) marker ).toggleFilter("playlist");

                        break;
                    }
                }

                break;
            }

            // Clear the play queue except the playing track. Nothing happens when the adapter
            // holds no items.
            case 21: {

                final PlayQueueFragment playQueueFragment = (PlayQueueFragment) _t;

                if( playQueueFragment.adapter.items.size() >= 1 ) {

                    // The count comes from the scroll listener's totalSize, not from the adapter,
                    // so positions not yet loaded into the adapter are included as well.
                    long count = playQueueFragment.scrollListener.totalSize;

                    ArrayList positions = new ArrayList<>();

                    for(long n3 = 0; n3 < count; ++n3 ) {
                        positions.add( Long.valueOf( n3 ) );
                    }

                    long playingIndex = playQueueFragment.adapter.playingIndex;

                    if( playingIndex != -1 ) {
                        // Boxing as Long makes this call remove(Object) by value rather than
                        // remove(int) by index. With totalSize 5 and playing index 2, the list
                        // becomes [0, 1, 3, 4].
                        positions.remove( Long.valueOf( playingIndex ) );
                    }

                    // When only the playing track remains the list is empty, so no loading
                    // indicator is shown and no request is sent.
                    if( positions.size() > 0 ) {

                        playQueueFragment.showLoading();

                        DeviceSession.instance.remote.removeTracksFromPlayQueue(
                                positions,
                                new MultiResultCallback(5, playQueueFragment) );
                    }
                }

                break;
            }

            // Move a playlist. The playlist is read from the static
            // PlaylistChooserFragment.target, while the destination comes from the fragment
            // instance.
            case 22: {

                final PlaylistChooserFragment fr = (PlaylistChooserFragment) _t;

                String destUri = fr.destUri;
                Playlist playlist = (Playlist) PlaylistChooserFragment.target;
                if( destUri == null ) {
                    destUri = "localdb://playlist/";
                }

                RemoteSync sync = DeviceSession.instance.remote;
                String parentId = destUri;
                String playlistId = playlist.getId();

                MultiResultCallback callback = new MultiResultCallback(6, fr );

                Logger2.debug("RemoteSync", "movePlaylist: ");

                JsonObject jo = new JsonObject();
                jo.addProperty("PlaylistID", playlistId);
                jo.addProperty("ParentID", parentId);

                String jos = jo.toString();
                StringUtils.logWithPrefix( ">>>>\n", jos, "RemoteSync" );

                // The JSON {"PlaylistID", "ParentID"} goes out under command code 277. Its reply
                // passes through PacketResponseHandler with code 12 to MultiResultCallback (mode
                // 6) on the chooser fragment.
                sync.sendCommand(
                        277,
                        jos.getBytes( StandardCharsets.UTF_8 ),
                        new PacketResponseHandler(sync, callback, 12));

                break;
            }

            // Preferred device choice for the second API, going through RemoteApiClient rather
            // than RemoteSync.
            case 23: {

                final OptionHolder holder = (OptionHolder) _t;

                ModelSelectedListener host = holder.owner.listener;
                if( host != null ) {

                    com.peldelin.aremote.appv2.remote.model.AudioDevice device = holder.item.device;

                    AudioSettingsFragment2 fr = (AudioSettingsFragment2) host;

                    // Throws if the row's device is null, before any loading indicator is shown.
                    Intrinsics.checkNotNullParameter( device, "device" );

                    int defaultState = BaseFragment.DEFAULT_STATE;

                    fr.showLoading(
                            R.string.v2_msg_loading,
                            "progress_dialog_load" );

                    RemoteApiClient client = SharedHelpers.getCurrentSession();
                    ActionCallback callback2 = new ActionCallback(fr, 0 );

                    Logger2.debug( RemoteApiClient.logTag, "audioDeviceSetPreferredDevice" );

                    Call<Void> call = null;

                    // Each optional Boolean is mapped to an Integer. The null check comes first,
                    // so an absent value becomes -1 instead of falling into the false case.
                    Boolean uPnPAvoidRawPcm = device.getUPnPAvoidRawPcm();

                    Integer off = Integer.valueOf(0);
                    Integer on = Integer.valueOf(1);
                    Integer unset = Integer.valueOf(-1);

                    // each optional flag is sent as -1 (unset), 1 (true) or 0 (false)
                    Integer avoidRawPcm = uPnPAvoidRawPcm == null ? unset : Intrinsics.areEqual( uPnPAvoidRawPcm, Boolean.TRUE ) ? on : off;

                    Boolean uPnPUniversalGapless = device.getUPnPUniversalGapless();
                    Integer universalGapless = uPnPUniversalGapless == null ? unset : Intrinsics.areEqual( uPnPUniversalGapless, Boolean.TRUE ) ? on : off;

                    Boolean chromecastForceHires = device.getChromecastForceHires();
                    Integer forceHires = chromecastForceHires == null ? unset : Intrinsics.areEqual( chromecastForceHires, Boolean.TRUE ) ? on : off;

                    // When the client has no apiService, call stays null and nothing is enqueued.
                    if( client.apiService != null 	) {

                        String uid = device.getUid();
                        String modelId = device.getModelId();
                        String name = device.getName();
                        Integer type = device.getType();
                        // The device type is sent as its enum constant name, or as null when the
                        // device has none.
                        com.peldelin.aremote.appv2.remote.model.AudioDevice.DeviceType deviceType = device.getDeviceType();
                        String deviceTypeName = null;
                        if( deviceType != null )
                            deviceTypeName = deviceType.name();

                        // The arguments are positional and must follow saveAudioDevice's parameter
                        // order. The three mapped flags go last: avoid raw PCM, universal gapless,
                        // force hi-res.
                        call = client.apiService.saveAudioDevice(
                                uid,
                                modelId,
                                name,
                                type, deviceTypeName,
                                device.getDopLevel(),
                                device.getOverrideMqa(),
                                device.getUPnPMaxPcm(),
                                device.getUPnPMaxDsd(),
                                device.getUPnPMaxBitdepth(),
                                avoidRawPcm,
                                universalGapless,
                                forceHires );
                    }

                    // ActionCallback (mode 0) receives the call's outcome once the client has
                    // enqueued it.
                    if( call != null )
                        client.enqueueCall(
                                call,
                                callback2 );
                }

                break;
            }

            // Audio engine choice for the second API. The flow matches kind 23, with a non-null
            // name check and ActionCallback mode 1.
            case 24: {

                final StringItemViewHolder holder = (StringItemViewHolder) _t;

                final ModelSelectedListener host = holder.listener.listener;
                if( host != null ) {

                    String name = holder.item.name;
                    AudioSettingsFragment2 fr = (AudioSettingsFragment2) host;

                    Intrinsics.checkNotNullParameter( name, "name" );

                    int defaultState = BaseFragment.DEFAULT_STATE;

                    fr.showLoading(
                            R.string.v2_msg_loading,
                            "progress_dialog_load");

                    RemoteApiClient client = SharedHelpers.getCurrentSession();
                    ActionCallback callback = new ActionCallback(fr, 1 );

                    Logger2.debug(RemoteApiClient.logTag, "audioDeviceSetEngine" );

                    Call<Void> call = null;

                    // setAudioEngine takes only the engine name. If apiService is null, no call is
                    // made.
                    if( client.apiService != null )
                        call = client.apiService.setAudioEngine( name );

                    if( call != null )
                        client.enqueueCall(
                                call,
                                callback );
                }

                break;
            }
        }
    }
}
