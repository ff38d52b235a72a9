/*
 * Base screen for confirming an operation with a one-time code. onCreate reads the sign method,
 * type, sub-type, id, amount, currency and fee from the launch extras and wires the code field.
 * onPostCreate binds the views, fills the signable and post-sign areas, shows the amount and calls
 * startRequest. Subclasses plug in through initPresenter, doSign, the populate hooks and
 * getLayout, and they report back through requestCode, onPaymentSuccess, onReceiveError and the
 * fatal-error methods. A local broadcast carrying a "code" extra fills the code field, and exit()
 * returns a MainActivity intent built from the saved type, sub-type, id and sign deadline.
 */
package ru.cytanex.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.templates.views.lights.LightsReportRequestDialog;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;

public abstract class AbstractSignActivity extends BaseActivity {

	public static final String SBP_BANK_CONFIRMATION = "sbpBankConfirmation";

	/**
	 * Error codes that onReceiveError treats as a wrong or missing code, so the screen stays open
	 * for another attempt instead of closing through a dialog.
	 */
	public static final String SIGNATURE_NOT_FOUND = "SIGNATURE_NOT_FOUND";

	public static final String INVALID_SIGNATURE = "INVALID_SIGNATURE";

	/**
	 * Keys of the launch extras read in onCreate; a missing key leaves the matching field null.
	 */
	protected static final String EXTRA_SIGN_METHOD = "EXTRA_SIGN_METHOD";

	protected static final String EXTRA_TYPE = "EXTRA_TYPE";

	/**
	 * The key value includes a trailing space, so callers must put the extra through this constant
	 * rather than a typed literal; onPaymentSuccess reads it again with the same constant.
	 */
	protected static final String EXTRA_SUB_TYPE = "EXTRA_SUB_TYPE ";

	protected static final String EXTRA_ID = "EXTRA_ID";

	protected static final String EXTRA_AMOUNT = "EXTRA_AMOUNT";

	protected static final String EXTRA_CURRENCY = "EXTRA_CURRENCY";

	protected static final String EXTRA_FEE = "EXTRA_FEE";

	protected static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";

	protected static final String EXTRA_DEF_VALUES = "defValues";

	protected static final String EXTRA_FEE_MESSAGE = "EXTRA_FEE_MESSAGE";

	/**
	 * Set by onPreSignFatalError, with the message stored under RESULT_PRE_SIGN_FATAL_MESSAGE.
	 */
	public static final int RESULT_PRE_SIGN_FATAL = 2;

	public static final String RESULT_PRE_SIGN_FATAL_MESSAGE = "message";

	public static final int RESULT_SBP_SIGN_FATAL = 3;

	public static final int RESULT_SBP_SETTINGS_FATAL = 4;

	public static final int RESULT_SBPAY_ACCOUNTS = 5;

	public static final int RESULT_SBP_PULL_SIGN_CANCEL = 6;

	public static final int RESULT_SBP_C2B_SIGN_CANCEL = 7;

	public static final int RESULT_SBP_QR_SUBSCRIPTION_CREATE = 8;

	public static final int RESULT_SBP_QR_SUBSCRIPTION_EDIT = 9;

	public static final int RESULT_SBP_QR_SUBSCRIPTION_DELETE = 10;

	public static final int SBP_B2C_MADE_TRANSFER = 334;

	public static final int SHOW_MAIN = 335;

	/**
	 * Made visible by requestCode once a code has been requested.
	 */
	@BindView(R.id.sign_content) public RelativeLayout content;

	@BindView(R.id.post_signable_content) LinearLayout postSignableContent;

	@BindView(R.id.signable_content) LinearLayout signableContent;

	@BindView(R.id.edit_code) public EditText editCode;

	@BindView(R.id.hint) TFTextView editCodeTitle;

	@BindView(R.id.layout_code) TextInputLayout layoutCode;

	@BindView(R.id.fee_text_abs) public TextView feeTextAbs;

	@BindView(R.id.fee_abs_container) public View feeAbsContainer;

	@BindView(R.id.fee_container) public View feeContainer;

	@BindView(R.id.fee_text) public TextView feeText;

	@BindView(R.id.fee_amount) public CurrencyTextView fee;

	@BindView(R.id.pay) public CurrencyTextView mCurrencyText;

	@BindView(R.id.sub_title) public TextView subTitle;

	/**
	 * The request fields are filled from the extras in onCreate and all stay null when the intent
	 * carries no extras.
	 */
	protected String mSignMethod;

	protected String mType;

	protected String mSubType;

	protected String mId;

	protected String mCurrency;

	/**
	 * Wall-clock deadline in milliseconds, set by doSign to now plus getPollTimeout() and handed
	 * to MainActivity by exit(); it is 0 if doSign never ran.
	 */
	protected long signTimeoutMills;

	/**
	 * When non-null it is shown in mCurrencyText; when null that view is hidden.
	 */
	private String mAmount;

	private String mFee;

	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Non-null only while registered; onStop and onDestroy reset it to null after unregistering,
	 * so the receiver is never unregistered twice.
	 */
	private BroadcastReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		// Before Android O the screen is locked to portrait.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// getExtras() returns null when the activity was started without extras, and the fields
		// then keep their defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mSignMethod = bundle.getString(EXTRA_SIGN_METHOD);
			mType = bundle.getString(EXTRA_TYPE);
			mSubType = bundle.getString(EXTRA_SUB_TYPE);
			mId = bundle.getString(EXTRA_ID);
			mAmount = bundle.getString(EXTRA_AMOUNT);
			mCurrency = bundle.getString(EXTRA_CURRENCY);
			mFee = bundle.getString(EXTRA_FEE);
		}

		editCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// IME Done, or any key-down event passed to the listener, triggers signing and hides the
		// keyboard; returning true consumes the event, and anything else falls through to default
		// handling.
		editCode.setOnEditorActionListener((v, action, event) -> {
			if (action == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
				doSign();
				UiUtils.clearFocusHideKeyboard(v);
				return true;
			}

			return false;
		});

		// Gaining focus forces the soft keyboard visible.
		editCode.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
		// Both hooks run after the extras are read, so subclasses already see mType, mId and the
		// other fields here.
		initPresenter();
		additionalInit();
	}

	/**
	 * Registers a local-broadcast receiver for the SMS_RECEIVED action that copies a "code" extra
	 * into the code field and ignores intents without it. An override that skips super gets no
	 * auto-fill and leaves mReceiver null.
	 */
	protected void additionalInit() {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
		this.mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.hasExtra("code")) {
					String code = intent.getStringExtra("code");
					editCode.setText(code);
				}
			}
		};

		final IntentFilter intentFilter = new IntentFilter("ru.cytanex.android.SMS_RECEIVED");

		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Binds the annotated views and click handlers before the hooks and the amount display
		// below use them.
		ButterKnife.bind(this);
		populateSignableContent(signableContent);
		populatePostSignContent(postSignableContent);

		// The amount view is optional in the layout, so it may be null here.
		if (mCurrencyText != null) {
			if (mAmount != null) {
				mCurrencyText.setValueText(mAmount);
				mCurrencyText.setVisibility(View.VISIBLE);
			} else {
				mCurrencyText.setVisibility(View.GONE);
			}
			if (mCurrency != null) {
				mCurrencyText.setCurrencyText(mCurrency);
			}
		}
		// Runs once the content is in place; it is called again after permission request 64 and
		// after each code error in onReceiveError.
		startRequest();
		onUpdateToolbar(getToolbar());
	}

	/**
	 * The default signable content is a single hint-styled text taken from getSignConfirmText();
	 * subclasses override this to add their own views.
	 */
	protected void populateSignableContent(ViewGroup parent) {
		final TFTextView textView = new TFTextView(this);
		textView.setTextAppearance(this, R.style.Hint);
		textView.setText(getSignConfirmText());
		parent.addView(textView);
	}

	/**
	 * Empty by default; override it to add views to the area below the signable part.
	 */
	protected void populatePostSignContent(ViewGroup parent) {
	}

	protected void onUpdateToolbar(Toolbar toolbar) {
		if (toolbar != null) {
			toolbar.setTitle(R.string.title_confimation);
		}
	}

	@Override
	protected boolean isCancelable() {
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregisters early only when the activity is really finishing; onDestroy covers every
		// other case.
		if (isFinishing() && mReceiver != null) {
			this.mLocalBroadcastManager.unregisterReceiver(this.mReceiver);
			this.mReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (mReceiver != null) {
			this.mLocalBroadcastManager.unregisterReceiver(this.mReceiver);
			this.mReceiver = null;
		}
		super.onDestroy();
	}

	@Optional
	@OnClick(R.id.btn_proceed)
	public void onProceedClick(View v) {
		layoutCode.setError(null);
		layoutCode.setErrorEnabled(false);
		editCode.setSelected(false);
		doSign();
	}

	@Optional
	@OnClick(R.id.btn_cancel)
	public void onCancelClick(View v) {
		exit(false);
	}

	/**
	 * btn_retry is required in every layout; the click restarts SMS code retrieval.
	 */
	@OnClick(R.id.btn_retry)
	public void onRetryClick(View v) {
		SmsRetrieverStarter.startSmsRetriever(getContext());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 64 re-runs startRequest whatever the grant results are; other codes go to
		// the base class.
		if (requestCode == 64) {
			startRequest();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Expects a non-empty list, and only the first error picks the path.
	 */
	@Override
	public void onReceiveError(List<IsFrontApiError> errors) {
		IsFrontApiError error = errors.get(0);
		// Code-related errors keep the user on the screen to enter the code again
		if (error.code.equalsIgnoreCase(INVALID_SIGNATURE) || error
				.code.equalsIgnoreCase("confirm_doc.otp_attemp") || error.code
				.equalsIgnoreCase(SIGNATURE_NOT_FOUND) || error.code
				.equalsIgnoreCase("confirm_doc.otp_attemp")) {
			// The error is shown under the field, and a new code request is started at once.
			onCodeError(error.text);
			startRequest();
		} else {
			// Any other error opens a cancelable error dialog. Dismissing it finishes the activity
			// through dialogDismissFinishAct without setting a result.
			final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
					.setTitle(R.string.title_error).setMessage(error.text).setSingleButton(R.string.ok, null)
					.setCancelable(true).setErrorDialog().Build();
			dialog.setOnDismissListener(d -> dialogDismissFinishAct());
			// The dialog is not shown while the activity is already finishing.
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Shows the error under the code field and marks the field selected; onProceedClick clears
	 * both.
	 */
	protected void onCodeError(String error) {
		layoutCode.setError(error);
		editCode.setSelected(true);
	}

	/**
	 * Override this to change what happens when the error dialog closes.
	 */
	protected void dialogDismissFinishAct() {
		finish();
	}

	protected void initPresenter() {
	}

	/**
	 * The base version only starts the deadline. For example, at 1,000,000 ms with a 60,000 ms
	 * timeout, signTimeoutMills becomes 1,060,000. Overrides should call super so that exit()
	 * passes a real deadline on.
	 */
	protected void doSign() {
		signTimeoutMills = System.currentTimeMillis() + getPollTimeout();
	}

	/**
	 * Called once a code has been sent. It clears and focuses the field and sets the hint argument
	 * to " #" plus ref, so ref "123" gives " #123", or to an empty string when ref is null. HTML
	 * fee text takes priority over the numeric fee, a numeric fee is shown only when its amount is
	 * above 0, and otherwise the fee block is hidden.
	 */
	public void requestCode(String ref, Fee fee, String feeText, String feeTextAbs) {
		String ref2 = "";
		if (ref != null) {
			ref2 = " #" + ref;
		}
		editCode.setText("");
		editCode.setHint(getString(R.string.msg_code_n, ref2));
		editCode.requestFocus();
		if (feeContainer != null) {
			if (!TextUtils.isEmpty(feeText)) {
				feeContainer.setVisibility(View.VISIBLE);
				this.fee.setVisibility(View.GONE);
				Spanned content;
				// Html.fromHtml with a flags argument exists from API 24 (N); older versions use
				// the single-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					content = Html.fromHtml(feeText, Html.FROM_HTML_MODE_LEGACY);
				} else {
					content = Html.fromHtml(feeText);
				}
				this.feeText.setText(content);
			} else if (fee != null && fee.amount > 0) {
				feeContainer.setVisibility(View.VISIBLE);
				this.fee.setVisibility(View.VISIBLE);
				this.fee.setText(fee.amount, mCurrency);
			} else {
				feeContainer.setVisibility(View.GONE);
			}
		}

		// The absolute-fee block is only ever made visible here and is never hidden again by this
		// class.
		if (feeAbsContainer != null && !TextUtils.isEmpty(feeTextAbs)) {
			this.feeTextAbs.setText(feeTextAbs);
			feeAbsContainer.setVisibility(View.VISIBLE);
		}
		content.setVisibility(View.VISIBLE);
	}

	/**
	 * When the sub-type extra equals LightsReportRequestDialog.DOCUMENT_TYPE, the activity exits
	 * with success at once. Otherwise a non-cancelable completion dialog appears, and its OK
	 * button exits with success.
	 */
	public void onPaymentSuccess(Document document) {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || !bundle.containsKey(EXTRA_SUB_TYPE) || !LightsReportRequestDialog.DOCUMENT_TYPE
				.equals(bundle.getString(EXTRA_SUB_TYPE))) {
			new ExtendedDialogView.MessageDialogBuilder(getContext()).setTitle(R.string.title_info)
					.setMessage(getString(R.string.msg_payment_complete)).setCancelable(false)
					.setPositiveButton(R.string.ok, d -> exit(true)).Build().show();
		} else {
			exit(true);
		}
	}

	/**
	 * Non-cancelable error dialog whose single button exits with success false.
	 */
	public void onReceiveFatalError(String message) {
		new ExtendedDialogView.MessageDialogBuilder(getContext()).setTitle(R.string.title_error).setMessage(message)
				.setErrorDialog().setSingleButton(R.string.ok, () -> exit(false)).setCancelable(false).Build().show();
	}

	/**
	 * Returns to the caller with RESULT_PRE_SIGN_FATAL and the message, bypassing exit() and the
	 * MainActivity intent.
	 */
	public void onPreSignFatalError(String message) {
		Intent intent = new Intent();
		intent.putExtra(RESULT_PRE_SIGN_FATAL_MESSAGE, message);
		setResult(RESULT_PRE_SIGN_FATAL, intent);
		finish();
	}

	/**
	 * Only the "custom_petition" type reports the outcome through the result code. Every other
	 * type returns RESULT_OK even when success is false, and the result intent carries type,
	 * sub-type, id and the sign deadline.
	 */
	public void exit(boolean success) {
		Intent intent = MainActivity
				.getStartIntent(AbstractSignActivity.this, mType, mSubType, mId, signTimeoutMills);
		boolean isCustomPetition = "custom_petition".equals(mType);
		if (isCustomPetition) {
			setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
		} else {
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	protected int getLayout() {
		return R.layout.activity_sign_document;
	}

	protected int getSignConfirmText() {
		return R.string.sign_confirm;
	}

	/**
	 * Poll timeout from the app config; doSign adds it to the current time.
	 */
	protected Long getPollTimeout() {
		return App.getConfig().SBP_POLL_TIMEOUT;
	}

	/**
	 * Delegates to exit(), which gives subclasses a separate point to override.
	 */
	protected void fatalExit(boolean isSuccess) {
		exit(isSuccess);
	}
}
