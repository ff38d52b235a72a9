/*
 * Provides a form field for entering a phone number together with a country calling code chosen
 * from a searchable country list. The nested dialog, adapter and presenter load the country list,
 * filter it by a search query and pick a country from a phone's leading digits. Typed or set text
 * goes through afterTextChanged, which strips non-digits and applies the selected country's mask
 * and length limit, while onItemSelected updates the code label and flag and re-runs that
 * formatting. The ignore flag guards these text edits against re-entering the watcher, and
 * isFromContactPicker makes the next country selection strip the country code from the text.
 * getValue joins the selected code and the digits, and validate checks them against general and
 * per-country regex rules.
 */
package ru.cytanex.android.templates.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.activities.ActivityResult;
import ru.cytanex.android.ui.activities.RequestPermissions;
import ru.cytanex.android.ui.utils.dictionaty.CountryDictionary;
import ru.cytanex.android.ui.utils.dictionaty.DictionaryDialog;
import ru.cytanex.android.ui.utils.dictionaty.DictionaryDialogAdapter;
import ru.cytanex.android.ui.utils.dictionaty.DictionaryDialogPresenter;
import ru.cytanex.android.ui.utils.dictionaty.DictionaryViewHolder;
import ru.cytanex.android.ui.widgets.MultilineHintEditText;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.RxFilter;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TCountryPhoneField extends TAbstractView implements TextWatcher, DictionaryDialog.Listener<CountryDictionary>, RequestPermissions.Listener, ActivityResult.Listener, View.OnFocusChangeListener {
    /**
     * Request codes identify this field's permission request and contact pick when the host
     * activity reports results back.
     */
    private static final int REQUEST_CODE_PERMISSION = 78;
    private static final int REQUEST_CODE_PICK_CONTACT = 13;

    public static final String TYPE = "country_phone_edit";

    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.country_container) View countryContainer;
    @BindView(R.id.country_icon) AppCompatImageView countryIcon;
    @BindView(R.id.code_view) AppCompatTextView codeView;
    @BindView(R.id.pick_contact) View contactPicker;
    @BindView(R.id.edit_text) MultilineHintEditText editText;
    @BindView(R.id.label) TextView label;
    @BindView(R.id.example) TextView example;
    @BindView(R.id.error) TextView error;
    @BindView(R.id.underline) View underline;

    /**
     * Keyed by country id; these maps stay null until the first setter call, so every reader
     * checks for null first.
     */
    private Map<String, String> countryMasks = null;
    private Map<String, Integer> countryMaxLengths = null;
    private Map<String, List<TemplateField.ValidationRule>> countryRules = null;
    /**
     * General validation rules applied whatever country is selected, checked after any per-country
     * rules.
     */
    private ArrayList<TemplateField.ValidationRule> rules = null;

    /**
     * While true, afterTextChanged returns at once, so text set by code is not reformatted and
     * edits made inside afterTextChanged do not re-enter it.
     */
    private boolean ignore;
    /**
     * Owns the country list and the current selection; getSelected on it is the single source of
     * the chosen country.
     */
    private final CountryDictionaryDialog dialog;

    /**
     * Set before a full number is put into the field, so the next onItemSelected removes the
     * country code from the front of the text.
     */
    private boolean isFromContactPicker = false;

    private final Picasso picasso = App.getBaseComponent().getPicasso();
    /**
     * Prefix of the flag image URL; a country id is appended to it, as in onItemSelected.
     */
    private final String endpoint = String.format("%1$sjson/country/flag_icon?twoLettersCode=", App.getBaseComponent().getJsonApi().getEndpoint());

    public TCountryPhoneField(Context context) {
        this(context, null, null, null);
    }

    /**
     * Binds the views, limits input to dialer characters, and starts loading the country list at
     * once, so a selection by phone can run when the data arrives.
     */
    public TCountryPhoneField(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.template_codable_phone, this, true));

        editText.setKeyListener(DialerKeyListener.getInstance());
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        dialog = new CountryDictionaryDialog(context);
        dialog.setListener(this);
        dialog.initLoad();
    }

    /**
     * The first mask stored for a country is kept and later ones for the same id are ignored; if
     * that country is already selected, the current text is reformatted right away.
     */
    public void setMask(String mask, String countryId) {
        if (countryMasks == null) {
            countryMasks = new HashMap<>();
            countryMasks.put(countryId, mask);
        } else {
            if (!countryMasks.containsKey(countryId)) {
                countryMasks.put(countryId, mask);
            }
        }

        CountryDictionary selected = dialog.getSelected();
        if (selected != null && selected.getId().equals(countryId)) {
            afterTextChanged(editText.getText());
        }
    }

    /**
     * Like setMask, the first length for a country wins, and the current text is trimmed at once
     * when that country is selected.
     */
    public void setMaxLength(int maxLength, String countryId) {
        if (countryMaxLengths == null) {
            countryMaxLengths = new HashMap<>();
            countryMaxLengths.put(countryId, maxLength);
        } else {
            if (!countryMaxLengths.containsKey(countryId)) {
                countryMaxLengths.put(countryId, maxLength);
            }
        }

        CountryDictionary selected = dialog.getSelected();
        if (selected != null && selected.getId().equals(countryId)) {
            afterTextChanged(editText.getText());
        }
    }

    /**
     * Rules accumulate per country, so several calls with the same id add several rules, all
     * checked by validate.
     */
    public void setRule(TemplateField.ValidationRule rule, String countryId) {
        List<TemplateField.ValidationRule> temp;

        if (countryRules == null) {
            countryRules = new HashMap<>();
            temp = new ArrayList<>();
        } else {
            temp = countryRules.get(countryId);
            if (temp == null) {
                temp = new ArrayList<>();
            }
        }

        temp.add(rule);

        countryRules.put(countryId, temp);
    }

    public void addRule(TemplateField.ValidationRule rule) {
        if (rules == null) {
            rules = new ArrayList<>();
        }

        rules.add(rule);
    }

    @OnClick(R.id.code_view)
    void onCodeViewClick() {
        dialog.show();
    }

    /**
     * Only works when the context implements RequestPermissions; otherwise the click does nothing.
     */
    @OnClick(R.id.pick_contact)
    void onPickContactClick() {
        Context context = getContext();
        if (context instanceof RequestPermissions) {
            ((RequestPermissions) context).requestPermissions(REQUEST_CODE_PERMISSION, new String[]{ Manifest.permission.READ_CONTACTS }, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // The picker is started only when every requested permission is granted and the
                // context can deliver activity results back to this field.
                if (PermissionUtils.grantedAll(grantResults)) {
                    Context context = getContext();
                    if (context instanceof ActivityResult) {
                        Intent startPickContact = new Intent(Intent.ACTION_PICK);
                        startPickContact.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        ((ActivityResult) context).startActivityForResult(startPickContact, REQUEST_CODE_PICK_CONTACT, this);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.error_permission_read_contacts, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PICK_CONTACT:
                if (data != null) {
                    Cursor cursor = getContext().getContentResolver().query(data.getData(), null, null, null, null);

                    if (cursor == null) {
                        return;
                    }

                    if (cursor.moveToFirst()) {
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                        if (phoneIndex != -1) {
                            isFromContactPicker = true;
                            // setValue normalises the number and selects a country by its prefix,
                            // and isFromContactPicker makes that selection strip the code from the
                            // text.
                            setValue(cursor.getString(phoneIndex));
                        }
                    }

                    // The cursor is closed on every path that opened it, except the early return
                    // where the query gave null.
                    cursor.close();
                }
                break;
        }
    }

    @Override
    public void setupInitialValues() {
        // Field rules move into the general list and are cleared on the field, so a second call
        // does not add the same rules twice.
        if (mField.validationRules != null && !mField.validationRules.isEmpty()) {
            if (rules == null) {
                rules = new ArrayList<>(mField.validationRules);
            } else {
                rules.addAll(mField.validationRules);
            }

            mField.validationRules = null;
        }

        label.setText(mField.label);

        if (TextUtils.isEmpty(mField.hint)) {
            example.setVisibility(GONE);
        } else {
            example.setVisibility(VISIBLE);
            example.setText(mField.hint);
        }

        if (TextUtils.isEmpty(mField.defaultValue)) {
            // With no default the text stays empty and the country is preselected from a fixed
            // number's prefix.
            dialog.selectByPhone("79000000000");
        } else {
            setValue(mField.defaultValue);
        }
    }

    /**
     * Always returns true; an empty value only clears the text and keeps the current country.
     */
    @Override
    public boolean setValue(String data) {
        if (TextUtils.isEmpty(data)) {
            editText.setText(data);
        } else {
            isFromContactPicker = true;
            // Non-digits are dropped, so "+7 (912) 345-67-89" becomes "79123456789" and "8 912 345
            // 67 89" becomes "89123456789", which the next step turns into "79123456789".
            data = data.replaceAll("[^0-9]", "");
            // Russian numbers written with the leading 8 are normalized to country code 7
            if (data.startsWith("89") && data.length() == 11)
                data = data.replaceFirst("^89", "79");
            // The text is set raw with formatting suppressed, because the country is not known
            // yet; onItemSelected later strips the code and formats it.
            ignore = true;
            editText.setText(data);
            ignore = false;
            dialog.selectByPhone(data);
        }

        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending flag loads in the list and detaches the presenter, which also clears the
        // countries held by the data manager.
        dialog.stop();
    }

    @Override
    public String getValue() {
        // Empty when either the country or the text is missing; otherwise, for example, code "7"
        // and text "912 345-67-89" give "+79123456789".
        CountryDictionary country = dialog.getSelected();
        if (country == null) {
            return "";
        }
        Editable value = editText.getText();
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return String.format("+%1$s%2$s", country.getPhoneCode(), value.toString().replaceAll("[^0-9]", ""));
    }

    @Override
    public String getPrettyValue() {
        CountryDictionary country = dialog.getSelected();
        Editable value = editText.getText();

        if (country == null) {
            return TextUtils.isEmpty(value) ? "" : value.toString();
        }

        if ("RU".equalsIgnoreCase(country.getId())) {
            return String.format("+%1$s %2$s", country.getPhoneCode(), TextUtils.isEmpty(value) ? "" : value.toString());
        } else {
            return String.format("+%1$s%2$s", country.getPhoneCode(), TextUtils.isEmpty(value) ? "" : value.toString());
        }
    }

    @Override
    public void clearError() {
        error.setVisibility(GONE);

        // Re-running the focus handler after hiding the error puts the underline back to its focus
        // or idle color.
        onFocusChange(editText, editText.hasFocus());
    }

    @Override
    public void showError(String message) {
        error.setVisibility(VISIBLE);
        error.setText(message);

        // The error color stays until clearError, because onFocusChange skips recoloring while the
        // error is visible.
        underline.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.error, null));
    }

    @Override
    public void setUserInteractionEnabled(boolean isEnabled) {
        root.setEnabled(isEnabled);
        editText.setEnabled(isEnabled);
        countryContainer.setEnabled(isEnabled);

        if (isEnabled) {
            contactPicker.setVisibility(VISIBLE);
        } else {
            contactPicker.setVisibility(GONE);
        }

        super.setEnabled(isEnabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return root.isEnabled();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable source) {
        if (ignore) {
            return;
        }

        if (source == null || source.length() == 0) {
            ignore = false;
            return;
        }

        ignore = true;
        CountryDictionary country = dialog.getSelected();

        String mask = null;
        Integer maxLength = null;

        if (country != null) {
            maxLength = countryMaxLengths == null? null:countryMaxLengths.get(country.getId());
            mask = countryMasks == null? null:countryMasks.get(country.getId());
            if ("RU".equalsIgnoreCase(country.getId())) {
                // For the "RU" id one leading "7" or "8" (with an optional "+") is dropped along
                // with every non-digit, so "+7 912 345" becomes "912345".
                source = source.replace(0, source.length(), source.toString().replaceAll("(^\\+?(7|8))|([^0-9])", ""));
            } else {
                source = source.replace(0, source.length(), source.toString().replaceAll("[^0-9]", ""));
            }
        } else {
            source = source.replace(0, source.length(), source.toString().replaceAll("[^0-9]", ""));
        }

        if (source.length() == 0) {
            ignore = false;
            return;
        }

        // The length cap is applied to the bare digits, before mask literals are inserted.
        if (maxLength != null && source.length() > maxLength) {
            source = source.delete(maxLength, source.length());
        }

        // Every mask character other than 'X' is a literal inserted into the digits
        if (mask != null) {
            // Each inserted literal lengthens the text, so the loop then checks the digit that
            // moved to the next index; mask "XXX-XX" with digits "12345" gives "123-45".
            for (int index = 0; index < mask.length() && index < source.length(); ++index) {
                if (mask.charAt(index) != 'X' && source.charAt(index) != mask.charAt(index)) {
                    source = source.insert(index, String.valueOf(mask.charAt(index)));
                }
            }
        }

        ignore = false;
    }

    @Override
    public void onItemSelected(CountryDictionary item) {
        if (item == null) {
            codeView.setText("");
            countryIcon.setImageResource(R.drawable.dummy_white_icon);
        } else {
            // Strips the country code from the front of the text once, after setValue, e.g.
            // "79123456789" with code "7" becomes "9123456789"; the code is used as a regex
            // prefix.
            if (isFromContactPicker) {
                Editable phoneValue = editText.getText();
                if (!TextUtils.isEmpty(phoneValue)) {
                    String phoneCode = item.getPhoneCode();
                    phoneCode = String.format("^%1$s", phoneCode);
                    ignore = true;
                    editText.setText(phoneValue.toString().replaceFirst(phoneCode, ""));
                    ignore = false;

                }
            }
            codeView.setText(String.format("+%1$s", item.getPhoneCode()));
            picasso.load(String.format("%1$s%2$s", endpoint, item.getId()))
                    .error(R.drawable.dummy_white_icon)
                    .placeholder(R.drawable.dummy_white_icon)
                    .into(countryIcon);
        }

        // The flag is reset whatever was selected, so later manual country changes keep the typed
        // text as is.
        isFromContactPicker = false;
        afterTextChanged(editText.getText());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    @Override
    public boolean validate() {
        boolean noRules = rules == null || rules.isEmpty();
        boolean noCountryRules = countryRules == null || countryRules.isEmpty();
        if (noRules && noCountryRules) {
            clearError();

            return true;
        }

        CharSequence text = editText.getText();
        String value = "";

        if (text != null) {
            value = text.toString().replaceAll("[^0-9]", "");
        }

        CountryDictionary country = dialog.getSelected();
        if (country != null && countryRules != null && countryRules.containsKey(country.getId())) {
            if (!checkRules(value, countryRules.get(country.getId()))) {
                return false;
            }
        }

        // A null general list counts as passing, so only the country rules decide in that case.
        if (rules == null || checkRules(value, rules)) {
            clearError();

            return true;
        }

        return false;
    }

    /**
     * String.matches needs the whole value to match each regexp; the first failing rule's message
     * is shown and the rest are skipped.
     */
    private boolean checkRules(String value, List<TemplateField.ValidationRule> vr) {
        for (TemplateField.ValidationRule rule : vr) {
            if (!value.matches(rule.regexp)) {
                showError(rule.message);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaves the error color in place while an error is shown, so focus changes do not hide
        // it.
        if (error.getVisibility() == VISIBLE) {
            return;
        }

        if (hasFocus) {
            underline.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.primary, null));
        } else {
            underline.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.grey, null));
        }
    }

    /**
     * Extends the generic dictionary dialog with selecting a country from a phone number and with
     * local, filter-based search.
     */
    private static class CountryDictionaryDialog extends DictionaryDialog<CountryDictionary> {
        private String phone;

        private CountryDictionaryDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * When isInitialized is null the presenter is asked to select at once from the adapter's
         * data; otherwise the phone is kept and onDataLoaded retries it after the list arrives.
         */
        private void selectByPhone(String phone) {
            if (isInitialized == null) {
                ((CountryDictionaryPresenter) presenter).selectWithPhone(phone, adapter.getData());
            } else {
                this.phone = phone;
            }
        }

        /**
         * Must run when the field leaves the window, to cancel tagged flag loads and release the
         * presenter.
         */
        private void stop() {
            ((CountryDictionaryAdapter) adapter).stop();
            presenter.detach();
        }

        @Override
        protected DictionaryDialogAdapter<CountryDictionary> createAdapter(Context context) {
            return new CountryDictionaryAdapter(context);
        }

        @Override
        protected void attachPresenter() {
            this.presenter = new CountryDictionaryPresenter(App.getBaseComponent().getDataManager(), App.getBaseComponent().getJsonApi());
            this.presenter.attach(this);
        }

        @Override
        public void dismiss() {
            // Clears the search box without firing its text listener, then runs an empty search,
            // so the full list shows when the dialog opens again.
            if (!TextUtils.isEmpty(searchEdit.getText())) {
                ignoreTextChange = true;
                searchEdit.setText(null);
                ignoreTextChange = false;
                search(searchEdit);
            }
            super.dismiss();
        }

        @Override
        public void onDataLoaded(List<CountryDictionary> data, boolean pushed) {
            super.onDataLoaded(data, pushed);

            // A pending phone from selectByPhone is applied once and cleared, so later reloads do
            // not reselect.
            if (!TextUtils.isEmpty(this.phone)) {
                selectByPhone(phone);
                phone = null;
            }
        }

        @Override
        protected void search(EditText search) {
            ((CountryDictionaryAdapter) adapter).search(search.getText().toString());
        }
    }

    /**
     * Shows countries with name, code and flag, and filters them locally instead of querying the
     * server.
     */
    private static class CountryDictionaryAdapter extends DictionaryDialogAdapter<CountryDictionary> {
        private RxFilter<CountryDictionary> filter;

        private final Picasso picasso = App.getBaseComponent().getPicasso();
        private final String endpoint = String.format("%1$sjson/country/flag_icon?twoLettersCode=", App.getBaseComponent().getJsonApi().getEndpoint());

        private CountryDictionaryAdapter(Context context) {
            super(context, R.layout.list_preloader);
        }

        /**
         * A new filter is built over the full list on each data load; search needs setData to have
         * run first, as the filter is null before it.
         */
        @Override
        public void setData(List<CountryDictionary> data) {
            super.setData(data);

            filter = new RxFilter<CountryDictionary>(data) {
                @Override
                protected boolean applyFilter(CountryDictionary item, String query) {
                    // An empty query keeps every item; otherwise name, id or phone code must
                    // contain the query, ignoring case, so "+7" fails but "7" matches code 7.
                    if (TextUtils.isEmpty(query)) {
                        return true;
                    }
                    if (RxFilter.containsIgnoreCase(item.getName(), query)) {
                        return true;
                    }
                    if (RxFilter.containsIgnoreCase(item.getId(), query)) {
                        return true;
                    }
                    return RxFilter.containsIgnoreCase(item.getPhoneCode(), query);
                }

                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // The adapter's visible list is replaced by the filter results, while the
                    // filter keeps the full list it was built with.
                    CountryDictionaryAdapter.this.data.clear();
                    if (results.values != null) {
                        CountryDictionaryAdapter.this.data.addAll((List) results.values);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        private void search(String query) {
            filter.filterDelayed(query);
        }

        /**
         * Only loads carrying the shared tag are cancelled; that tag is set on row flags, not on
         * the field's own flag.
         */
        private void stop() {
            picasso.cancelTag(CountryDictionaryHolder.COUNTRY_PICASSO_TAG);
        }

        @Override
        protected DictionaryViewHolder createHolderForType(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(viewType, parent, false);
            view.setOnClickListener(this);
            return new CountryDictionaryHolder(view);
        }

        @Override
        protected void onBindViewHolderForType(DictionaryViewHolder holder, final int position, int viewType) {
            super.onBindViewHolderForType(holder, position, viewType);
            final CountryDictionary model = data.get(position);
            CountryDictionaryHolder castedHolder = (CountryDictionaryHolder) holder;
            castedHolder.countryName.setText(model.getName());
            castedHolder.countryCode.setText(String.format("+%1$s", model.getPhoneCode()));
            // A flag that failed once is not fetched again; the placeholder is shown instead.
            if (model.isIconErrored()) {
                castedHolder.countryIcon.setImageResource(R.drawable.dummy_white_icon);
            } else {
                picasso.load(String.format("%1$s%2$s", endpoint, model.getId()))
                        .tag(CountryDictionaryHolder.COUNTRY_PICASSO_TAG)
                        .error(R.drawable.dummy_white_icon)
                        .placeholder(R.drawable.dummy_white_icon)
                        .into(castedHolder.countryIcon, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                // Marks the model so later binds of this country skip the network
                                // load.
                                model.setIconErrored(true);
                            }
                        });
            }
        }

        @Override
        protected int getItemViewTypeForPosition(int position) {
            return R.layout.item_dictionary_country;
        }

        private static class CountryDictionaryHolder extends DictionaryViewHolder {
            private final AppCompatImageView countryIcon;
            private final TextView countryName;
            private final TextView countryCode;
            public static final String COUNTRY_PICASSO_TAG = "CountryPicassoTag";

            private CountryDictionaryHolder(View itemView) {
                super(itemView);
                countryIcon = itemView.findViewById(R.id.country_icon);
                countryName = itemView.findViewById(R.id.country_name);
                countryCode = itemView.findViewById(R.id.country_code);
            }
        }
    }

    /**
     * Loads the country list through the data manager and picks a country for a phone number off
     * the main thread.
     */
    private static class CountryDictionaryPresenter extends DictionaryDialogPresenter<CountryDictionary> {
        private final DataManager dataManager;

        private CountryDictionaryPresenter(DataManager dataManager, JsonApi jsonApi) {
            super(jsonApi);
            this.dataManager = dataManager;
        }

        @Override
        public void detach() {
            dataManager.clearCountries();
            super.detach();
        }

        @Override
        public void loadData(String query, Integer limit) {
            showProgress();
            addSubscription(dataManager.loadCountries()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        DictionaryDialog<CountryDictionary> view = getView();
                        if (view != null) {
                            view.hideProgress();
                            view.onDataLoaded(data, true);
                        }
                    }, getErrorHandler()));
        }

        // Prefers a country whose area codes match the phone, otherwise the one with the best priority
        private void selectWithPhone(String phone, List<CountryDictionary> data) {
            addSubscription(Observable.fromCallable(() -> {
                // The predicate keeps countries whose phone code starts the phone, and the
                // comparator orders them by code length, shorter codes first.
                List<CountryDictionary> matching = I.of(data)
                        .filter(item -> phone.startsWith(item.getPhoneCode()))
                        .sort((item1, item2) -> Integer.compare(item1.getPhoneCode().length(), item2.getPhoneCode().length()))
                        .toList();

                // Among those with area codes, the test is a regex built from code and area codes;
                // code "7" with area codes "9|8" gives "^7(9|8).*", which matches "79123456789".
                CountryDictionary result = I.of(I.of(matching)
                        .filter(item -> !TextUtils.isEmpty(item.getAreaCodes()))
                        .toList())
                        .first(item -> phone.matches(String.format("^%1$s(%2$s).*", item.getPhoneCode(), item.getAreaCodes())));


                // Without an area-code match, countries that list no area codes are ordered by
                // priority value, lowest first, as the fallback.
                return result == null ? I.of(matching)
                        .filter(item -> TextUtils.isEmpty(item.getAreaCodes()))
                        .sort((item1, item2) -> Integer.compare(item1.getPriority(), item2.getPriority()))
                        .first() : result;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        DictionaryDialog<CountryDictionary> view = getView();
                        if (view != null) {
                            view.onItemClicked(item);
                        }
                    }, e -> {}));
        }


        @Override
        protected List<CountryDictionary> getList(ArrayList<HashMap<String, String>> list) {
            return new ArrayList<>();
        }

        @Override
        protected Integer getMax() {
            return 600;
        }

        @Override
        protected String getDictName() {
            return "country";
        }

        @Override
        protected List<String> getSearchFields() {
            // Names of the data fields used for country search, covering codes, names and the
            // phone code.
            List<String> fields = new ArrayList<>();
            fields.add("digit_code");
            fields.add("name");
            fields.add("three_letters_code");
            fields.add("two_letters_code");
            fields.add("english_name");
            fields.add("phone_code");

            return fields;
        }
    }
}
