/*
 * Presenter for the payee-info step: getTemplate builds the model from the fragment's arguments
 * and the given extra, then hands its layout to the view.
 */
package ru.cytanex.android.ui.presenters.getCash;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.getCash.GetCashPayeeInfoModel;
import ru.cytanex.android.ui.fragments.getCash.TGetCashPayeeInfoFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public class TGetCashPayeeInfoPresenter extends AbstractGetCashPresenter<TGetCashPayeeInfoFragment, GetCashPayeeInfoModel> {


    @Inject
    public TGetCashPayeeInfoPresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);

    }

    @Override
    public void getTemplate(GetCashPayeeInfoModel template, Bundle extra) {
        // requireArguments throws if the fragment has no arguments, so this step needs them set.
        this.model = GetCashPayeeInfoModel.create(
                getAppContext(),
                mClient,
                getView().requireArguments(),
                extra);

        getView().onReceiveTemplateLayout(model.getLayout());
    }

}
