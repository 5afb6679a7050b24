/*
 * Captures the full generic type StackViewItemResponse<SelectionItem> so Gson can deserialize into
 * it despite type erasure.
 */
package com.peldelin.aremote.appv2.remote;

import com.peldelin.aremote.appv2.remote.model.SelectionItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.google.gson.reflect.TypeToken;

public final class RemoteApiClientV2$getViewItem$1$onResponse$5 extends TypeToken<StackViewItemResponse<SelectionItem>> {}
