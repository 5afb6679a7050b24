/*
 * Chains two requests for a test flow in TestMainActivityV2. In the default mode, a successful
 * source list response triggers a view stack request for one fixed album item, with a new callback
 * in mode 0. Mode 0 then builds a stack page fragment from the page and puts it into R.id.content
 * under the tag "detail". In either mode, a failure only prints the stack trace.
 */
package app.ui2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.TestMainActivityV2;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import app.helpers.SharedHelpers;
import app.stack.MainStackFragment;
import app.remote.RemoteFactory;
import logging.Logger2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TestActivityCallback implements Callback {
    // 0: handles the album page response, other values: handles the source list response
    public final int mode;
    public final TestMainActivityV2 activity;

    public TestActivityCallback(TestMainActivityV2 activityIn, int modeIn) {
        mode = modeIn;
        activity = activityIn;
    }

    @Override
    public void onResponse(@NonNull Call httpCall, @NonNull Response response) {
        switch (mode) {
            case 0:
                if (response.isSuccessful()) {
                    // Assumes a successful response has a body; the title comes from the page
                    // header and is null when there is no header.
                    ViewStackPage page = (ViewStackPage) response.body();
                    StackHeader header = page.getHeader();
                    String title = header != null ? header.getTitle() : null;
                    MainStackFragment fragment = RemoteFactory.newStackPageFragment(page, title, null);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, fragment, "detail");
                    // Allowing state loss lets the replace go through even if the response arrives
                    // after the activity has saved its state.
                    transaction.commitAllowingStateLoss();
                }
                return;
            default:
                if (response.isSuccessful()) {
                    Logger2.d(activity.logTag, "showTestAlbumVersaillesQuobuz");
                    // The album is fixed by the view type, service and string id set below, and
                    // the source list body is not read.
                    NavigationItem navItem = new NavigationItem();
                    navItem.setViewType("albumDetails");
                    navItem.setService("qobuz");
                    navItem.setStringId("futip84cdvdqb");
                    SharedHelpers.getCurrentSession().requestViewStack(navItem,
                            new TestActivityCallback(activity, 0));
                }
                return;
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        // There is no error dialog or retry; the failure is only printed.
        t.printStackTrace();
    }
}
