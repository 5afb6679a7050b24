package app.remote.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.emoji2.text.l_2;
import androidx.emoji2.text.z_2;
import androidx.fragment.app.t0_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

import app.common.CommonConstants;
import errors.ErrorType;
import logging.Logger2;
import app.player.PlayerFragment2;
import app.playlists.PlaylistChooserFragment;
import app.theme.ThemeUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv2.managers.ManagerConstants;
import com.peldelin.aremote.appv2.remote.model.Playlist;

import o9.g0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class RemoteUtils implements l0_2, ResultCallback, o6.m_2 {

    public static RemoteUtils instance;

    public static boolean setFrameMethodFetched;
    public static Method setFrameMethod;

    public static boolean viewFlagsFieldFetched;
    public static Field viewFlagsField;

    public int variant;

    public RemoteUtils() {
        // Variant 7 has no case anywhere, so every switch takes its default branch.
        variant = 7;
    }

    public RemoteUtils(int variant) {
        this.variant = variant;
    }

    // Variants without a case of their own fall back to 1; the second argument is not used
    public RemoteUtils(int variant, int ignored) {
        // For example, 2 and 15 are kept, while 0, 13 and 30 become 1.
        this(variant == 2 || (variant >= 10 && variant <= 12) || (variant >= 14 && variant <= 29) ? variant : 1);
    }

    @Override
    public void onResult(ErrorType error, Object data) {
        // Every branch only casts the data to Void. Null passes, but any other object throws
        // ClassCastException.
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

    @Override
    public j0_2 b(Class modelClass) {
        // Only variant 0 gets a t0_2; every other variant gets a new c1.a_2.
        switch (variant) {
            case 0:
                return new t0_2(true);
            default:
                return new c1.a_2();
        }
    }

    @Override
    public j0_2 c(Class modelClass, b1.e_2 extras) {
        // The extras are not used. Both branches defer to b, so the variant choice there decides
        // the result.
        switch (variant) {
            case 0:
                return b(modelClass);
            default:
                return b(modelClass);
        }
    }

    public InputFilter[] passThroughFilters(InputFilter[] filters) {
        return filters;
    }

    public static File getSvgFile(Context context, String id) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The svg directory under the app data dir is created on first use.
            File dir = new File(
                    info.applicationInfo.dataDir + File.separator + "svg"
            );
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // For example, id "cover" gives <dataDir>/svg/cover.svg.
            return new File(dir, id.concat(".svg"));
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked, so it is rethrown unchecked. The throw keeps the
            // compiler satisfied that the method never falls through.
            throw sneakyThrow(e);
        }
    }

    public static void copyStreamToFile(File targetFile, InputStream inputStream) throws IOException {
        // An existing target file is truncated and overwritten.
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        try {
            // Copies in chunks of up to 1024 bytes until read reports end of stream with -1.
            byte[] buffer = new byte[1024];
            while (true) {
                int numberOfBytesRead = inputStream.read(buffer);
                if (numberOfBytesRead == -1) {
                    return;
                }
                outputStream.write(buffer, 0, numberOfBytesRead);
            }
        } finally {
            // The output is closed even when reading or writing fails. The input stream is left
            // open for the caller to close.
            outputStream.close();
        }
    }

    public static final void setTextOrHide(TextView view, String text) {
        RemoteUtils companion = PlayerFragment2.COMPANION;
        // Null or empty text hides the view entirely (GONE), so it takes no layout space. A null
        // view is tolerated in both branches.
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

    public ProviderInfo getProviderInfo(ResolveInfo resolveInfo) {
        // Always throws, so callers must check isAvailable, which returns false here.
        throw new IllegalStateException("Unable to get provider info prior to API 19");
    }

    public boolean isAvailable() {
        return false;
    }

    public Signature[] getSignatures(PackageManager pm, String providerPackage) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(providerPackage, PackageManager.GET_SIGNATURES).signatures;
    }

    public List queryActivities(PackageManager pm, Intent intent) {
        return Collections.emptyList();
    }

    @Override
    public Object l() {
        // The variant picks the collection type. Variant 7 and any other unlisted value get a
        // ConcurrentSkipListMap.
        switch (variant) {
            case 0:
                return new ConcurrentHashMap();
            case 1:
                return new LinkedHashMap();
            case 2:
                return new TreeSet();
            case 3:
                return new ArrayDeque();
            default:
                return new ConcurrentSkipListMap();
        }
    }

    public String getName() {
        switch (variant) {
            // Only variant 21 reports the manager name.
            case 21:
                return ManagerConstants.NAME;
            default:
                return CommonConstants.NAME;
        }
    }

    public static String search(String query) {
        m6.u_2 json = new m6.u_2();
        json.p("query", query);
        // A new client is built on every call.
        return buildClient().j(json);
    }

    public static void logPlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            Logger2.info(PlayerFragment2.TAG, "state=null");
            return;
        }
        // States 4, 5 and anything above 8 fall through and log nothing.
        switch (state.a) {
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
        k9.o_2 period;
        try {
            k9.b_2 converter = new k9.b_2();
            // Seconds become whole milliseconds by truncation. For example, 90.9 s gives 90900 ms,
            // and 1.0005 s gives 1000 ms.
            l9.f_2 convertedDuration = converter.d(new k9.i_2((long) (seconds * 1000.0d)));
            k9.m_2 periodSource = new k9.m_2(converter.a, convertedDuration.a);
            period = new k9.o_2(periodSource.f, periodSource.j, k9.p_2.a(), periodSource.a);
            g0_2 formatter = new g0_2();
            formatter.b(3);
            // Labels for days, hours, minutes and seconds come from string resources, so they
            // follow the app locale.
            formatter.e(context.getString(R.string.v2_period_formatter_days_short));
            formatter.c();
            formatter.b(4);
            formatter.e(context.getString(R.string.v2_period_formatter_hours_short));
            formatter.c();
            formatter.b(5);
            formatter.e(context.getString(R.string.v2_period_formatter_minutes_short));
            formatter.c();
            formatter.b(6);
            formatter.e(context.getString(R.string.v2_period_formatter_seconds_short));
            formatter.b = 5;
            String string = formatter.g().w(period);
            return string;
        } catch (ArithmeticException e) {
            // An arithmetic failure yields an empty string instead of propagating.
            e.printStackTrace();
            return "";
        }
    }

    public TransformationMethod passThroughTransformation(TransformationMethod method) {
        return method;
    }

    public static boolean deleteEmojiAround(
            InputConnection ic,
            Editable editable,
            int start,
            int end,
            boolean inCodepoints
    ) {
        Object instance = l_2.i;
        boolean result = false;
        // Nothing is deleted and false is returned unless both objects are non-null, both counts
        // are non-negative and the cursor is collapsed (start equals end, neither -1).
        if (editable != null && ic != null && start >= 0 && end >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int realEnd;
                if (inCodepoints) {
                    // Walk back over the requested number of code points, keeping surrogate pairs whole
                    int lengthBefore = Math.max(start, 0);
                    int length = editable.length();
                    findStart:
                    {
                        // Example: with "ab" followed by a surrogate pair and the cursor at 4,
                        // start 1 steps back over both halves and lands at 2. Reaching the text
                        // start early clamps to 0, unless that splits a pair.
                        if (selectionStart >= 0 && length >= selectionStart && lengthBefore >= 0) {
                            invalidStart:
                            while (true) {
                                boolean hasLowSurrogate = false;
                                while (true) {
                                    if (lengthBefore == 0) {
                                        break findStart;
                                    }
                                    selectionStart--;
                                    if (selectionStart < 0) {
                                        if (hasLowSurrogate) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char c = editable.charAt(selectionStart);
                                    if (hasLowSurrogate) {
                                        if (!Character.isHighSurrogate(c)) {
                                            break invalidStart;
                                        }
                                        lengthBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        lengthBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(c)) {
                                        break invalidStart;
                                    }
                                    hasLowSurrogate = true;
                                }
                            }
                        }
                        // A lone or misordered surrogate marks the range invalid, and the method
                        // returns false.
                        selectionStart = -1;
                    }
                    // Walk forward over the requested number of code points, keeping surrogate pairs whole
                    int lengthAfter = Math.max(end, 0);
                    realEnd = editable.length();
                    findEnd:
                    {
                        // Running out of text before the count is met stops at the text end,
                        // unless that would split a pair.
                        if (selectionEnd >= 0 && realEnd >= selectionEnd && lengthAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean hasHighSurrogate = false;
                                while (true) {
                                    if (lengthAfter == 0) {
                                        realEnd = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= realEnd) {
                                        if (hasHighSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char c = editable.charAt(selectionEnd);
                                    if (hasHighSurrogate) {
                                        if (!Character.isLowSurrogate(c)) {
                                            break invalidEnd;
                                        }
                                        lengthAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        lengthAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(c)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    hasHighSurrogate = true;
                                }
                            }
                        }
                        realEnd = -1;
                    }
                    if (selectionStart == -1 || realEnd == -1) {
                        return result;
                    }
                } else {
                    // Counts here are in chars and are clamped to the text. For example, cursor 3
                    // and start 5 give 0.
                    selectionStart = Math.max(selectionStart - start, 0);
                    realEnd = Math.min(selectionEnd + end, editable.length());
                }

                z_2[] spans = (z_2[]) editable.getSpans(
                        selectionStart, realEnd, z_2.class
                );
                // Deletion only happens when at least one z_2 span touches the range. The range is
                // widened to cover every such span whole, so no span is ever cut in half.
                if (spans != null && spans.length > 0) {
                    for (z_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        realEnd = Math.max(spanEnd, realEnd);
                    }
                    int from = Math.max(selectionStart, 0);
                    int to = Math.min(realEnd, editable.length());
                    // The batch groups the delete into one edit for the input connection.
                    ic.beginBatchEdit();
                    editable.delete(from, to);
                    ic.endBatchEdit();
                    result = true;
                }
            }
        }
        return result;
    }

    public static m6.n_2 buildClient() {
        m6.o_2 gsonBuilder = new m6.o_2();
        gsonBuilder.i = false;
        m6.n_2 gson = gsonBuilder.a();
        return gson;
    }

    public static int getPlaceholderImage(Context ctx, String type) {
        // Null and unrecognised types fall back to the album placeholder.
        int attr = R.attr.v2ImgPlaceholderAlbum;
        if (type != null) {
            // The hash only narrows the candidates; equals confirms the match because different
            // strings can share a hash.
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
        return ThemeUtils.resolveAttribute(ctx, attr);
    }

    public static PlaylistChooserFragment createPlaylistDialog(@Nullable Playlist someTrack, @Nullable Playlist selectedPlaylist, int mode, String headerText, Object pendingResult) {
        // Null playlists are logged as "null" rather than failing.
        Logger2.debug(PlaylistChooserFragment.TAG, "newInstance: " + (selectedPlaylist != null ? selectedPlaylist.getStreamingId() : null) + " name=" + (selectedPlaylist != null ? selectedPlaylist.getTitle() : null));

        PlaylistChooserFragment checkPlaylistFragment = new PlaylistChooserFragment();
        Bundle args = new Bundle();
        {
            // Stored in a static field, so creating another dialog replaces the pending result of
            // any earlier one.
            PlaylistChooserFragment.pendingResult = pendingResult;
            args.putParcelable("ARG_SRC", someTrack);
            args.putParcelable("ARG_DEST", selectedPlaylist);
            args.putInt("ARG_MODE", mode);
            args.putString("ARG_HEADER_TEXT", headerText);
            checkPlaylistFragment.j0(args);

            return checkPlaylistFragment;
        }
    }

    public void setEnabledState(boolean enabled) {
    }

    public void setActiveState(boolean active) {
    }

    public void setVisibleState(boolean visible) {
    }

    public void setSelectedState(boolean selected) {
    }

    public void setViewFrame(View v, int left, int top, int right, int bottom) {
        // The lookup is tried only once. The flag is set even when it fails, so a missing method
        // is never retried, and the call is then silently skipped.
        if (!setFrameMethodFetched) {
            try {
                setFrameMethod = View.class.getDeclaredMethod(
                        "setFrame",
                        new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }
                );
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameMethodFetched = true;
        }
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(v, left, top, right, bottom);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside setFrame are rethrown unchecked with their original
                // cause. Access failures are ignored.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    public void setViewFlags(View view, int flags) {
        // Like setViewFrame, the field lookup happens once, and failure is remembered.
        if (!viewFlagsFieldFetched) {
            try {
                Field fetchMethodAndWrap = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = fetchMethodAndWrap;
                fetchMethodAndWrap.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int intValue = field.getInt(view);
                // -13 is ~12, so bits 4 and 8 of the current flags are cleared before the new
                // flags are ORed in. For example, current 15 with flags 4 gives (15 & ~12) | 4 =
                // 7.
                viewFlagsField.setInt(view, flags | (intValue & (-13)));
            } catch (IllegalAccessException unused2) {
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed
        // there.
        throw (T) thrown;
    }
}
