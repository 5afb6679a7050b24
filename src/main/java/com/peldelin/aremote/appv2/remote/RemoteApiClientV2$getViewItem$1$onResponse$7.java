/*
 * Captures the full generic type StackViewItemResponse<LocalLibraryFolder> so Gson can deserialize
 * into it, keeping the type argument despite erasure.
 */
package com.peldelin.aremote.appv2.remote;

import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolder;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.google.gson.reflect.TypeToken;

public final class RemoteApiClientV2$getViewItem$1$onResponse$7 extends TypeToken<StackViewItemResponse<LocalLibraryFolder>> {}
