package app.ui2;

import android.content.Context;

import app.display.ImageLoader;
import errors.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import t9.d0_2;
import t9.g_2;
import t9.j_2;

/**
 * Shows only failures: ConnectionError when the call fails and UnknownError when a.g() is false.
 * The other outcome shows nothing.
 */
public final class PlayQueueAddCallback implements j_2
{
	public final Context context;

	public PlayQueueAddCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void g(g_2 call, Throwable t)
	{
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(t, "t");
		ImageLoader.showError(context, ErrorType.ConnectionError);
	}

	@Override
	public void h(g_2 call, d0_2 apiResponse)
	{
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(apiResponse, "response");
		if (!apiResponse.a.g())
			ImageLoader.showError(context, ErrorType.UnknownError);
	}
}
