package app.filter.rule;

import android.os.Bundle;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.FilterRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

import app.alert.BaseFragment;
import app.ui.ActivityHost;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the request for one filter row of FiltersFragment (the row tapped at filterIdx): the
 * loading dialog is closed, then the row's values are shown in a FilterValuesFragment, titled
 * with the row's values title, for the same stack and filter index. A failed request shows
 * ConnectionError, an unsuccessful reply UnknownError.
 */
public final class FavoriteResultCallback implements Callback<FilterRow> {
    public final FiltersFragment fragment;
    public final int filterIdx;

    public FavoriteResultCallback(FiltersFragment fragment, int filterIdx) {
        this.fragment = fragment;
        this.filterIdx = filterIdx;
    }

    @Override
    public void onFailure(Call<FilterRow> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        BaseFragment.loadProgressDialog(this.fragment);
        t.printStackTrace();
        ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call<FilterRow> call, Response<FilterRow> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        BaseFragment.loadProgressDialog(this.fragment);
        FilterRow row = response.body();
        StackHeader header = this.fragment.stackHeader;
        if (!response.isSuccessful() || row == null) {
            ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
            return;
        }
        ActivityHost host = this.fragment.listener;
        if (host == null || header == null) {
            return;
        }
        FilterValuesFragment valuesFragment = new FilterValuesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", row.getValuesTitle());
        bundle.putParcelable("header", header);
        bundle.putParcelable("filterRow", row);
        bundle.putInt("filterIdx", this.filterIdx);
        bundle.putString("requestKey", "FilterValues_key_" + header.getId());
        valuesFragment.setArguments(bundle);
        ((MainActivityV2) host).showFragment(valuesFragment);
    }
}
