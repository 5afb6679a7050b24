/*
 * Combines a ResultCallback, whose variant number picks the name reported by getName, with static
 * helpers. The helpers build the svg cache file path, copy streams to files, show or hide text
 * views, log media playback states, format durations, serialize a search query, and pick
 * placeholder images. createPlaylistDialog hands the chooser fragment its arguments in a bundle,
 * but passes the pending result through a static field of PlaylistChooserFragment.
 */
package app.remote.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.CommonConstants;
import errors.ErrorType;
import logging.Logger2;
import app.player.PlayerFragment2;
import app.playlists.PlaylistChooserFragment;
import theme.ThemeUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv2.managers.ManagerConstants;
import com.peldelin.aremote.appv2.remote.model.Playlist;

import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RemoteUtils implements ResultCallback {

    public static RemoteUtils instance;

    /**
     * Only 21 changes getName's result; onResult does the same in every branch.
     */
    public int variant;

    public RemoteUtils() {
        // 7 has no case of its own, so getName returns CommonConstants.NAME.
        variant = 7;
    }

    public RemoteUtils(int variant) {
        this.variant = variant;
    }

    // Variants without a case of their own fall back to 1; the second argument is not used
    public RemoteUtils(int variant, int ignored) {
        // Variants outside 2, 10 to 12 and 14 to 29 become 1: for example 13 becomes 1, while 15
        // stays 15.
        this(variant == 2 || (variant >= 10 && variant <= 12) || (variant >= 14 && variant <= 29) ? variant : 1);
    }

    @Override
    public void onResult(ErrorType error, Object data) {
        // Every branch only casts data to Void and returns, ignoring error; null data passes,
        // while any non-null object makes the cast throw ClassCastException.
        switch (variant) {
            case 0: {
                Void result = (Void) data;
                return;
            }

            case 1: {
                Void result = (Void) data;
                return;
            }

            case 2: {
                Void result = (Void) data;
                return;
            }

            case 3: {
                Void result = (Void) data;
                return;
            }

            default: {
                Void result = (Void) data;
                return;
            }
        }
    }

    public static File getSvgFile(Context context, String id) {
        try {
            // Looks up this app's own package to get its data directory; NameNotFoundException is
            // rethrown unchecked, so callers need not catch it.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            File dir = new File(
                    info.applicationInfo.dataDir + File.separator + "svg"
            );
            // Only the directory is created, and the result of mkdirs is not checked. For id "abc"
            // the result is <dataDir>/svg/abc.svg, which this method does not create.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, id.concat(".svg"));
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public static void copyStreamToFile(File targetFile, InputStream inputStream) throws IOException {
        // Creates or truncates the target file. The input stream is not closed here, so the caller
        // keeps ownership of it.
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of stream; the return inside the try still runs the
                // finally block, so the output is always closed, also when read or write throws.
                int numberOfBytesRead = inputStream.read(buffer);
                if (numberOfBytesRead == -1) {
                    return;
                }
                outputStream.write(buffer, 0, numberOfBytesRead);
            }
        } finally {
            outputStream.close();
        }
    }

    public static final void setTextOrHide(TextView view, String text) {
        // Null and empty text both hide the view with GONE; a null view is tolerated in each
        // branch.
        if (text == null || text.length() == 0) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (view != null) {
                view.setText(text);
            }
        }
    }

    /** getName under the name the launcher's icon cache logs with. */
    public String logTag() {
        return getName();
    }

    public String getName() {
        switch (variant) {
            case 21:
                return ManagerConstants.NAME;
            default:
                return CommonConstants.NAME;
        }
    }

    public static String search(String query) {
        JsonObject json = new JsonObject();
        json.addProperty("query", query);
        // The Gson from buildClient leaves HTML characters unescaped, so the query "a<b" is
        // written as {"query":"a<b"}.
        return buildClient().toJson(json);
    }

    public static void logPlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            Logger2.info(PlayerFragment2.TAG, "state=null");
            return;
        }
        // The numbers are PlaybackStateCompat state constants; other states, such as fast
        // forwarding (4) or rewinding (5), fall to default and log nothing.
        switch (state.getState()) {
            case 0:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_NONE");
                return;
            case 1:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_STOPPED");
                return;
            case 2:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_PAUSED");
                return;
            case 3:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_PLAYING");
                return;
            case 6:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_BUFFERING");
                return;
            case 7:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_ERROR");
                return;
            case 8:
                Logger2.info(PlayerFragment2.TAG, "state=STATE_CONNECTING");
                return;
            default:
                return;
        }
    }

    public static String formatPeriod(Context context, double seconds) {
        Period period;
        try {
            Instant converter = new Instant();
            // Seconds become whole milliseconds by truncation, and the span from now to now plus
            // that duration is split into calendar fields. For example 3725.7 gives 3725700 ms,
            // printed as 1 hour, 2 minutes and 5 seconds with the short suffixes.
            Instant convertedDuration = converter.plus(new Duration((long) (seconds * 1000.0d)));
            Interval periodSource = new Interval(converter, convertedDuration);
            period = periodSource.toPeriod();
            PeriodFormatterBuilder formatter = new PeriodFormatterBuilder();
            formatter.appendDays();
            formatter.appendSuffix(context.getString(R.string.v2_period_formatter_days_short));
            formatter.appendSeparator(" ");
            formatter.appendHours();
            formatter.appendSuffix(context.getString(R.string.v2_period_formatter_hours_short));
            formatter.appendSeparator(" ");
            formatter.appendMinutes();
            formatter.appendSuffix(context.getString(R.string.v2_period_formatter_minutes_short));
            formatter.appendSeparator(" ");
            formatter.appendSeconds();
            formatter.appendSuffix(context.getString(R.string.v2_period_formatter_seconds_short));
            // Zero fields are left out with their suffixes and separators, so exactly 3600 seconds
            // prints only the hours part.
            formatter.printZeroNever();
            String string = formatter.toFormatter().print(period);
            return string;
        } catch (ArithmeticException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Gson buildClient() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson;
    }

    /** getPlaceholderImage, under the name the stack header binder calls. */
    public static int getHeaderTypeIcon(Context ctx, String type) {
        return getPlaceholderImage(ctx, type);
    }

    public static int getPlaceholderImage(Context ctx, String type) {
        // Album is the default, so a null type or any unknown type also gets the album
        // placeholder.
        int attr = R.attr.v2ImgPlaceholderAlbum;
        if (type != null) {
            // Each case confirms the match with equals, so a different string with the same hash
            // keeps the default.
            switch (type.hashCode()) {
                case 92896879:
                    if (type.equals("album")) {
                        attr = R.attr.v2ImgPlaceholderAlbum;
                        break;
                    }
                    break;
                case 1879474642:
                    if (type.equals("playlist")) {
                        attr = R.attr.v2ImgPlaceholderPlaylist;
                        break;
                    }
                    break;
                case -1409097913:
                    if (type.equals("artist")) {
                        attr = R.attr.v2ImgPlaceholderArtist;
                        break;
                    }
                    break;
            }
        }
        // Turns the theme attribute into the resource id it points to in ctx's current theme.
        return ThemeUtils.resolveAttribute(ctx, attr);
    }

    public static PlaylistChooserFragment createPlaylistDialog(@Nullable Playlist someTrack, @Nullable Playlist selectedPlaylist, int mode, String headerText, Object pendingResult) {
        // Both selectedPlaylist lookups are guarded, so a null destination logs as null.
        Logger2.debug(PlaylistChooserFragment.TAG, "newInstance: " + (selectedPlaylist != null ? selectedPlaylist.getStreamingId() : null) + " name=" + (selectedPlaylist != null ? selectedPlaylist.getTitle() : null));

        PlaylistChooserFragment checkPlaylistFragment = new PlaylistChooserFragment();
        Bundle args = new Bundle();
        {
            // Stored in a static field rather than the bundle, so all chooser instances share it
            // and the next call overwrites it.
            PlaylistChooserFragment.pendingResult = pendingResult;
            args.putParcelable("ARG_SRC", someTrack);
            args.putParcelable("ARG_DEST", selectedPlaylist);
            args.putInt("ARG_MODE", mode);
            args.putString("ARG_HEADER_TEXT", headerText);
            checkPlaylistFragment.setArguments(args);

            return checkPlaylistFragment;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // checked exception leaves undeclared; the RuntimeException return type lets callers write
        // throw sneakyThrow(e) to end the path.
        throw (T) thrown;
    }

    /** getName, under the name the relogin replies (app.ui2.RequestCallback2) log with. */
    public String tag() {
        return getName();
    }
}
