package app.reflect;

import android.content.Context;

import app.connect.DeviceSession;
import app.connect2.ConnectResultListener;
import app.remote2.RemoteApiClient;

import com.peldelin.aremote.appv1.remote.ResultCallback;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import errors.ErrorType;

/**
 * Several small roles built as {@code new BackendFactoryLookup(..., kind)} or by their own
 * constructors:
 * <ul>
 * <li>kind 11: the image loader's downloader. A "v4-" image URI ({@code "v4-" + uri + "?width=N"}, as
 * the v2 models hand out) is fetched from the connected player as
 * {@code http://host:port/file?url=<uri>&width=N}; any other URI (http, https ...) goes to the base
 * downloader.</li>
 * <li>kind 13 and 15: the result of a v1 playlist rename ({@code target} the rename's text callback,
 * {@code payload} the new name), from a playlist's screen (13) or a folder's (15).</li>
 * <li>kind 16: the v1 pairing request's result, shown by the connect screen's listener (v1 pairing
 * gives no protocol, so none is passed on).</li>
 * <li>kind 14: the v1 album screen and its album ({@code target}, {@code payload}), which the album
 * track list's rows reach when clicked (built as {@code app.actions.ActionDispatcher}).</li>
 * <li>kind 17: a pair (an SVG font-variation axis tag and its value).</li>
 * <li>the gradient colour stops (colours and offsets) read from a gradient colour resource.</li>
 * </ul>
 */
public class BackendFactoryLookup implements ImageDownloader, ResultCallback {
    private static final String PLAYER_IMAGE_PREFIX = "v4-";
    private static final String WIDTH_PARAMETER = "?width=";

    public final int kind;
    public final Context context;
    public final BaseImageDownloader base;
    public final Object first;
    public final Object second;
    public final int[] colors;
    public final float[] offsets;
    public final ConnectResultListener connectResultListener;
    public Object target;
    public Object payload;

    /** Kind 11: the image downloader over base. */
    public BackendFactoryLookup(Context context, BaseImageDownloader base, int kind) {
        this.kind = kind;
        this.context = context;
        this.base = base;
        this.first = null;
        this.second = null;
        this.colors = null;
        this.offsets = null;
        this.connectResultListener = null;
    }

    /** Kind 17: the pair (first, second). */
    public BackendFactoryLookup(int kind, Object first, Object second) {
        this.kind = kind;
        this.context = null;
        this.base = null;
        this.first = first;
        this.second = second;
        this.colors = null;
        this.offsets = null;
        this.connectResultListener = null;
    }

    /** Colour stops from the gradient's items: colours.get(i) stands at offsets.get(i). */
    public BackendFactoryLookup(List<Integer> colorList, List<Float> offsetList) {
        this.kind = -1;
        this.context = null;
        this.base = null;
        this.first = null;
        this.second = null;
        int size = colorList.size();
        this.colors = new int[size];
        this.offsets = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = colorList.get(i);
            this.offsets[i] = offsetList.get(i);
        }
        this.connectResultListener = null;
    }

    /** Two colour stops: startColor at 0, endColor at 1. */
    public BackendFactoryLookup(int startColor, int endColor) {
        this.kind = -1;
        this.context = null;
        this.base = null;
        this.first = null;
        this.second = null;
        this.colors = new int[]{startColor, endColor};
        this.offsets = new float[]{0.0f, 1.0f};
        this.connectResultListener = null;
    }

    /** Three colour stops: startColor at 0, centerColor at 0.5, endColor at 1. */
    public BackendFactoryLookup(int startColor, int centerColor, int endColor) {
        this.kind = -1;
        this.context = null;
        this.base = null;
        this.first = null;
        this.second = null;
        this.colors = new int[]{startColor, centerColor, endColor};
        this.offsets = new float[]{0.0f, 0.5f, 1.0f};
        this.connectResultListener = null;
    }

    /** Kind 16: the result of session's pairing request goes to listener. */
    public BackendFactoryLookup(DeviceSession session, ConnectResultListener listener, int kind) {
        this.kind = kind;
        this.context = null;
        this.base = null;
        this.first = null;
        this.second = null;
        this.colors = null;
        this.offsets = null;
        this.connectResultListener = listener;
    }

    /** Kind 14: the screen (target) and the item it shows (payload). */
    public BackendFactoryLookup(Object target, Object payload, int kind) {
        this.kind = kind;
        this.context = null;
        this.base = null;
        this.first = null;
        this.second = null;
        this.colors = null;
        this.offsets = null;
        this.connectResultListener = null;
        this.target = target;
        this.payload = payload;
    }

    /** Kind 16: shows the pairing result (the PIN screen on success); kinds 13 and 15: a playlist rename's result. */
    @Override
    public void onResult(ErrorType reason, Object result) {
        switch (kind) {
            case 16:
                connectResultListener.showResult(reason, null);
                return;
            case 13: {
                // A playlist renamed from its own screen's menu: it takes the new name, shown as
                // the screen's title.
                app.search.DialogItemListener menu = ((app.playqueue.PlaylistSubscribeCallback) target).owner;
                com.peldelin.aremote.appv1.activities.MainActivity activity = (com.peldelin.aremote.appv1.activities.MainActivity) menu.host;
                if (reason == ErrorType.Success) {
                    ((com.peldelin.aremote.appv1.remote.model.Playlist) menu.item).setName((String) payload);
                    activity.updateTitle(false);
                }
                dialogs.ErrorDialogs.showResult(activity, reason);
                return;
            }
            case 15: {
                // A folder renamed from its playlists screen's menu: the screen takes the new name
                // as its title; the rename listener shows the result.
                app.playqueue.ContextMenuClickListener menu = ((app.ui.PlaylistRenameListener) target).menuListener;
                app.ui.PlaylistsFragment folder = (app.ui.PlaylistsFragment) menu.target;
                if (reason == ErrorType.Success) {
                    ((com.peldelin.aremote.appv1.remote.model.Playlist) menu.item).setName((String) payload);
                    folder.playlistName = (String) payload;
                    if (folder.listener != null) ((com.peldelin.aremote.appv1.activities.MainActivity) folder.listener).updateTitle(false);
                }
                ((ResultCallback) target).onResult(reason, null);
                return;
            }
            default:
                throw new UnsupportedOperationException("not a result callback: kind " + kind);
        }
    }

    /** Kind 11: the stream of the image at imageUri. */
    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        switch (kind) {
            case 11:
                if (imageUri.startsWith(PLAYER_IMAGE_PREFIX)) {
                    String uri = imageUri.substring(PLAYER_IMAGE_PREFIX.length());
                    Integer width = null;
                    int widthAt = uri.lastIndexOf(WIDTH_PARAMETER);
                    if (widthAt >= 0) {
                        width = Integer.valueOf(uri.substring(widthAt + WIDTH_PARAMETER.length()));
                        uri = uri.substring(0, widthAt);
                    }
                    return base.getStream(RemoteApiClient.instance.buildFileUrl(uri, width), extra);
                }
                return base.getStream(imageUri, extra);
            default:
                throw new UnsupportedOperationException("not a downloader: kind " + kind);
        }
    }
}
