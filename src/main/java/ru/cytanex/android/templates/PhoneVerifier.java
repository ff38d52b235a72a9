/*
 * Default phone-field logic for a template screen. Implementers supply the model, the presenter,
 * and the names of the phone and confirmation fields. The defaults compare the phone value with
 * the template default, read its display form, and record it as confirmed. getPhonePrettyValue and
 * getConfirmationFieldName feed the confirmation screen that
 * PhoneVerifierActivitiyHelper.confirmPhone launches.
 */
package ru.cytanex.android.templates;

import android.text.TextUtils;

import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;

public interface PhoneVerifier<K, T extends TAbstractTemplateFragment<K>, V extends PhoneVerifierActivitiyHelper<K, T>, P extends TAbstractTemplatePresenter<T, K>, M extends TemplateModel> {

	M getModel();

	String getPhoneFieldName();

	String getConfirmationFieldName();

	P getPresenter();

	/**
	 * A missing phone view counts as unchanged; a missing default-values bundle is compared as
	 * null, and TextUtils.equals treats two nulls as equal.
	 */
	default boolean isPhoneChanged() {
		final String fieldName = getPhoneFieldName();
		final M model = getModel();
		final TemplateView view = model.getViewByFieldName(fieldName);
		if (view == null)
			return false;
		final String templateDefaultValue = model.getDefaultValues() == null ? null : model.getDefaultValues().getString(fieldName);
		return !TextUtils.equals(view.getValue(), templateDefaultValue);
	}

	default String getPhonePrettyValue() {
		final String fieldName = getPhoneFieldName();
		final TemplateView view = getModel().getViewByFieldName(fieldName);
		if (view == null)
			return null;
		return view.getPrettyValue();
	}

	/**
	 * Stores the current phone value under the confirmation field name in the default values,
	 * which must be non-null here, unlike in isPhoneChanged.
	 */
	default void setPhoneConfirmed() {
		getModel().getDefaultValues().putString(
				getConfirmationFieldName(),
				getModel().getFieldValue(getPhoneFieldName()));
	}

	/**
	 * When the presenter has no attached view, the error is dropped.
	 */
	default void onCreatePaymentError(Throwable t) {
		final P presenter = getPresenter();
		final T view = presenter.getView();
		if (view == null)
			return;
		view.onProceedPaymentFatalError(t.getMessage());
	}
}
