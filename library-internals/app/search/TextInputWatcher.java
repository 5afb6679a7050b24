// Library internals (androidx.appcompat SearchView's query text watcher, material TextInputLayout's edit text watcher) merged by R8 into app class app.search.TextInputWatcher; the app's query listener that R8 inlined into the SearchView's watcher (its switch of listener kinds 0 to 6 and default) moved out to app.ui.MultiEventListener.onQueryTextChange
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * One watcher class serves two view kinds chosen by kind. 0 means the view is a SearchView and
 * only onTextChanged acts; any other value means a TextInputLayout and only afterTextChanged acts.
 * A view of the wrong type makes the cast throw ClassCastException.
 */
public final class TextInputWatcher implements TextWatcher {
    public final int kind;
    public final ViewGroup view;

    public TextInputWatcher(int kind, ViewGroup view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                TextInputLayout layout;
                (layout = (TextInputLayout)this.view).s(!layout.E0, false);
                if (layout.r) {
                    layout.m(s);
                }
                if (layout.z_3) {
                    layout.t(s);
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final SearchView sv = (SearchView)this.view;
                final boolean empty = TextUtils.isEmpty(sv.h0 = sv.w.getText());
                sv.x(!empty);
                // The first button is hidden and the second shown only for empty input when enabled
                int visibility = 8;
                if (sv.f0 && !sv.V && empty) {
                    sv.B.setVisibility(8);
                    visibility = 0;
                }
                // 8 and 0 are View.GONE and View.VISIBLE.
                sv.D.setVisibility(visibility);
                sv.t();
                sv.w();
                // The listener fires only when the text differs from what the previous call
                // stored. Repeated callbacks with the same text, such as "ab" then "ab", are
                // dropped.
                if (sv.R != null && !TextUtils.equals(s, sv.g0)) {
                    final QueryListener searchViewQueryListener = sv.R;
                    final String text = s.toString();
                    // searchViewQueryListener.onQueryTextChange(text): the app's listener, whose cases
                    // R8 inlined here, is app.ui.MultiEventListener.onQueryTextChange
                }
                sv.g0 = s.toString();
                break;
            }
            default:
                break;
        }
    }
}
