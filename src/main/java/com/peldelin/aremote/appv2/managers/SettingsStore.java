package com.peldelin.aremote.appv2.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peldelin.aremote.appv2.remote.model.Playqueue;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import logging.Logger2;

/**
 * Settings manager
 */

public final class SettingsStore {

    // STATICS

    /**
     * Global instance
     */
    public static SettingsStore instance;

    /**
     * Shared preferences
     */
    public final SharedPreferences preferences;

    /**
     * JSON coder / decoder
     */
    public final Gson gson;

    // INIT

    /**
     * @param c context to read the preferences from
     */
    /** The store built at start-up (the field instance, as the Kotlin screens reach it). */
    public static SettingsStore getInstance() {
        return instance;
    }

    public SettingsStore(Context c) {
        // Default shared preferences. The same file holds every KEY_ and V2_KEY_ value, including
        // those read directly by RemoteConnectionManager.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(c);

        this.gson = new GsonBuilder().create();
    }

    // ACCOUNT

    public String getPassword(String servName) {
        // The key is per service name, e.g. "Living Room" gives "KEY_PASSWORD_KEY_Living Room".
        String prefKey = "KEY_PASSWORD_KEY_" + servName;

        return preferences.getString(prefKey, null);
    }

    /**
     * Save device password for a given service name
     * @param servName service name
     * @param key password to save
     */
    public void savePassword(String servName, String key) {
        // A null key removes the entry from SharedPreferences, as onConnectProtocolError relies
        // on.
        SharedPreferences.Editor editor = preferences.edit();
        String prefKey = "KEY_PASSWORD_KEY_" + servName;
        editor.putString(prefKey, key);
        editor.commit();
    }

    public void saveDeviceProtocol(String servName, String protocolV) {
        SharedPreferences.Editor editor = preferences.edit();
        String prefKey = "KEY_DEVICE_PROTOCOL_" + servName;
        editor.putString(prefKey, protocolV);
        editor.commit();
    }

    /**
     * Retrieve last device name without login
     * @return name saved
     */
    public String getDeviceName() {
        return preferences.getString("KEY_DEVICENAME", null);
    }

    /**
     * Check if for a given service or last service, connection info is saved
     * @param servName name or null for last service
     * @return flag check state
     */
    public boolean isConnectionSaved(String servName) {
        if (servName != null) {
            return getPassword(servName) != null;
        } else {
            // With null, every value autoConnectIfPossible reads must exist: name, its password, a
            // non-zero port and an IP.
            return getDeviceName() != null &&
                    getPassword(getDeviceName()) != null &&
                    preferences.getInt("KEY_DEVICE_PORT", 0) != 0 &&
                    preferences.getString("KEY_DEVICE_IP", null) != null;
        }
    }

    public void setDeviceName(String name) {
        preferences.edit().putString("KEY_DEVICENAME", name).commit();
    }

    public void saveDeviceIp(String ip) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_DEVICE_IP", ip);
        editor.commit();
    }

    public Playqueue.PlayqueueAction getPlayTrackMode() {
        // A missing setting falls back to replace.
        int arg = preferences.getInt("KEY_PLAY_TRACK_MODE", Playqueue.PlayqueueAction.replace.geValue());
        return Playqueue.PlayqueueAction.Companion.fromValue(arg);
    }

    public boolean isAlbumVignetteEnabled() {
        return preferences.getBoolean("V2_KEY_DISPLAY_ALBUM_MODE_VIGNETTE", true);
    }

    public boolean isArtistVignetteEnabled() {
        return preferences.getBoolean("V2_KEY_DISPLAY_ARTIST_MODE_VIGNETTE", false);
    }

    /*
     * The same settings under the names the stack screen (stack.StackViewFragment) and the
     * activity base (app.ui2.LoadingToastActivity) read them by.
     */

    /** isAlbumVignetteEnabled. */
    public boolean useAlbumVignettes() {
        return isAlbumVignetteEnabled();
    }

    /** isArtistVignetteEnabled. */
    public boolean useTagVignettes() {
        return isArtistVignetteEnabled();
    }

    /** preferences. */
    public SharedPreferences getPrefs() {
        return preferences;
    }

    /** saveVignetteScale. */
    public void setVignetteScale(float scale) {
        saveVignetteScale(scale);
    }

    /** getDeviceName: the current device, which keys its stored protocol version. */
    public String currentDeviceId() {
        return getDeviceName();
    }

    public void markRatingDone() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_RATING_DONE", true);
        editor.commit();
    }

    public void saveVignetteScale(float scale) {
        Logger2.verbose("n", "setVignetteScale=" + scale);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("KEY_VIGNETTE_SCALE", scale);
        editor.commit();
    }

    public List getFolderBrowseList() {
        // Stored as JSON text. A missing entry and unparsable text both return null rather than an
        // empty list.
        String itemListString = preferences.getString("V2_KEY_FOLDER_BROWSE_OPENED", null);
        if (itemListString == null)
            return null;

        // List type captured by an anonymous subclass
        Type type = new SettingsV2$1().getType();
        try {
            Gson mapper = this.gson;
            StringReader reader = new StringReader(itemListString);
            Object result = mapper.fromJson(reader, type);
            return (List) result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same format and failure rule as getFolderBrowseList, under a different key.
     */
    public List getGenreFolderList() {
        String itemListString = preferences.getString("KEY_FOLDER_MODE_GENRE_OPENED", null);
        if (itemListString == null)
            return null;

        // List type captured by an anonymous subclass
        Type type = new SettingsV2$2().getType();
        try {
            Gson mapper = this.gson;
            StringReader reader = new StringReader(itemListString);
            Object result = mapper.fromJson(reader, type);
            return (List) result;
        } catch (Exception e) {
            return null;
        }
    }
}
