/*
 * Base for the steps of a get-cash stepper hosted in GetCashActivity. It reuses the template
 * fragment but supplies no document id, state, signing flag or fee. The toolbar shows a subclass
 * subtitle and a step counter built from the subclass's step pair. Tapping proceed validates
 * through the presenter and only then calls nextStep, while the close and back buttons forward to
 * the activity.
 */
package ru.cytanex.android.ui.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.GetCashActivity;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public abstract class AbstractGetCashFragment extends TAbstractTemplateFragment<Document> {

    private GetCashActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException in any other host activity; the stored activity is
        // used by the toolbar listeners.
        activity = (GetCashActivity) getActivity();
    }

    @Override
    protected int getLayout() {
        return R.layout.stepper_fragment_template;
    }

    @Override
    protected String getDocumentId() {
        return null;
    }

    @Override
    protected String getDocumentState() {
        return null;
    }

    @Override
    protected Boolean isCanSign() {
        return null;
    }

    @Override
    protected Fee getDocumentFee() {
        return null;
    }

    /**
     * Per the format call below, first is read as the total number of steps and second as the
     * current step.
     */
    protected abstract Pair<Integer, Integer> getStepsCountAndCurrentStep();
    protected abstract String getSubtitle();

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null || !canUpdateToolbar()) return;
        if (subTitle != null) subTitle.setText(getSubtitle());
        Pair<Integer, Integer> stepsAndCurrentStep = getStepsCountAndCurrentStep();

        if (stepCounter != null) {

            // A confirmation step replaces the subtitle with the approve title and hides the
            // counter; a null pair also hides the counter.
            if (isConfirm()) {
                subTitle.setText(getString(R.string.title_approve));
                stepCounter.setVisibility(View.GONE);
            } else if (stepsAndCurrentStep == null) {
                stepCounter.setVisibility(View.GONE);
            } else {
                // For Pair(4, 2), the format receives 2 and then 4, so the current step comes
                // before the total.
                stepCounter.setText(getString(R.string.steps_counter_format, stepsAndCurrentStep.second, stepsAndCurrentStep.first));
            }

        }
        toolbar.setVisibilityFlags(38);
        toolbar.setTitle(getTitle());
        // Both listeners check for a null activity before forwarding the click.
        toolbar.setOnCloseClickListener(v -> {
            if (activity != null) {
                activity.showFinishOffer();
            }
        });
        toolbar.setOnBackClickListener(v -> {
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }



    protected boolean isConfirm() {
        return false;
    }

    protected abstract void nextStep();

    @Override
    public String getTitle() {
        return getString(R.string.get_cash_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds underlining to the error view while keeping its existing paint flags.
        error.setPaintFlags(error.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void onProceedClick(View v) {
        // nextStep runs only when the presenter's validation passes.
        if (getPresenter().validate()) {
            nextStep();
        }
    }

}
