/*
 * Edits one filter rule of a stack: it fetches the rule for the stack id and filter index, shows
 * the criteria and comparison rows, and then shows either a choice list or one or two value
 * fields, depending on the rule's constant type. The loaded RuleRow in `rule` is the shared state.
 * RuleCallback fills it, refreshRuleViews draws it, and focus loss or a picked date writes into it
 * before saveRuleValue sends the whole rule back. Order matters: onCreate must read the arguments
 * before onCreateView builds the request, and onCreateView must bind every view before any
 * refresh. pickerIndex carries the chosen field from showDatePicker to onDateSet.
 */
package app.filter.rule;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alert.BaseFragment2;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.ui2.MultiTypeAdapter;
import app.ui2.ViewFinder;
import app.settings.FilterCriteriaListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import unnamed.StringUtils;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Receives the date chosen in the dialogs that showDatePicker opens, through onDateSet, which
 * passes this fragment as the listener.
 */
public final class FilterRuleFragment extends BaseFragment2 implements DatePickerDialog.OnDateSetListener, RuleChangeListener {
    public static final String TAG = FilterRuleFragment.class.getSimpleName();
    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    public FilterCriteriaListener criteriaListener;
    /**
     * Read from the "filterIdx" argument, which defaults to 0 when that key is absent. It is sent
     * with both the fetch in onCreateView and the save in saveRuleValue, so both calls address the
     * same rule.
     */
    public int filterIndex;
    /**
     * dateField1, dateField2 and fieldEdit are looked up in onCreateView. refreshRuleViews clears
     * and reconfigures all three on every run.
     */
    public EditText dateField1;
    public EditText dateField2;
    public EditText fieldEdit;
    /**
     * Written by showDatePicker and read by onDateSet. A value of 0 or 1 targets integerValue, and
     * any other value targets integerValue2.
     */
    public int pickerIndex;
    /**
     * Comes from the "stackHeader" argument. Its id selects the rule on the remote side, and
     * saveRuleValue throws if it was never set.
     */
    public StackHeader stackHeader;
    /**
     * Stays null until RuleCallback type 1 builds it after the first successful fetch.
     * onCreateView treats null as "not loaded yet" and starts the request; otherwise it reattaches
     * this adapter and skips the fetch.
     */
    public MultiTypeAdapter adapter;
    public View rootView;
    public EmptyRecyclerView recyclerView;
    /**
     * Null until a fetch succeeds. Every method here that uses it returns early or skips its work
     * while it is null.
     */
    public RuleRow rule;
    public TextView rightFieldText;
    public View listLayout;
    public View valuesBetweenLayout;
    public View valueLayout;

    static {
        // Runs once when the class loads. Handler's no-argument constructor binds to the current
        // thread's Looper and throws if that thread has none.
        new Handler();
    }

    @Override // app.alert.BaseFragment2
    public final void onBackPressed() {
        // Only logs, so pressing back neither saves the rule nor changes it.
        Logger2.d(FilterRuleFragment.TAG, "onBackPressed");
    }

    @Override // app.alert.BaseFragment2
    public final String getTitle() {
        String title = getString(R.string.v2_title_filter_rule);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.v2_title_filter_rule)");
        return title;
    }

    /**
     * Binds one row of the form: sets the title text when the title view exists and makes the row
     * clickable. The view from ViewFinder kind 10 is set to INVISIBLE, so it keeps its space
     * instead of collapsing as GONE would.
     */
    public final void bindRow(int viewId, String text, View.OnClickListener onClickListener) {
        // Requires onCreateView to have stored rootView first; otherwise it throws
        // UninitializedPropertyAccessException. In onCreateView the assignment comes before the
        // first bindRow call.
        View view = this.rootView;
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }
        View findViewById = view.findViewById(viewId);
        // Each call builds new lazies, so every bind repeats the child lookups on the row rather
        // than caching them.
        kotlin.Lazy titleLazy = kotlin.LazyKt.lazy(new ViewFinder(findViewById, 9));
        ((TextView) kotlin.LazyKt.lazy(new ViewFinder(findViewById, 10)).getValue()).setVisibility(View.INVISIBLE);
        TextView textView = (TextView) titleLazy.getValue();
        if (textView != null) {
            textView.setText(text);
        }
        findViewById.setOnClickListener(onClickListener);
    }

    /**
     * Redraws the whole form from `rule`, and does nothing while no rule is loaded. It is called
     * after a fetch succeeds, after a date is picked, and from onCreateView when a loaded adapter
     * already exists. It can run repeatedly on the same views, so it first restores every field to
     * a neutral state and then shows exactly the layouts for the current constant type.
     */
    public final void refreshRuleViews() {
        int rightFieldVisibility;
        RuleRow ruleRow = this.rule;
        if (ruleRow == null) {
            return;
        }
        // The criteria row is rebound with a RuleClickListener, which replaces the placeholder
        // listener onCreateView set.
        bindRow(R.id.rowCriteria, ruleRow.getCriteria().getName(), new RuleClickListener(this, 0));
        // Finds the first available comparison whose id equals selectedComparison; areEqual also
        // matches two nulls. Example: with ids ["lt", "between"] and "between" selected, the
        // second entry's name is shown. With "x" selected the loop ends with next null, and the
        // row shows an empty name.
        Iterator<RuleRow.AvailableComparison> it = ruleRow.getAvailableComparisons().iterator();
        RuleRow.AvailableComparison next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(next.getId(), ruleRow.getSelectedComparison())) {
                break;
            }
        }
        RuleRow.AvailableComparison availableComparison = next;
        String name = availableComparison != null ? availableComparison.getName() : null;
        if (name == null) {
            name = "";
        }
        bindRow(R.id.rowComparisonOperator, name, new RuleClickListener(this, 1));
        // Resets all three fields: empty text, focusable, and no click listener. Without this, a
        // rule that changed from date to integer would keep the non-focusable state and the picker
        // listeners from the date branch.
        EditText dateField1Text = this.dateField1;
        if (dateField1Text == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
            throw null;
        }
        dateField1Text.setText("");
        EditText dateField2Text = this.dateField2;
        if (dateField2Text == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
            throw null;
        }
        dateField2Text.setText("");
        EditText dateField1Focus = this.dateField1;
        if (dateField1Focus == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
            throw null;
        }
        dateField1Focus.setFocusable(true);
        EditText dateField2Focus = this.dateField2;
        if (dateField2Focus == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
            throw null;
        }
        dateField2Focus.setFocusable(true);
        EditText dateField1Click = this.dateField1;
        if (dateField1Click == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
            throw null;
        }
        dateField1Click.setOnClickListener(null);
        EditText dateField2Click = this.dateField2;
        if (dateField2Click == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
            throw null;
        }
        dateField2Click.setOnClickListener(null);
        EditText fieldFocus = this.fieldEdit;
        if (fieldFocus == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
            throw null;
        }
        fieldFocus.setFocusable(true);
        EditText fieldText = this.fieldEdit;
        if (fieldText == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
            throw null;
        }
        fieldText.setText("");
        EditText fieldClick = this.fieldEdit;
        if (fieldClick == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
            throw null;
        }
        fieldClick.setOnClickListener(null);
        RuleRow.ConstantType constantType = ruleRow.getConstantType();
        RuleRow.ConstantType singleChoiceType = RuleRow.ConstantType.singleChoice;
        // Used only as the message for the null checks on the integer texts below.
        String str = "format(format, *args)";
        // The choice types show the list and hide both value layouts. The adapter's items are
        // replaced with the current rule only when an adapter exists, which is not the case before
        // the first fetch succeeds.
        if (constantType == singleChoiceType || constantType == RuleRow.ConstantType.multipleChoice) {
            RuleRow currentRule = this.rule;
            if (currentRule != null) {
                MultiTypeAdapter multiTypeAdapter = this.adapter;
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.items = currentRule;
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
            View betweenView = this.valuesBetweenLayout;
            if (betweenView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytValuesBetween");
                throw null;
            }
            betweenView.setVisibility(View.GONE);
            View valueView = this.valueLayout;
            if (valueView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytValue");
                throw null;
            }
            valueView.setVisibility(View.GONE);
            View listView = this.listLayout;
            if (listView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytList");
                throw null;
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            // Leaves string and date here. A type that matches neither inner branch keeps the
            // cleared fields but still gets the layout switching below.
            if (constantType != RuleRow.ConstantType.integer && constantType != RuleRow.ConstantType.dateFromToday) {
                if (constantType == RuleRow.ConstantType.string) {
                    EditText stringField = this.fieldEdit;
                    if (stringField == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                        throw null;
                    }
                    // A null stringValue leaves the field empty, because TextView.setText treats
                    // null as empty text.
                    stringField.setText(ruleRow.getStringValue());
                    EditText stringFieldInput = this.fieldEdit;
                    if (stringFieldInput == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                        throw null;
                    }
                    // The input type applies to all three fields.
                    stringFieldInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    EditText date1Input = this.dateField1;
                    if (date1Input == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                        throw null;
                    }
                    date1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                    EditText date2Input = this.dateField2;
                    if (date2Input == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                        throw null;
                    }
                    date2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (constantType == RuleRow.ConstantType.date) {
                    // Formats in the default locale. Stored values are seconds
                    // since the epoch, so 1,700,000,000 becomes 1,700,000,000,000 ms before
                    // formatting.
                    DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.SHORT);
                    // A null integerValue is turned into 0 only to keep the arithmetic valid. The
                    // text is then set to empty, so the epoch date is never shown for a missing
                    // value.
                    Long integerValue = ruleRow.getIntegerValue();
                    long seconds2 = 0;
                    long millis1 = (integerValue != null ? integerValue.longValue() : 0L) * 1000;
                    // With no first value, dateField1 and fieldEdit stay empty. Both fields show
                    // the same date and open a picker on click instead of taking typed text.
                    {
                        // Example: integerValue 1,700,000,000 gives a short local date, and that
                        // same string goes to both dateField1 and fieldEdit.
                        String date1String = ruleRow.getIntegerValue() != null ? dateInstance.format(new Date(millis1)) : "";
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date1String, "simpleDateFormat.format(date)");
                        EditText date1Text = this.dateField1;
                        if (date1Text == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                            throw null;
                        }
                        date1Text.setText(date1String);
                        EditText date1Focus = this.dateField1;
                        if (date1Focus == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                            throw null;
                        }
                        date1Focus.setFocusable(false);
                        EditText date1Click = this.dateField1;
                        if (date1Click == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                            throw null;
                        }
                        // Making the field non-focusable stops typing, so the click listener
                        // attached here is the only way to change the value.
                        date1Click.setOnClickListener(new RuleClickListener(this, 2));
                        EditText fieldDateText = this.fieldEdit;
                        if (fieldDateText == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                            throw null;
                        }
                        fieldDateText.setText(date1String);
                        EditText fieldDateFocus = this.fieldEdit;
                        if (fieldDateFocus == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                            throw null;
                        }
                        fieldDateFocus.setFocusable(false);
                        EditText fieldDateClick = this.fieldEdit;
                        if (fieldDateClick == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                            throw null;
                        }
                        fieldDateClick.setOnClickListener(new RuleClickListener(this, 3));
                    }
                    // Same seconds-to-milliseconds step as above, applied to the second bound. A
                    // null value again gives empty text rather than the epoch.
                    Long integerValue2 = ruleRow.getIntegerValue2();
                    if (integerValue2 != null) {
                        seconds2 = integerValue2.longValue();
                    }
                    long millis2 = seconds2 * 1000;
                    // The second date is filled in only when integerValue2 is present,
                    // independently of the first date, and is always pickable.
                    {
                        String date2String = ruleRow.getIntegerValue2() != null ? dateInstance.format(new Date(millis2)) : "";
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date2String, "simpleDateFormat.format(date)");
                        EditText date2Text = this.dateField2;
                        if (date2Text == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                            throw null;
                        }
                        date2Text.setText(date2String);
                        EditText date2Focus = this.dateField2;
                        if (date2Focus == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                            throw null;
                        }
                        date2Focus.setFocusable(false);
                        EditText date2Click = this.dateField2;
                        if (date2Click == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                            throw null;
                        }
                        date2Click.setOnClickListener(new RuleClickListener(this, 4));
                    }
                }
            } else {
                // Integer and dateFromToday values are shown as plain decimal numbers. fieldEdit
                // and dateField1 both show integerValue, and dateField2 shows integerValue2.
                String valueText = ruleRow.getIntegerValue() != null ? String.format("%d", Arrays.copyOf(new Object[]{ruleRow.getIntegerValue()}, 1)) : "";
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(valueText, str);
                EditText intField = this.fieldEdit;
                if (intField == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                    throw null;
                }
                intField.setText(valueText);
                EditText intDate1 = this.dateField1;
                if (intDate1 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                    throw null;
                }
                intDate1.setText(valueText);
                EditText intDate2 = this.dateField2;
                if (intDate2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                    throw null;
                }
                String value2Text = ruleRow.getIntegerValue2() != null ? String.format("%d", Arrays.copyOf(new Object[]{ruleRow.getIntegerValue2()}, 1)) : "";
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2Text, str);
                intDate2.setText(value2Text);
                EditText intFieldInput = this.fieldEdit;
                if (intFieldInput == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etField");
                    throw null;
                }
                // The number input type limits the keyboard to digits, matching the Long.parseLong
                // that onFieldFocusChanged applies when focus is lost.
                intFieldInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                EditText intDate1Input = this.dateField1;
                if (intDate1Input == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                    throw null;
                }
                intDate1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                EditText intDate2Input = this.dateField2;
                if (intDate2Input == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                    throw null;
                }
                intDate2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Only the exact string "between" switches to the two-field layout. Any other
            // comparison, including none, shows the single value field.
            boolean isBetween = kotlin.jvm.internal.Intrinsics.areEqual(ruleRow.getSelectedComparison(), "between");
            View betweenView = this.valuesBetweenLayout;
            if (betweenView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytValuesBetween");
                throw null;
            }
            // The between layout and the single-value layout are always set to opposite states, so
            // exactly one of them is visible.
            betweenView.setVisibility(isBetween ? View.VISIBLE : View.GONE);
            View valueView = this.valueLayout;
            if (valueView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytValue");
                throw null;
            }
            valueView.setVisibility(isBetween ? View.GONE : View.VISIBLE);
            View rightFieldView = this.rightFieldText;
            if (rightFieldView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvRightField");
                throw null;
            }
            // The right-hand info text is shown only for dateFromToday and hidden for every other
            // non-choice type.
            if (constantType == RuleRow.ConstantType.dateFromToday) {
                rightFieldVisibility = View.VISIBLE;
            } else {
                rightFieldVisibility = View.GONE;
            }
            rightFieldView.setVisibility(rightFieldVisibility);
            View listView = this.listLayout;
            if (listView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytList");
                throw null;
            }
            // Hidden in every non-choice branch, which mirrors the choice branch that shows only
            // the list.
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a DatePickerDialog preset to the stored date of the chosen bound and remembers which
     * bound it was for. The value is stored in epoch seconds, so it is multiplied by 1000 before
     * it becomes a Date.
     */
    public final void showDatePicker(int index) {
        RuleRow ruleRow = this.rule;
        if (ruleRow == null) {
            return;
        }
        long seconds = 0L;
        // Indexes 0 and 1 read integerValue, and every other index reads integerValue2. onDateSet
        // applies the same rule to decide where the picked date goes.
        if (index == 0 || index == 1) {
            Long integerValue = ruleRow.getIntegerValue();
            seconds = integerValue != null ? integerValue.longValue() : 0L;
        } else {
            Long integerValue2 = ruleRow.getIntegerValue2();
            if (integerValue2 != null) {
                seconds = integerValue2.longValue();
            }
        }
        // Example: 1,700,000,000 s becomes 1,700,000,000,000 ms. A missing value gives 0, which is
        // the epoch; Calendar's default zone shows it as 1 Jan 1970 or 31 Dec 1969.
        Date date = new Date(seconds * 1000);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        Context context = getContext();
        DatePickerDialog datePickerDialog = null;
        // With no context, because the fragment is detached, no dialog is created or shown, but
        // pickerIndex is still updated.
        if (context != null) {
            // Both Calendar and the
            // dialog count months from 0.
            datePickerDialog = new DatePickerDialog(context, this, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
        }
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
        // Setting this after show() still comes before onDateSet, because the dialog reports only
        // when the user confirms a date later.
        this.pickerIndex = index;
    }

    /**
     * Acts only when a field loses focus. Integer and dateFromToday text is parsed into
     * integerValue, or integerValue2 from dateField2 (FieldFocusListener kind 2, as onDateSet's
     * index 2). String text goes to stringValue. Date and choice types save
     * nothing. With no rule loaded, the type reads null and nothing is saved.
     */
    public final void onFieldFocusChanged(EditText editText, boolean hasFocus) {
        Log.i(TAG, "onFocusListenerv");
        // The text is read for both gaining and losing focus, but only the loss path below uses
        // it.
        String text = editText.getText().toString();
        if (!hasFocus) {
            RuleRow ruleRow = this.rule;
            RuleRow.ConstantType constantType = ruleRow != null ? ruleRow.getConstantType() : null;
            // Example: an integer rule whose dateField2 loses focus with "15" sets integerValue2
            // to 15 and saves. With "" or "abc", parseLong throws, the method returns, nothing is
            // saved, and the rule keeps its previous value.
            if (constantType != RuleRow.ConstantType.integer && constantType != RuleRow.ConstantType.dateFromToday) {
                if (constantType == RuleRow.ConstantType.string) {
                    RuleRow ruleRow2 = this.rule;
                    if (ruleRow2 != null) {
                        ruleRow2.setStringValue(text);
                    }
                    saveRuleValue();
                    return;
                }
                return;
            }
            RuleRow ruleRow3 = this.rule;
            try {
                // The identity check against dateField2 picks the second bound. fieldEdit and
                // dateField1 both write integerValue, matching how refreshRuleViews fills them.
                if (ruleRow3 != null && editText == this.dateField2) {
                    ruleRow3.setIntegerValue2(Long.parseLong(text));
                } else if (ruleRow3 != null) {
                    ruleRow3.setIntegerValue(Long.parseLong(text));
                }
            } catch (NumberFormatException e) {
                return;
            }
            saveRuleValue();
        }
    }

    /**
     * Sends the whole current rule with filterIndex through setFilterCriteria. RuleCallback type 2
     * posts a BroadcastEvent on success or shows an error, and no loading indicator is involved.
     */
    public final void saveRuleValue() {
        Logger2.d(FilterRuleFragment.TAG, "onValueUpdated");
        StackHeader stackHeader = this.stackHeader;
        // stackHeader is checked before rule, so a fragment without arguments throws here even
        // when no rule is loaded. With a rule still null, the method returns without sending
        // anything.
        if (stackHeader == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
            throw null;
        }
        RuleRow ruleRow = this.rule;
        if (ruleRow == null) {
            return;
        }
        SharedHelpers.getCurrentSession().setFilterCriteria(stackHeader, this.filterIndex, ruleRow, new RuleCallback(this, 2));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof FilterCriteriaListener) {
            this.criteriaListener = (FilterCriteriaListener) context;
            return;
        }
        throw new RuntimeException(StringUtils.concat(context, " must implement FilterCriteriaListener"));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable parcelable = arguments.getParcelable("stackHeader");
            kotlin.jvm.internal.Intrinsics.checkNotNull(parcelable);
            this.stackHeader = (StackHeader) parcelable;
            this.filterIndex = arguments.getInt("filterIdx");
            kotlin.jvm.internal.Intrinsics.checkNotNull(arguments.getString("requestKey"));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_filter_rule, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "view");
        // Stored first because the later lookups and bindRow all read rootView rather than the
        // local inflate.
        this.rootView = inflate;
        View betweenView = inflate.findViewById(R.id.lytValuesBetween);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(betweenView, "mView.findViewById<View>(R.id.lytValuesBetween)");
        this.valuesBetweenLayout = betweenView;
        View rootForValue = this.rootView;
        if (rootForValue != null) {
            View valueView = rootForValue.findViewById(R.id.lytValue);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(valueView, "mView.findViewById<View>(R.id.lytValue)");
            this.valueLayout = valueView;
            View rootForRightField = this.rootView;
            if (rootForRightField != null) {
                View rightFieldView = rootForRightField.findViewById(R.id.tvRightFieldInfos);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rightFieldView, "mView.findViewById<TextV\u2026>(R.id.tvRightFieldInfos)");
                this.rightFieldText = (TextView) rightFieldView;
                View rootForList = this.rootView;
                if (rootForList != null) {
                    View listView = rootForList.findViewById(R.id.lytList);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listView, "mView.findViewById<View>(R.id.lytList)");
                    this.listLayout = listView;
                    View listFound = inflate.findViewById(R.id.list);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listFound, "view.findViewById<EmptyRecyclerView>(R.id.list)");
                    EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) listFound;
                    this.recyclerView = emptyRecyclerView;
                    emptyRecyclerView.setEmptyView(inflate.findViewById(R.id.lytEmptyView));
                    EmptyRecyclerView listForLayout = this.recyclerView;
                    if (listForLayout != null) {
                        getContext();
                        listForLayout.setLayoutManager(new LinearLayoutManager(getContext()));
                        View betweenLayoutView = this.valuesBetweenLayout;
                        if (betweenLayoutView != null) {
                            betweenLayoutView.setVisibility(View.GONE);
                            View valueLayoutView = this.valueLayout;
                            if (valueLayoutView != null) {
                                valueLayoutView.setVisibility(View.GONE);
                                View rightFieldLayoutView = this.rightFieldText;
                                if (rightFieldLayoutView != null) {
                                    rightFieldLayoutView.setVisibility(View.GONE);
                                    View listLayoutView = this.listLayout;
                                    if (listLayoutView != null) {
                                        listLayoutView.setVisibility(View.GONE);
                                        // The rows get empty titles and placeholder listeners
                                        // until a rule arrives; refreshRuleViews then rebinds them
                                        // with RuleClickListener.
                                        bindRow(R.id.rowCriteria, "", new DefaultClickListener(0));
                                        bindRow(R.id.rowComparisonOperator, "", new DefaultClickListener(1));
                                        View rootForDate1 = this.rootView;
                                        if (rootForDate1 != null) {
                                            View date1View = rootForDate1.findViewById(R.id.etFieldDate1);
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date1View, "mView.findViewById<EditText>(R.id.etFieldDate1)");
                                            this.dateField1 = (EditText) date1View;
                                            View rootForDate2 = this.rootView;
                                            if (rootForDate2 != null) {
                                                View date2View = rootForDate2.findViewById(R.id.etFieldDate2);
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date2View, "mView.findViewById<EditText>(R.id.etFieldDate2)");
                                                this.dateField2 = (EditText) date2View;
                                                View rootForField = this.rootView;
                                                if (rootForField != null) {
                                                    View fieldView = rootForField.findViewById(R.id.etField);
                                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fieldView, "mView.findViewById<EditText>(R.id.etField)");
                                                    EditText field = (EditText) fieldView;
                                                    this.fieldEdit = field;
                                                    // Each field gets its own FieldFocusListener kind,
                                                    // 0, 1 and 2, so the shared handler can tell the
                                                    // fields apart.
                                                    field.setOnFocusChangeListener(new FieldFocusListener(this, 0));
                                                    EditText date1 = this.dateField1;
                                                    if (date1 == null) {
                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField1");
                                                        throw null;
                                                    }
                                                    date1.setOnFocusChangeListener(new FieldFocusListener(this, 1));
                                                    EditText date2 = this.dateField2;
                                                    if (date2 == null) {
                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("m_etDateField2");
                                                        throw null;
                                                    }
                                                    date2.setOnFocusChangeListener(new FieldFocusListener(this, 2));
                                                    // A null adapter means no successful fetch has
                                                    // happened yet for this fragment instance.
                                                    MultiTypeAdapter multiTypeAdapter = this.adapter;
                                                    if (multiTypeAdapter == null) {
                                                        StackHeader stackHeader = this.stackHeader;
                                                        if (stackHeader != null) {
                                                            // showLoading is called before the request, and
                                                            // RuleCallback type 1 calls loadProgressDialog
                                                            // whether the request succeeds or fails.
                                                            showLoading(R.string.v2_msg_loading, "progress_dialog_load");
                                                            RemoteApiClient client = SharedHelpers.getCurrentSession();
                                                            int filterIndex = this.filterIndex;
                                                            RuleCallback callback = new RuleCallback(this, 1);
                                                            String tag = RemoteApiClient.TAG;
                                                            String id = stackHeader.getId();
                                                            // The stack id must be non-null here; checkNotNull
                                                            // throws otherwise, before any request is built.
                                                            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                                                            Logger2.d(tag, "filtersRuleGet: id=".concat(id));
                                                            retrofit2.Call<RuleRow> call = null;
                                                            RemoteApi api = client.apiService;
                                                            // Without an apiService no call is built and nothing
                                                            // is enqueued, so no RuleCallback runs for this
                                                            // fetch.
                                                            if (api != null) {
                                                                String stackId = stackHeader.getId();
                                                                kotlin.jvm.internal.Intrinsics.checkNotNull(stackId);
                                                                call = api.getFilterRule(stackId, filterIndex);
                                                            }
                                                            if (call != null) {
                                                                client.enqueue(call, callback);
                                                            }
                                                            // Returns here, so the adapter branch below runs
                                                            // only when an adapter already exists.
                                                            return inflate;
                                                        }
                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                                                        throw null;
                                                    }
                                                    // Reuses the adapter created by the earlier fetch
                                                    // and redraws from the cached rule without a new
                                                    // request.
                                                    EmptyRecyclerView listForAdapter = this.recyclerView;
                                                    if (listForAdapter != null) {
                                                        listForAdapter.setAdapter(multiTypeAdapter);
                                                        refreshRuleViews();
                                                        return inflate;
                                                    }
                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                                                    throw null;
                                                }
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
                                                throw null;
                                            }
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
                                            throw null;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
                                        throw null;
                                    }
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytList");
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvRightField");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytValue");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLytValuesBetween");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mView");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer points at the old context.
        this.criteriaListener = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "item");
        menuItem.getItemId();
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, dayOfMonth);
        Date date = instance.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "getInstance().run {\n    \u2026           time\n        }");
        // Integer division drops the milliseconds, matching the seconds unit that refreshRuleViews
        // and showDatePicker multiply by 1000.
        long time = date.getTime() / 1000;
        int index = this.pickerIndex;
        if (index == 0 || index == 1) {
            RuleRow ruleRow = this.rule;
            if (ruleRow != null) {
                ruleRow.setIntegerValue(time);
            }
        } else {
            RuleRow ruleRow2 = this.rule;
            if (ruleRow2 != null) {
                ruleRow2.setIntegerValue2(time);
            }
        }
        // The rule is saved before the redraw; both read the same updated `rule` synchronously, so
        // the fields show the value that was just sent.
        saveRuleValue();
        refreshRuleViews();
    }
}
