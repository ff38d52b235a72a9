/*
 * Third of the three form steps in the get-cash flow. It loads directions through
 * TGetCashDirectionsPresenter, using the "extraDefValues" bundle nested in its arguments. Dagger
 * fills the presenter in onAttach before it is attached. Proceeding hands the presenter's values
 * to GetCashActivity.confirmingStep.
 */
package ru.cytanex.android.ui.fragments.getCash;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.GetCashActivity;
import ru.cytanex.android.ui.fragments.AbstractGetCashFragment;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.getCash.TGetCashDirectionsPresenter;

public class TGetCashDirectionsFragment extends AbstractGetCashFragment {

    @Inject
    TGetCashDirectionsPresenter presenter;

    public static TGetCashDirectionsFragment newInstance(Bundle extras) {
        TGetCashDirectionsFragment f = new TGetCashDirectionsFragment();
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        // Attach after injection, since the presenter field is null until inject runs.
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        // requireArguments throws IllegalStateException if no arguments were set, whereas the
        // other steps use getArguments.
        presenter.getTemplate(requireArguments().getBundle("extraDefValues"));
    }


    @Override
    protected Pair<Integer, Integer> getStepsCountAndCurrentStep() {
        // The pair is (total steps, current step): this is step 3 of 3.
        return new Pair<>(3, 3);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.get_cash_directions_subtitle);
    }

    @Override
    protected void nextStep() {
        // The host must be a GetCashActivity, or the cast on the next line throws
        // ClassCastException; requireActivity throws if the fragment is detached.
        presenter.getExtras();
        ((GetCashActivity) requireActivity()).confirmingStep(presenter.getValues());
    }


    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return presenter;
    }
}
