/*
 * Template field for a bank code. Each edit clears the confirmed flag mValidate and is sent into a
 * debounced Rx pipeline that calls the API client's bankInfo and applies the result on the main
 * thread. A found bank shows its name and corr account and marks the code valid, while a failed
 * lookup shows the error. When setTargetFieldName names a model field, the bank's corr accounts
 * are loaded into that field's view as a "combo_no_key" control, shown only for treasury banks and
 * hidden whenever an error is shown. The subscription made in the constructor is released in
 * onDetachedFromWindow.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import spike.i.I;

public class TBikEditText extends TAbstractView {

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.edit_text)
    TextInputEditText mEditText;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.corr)
    TextView mCorrAccount;
    @BindView(R.id.layout_edit_text)
    TextInputLayout mTextInputLayout;

    /**
     * Carries each text change into the lookup pipeline.
     */
    private final PublishSubject<String> mEditEvents = PublishSubject.create();
    private Subscription mEditEventsSub;
    private TemplateModel.Updater mUpdater;
    /**
     * True only after a successful lookup or a default value; any edit sets it back to false, and
     * validate returns it.
     */
    private boolean mValidate = false;
    private boolean mTriggerDoneActionListener = true;
    /**
     * Name of the model field that receives the corr accounts; stays null until setTargetFieldName
     * is called.
     */
    private String corrFieldName;
    private final IsFrontApi mApiClient;

    public TBikEditText(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        mApiClient = model.getApiClient();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.template_edit_bik, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        // Emits only after 500 ms without new text and drops empty strings. switchMap drops a
        // lookup still in flight when newer text arrives, so typing "123" and then "1234" within
        // 500 ms produces one lookup for "1234". Lookup errors become a null bank.
        mEditEventsSub = mEditEvents
                .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .filter(s -> s != null && s.length() > 0)
                .switchMap(s -> mApiClient.bankInfo(s).onErrorReturn(e -> null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bank -> {
                    // A null bank means the lookup failed, so the code stays invalid and the error
                    // is shown.
                    mValidate = bank != null;
                    if (mValidate) {
                        updateBankInfo(bank);
                    } else {
                        showError();
                    }
                }, e -> {/*Ignore*/});

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The previous confirmation no longer applies to the changed text, so validate
                // fails until the new lookup succeeds.
                mValidate = false;
                mUpdater.update();
                if (editable.length() > 0) {
                    mEditText.setHint(null);
                } else {
                    mEditText.setHint(mField.hint);
                }

                // Empty text is sent too but is filtered out in the pipeline, so clearing the
                // field triggers no lookup and leaves it invalid.
                mEditEvents.onNext(editable.toString());
            }
        });

        // Digits only, with no sign and no decimal point.
        mEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.clearFocusHideKeyboard(v);
                if (mTriggerDoneActionListener && mModel.getEventListener() != null) {
                    for (TemplateModel.EventListener eventListener : mModel.getEventListener()) {
                        eventListener.onEditFieldDoneEditing();
                    }
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void setupInitialValues() {
        mEditText.setHint(mField.hint);
        mLabel.setText(mField.label);
        if (!TextUtils.isEmpty(mField.defaultValue)) {
            mEditText.setText(mField.defaultValue);
            // setText has already fired the watcher, which set the flag to false, so it is set
            // true here to let a default value pass before its lookup returns. The debounce
            // collapses the watcher's emission and this one into a single lookup.
            mValidate = true;
            mEditEvents.onNext(mField.defaultValue);
        }
        mEditText.setTag(mField.label);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, lookups no longer update this view; nothing subscribes again if the
        // view is attached later.
        mEditEventsSub.unsubscribe();
    }

    private void updateBankInfo(Bank bank) {
        mName.setText(bank.name);
        mName.setVisibility(View.VISIBLE);

        TemplateField corrField = getModel().getFieldByName(corrFieldName);
        if (corrField != null) {
            // Each account number serves as both the item key and its value. An empty corrAccounts
            // list falls back to a single account built from getCorrAccount().
            List<TemplateControl.Item> items = I.of(bank.corrAccounts)
                .switchIfEmpty(Collections.singletonList(new Account(bank.getCorrAccount())))
                .map(a -> new TemplateControl.Item(a.number, a.number))
                .toList();
            // Replaces the field's control, then setupInitialValues is re-run on its view so that
            // the view picks up the new items.
            corrField.control = new TemplateControl("combo_no_key", items);

            TemplateView corrAccountView = getModel().getViewByField(corrField);
            corrAccountView.setupInitialValues();
            // For a treasury bank the combo is shown; a single account is selected and locked,
            // while several are left for the user to choose.
            if (bank.isTreasury()) {
                corrAccountView.getView().setVisibility(View.VISIBLE);
                if (items.size() == 1) {
                    ((TComboBoxNoKey) corrAccountView).setSelectedIndex(0);
                    corrAccountView.setUserInteractionEnabled(false);
                } else {
                    corrAccountView.setUserInteractionEnabled(true);
                }
                mCorrAccount.setVisibility(View.GONE);
            } else {
                // For any other bank the combo is hidden and the first account is shown as plain
                // text instead.
                corrAccountView.getView().setVisibility(View.GONE);
                mCorrAccount.setVisibility(View.VISIBLE);
                mCorrAccount.setText(items.get(0).value);
            }

        } else {
            mCorrAccount.setText(bank.getCorrAccount());
            mCorrAccount.setVisibility(View.VISIBLE);
        }

        // Pushes the now-confirmed value to the model and removes any earlier lookup error.
        mUpdater.update();
        clearError();
    }

    @Override
    public void clearError() {
        mTextInputLayout.setError(null);
        mTextInputLayout.setErrorEnabled(false);
        mEditText.setSelected(false);
    }

    @Override
    public void onErrorFocus(String message) {
        // The message is ignored; the edit text only takes focus.
        mEditText.requestFocus();
    }

    @Override
    public boolean setValue(String value) {
        mEditText.setText(value);
        return true;
    }

    private void showError() {
        showError(getContext().getString(R.string.error_bik));
    }

    public void triggerDoneActionListener(boolean trigger) {
        mTriggerDoneActionListener = trigger;
    }

    @Override
    public void showError(String message) {
        mTextInputLayout.setError(message);
        // Besides the error text, hides the bank name, the corr account text and the target corr
        // field.
        mName.setVisibility(View.GONE);
        mCorrAccount.setVisibility(View.GONE);
        mEditText.setSelected(true);
        hideTargetField();
    }

    @Override
    public boolean validate() {
        // Performs no lookup of its own and relies on the outcome of the last lookup.
        if (!mValidate) {
            showError();
        }
        return mValidate;
    }

    @Override
    public String getValue() {
        // Surrounding whitespace is trimmed from the returned value.
        return mEditText.getText().toString().trim();
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);
        if (!enabled) {
            mEditText.clearFocus();
        }
        mEditText.setFocusable(enabled);
        mEditText.setFocusableInTouchMode(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mEditText.isEnabled();
    }

    /**
     * Changes to other fields have no effect on this view.
     */
    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
    }

    public void setTargetFieldName(String fieldName) {
        // Also hides the target field at once, so it stays hidden until a successful lookup shows
        // it.
        corrFieldName = fieldName;
        hideTargetField();
    }

    private void hideTargetField() {
        TemplateField corrField = getModel().getFieldByName(corrFieldName);
        if (corrField != null) {
            TemplateView corrAccountView = getModel().getViewByField(corrField);
            View corrAccount = corrAccountView.getView();
            // The view is also cast to TComboBox and its value set to null, so an account chosen
            // for a previous bank is not kept.
            corrAccount.setVisibility(View.GONE);
            ((TComboBox) corrAccount).setValue(null);
        }
    }
}
