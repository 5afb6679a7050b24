/*
 * Builds the fragments and intents that the app's screens open, putting each one's inputs into an
 * argument Bundle or into intent extras under fixed string keys, which the receiving screen reads
 * back. It also converts dp to pixels. As a ResultCallback its onResult does nothing, and kind
 * only holds the int passed to the constructor.
 */
package app.remote;

import app.stack.MainStackFragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;

import errors.ErrorType;
import logging.Logger2;
import app.sort2.SortCriteriasFragment;
import app.settings.SortCriteriaFragment;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLoginAuthUriResponse;
import com.peldelin.aremote.appv2.settingsv2.AudiOAuthActivity;

import java.util.List;

/**
 * The app's fragment/intent factories, and a ResultCallback that ignores the result (the music
 * service's transport commands); kind records which command built it.
 */
public class RemoteFactory implements ResultCallback {
    public int kind;
    /**
     * Scales by densityDpi / 160 and rounds. At 480 dpi, 10 dp gives 3.0 × 10 = 30 px. The result
     * is returned as a float even though it is already rounded.
     */
    public static float dpToPx(float f, Context context) {
        Resources resources = context.getResources();
        return Math.round((resources.getDisplayMetrics().densityDpi / 160.0F) * f);
    }

    /**
     * The page, its display name and an optional payload go into the fragment's arguments under
     * "stackPage", "name" and "data".
     */
    public static MainStackFragment newStackPageFragment(ViewStackPage viewStackPage, String str, Parcelable parcelable) {
        MainStackFragment mainStackFragment = new MainStackFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stackPage", viewStackPage);
        bundle.putParcelable("data", parcelable);
        bundle.putString("name", str);
        mainStackFragment.setArguments(bundle);
        return mainStackFragment;
    }

    public RemoteFactory(final int discreteScrollViewOptions) {
        this.kind = discreteScrollViewOptions;
    }

    public static Intent newAuthIntent(Context context, String str, String str2, SettingsLoginAuthUriResponse settingsLoginAuthUriResponse) {
        Logger2.d("AudiOAuthActivity", "newInstance: ${dest?.streamingId} name=${dest?.title}");
        Intent intent = new Intent(context, AudiOAuthActivity.class);
        intent.putExtra("ARG_TITLE", str);
        intent.putExtra("ARG_SERVICE", str2);
        intent.putExtra("ARG_AUTH_URI", settingsLoginAuthUriResponse);
        return intent;
    }

    public static SortCriteriaFragment newSelectionFragment(String str, List<String> list, Integer num, String str2, Parcelable parcelable) {
        SortCriteriaFragment sortCriteriaFragment = new SortCriteriaFragment();
        Bundle bundle = new Bundle();
        // A null selection index is stored as -1, so "selectedIdx" is always present for the
        // receiving fragment.
        bundle.putInt("selectedIdx", num != null ? num : -1);
        // With a null title the "title" key is left out rather than stored as null.
        if (str != null) {
            bundle.putString("title", str);
        }
        // Bundles hold string arrays, so the list is copied into a String[]; a null list throws
        // here.
        bundle.putStringArray("values", (String[]) list.toArray(new String[0]));
        bundle.putString("requestKey", str2);
        bundle.putParcelable("data", parcelable);
        sortCriteriaFragment.setArguments(bundle);
        return sortCriteriaFragment;
    }

    public static SortCriteriasFragment newSortFragment(SortSettings sortSettings, Integer num) {
        SortCriteriasFragment sortCriteriasFragment = new SortCriteriasFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sortSettings", sortSettings);
        // "sortItemIndex" is written only when an index is given, so the receiver has to check
        // whether the key exists before reading it.
        if (num != null) {
            bundle.putInt("sortItemIndex", num.intValue());
        }
        sortCriteriasFragment.setArguments(bundle);
        return sortCriteriasFragment;
    }

    @Override
    public void onResult(ErrorType errorType, Object obj) {
        // The result is ignored for every kind.
    }
}
