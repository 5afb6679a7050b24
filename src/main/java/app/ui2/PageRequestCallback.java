/*
 * Retrofit callback for loading one stack page. Both outcomes first dismiss the host's loading
 * dialog; a transport failure also prints its stack trace and shows a connection error. A
 * successful reply becomes a MainStackFragment built from the page, the title and the parcel, and
 * that fragment together with the page body goes to onLoaded, which decides how to show them. A
 * non-success status shows an unknown error.
 */
package app.ui2;

import android.content.Context;
import android.os.Parcelable;

import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import errors.ErrorType;
import app.remote.RemoteFactory;
import app.stack.MainStackFragment;
import dialogs.ErrorDialogs;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PageRequestCallback implements Callback {
    public final StackItemActionHandler host;
    public final String title;
    /**
     * Passed unchanged to the new page fragment.
     */
    public final Parcelable parcel;
    /**
     * Receives the built fragment and the page body, in that order.
     */
    public final Function2 onLoaded;
    public final Context context;

    public PageRequestCallback(StackItemActionHandler stackItemActionHandler, String title, Parcelable parcelable, Function2 function2, Context context) {
        this.host = stackItemActionHandler;
        this.title = title;
        this.parcel = parcelable;
        this.onLoaded = function2;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        NavigationHost listener = this.host.getListener();
        if (listener != null) {
            ((LoadingToastActivity) listener).dismissLoadDialog();
        }
        ErrorDialogs.showError(this.context, ErrorType.ConnectionError);
    }

    @Override
    public final void onResponse(Call call, Response pageResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(pageResponse, "pageResponse");
        NavigationHost listener = this.host.getListener();
        if (listener != null) {
            ((LoadingToastActivity) listener).dismissLoadDialog();
        }
        if (pageResponse.raw().isSuccessful()) {
            String stackTag = MainStackFragment.TAG;
            Object object = pageResponse.body();
            // A successful reply must carry a body; a null one throws here before any fragment is
            // built.
            Intrinsics.checkNotNull(object);
            ViewStackPage viewStackPage = (ViewStackPage) object;
            String pageTitle = this.title;
            // A missing title becomes an empty string, so the factory always receives a non-null
            // title.
            if (pageTitle == null) {
                pageTitle = "";
            }
            MainStackFragment newStackPageFragment = RemoteFactory.newStackPageFragment(viewStackPage, pageTitle, this.parcel);
            this.onLoaded.invoke(newStackPageFragment, object);
            return;
        }
        ErrorDialogs.showError(this.context, ErrorType.UnknownError);
    }
}
