/*
 * First step of the get-cash flow, collecting request parameters through TGetCashParamsPresenter.
 * Unlike the later steps, it gets its arguments from a Bundle built in newInstance, which may
 * identify an existing petition. That bundle is passed unchanged to the template request. Dagger
 * fills the presenter in onAttach before it is attached, and proceeding sends the presenter's
 * values to GetCashActivity.secondStep.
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
import ru.cytanex.android.ui.presenters.getCash.TGetCashParamsPresenter;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;

public class TGetCashParamsFragment extends AbstractGetCashFragment {


    public static TGetCashParamsFragment newInstance(PetitionHistory petitionHistory, boolean isRepeat) {
        Bundle args = new Bundle();
        // With no petition the bundle stays empty, so the presenter sees neither "petitionId" nor
        // "isRepeat"; isRepeat is stored only together with an id.
        if (petitionHistory != null) {
            // The id is stored as its toString text, so it must be read back with getString.
            args.putString("petitionId", petitionHistory.id.toString());
            args.putBoolean("isRepeat", isRepeat);
        }
        TGetCashParamsFragment f = new TGetCashParamsFragment();
        f.setArguments(args);
        return f;
    }

    @Inject
    TGetCashParamsPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        // Passes the entire arguments bundle, not a nested "extraDefValues" bundle as the other
        // steps do.
        presenter.getTemplate(getArguments());
    }


    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected Pair<Integer, Integer> getStepsCountAndCurrentStep() {
        // Step 1 of 3, given as (total steps, current step).
        return new Pair<>(3, 1);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.get_cash_params_subtitle);
    }

    @Override
    protected void nextStep() {
        ((GetCashActivity) requireActivity()).secondStep(presenter.getValues());
    }

}
