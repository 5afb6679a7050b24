package app.playback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the fire-and-forget transport commands (play, pause, seek, repeat, shuffle,
 * volume): the player's new state comes back through the websocket, so the reply is dropped.
 */
public final class ActionCallback implements Callback<Void> {
    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
    }
}
