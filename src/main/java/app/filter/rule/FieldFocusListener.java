/*
 * Forwards focus changes of one of three text fields to the owning FilterRuleFragment's
 * onFieldFocusChanged, passing the field and the new focus state. The code given at construction
 * picks the field: 0 the main field, 1 the first date field, and any other value the second date
 * field. The field is read from the fragment when the event arrives, not when the listener is
 * built.
 */
package app.filter.rule;

import android.view.View;
import android.widget.EditText;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final FilterRuleFragment fragment;

    public FieldFocusListener(FilterRuleFragment context, int invoke) {
        this.action = invoke;
        this.fragment = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int action = this.action;
        FilterRuleFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText field = fragment.fieldEdit;
                // Throws if the fragment has not yet assigned this field, so focus events must not
                // arrive before the fragment's views are set up.
                if (field == null)
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                fragment.onFieldFocusChanged(field, hasFocus);
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText dateField = fragment.dateField1;
                if (dateField == null)
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                fragment.onFieldFocusChanged(dateField, hasFocus);
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText dateField = fragment.dateField2;
                if (dateField == null)
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                fragment.onFieldFocusChanged(dateField, hasFocus);
            }
        }
    }
}
