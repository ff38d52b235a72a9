/*
 * Base presenter for a template screen that only needs payment sources. getTemplate shows
 * progress, loads sources from the subclass on the io scheduler, then on the main thread hides
 * progress and passes the sources with the extras bundle to createModel. The Document argument is
 * not used here. getModel returns the model field, which this class never assigns itself.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractSbpB2CPresenter<T extends TAbstractTemplateFragment<Document>, M extends BaseTemplateModel> extends TAbstractTemplatePresenter<T, Document> implements ExtrasHelper {

	protected final JsonApi jsonApi;

	protected M model;

	public AbstractSbpB2CPresenter(IsFrontApi api, DataManager dataManager, JsonApi jsonApi) {
		super(api, dataManager);
		this.jsonApi = jsonApi;
	}


	@Override
	public void getTemplate(Document doc, Bundle bundle) {
		showProgress();

		addSubscription(loadSources()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(availableSources -> {

					hideProgress();

					// Runs on the main thread, so the subclass may build its model and touch the
					// view here.
					createModel(availableSources, bundle);

				}, getErrorHandler()));
	}

	@Override
	public M getModel() {
		return model;
	}

	protected abstract Observable<List<PaymentSource>> loadSources();

	protected abstract void createModel(List<PaymentSource> availableInAccounts, Bundle extras);
}
