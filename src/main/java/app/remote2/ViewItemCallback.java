/*
 * Turns a view-item reply, read as a Gson JsonObject, into a typed StackViewItemResponse. The
 * object's objectType string is mapped to an enum constant, which picks a type token. The whole
 * object is then deserialized to that type, stored on the held StackViewItem through setDatas and
 * handed to the ResponseCallback as a success. Transport errors, HTTP errors, an empty body and an
 * absent or unknown objectType all reach the callback's onFailure instead.
 */
package app.remote2;

import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$1;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$2;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$3;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$4;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$5;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$6;
import com.peldelin.aremote.appv2.remote.RemoteApiClientV2$getViewItem$1$onResponse$7;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;

import logging.Logger2;
import app.remote.util.RemoteUtils;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ViewItemCallback implements Callback {
    public final ResponseCallback callback;
    /**
     * Must be non-null by the time a matching response arrives, since it is checked just before
     * setDatas.
     */
    public final StackViewItem item;

    public ViewItemCallback(ResponseCallback responseCallback, StackViewItem stackViewItem) {
        this.callback = responseCallback;
        this.item = stackViewItem;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
        this.callback.onFailure(th);
    }

    @Override
    public final void onResponse(Call call, Response apiResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse.isSuccessful()) {
            Object obj = apiResponse.body();
            if (obj != null) {
                JsonObject jsonObject = (JsonObject) obj;
                JsonElement jsonElement = jsonObject.get("objectType");
                // A missing key and a JSON null both give null here, so both end as a Bad content
                // failure.
                String asString = jsonElement != null && !jsonElement.isJsonNull() ? jsonElement.getAsString() : null;
                Type type = null;
                if (asString == null) {
                    Logger2.info(RemoteApiClient.utils.getName(), "reLogUser FAILED!!!");
                    this.callback.onFailure(new Exception("Bad content"));
                    return;
                }
                StackViewItemResponse.ObjectType objectType;
                try {
                    // valueOf is case-sensitive and needs the exact constant name, so "ALBUM"
                    // instead of "album" throws, and that exception goes to onFailure.
                    objectType = StackViewItemResponse.ObjectType.valueOf(asString);
                } catch (IllegalArgumentException e) {
                    this.callback.onFailure(e);
                    return;
                }
                // Each of the seven constants has its own token class, whose getType supplies the
                // generic type to deserialize to; a constant not listed here leaves type null, and
                // then neither callback method runs.
                if (objectType == StackViewItemResponse.ObjectType.album) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$1().getType();
                } else if (objectType == StackViewItemResponse.ObjectType.track) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$2().getType();
                } else if (objectType == StackViewItemResponse.ObjectType.artist) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$3().getType();
                } else if (objectType == StackViewItemResponse.ObjectType.playlist) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$4().getType();
                } else if (objectType == StackViewItemResponse.ObjectType.selectionItem) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$5().getType();
                } else if (objectType == StackViewItemResponse.ObjectType.folder) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$6().getType();
                } else if (objectType == StackViewItemResponse.ObjectType.genre) {
                    type = new RemoteApiClientV2$getViewItem$1$onResponse$7().getType();
                }
                if (type != null) {
                    RemoteUtils remoteUtils = RemoteApiClient.utils;
                    // The whole object, objectType included, is deserialized with the object
                    // returned by RemoteUtils.buildClient() and then cast to
                    // StackViewItemResponse.
                    Object fromJson = RemoteUtils.buildClient().fromJson(jsonObject, type);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromJson, "getGson().fromJson(jsonO…               tokenType)");
                    StackViewItemResponse stackViewItemResponse = (StackViewItemResponse) fromJson;
                    Logger2.debug(remoteUtils.getName(), "viewType = " + objectType);
                    StackViewItem stackViewItem = this.item;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(stackViewItem);
                    // The item is filled before the callback runs, so the callback can already
                    // read the new data from the item.
                    stackViewItem.setDatas(stackViewItemResponse);
                    this.callback.onSuccess(Response.success(stackViewItemResponse));
                }
            } else {
                // A successful status with a null body is treated the same as a missing
                // objectType.
                this.callback.onFailure(new Exception("Bad content"));
            }
        } else {
            // The body is not read on this path; for example, a 404 reply fails with the message
            // "HTTP 404".
            this.callback.onFailure(new Exception("HTTP " + apiResponse.code()));
        }
    }
}
