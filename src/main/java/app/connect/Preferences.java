package app.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peldelin.aremote.appv1.remote.QueueAddMode;

import app.sort.TrackSortOption;

/**
 * Settings of the v1 screens and of the v1 connection, in the same default preferences file that
 * SettingsStore reads for v2.
 */
public final class Preferences {
    public static Preferences instance;
    public final SharedPreferences prefs;
    /** The same preferences, under the name the v1 screens and RemoteSync read. */
    public final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.sharedPreferences = this.prefs;
    }

    /** Pairing key of the given service, null when it never paired. */
    public String getKey(String servName) {
        return prefs.getString("KEY_PASSWORD_KEY_" + servName, null);
    }

    /** A null key removes the entry. */
    public void saveToken(String servName, String key) {
        prefs.edit().putString("KEY_PASSWORD_KEY_" + servName, key).commit();
    }

    /** True when the service has paired before. */
    public boolean isStored(String servName) {
        return getKey(servName) != null;
    }

    /**
     * With a name: whether that service has paired. With null: whether the last service's name, key,
     * port and address are all saved, as the reconnect needs them.
     */
    public boolean hasLastConnection(String servName) {
        if (servName != null) {
            return isStored(servName);
        }
        String name = prefs.getString("KEY_DEVICENAME", null);
        return name != null && getKey(name) != null
                && prefs.getInt("KEY_DEVICE_PORT", 0) != 0
                && prefs.getString("KEY_DEVICE_IP", null) != null;
    }

    /** A null protocol removes the entry. */
    public void saveProtocol(String servName, String protocol) {
        prefs.edit().putString("KEY_DEVICE_PROTOCOL_" + servName, protocol).commit();
    }

    /** A null address removes the entry. */
    public void saveAddress(String ip) {
        prefs.edit().putString("KEY_DEVICE_IP", ip).commit();
    }

    public QueueAddMode getAddMode() {
        return QueueAddMode.fromValue(prefs.getInt("KEY_PLAY_TRACK_MODE", QueueAddMode.replace.getValue()));
    }

    /** The settings screen's name for getAddMode. */
    public QueueAddMode getQueueAddMode() {
        return getAddMode();
    }

    /** The mode a track tapped in a list is played with: getAddMode under the favorites list's name. */
    public QueueAddMode getPlayMode() {
        return getAddMode();
    }

    /** getAddMode under the streaming lists' name. */
    public QueueAddMode current() {
        return getAddMode();
    }

    /** The track list order chosen in the settings; an unsaved or unknown code gives Album. */
    public TrackSortOption getTrackListSort() {
        TrackSortOption option = TrackSortOption.byCode.get(prefs.getInt("KEY_TRACKLIST_SORT", -1));
        return option != null ? option : TrackSortOption.Album;
    }

    public void setQueueAddMode(QueueAddMode mode) {
        prefs.edit().putInt("KEY_PLAY_TRACK_MODE", mode.getValue()).commit();
    }

    public void saveVignetteScale(float scale) {
        prefs.edit().putFloat("KEY_VIGNETTE_SCALE", scale).commit();
    }

    /** saveVignetteScale under the name the favorites list calls. */
    public void setVignetteScale(float scale) {
        saveVignetteScale(scale);
    }

    /** saveVignetteScale under the name the streaming lists call (they read the same key back). */
    public void setLibraryAlbumsGridScale(float scale) {
        saveVignetteScale(scale);
    }

    public void markRatingDone() {
        prefs.edit().putBoolean("KEY_RATING_DONE", true).commit();
    }
}
