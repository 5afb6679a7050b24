package json;

import com.google.gson.Gson;

import app.remote.util.RemoteUtils;

/**
 * The Gson the REST requests serialize their JSON form fields with (RemoteUtils.buildClient's).
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static Gson getGson() {
        return RemoteUtils.buildClient();
    }
}
