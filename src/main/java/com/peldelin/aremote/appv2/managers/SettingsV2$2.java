/*
 * Another TypeToken for List<LocalLibraryFolderId>, the same type as SettingsV2$1.
 */
package com.peldelin.aremote.appv2.managers;

import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolderId;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SettingsV2$2 extends TypeToken<List<LocalLibraryFolderId>> {
    public SettingsV2$2() {
    }
}
