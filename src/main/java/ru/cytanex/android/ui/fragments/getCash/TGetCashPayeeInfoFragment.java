/*
 * Second step of the get-cash flow, showing payee fields loaded through
 * TGetCashPayeeInfoPresenter. The template comes from the "extraDefValues" bundle nested in the
 * fragment's arguments. Dagger fills the presenter in onAttach before it is attached. Proceeding
 * passes the presenter's values to GetCashActivity.thirdStep.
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
import ru.cytanex.android.ui.presenters.getCash.TGetCashPayeeInfoPresenter;

public class TGetCashPayeeInfoFragment extends AbstractGetCashFragment {

    @Inject
    TGetCashPayeeInfoPresenter presenter;

    /**
     * The extras become the arguments as given; startRequest later reads "extraDefValues" from
     * them.
     */
    public static TGetCashPayeeInfoFragment newInstance(Bundle extras) {
        TGetCashPayeeInfoFragment f = new TGetCashPayeeInfoFragment();
        f.setArguments(extras);
        return f;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        // Attach only after inject, because presenter is null until then.
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        // With null extras in newInstance, getArguments returns null and this call throws
        // NullPointerException.
        presenter.getTemplate(getArguments().getBundle("extraDefValues"));
    }


    @Override
    protected Pair<Integer, Integer> getStepsCountAndCurrentStep() {
        // Step 2 of 3, between params (3, 1) and directions (3, 3).
        return new Pair<>(3, 2);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.get_cash_payee_info_subtitle);
    }

    @Override
    protected void nextStep() {
        ((GetCashActivity) requireActivity()).thirdStep(presenter.getValues());
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return presenter;
    }

}
