/*
 * Captures SearchResultTops as a Gson Type object so a JSON element can be deserialized into it.
 */
package com.peldelin.aremote.appv2.remote;

import com.peldelin.aremote.appv2.remote.model.SearchResultTops;
import com.google.gson.reflect.TypeToken;

public final class RemoteApiClientV2$manageSearchViewItemResponse$topResultsObjType$1 extends TypeToken<SearchResultTops> {}
