package callbacks;

import app.remote2.ResponseCallback;
import logging.Logger2;
import retrofit2.Response;

/**
 * Result of a request a fragment sends without waiting for an answer, built as
 * new FragmentCallbacks(kind, fragment). kind 2: stack.StackViewFragment's saved scroll position
 * (sent on pause); nothing follows on success, a failure is only logged.
 */
public final class FragmentCallbacks implements ResponseCallback {
    public final int kind;
    public final Object fragment;

    public FragmentCallbacks(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response response) {
    }

    @Override
    public void onFailure(Throwable t) {
        Logger2.warn("StackViewFragment", "saveScrollPosition failed: " + t);
    }
}
