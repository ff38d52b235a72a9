/*
 * Shows one bank message passed as a serializable extra and lets the user reply to it. onCreate
 * injects and attaches the presenter, sets the result to cancelled by default and fills the UI.
 * Messages with content go through loadMessageContent, and the others go straight to fillOtherUi.
 * A successful reply from CreateMessageActivity makes this screen return RESULT_OK and close.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AbstractMessageActivityPresenter;
import ru.cytanex.android.ui.presenters.BankMessageActivityPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.BankMessage;

public class BankMessageActivity extends AbstractMessageActivity {

	private static final String EXTRA_DATA = "data";

	public static Intent getStartIntent(Context context, BankMessage bankMessage) {
		Intent intent = new Intent(context, BankMessageActivity.class);
		intent.putExtra(EXTRA_DATA, bankMessage);
		return intent;
	}

	/**
	 * Set by the component injection in onCreate, before attach; it is null before that point.
	 */
	@Inject BankMessageActivityPresenter presenter;

	private BankMessage bankMessage;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.getPresenterComponent().inject(this);
		// The result stays cancelled unless a reply succeeds.
		setResult(RESULT_CANCELED);
		presenter.attach(this);
		// The extra must be present, because fillUi dereferences bankMessage right away.
		bankMessage = (BankMessage) getIntent().getSerializableExtra(EXTRA_DATA);
		onUpdateToolbar(getToolbar());
		fillUi();
	}

	private void onUpdateToolbar(Toolbar toolbar) {
		if (toolbar != null) {
			toolbar.setTitle(R.string.show_message);
			toolbar.setVisibilityFlags(34);
			toolbar.setOnBackClickListener(v -> onBackPressed());
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}

	@Override protected void fillOtherUi() {
		btnReply.setText(R.string.btn_reply);
		btnReply.setVisibility(View.VISIBLE);
		textTitle.setText(bankMessage.subject);
		textDate.setText(FormatUtils.timestampToHumanDateExact(bankMessage.createDate));
		processAttachments(bankMessage.attachments);
	}

	private void fillUi() {
		if (!TextUtils.isEmpty(bankMessage.content)) {
			loadMessageContent(bankMessage.content);
		} else {
			fillOtherUi();
		}
	}

	@OnClick(R.id.btn_reply) public void onButtonReplyClick() {
		Intent intent = CreateMessageActivity.getStartIntent(this, bankMessage);
		// Request code 10 is matched in onActivityResult.
		startActivityForResult(intent, 10);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected AbstractMessageActivityPresenter<?> getPresenter() {
		return presenter;
	}
}
