/*
 * Presenter for the revoke-payment screen, built on the template presenter base. getTemplate
 * builds a RevokePaymentModel for the given payment and sends its layout to the view. getModel
 * exposes that model and returns null until getTemplate has run with a view attached.
 * createDocument sends no request and only tells the view the payment step is done.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.RevokePaymentModel;
import ru.cytanex.android.ui.fragments.RevokePaymentFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;

public class RevokePaymentPresenter extends TAbstractTemplatePresenter<RevokePaymentFragment,
    Payment> {

  private RevokePaymentModel model;

  @Inject
  RevokePaymentPresenter(final DataManager dataManager, final IsFrontApi isFrontApi) {
    super(isFrontApi, dataManager);
  }

  @Override
  public void getTemplate(final Payment payment, final Bundle bundle) {
    // Without a view there is no context to build the model with, so the call is skipped and the
    // model stays unset.
    if (getView() == null) {
      return;
    }
    model = RevokePaymentModel.create(getView().getContext(), mClient, payment);
    getView().onReceiveTemplateLayout(model.getLayout());
  }

  @Override
  public void createDocument() {
    // Calls getView() without a null check, so it requires an attached view.
    getView().onReceivePaymentResult();
  }

  @Override
  public TemplateModel getModel() {
    return model;
  }
}
