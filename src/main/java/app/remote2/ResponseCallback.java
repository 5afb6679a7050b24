package app.remote2;

import t9.d0_2;

// ResponseCallback - Interface para callback de respuesta de la API

public interface ResponseCallback {
    /**
     * Receives the result wrapped in d0_2, such as a downloaded File.
     */
    void onSuccess(d0_2 response);
    void onFailure(Throwable t);
}
