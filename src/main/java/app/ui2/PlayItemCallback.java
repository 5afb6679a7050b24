/*
 * Retrofit callback that turns the outcome of a play request into an error dialog on the given
 * context. A transport failure shows a connection error, and a completed response with a
 * non-success HTTP status shows an unknown error. A successful response does nothing.
 */
package app.ui2;

import android.content.Context;

import dialogs.ErrorDialogs;
import errors.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlayItemCallback implements Callback
{
	public final Context context;

	public PlayItemCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void onFailure(Call call, Throwable t)
	{
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(t, "t");
		ErrorDialogs.showError(context, ErrorType.ConnectionError);
	}

	@Override
	public void onResponse(Call call, Response apiResponse)
	{
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(apiResponse, "response");
		if (!apiResponse.raw().isSuccessful())
			ErrorDialogs.showError(context, ErrorType.UnknownError);
	}
}
