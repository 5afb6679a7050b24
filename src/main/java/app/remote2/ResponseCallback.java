package app.remote2;

import retrofit2.Response;

// ResponseCallback - Interface para callback de respuesta de la API

public interface ResponseCallback {
    /**
     * Receives the result wrapped in a retrofit Response, such as a downloaded File.
     */
    void onSuccess(Response response);
    void onFailure(Throwable t);
}
