/*
 * Runs a multi-step loan application form inside a fragment, where the integer step field picks
 * the panel: 0 intro, 1 sum, term and income, 2 property type, address and area, 3 the final
 * panel, 5 while address search is open, and 4 removing the form. A Next click runs the chained
 * validators for the current step and advances only when all of them pass; setStep then either
 * shows the panel or hands the entered values to the presenter. Text watchers and focus listeners
 * share helpers that strip and re-add space grouping and unit suffixes, so raw digits are parsed
 * while formatted text is shown. Back navigation and the close dialog move step backwards or to 4.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.api.dadata.dto.Address;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.presenters.CreditCreatePresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.UiUtils;

public class CreditCreateFragment extends BaseFragment implements SearchAddressListFragment.Returns {

    /**
     * Host activity, cast in onAttach, that opens the address search and receives this fragment as
     * the Returns target for onSelectAddress or onCancelAddress.
     */
    private SearchAddressListFragment.Callbacks mAddressCallbacks;

    /**
     * Set by the injector before onAttach attaches this fragment to it; the step 2 and step 3
     * submissions and the chosen address all go through it.
     */
    @Inject
    public CreditCreatePresenter _presenter;

    /* Step 0 */
    @BindView(R.id.step0) public LinearLayout step0;

    /* Step 1 */
    @BindView(R.id.step1) public LinearLayout step1;
    @BindView(R.id.step1_input_sum) public TextInputLayout inputSum;
    @BindView(R.id.step1_edit_sum) public TextInputEditText editSum;
    @BindView(R.id.step1_input_term) public TextInputLayout inputTerm;
    @BindView(R.id.step1_edit_term) public TextInputEditText editTerm;
    @BindView(R.id.step1_input_income) public TextInputLayout inputIncome;
    @BindView(R.id.step1_edit_income) public TextInputEditText editIncome;
    /**
     * Digit limits and inclusive bounds for the sum (RUB unit) and the term (MONTH unit): the
     * watchers truncate to the lengths and the Next checks enforce the ranges, so 250000 fails the
     * sum check and 240 passes the term check.
     */
    final int SUM_MAX_LEN = 8;
    final long SUM_MIN = 300000;
    final long SUM_MAX = 20000000;
    final int TERM_MAX_LEN = 3;
    final long TERM_MIN = 1;
    final long TERM_MAX = 240;

    /* Step 2 */
    @BindView(R.id.step2) public LinearLayout step2;
    @BindView(R.id.step2_input_type) public TextInputLayout inputType;
    @BindView(R.id.step2_edit_type) public AutoCompleteTextView editType;
    @BindView(R.id.step2_input_address) public TextInputLayout inputAddress;
    @BindView(R.id.step2_edit_address) public TextInputEditText editAddress;
    @BindView(R.id.step2_input_area) public TextInputLayout inputArea;
    @BindView(R.id.step2_edit_area) public TextInputEditText editArea;

    /* Step 3 */
    @BindView(R.id.step3) public LinearLayout step3;

    /* Step bar */
    @BindView(R.id.button_credit_next) public Button button_next;

    @BindView(R.id.text_details) public TextView text_details;
    @BindView(R.id.text_consent) public TextView text_consent;
    @BindView(R.id.scroller) public NestedScrollView scroller;

    /**
     * Last field that gained focus; onPause hides its keyboard and onResume focuses it again so
     * typing resumes in the same field.
     */
    public EditText editedField = null;
    
    private String RUB;
    private String MONTH;
    private String M2;
    /**
     * Current panel; most changes are followed by setStep, which renders it.
     */
    int step = 0;
    /**
     * Records that the step 2 and step 3 submissions were sent, so returning to those steps only
     * shows the panel again instead of submitting twice; once finished is set, back closes the
     * form.
     */
    boolean finished = false;
    boolean created = false;
    /**
     * Set when the sum or term field first loses focus; after that, focus changes check that field
     * fully instead of ignoring an empty or zero value.
     */
    boolean sumFocused = false;
    boolean termFocused = false;

    public static Fragment newInstance() {
        return new CreditCreateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_credit_create, container, false);
        // Views must be bound before init, which reads and wires them.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (editedField != null)
            UiUtils.clearFocusHideKeyboard(editedField);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the address search is open (step 5), the back key listener is not reinstalled and
        // the panel is not re-rendered; the address callbacks restore step 2 themselves.
        if (step != 5) {
            // The root view needs focus in touch mode to get key events; consuming the back key's
            // ACTION_UP sends back presses through onBackPressed.
            requireView().setFocusableInTouchMode(true);
            requireView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            });
            setStep();
        }
        if (editedField != null)
            UiUtils.requestFocusShowKeyboard(editedField);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must come before attach, since _presenter is null until the injector sets it;
        // the cast below throws ClassCastException unless the host implements the address
        // Callbacks.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        mAddressCallbacks = (SearchAddressListFragment.Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public boolean onBackPressed() {
        // Before the final submission, back moves one panel down (0 becomes -1, which setStep
        // turns into the close prompt) and leaves step 5 unchanged; after it, back jumps to 4,
        // which removes the fragment.
        if (!finished) {
            if (step != 5) step -= 1;
        }
        else step = 4;
        setStep();
        return false;
    }

    @OnClick(R.id.button_credit_next)
    public void onNextClick(View v) {
        boolean result = true;
        // The validators are nested instead of joined with &&, so each one runs and shows its own
        // error even after an earlier field fails, and each passes on the combined result; steps 0
        // and 3 have no fields and always advance, 3 to the closing step 4.
        if (step == 1) result = incomeGoNext(termsGoNext(sumGoNext(true, true), true), true);
        else if (step == 2) result = areaGoNext(addressGoNext(typeGoNext(true, true), true), true);
        if (result) step += 1;
        setStep();
    }

    private void init() {
        ((MainActivity)requireActivity()).mBottomNavigation.setVisibility(View.GONE);
        // Lets links inside the details and consent texts respond to taps.
        text_details.setMovementMethod(LinkMovementMethod.getInstance());
        text_consent.setMovementMethod(LinkMovementMethod.getInstance());

        RUB = getString(R.string.credit_create_unit_rub);
        MONTH = getString(R.string.credit_create_unit_month);
        M2 = getString(R.string.credit_create_unit_square_meter);
        // Each numeric field gets a watcher with its bounds and unit; income and area only need a
        // lower bound of 0, and the type field gets no bounds, unit or length, so its watcher only
        // clears the error when its text is emptied.
        TextWatcher sumTextChangeListener = getWatcher(inputSum, editSum, SUM_MIN, SUM_MAX, RUB, SUM_MAX_LEN);
        TextWatcher termTextChangeListener = getWatcher(inputTerm, editTerm, TERM_MIN, TERM_MAX, MONTH, TERM_MAX_LEN);
        TextWatcher incomeTextChangeListener = getWatcher(inputIncome, editIncome, (long)0, null, RUB, SUM_MAX_LEN);
        TextWatcher typeTextChangeListener = getWatcher(inputType, editType, null, null,  null, null);
        TextWatcher areaTextChangeListener = getWatcher(inputArea, editArea, (long)0, null, M2, SUM_MAX_LEN);
        editSum.addTextChangedListener(sumTextChangeListener);
        editTerm.addTextChangedListener(termTextChangeListener);
        editIncome.addTextChangedListener(incomeTextChangeListener);
        editType.addTextChangedListener(typeTextChangeListener);
        editArea.addTextChangedListener(areaTextChangeListener);

        // The keyboard's next action moves from sum to term to income.
        editSum.setNextFocusDownId(editTerm.getId());
        editTerm.setNextFocusDownId(editIncome.getId());
        editSum.setOnFocusChangeListener(getFocusListener(editSum, RUB, sumTextChangeListener, inputSum));
        editTerm.setOnFocusChangeListener(getFocusListener(editTerm, MONTH, termTextChangeListener, inputTerm));
        editIncome.setOnFocusChangeListener(getFocusListener(editIncome, RUB, incomeTextChangeListener, inputIncome));
        editArea.setOnFocusChangeListener(getFocusListener(editArea, M2, areaTextChangeListener, inputArea));
        // Length filters count raw characters, including grouping spaces and the unit suffix added
        // on blur, so they sit above the digit limits the watchers keep; for the sum that is 8 + 3
        // + 2 = 13 characters.
        editSum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SUM_MAX_LEN + TERM_MAX_LEN + 2)});
        editTerm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SUM_MAX_LEN)});
        editIncome.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SUM_MAX_LEN + TERM_MAX_LEN + 2)});
        editArea.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SUM_MAX_LEN + TERM_MAX_LEN + 2)});

        // Setting step 5 before the host opens the search makes onResume and setStep leave this
        // form alone until an address callback sets step 2.
        editAddress.setOnClickListener(v -> {
            step = 5;
            String currentAddress = (editAddress.getText() != null ? editAddress.getText().toString() : "");
            mAddressCallbacks.onSearchAddress(currentAddress, this);
        });

        // The dropdown lists the propertyType names; getType maps the chosen name back to its
        // code.
        String[] propertyTypeArray = requireContext().getResources().getStringArray(R.array.propertyType);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.item_dropdown, propertyTypeArray);
        editType.setAdapter(adapter);
    }

    /**
     * Checks the sum and folds the outcome into result, which passes through unchanged when the
     * sum is valid. With input false, an empty or "0" sum clears the error instead of flagging it;
     * with input true, any value outside 300000..20000000 is flagged, e.g. "250 000" parses to
     * 250000 and shows the error with both bounds formatted by getNumber.
     */
    private boolean sumGoNext(boolean result, boolean input) {
        String sumText = getClearText(editSum, RUB);
        long sum = (!sumText.isEmpty()) ? Long.parseLong(sumText) : 0;
        if (input || !(sumText.isEmpty() || sumText.equals("0"))) {
            if (!(sum >= SUM_MIN && sum <= SUM_MAX)) {
                inputSum.setError(String.format(Locale.getDefault(), getString(R.string.credit_create_sum_error), getNumber(SUM_MIN, RUB), getNumber(SUM_MAX, RUB)));
                result = false;
            } else inputSum.setError(null);
        } else inputSum.setError(null);
        return result;
    }

    /**
     * Same scheme as sumGoNext for the term, with bounds 1..240; an empty term counts as 0 and
     * fails when input is true.
     */
    private boolean termsGoNext(boolean result, boolean input) {
        String termText = getClearText(editTerm, MONTH);
        long term = (!termText.isEmpty()) ? Long.parseLong(termText) : 0;
        if (input || !(termText.isEmpty() || termText.equals("0"))) {
            if (!(term >= TERM_MIN && term <= TERM_MAX)) {
                inputTerm.setError(String.format(Locale.getDefault(), getString(R.string.credit_create_term_error), getNumber(TERM_MIN, MONTH), getNumber(TERM_MAX, MONTH)));
                result = false;
            } else inputTerm.setError(null);
        } else inputTerm.setError(null);
        return result;
    }

    /**
     * Income, type, address and area only require non-empty text when input is true; with input
     * false they just clear the error, which is how the focus listener calls them.
     */
    private boolean incomeGoNext(boolean result, boolean input) {
        if (input) {
            String incomeText = getClearText(editIncome, RUB);
            if (incomeText.isEmpty()) {
                inputIncome.setError(getString(R.string.credit_create_income_error));
                result = false;
            } else inputIncome.setError(null);
        } else inputIncome.setError(null);
        return result;
    }

    private boolean typeGoNext(boolean result, boolean input) {
        if (input) {
            String typeText = getClearText(editType, "");
            if (typeText.isEmpty()) {
                inputType.setError(getString(R.string.credit_create_type_error));
                result = false;
            } else inputType.setError(null);
        } else inputType.setError(null);
        return result;
    }

    private boolean addressGoNext(boolean result, boolean input) {
        if (input) {
            // An empty unit makes getClearText strip only spaces, so an address made only of
            // spaces counts as empty.
            String addressText = getClearText(editAddress, "");
            if (addressText.isEmpty()) {
                inputAddress.setError(getString(R.string.credit_create_address_error));
                result = false;
            } else inputAddress.setError(null);
        } else inputAddress.setError(null);
        return result;
    }

    private boolean areaGoNext(boolean result, boolean input) {
        if (input) {
            String areaText = getClearText(editArea, M2);
            if (areaText.isEmpty()) {
                inputArea.setError(getString(R.string.credit_create_area_error));
                result = false;
            } else inputArea.setError(null);
        } else inputArea.setError(null);
        return result;
    }

    /**
     * Builds the listener shared by the four numeric fields. The watcher is removed while the text
     * is rewritten, so its formatting does not run on that change: on focus the unit is dropped
     * and the cursor moved to the end, and on blur the unit is appended, e.g. "1 500 000" becomes
     * "1 500 000 " followed by RUB. It then rechecks the whole current step with result false and
     * ignores the return value, so only the error labels change.
     */
    private View.OnFocusChangeListener getFocusListener(EditText et, String unit, TextWatcher watcher, TextInputLayout input) {
        return (v, hasFocus) -> {
            if (et.getText() != null) {
                et.removeTextChangedListener(watcher);
                String numText = getNumberText(et.getText().toString(), unit, !hasFocus);
                et.setText(numText);
                if (hasFocus){
                    et.setSelection(numText.length());
                }
                et.addTextChangedListener(watcher);
            }
            if (hasFocus){
                // When the field's bottom edge lies below the first third of the scroller's
                // height, bottom padding of that third gives the scroller room to bring the
                // field's top into view.
                int left = input.getLeft();
                int top = input.getTop();
                int bottom = input.getBottom();
                int maxScroll = scroller.getHeight()/3;
                if (bottom > maxScroll) {
                    scroller.setPadding(0, 0, 0, maxScroll);
                    scroller.scrollTo(left, top);
                }
                UiUtils.requestFocusShowKeyboard(v);
                editedField = et;
            }
            else {
                // The first blur marks sum or term as touched, which turns on full range checks
                // for them on later focus changes.
                if (et == editSum) sumFocused = true;
                if (et == editTerm) termFocused = true;
                UiUtils.clearFocusHideKeyboard(v);
            }
            if (step == 1) {
                sumGoNext(false, sumFocused);
                termsGoNext(false, termFocused);
                incomeGoNext(false, false);
            } else if (step == 2) {
                typeGoNext(false, false);
                addressGoNext(false, false);
                areaGoNext(false, false);
            }
        };
    }

    /**
     * A null bound is open: with both null, only non-empty text is required; otherwise empty text
     * reads as 0 and is compared inclusively, e.g. term "0" fails 1..240.
     */
    private Boolean isCorrect(EditText et, Long min, Long max, String unit) {
        String text = getClearText(et, unit);
        if (min == null && max == null) return !text.isEmpty();
        else {
            long value = (!text.isEmpty()) ? Long.parseLong(text) : 0;
            if (min == null) return (value <= max);
            else if (max == null) return (value >= min);
            else return (value >= min && value <= max);
        }
    }

    /**
     * Strips every space and every occurrence of the unit; a null or empty unit strips spaces
     * only. getText must not be null.
     */
    private String getClearText(EditText et, String unit) {
        String text = et.getText().toString();
        text = text.replace(" ", "");
        if (unit != null && !unit.isEmpty()) text = text.replace(unit, "");
        return text;
    }

    /**
     * Reformats entered text for display: commas become dots, spaces and the unit are removed, and
     * the value goes through a US-locale format that uses a space as the grouping separator. Area
     * (M2) keeps one fraction digit cut towards zero, e.g. "45,67" gives "45.6", while other units
     * keep none. Empty text gives "0", or "" for area, and withUnit appends a space and the unit.
     */
    private String getNumberText(String text, String unit, Boolean withUnit) {
        String numText = "";
        text = text.replace(",", ".");
        text = text.replace(" ", "").replace(unit, "");
        DecimalFormat numFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = numFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        if (unit.equals(M2)) {
            symbols.setDecimalSeparator('.');
            numFormat.setMaximumFractionDigits(1);
            numFormat.setRoundingMode(RoundingMode.DOWN);
        } else numFormat.setMaximumFractionDigits(0);
        numFormat.setDecimalFormatSymbols(symbols);
        if (text.isEmpty()) {
            if (!unit.equals(M2)) numText = "0";
        } else {
            numText = numFormat.format(this.getDouble(text));
            // The format drops a trailing dot, so it is added back and the user can go on typing
            // the fraction digit.
            if (unit.equals(M2) && text.endsWith(".")) numText += ".";
        }
        if (withUnit) numText = numText + " " + unit;
        return numText;
    }

    /**
     * Formats a bound with its unit for error messages, e.g. 300000 gives "300 000 " followed by
     * RUB.
     */
    private String getNumber(long number, String unit) {
        return getNumberText(String.valueOf(number), unit, true);
    }

    /**
     * afterTextChanged first clears a shown error once the text becomes valid (for area and type,
     * once it is empty). Then, for fields with a lower bound, the digits are cut to maxLength and,
     * except for area, rewritten with grouping and the cursor set to the end. The watcher is
     * removed while this happens so its own setText does not call it again. E.g. a ninth digit
     * typed into "12 345 678" is cut off, and the text stays "12 345 678".
     */
    private TextWatcher getWatcher(TextInputLayout input, EditText et, Long min, Long max, String unit, Integer maxLength) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (unit != null && !unit.equals(M2)){
                    if (isCorrect(et, min, max, unit)) input.setError(null);
                } else {
                    if (getClearText(et, unit).isEmpty()) input.setError(null);
                }
                if (!s.toString().isEmpty() && min != null) {
                    String text = getClearText(et, unit);
                    if (maxLength != null && text.length() > maxLength) text = text.substring(0, maxLength);
                    if (unit == null || !unit.equals(M2)) {
                        String numText = getNumberText(text, unit, false);
                        et.removeTextChangedListener(this);
                        et.setText(numText);
                        et.setSelection(numText.length());
                        et.addTextChangedListener(this);
                    }
                }
            }
        };
    }

    /**
     * Finds the name in propertyType and returns the entry at the same position in propertyIndex
     * as an int; a name not in the list, including empty text, gets the last index entry. Both
     * arrays must line up entry for entry.
     */
    Integer getType(String textType) {
        String[] propertyTypeNameArray = getResources().getStringArray(R.array.propertyType);
        String[] propertyTypeIndexArray = getResources().getStringArray(R.array.propertyIndex);
        int index = 0;
        for (String type : propertyTypeNameArray)
            if (textType.equals(type))
                return Integer.parseInt(propertyTypeIndexArray[index]);
            else index++;
        return Integer.parseInt(propertyTypeIndexArray[propertyTypeIndexArray.length - 1]);
    }

    /**
     * Converts density-independent pixels to pixels for the current display.
     */
    float getPx(float dp) {
        Resources r = getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Parses the text as a double, reading a comma as the decimal point; all parts after the first
     * dot are joined into one fraction, so "1.2.3" gives 1.23, while empty text or text starting
     * with a dot gives 0.
     */
    double getDouble(String num) {
        String tmpNum = num.replace(",", ".");
        String[] numArray = tmpNum.split("\\.");
        if (numArray.length == 0 || numArray[0].isEmpty()) return 0;
        StringBuilder sb = new StringBuilder();
        sb.append(numArray[0]);
        if (numArray.length > 1) {
            sb.append(".");
            for (int i=1; i<numArray.length; i++)
                sb.append(numArray[i]);
        }
        return Double.parseDouble(sb.toString());
    }

    /**
     * Shows only the current step's panel; the consent text and 150dp bottom padding belong to
     * steps 1 and 2, and other steps get 90dp. Steps 1–2, step 3 and the rest each get their own
     * toolbar flags, and the toolbar's close and back buttons lead to onClose and onBackPressed.
     * Ends by hiding the progress that setStep showed.
     */
    public void showStep() {
        step0.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        step1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        step2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        step3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        text_consent.setVisibility((step == 1 || step == 2) ? View.VISIBLE : View.GONE);
        scroller.setPadding(0, 0, 0, (int)getPx((step == 1 || step == 2) ? 150 : 90));

        MainActivity activity = (MainActivity) requireActivity();
        final Toolbar toolbar = activity.getToolbar();
        if (step == 1 || step == 2) toolbar.setVisibilityFlags(38);
        else if (step == 3) toolbar.setVisibilityFlags(Toolbar.TITLE);
        else toolbar.setVisibilityFlags(6);
        toolbar.setOnCloseClickListener(v -> onClose());
        toolbar.setOnBackClickListener(v -> onBackPressed());
        activity.setupToolbar(toolbar);
        activity.getToolbar().setTitle(getTitle());

        hideProgress();
    }

    /**
     * Shows progress, then renders the step. Steps 2 and 3 submit once: the first visit sends sum,
     * term and income (or type and area) to the presenter instead of calling showStep here, and
     * later visits only show the panel again. Step 5 and negative steps just hide progress, and
     * every other value closes the form.
     */
    private void setStep() {
        showProgress();
        if (step == 0) {
            showStep();
            button_next.setText(getString(R.string.credit_create_next_checkout));
        }
        else if (step == 1) {
            showStep();
            button_next.setText(getString(R.string.credit_create_next_step));
        }
        else if (step == 2) {
            button_next.setText(getString(R.string.credit_create_next_submit));
            if (created) {
                // Shows the panel again through the presenter's attached view; with no view
                // attached, the progress is only hidden.
                CreditCreateFragment view = _presenter.getView();
                if (view != null) view.showStep();
                else hideProgress();
            } else {
                // Reached only after the step 1 checks passed, so the term text holds a value in
                // 1..240 and parseInt succeeds; sum and income go through getDouble.
                Double sum = getDouble(getClearText(editSum, RUB));
                Integer term = Integer.parseInt(getClearText(editTerm, MONTH));
                Double income = getDouble(getClearText(editIncome, RUB));
                _presenter.addBitrixRequest(sum, term, income);
            }
            // Set after the call, so later returns to step 2, such as back from step 3, skip the
            // submission.
            created = true;
        }
        else if (step == 3) {
            button_next.setText(getString(R.string.credit_create_next_main));
            if (finished) {
                CreditCreateFragment view = _presenter.getView();
                if (view != null) view.showStep();
                else hideProgress();
            } else {
                Integer type = getType(editType.getText().toString());
                Double area = getDouble(getClearText(editArea, M2));
                _presenter.updateBitrixRequest(type, area);
            }
            finished = true;
        }
        else if (step == 5) {
            hideProgress();
        }
        else if (step < 0) {
            hideProgress();
            // Hides the keyboard before asking whether to close. Answering no stays on the first
            // page.
            View currentFocus = requireActivity().getCurrentFocus();
            UiUtils.clearFocusHideKeyboard(currentFocus);
            step = 0;
            onClose();
        }
        else {
            hideProgress();
            // Closing restores the bottom navigation, removes this fragment and lets the fragment
            // at index 0 of the manager rebuild the toolbar.
            MainActivity activity = (MainActivity) requireActivity();

            activity.mBottomNavigation.setVisibility(View.VISIBLE);
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
            BaseFragment home = (BaseFragment) activity.getSupportFragmentManager().getFragments().get(0);
            home.onUpdateToolbar(activity.getToolbar());
        }
    }

    @Override
    public void onSelectAddress(Address address) {
        step = 2;
        _presenter.setAddress(address);
        if (address.value != null){
            editAddress.setText(address.value);
            if (address.data != null && address.data.flatArea != null){
                editArea.setText(getNumberText(address.data.flatArea, M2, true));
            }
        }
        showStep();
    }

    @Override
    public void onCancelAddress(){
        step = 2;
        showStep();
    }

    /**
     * Asks before leaving: yes sets step 4 so setStep closes the form, and no keeps the current
     * step.
     */
    public void onClose() {
        new ExtendedDialogView.MessageDialogBuilder(requireContext())
                .setTitle(getString(R.string.credit_create_close_title))
                .setMessage(getString(R.string.credit_create_close_text))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, dialog -> {
                    CreditCreateFragment.this.step = 4;
                    CreditCreateFragment.this.setStep();
                })
                .setNegativeButton(R.string.no, null)
                .Build().show();
    }

    @Override
    public String getTitle() { return "Заявка на кредит"; }
}
