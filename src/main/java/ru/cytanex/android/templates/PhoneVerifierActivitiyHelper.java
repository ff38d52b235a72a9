/*
 * Drives the phone confirmation round trip. confirmPhone opens ConfirmSaveActivity, showing the
 * phone number to confirm, under getRequestCode. confirmationResultCheckDoAction handles results
 * for that code: it either enters confirmation mode with a success dialog or reports cancellation
 * through phoneNotVerifiedError. Implementers supply the context, the messages, the request code,
 * and the activity and error hooks.
 */
package ru.cytanex.android.templates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.Tuple;

import spike.views.Singletoast;

public interface PhoneVerifierActivitiyHelper<K, V extends TAbstractTemplateFragment<K>> {

	int getRequestCode();

	String getPhoneConfirmationSuccessMessage();

	String getPhoneConfirmationMessage();
	Context getContext();

	void enterConfirmationMode();
	void onProceedPaymentFatalError(String errorMessage);
	void resetFatalError();
	void startActivityForResult(Intent intent, int requestCode);
	void onActivityResult(int requestCode, int resultCode, Intent data);

	default void confirmPhone(String templateVendor, String templateName, PhoneVerifier<K, V, ?, ?, ?> phoneVerifier) {

		// A single row pairs the confirmation prompt with the formatted phone taken from the
		// verifier.
		final ArrayList<Tuple<String, String>> infoList = new ArrayList<>();
		infoList.add(new Tuple<>(getPhoneConfirmationMessage(), phoneVerifier.getPhonePrettyValue()));
		final Intent intent = ConfirmSaveActivity.newInstance(
				getContext(),
				phoneVerifier.getConfirmationFieldName(),
				templateVendor,
				templateName,
				infoList
		);
		startActivityForResult(intent, getRequestCode());
	}

	default void confirmationResultCheckDoAction(int requestCode, int resultCode) {
		// Results for other request codes are ignored, so this can be called for every activity
		// result.
		if (requestCode == getRequestCode()) {
			// Any result other than RESULT_OK, including RESULT_CANCELED, is handled as a
			// cancellation.
			if (resultCode == Activity.RESULT_OK) {
				enterConfirmationMode();
				final ExtendedDialogView.MessageDialogBuilder builder = new ExtendedDialogView.MessageDialogBuilder(getContext());
				// The dialog cannot be cancelled, and its OK button has no listener, so the dialog
				// only informs.
				builder.setTitle(R.string.title_info)
						.setMessage(getPhoneConfirmationSuccessMessage())
						.setCancelable(false)
						.setPositiveButton(R.string.ok, null)
						.Build().show();
			} else {
				phoneNotVerifiedError(getContext().getString(R.string.msg_operation_cancelled));
			}
		}
	}

	default void phoneNotVerifiedError(String message) {
		// Shows the cancelled toast, then reports the same string as a fatal payment error, then
		// calls resetFatalError, in that order.
		Singletoast.show(getContext(), R.string.msg_operation_cancelled);
		onProceedPaymentFatalError(getContext().getString(R.string.msg_operation_cancelled));
		resetFatalError();
	}
}
