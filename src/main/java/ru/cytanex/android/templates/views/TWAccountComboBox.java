/*
 * Account picker that tracks whether a selection is in progress and shows this through the spinner
 * background and the adapter's color state. performSpinnerClick opens the list and switches to the
 * highlighted look. When window focus returns, the look goes back to default, unless an activity
 * paused or stopped in the meantime; the callbacks registered in onAttachedToWindow record that.
 * validate and showError switch to the error look, and clearError switches to the default look.
 */
package ru.cytanex.android.templates.views;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

import spike.i.I;

public class TWAccountComboBox extends TAccountComboBox implements IAccountComboBox {

    /**
     * True from performSpinnerClick until window focus comes back with no activity pause or stop
     * in between.
     */
    private boolean isSelecting = false;
    /**
     * Set by the lifecycle callbacks during a selection. It makes the next focus gain keep the
     * highlighted look, and that same focus gain clears it.
     */
    private boolean isSystemFocusLoss = false;
    private Application.ActivityLifecycleCallbacks activitiesCallbacks;
    public static final String TYPE = "tw_combo_acc";

    public TWAccountComboBox(Context context, TemplateModel model, TemplateViewBlock parent, TemplateField field) {
        super(context, model, parent, field);
    }

    @Override
    protected void setup(Context context, boolean thirdPartyBankHidden) {
        super.setup(context, thirdPartyBankHidden);
        // Registered on the Application while attached, so these fire for every activity. A pause
        // or stop during selection marks the next focus return as system caused.
        activitiesCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isSelecting) {
                    isSystemFocusLoss = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (isSelecting) {
                    isSystemFocusLoss = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        // getContext must be an Activity, or the cast below throws. The matching unregister in
        // onDetachedFromWindow stops the Application from holding this view after it leaves the
        // window.
        super.onAttachedToWindow();
        ((Activity)getContext()).getApplication().registerActivityLifecycleCallbacks(activitiesCallbacks);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((Activity)getContext()).getApplication().unregisterActivityLifecycleCallbacks(activitiesCallbacks);
    }

    @Override
    protected void performSpinnerClick() {
        isSelecting = true;
        // Calls the base clearError, so the error text is removed but this class's default
        // background is not applied before the highlight.
        super.clearError();
        mSpinner.performClick();
        mSpinner.setBackgroundResource(R.drawable.tw_spinner_selected_bg);
        ((TWAccountComboBoxAdapter)mAdapter).notifyDataSetChanged(TWAccountComboBoxAdapter.STATE_HIGHLIGHTED);
        // Offsets the drop-down by the spinner's height, so the list opens below the field instead
        // of over it.
        mSpinner.setDropDownVerticalOffset(mSpinner.getHeight());
    }

    public void selectFirstCurrentAccount() {
        I.of(mDataset).maybi()
                .indexOf(v -> v.getAccount() != null && "current".equals(v.getAccount().type))
                .then(this::setSelectedIndex);
    }

    @Override
    public boolean validate() {
        // Only a required field can fail, and only when the spinner has no selected item; any
        // selection passes.
        if (mField.required) {
            if (mSpinner.getSelectedItem() == null) {
                onErrorFocus(getContext().getString(R.string.tw_account_combo_box_account_error));
                return false;
            }
        }
        return true;
    }

    @Override
    protected AccountComboBoxAdapter getAccountComboBoxAdapter(Context context, boolean thirdPartyBankHidden) {
        return new TWAccountComboBoxAdapter(context, getField().label);
    }

    @Override
    protected int getLayout() {
        return R.layout.tw_template_combo_account;
    }

    @Override
    public void onErrorFocus(String error) {
        showError(error);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        mSpinner.setBackgroundResource(R.drawable.tw_spinner_error_bg);
        ((TWAccountComboBoxAdapter)mAdapter).notifyDataSetChanged(TWAccountComboBoxAdapter.STATE_ERROR);
    }

    @Override
    public void clearError() {
        super.clearError();
        mSpinner.setBackgroundResource(R.drawable.tw_spinner_disabled_bg);
        ((TWAccountComboBoxAdapter)mAdapter).notifyDataSetChanged(TWAccountComboBoxAdapter.STATE_DEFAULT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A focus gain ends the selection and restores the default look only when no activity
        // pause or stop was seen. Otherwise the flag is used up here, and the highlight stays
        // until the next focus gain.
        if (hasWindowFocus && isSelecting && !isSystemFocusLoss) {
            isSelecting = false;

            if (mSpinner != null)
                mSpinner.setBackgroundResource(R.drawable.tw_spinner_disabled_bg);
            if (mAdapter != null)
                ((TWAccountComboBoxAdapter)mAdapter).notifyDataSetChanged(TWAccountComboBoxAdapter.STATE_DEFAULT);
        }
        if (isSystemFocusLoss) {
            isSystemFocusLoss = false;
        }
    }
}
