/*
 * Shows one CustomerMessage passed in the start intent. onCreate injects and attaches the
 * presenter, then reads the message and either loads its content or, when the content is empty,
 * fills the title, date and lists directly. fillOtherUi sets the header every time it runs, but
 * the listsFilled flag ensures attachments and signatures are added only once.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AbstractMessageActivityPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessageActivityPresenter;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.CustomerMessage;

/**
 * Shows one message the customer sent, read-only, with its attachments and signatures.
 */
public class CustomerMessageActivity extends AbstractMessageActivity {

	private static final String EXTRA_DATA = "data";

	/**
	 * The message is stored under EXTRA_DATA and read back with getSerializableExtra in onCreate.
	 * If the activity is started without this extra, customerMessage is null and reading its
	 * content throws.
	 */
	public static Intent getStartIntent(Context context, CustomerMessage customerMessage) {
		Intent intent = new Intent(context, CustomerMessageActivity.class);
		intent.putExtra(EXTRA_DATA, customerMessage);
		return intent;
	}

	@Inject CustomerMessageActivityPresenter presenter;

	private CustomerMessage customerMessage;
	private boolean listsFilled;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before attach, because presenter is null until the component fills
		// it.
		App.getPresenterComponent().inject(this);
		presenter.attach(this);
		customerMessage = (CustomerMessage) getIntent().getSerializableExtra(EXTRA_DATA);
		if (getToolbar() != null) {
			getToolbar().setTitle(R.string.show_message);
			getToolbar().setVisibilityFlags(34);
			getToolbar().setOnBackClickListener(v -> onBackPressed());
		}
		if (!TextUtils.isEmpty(customerMessage.content)) {
			loadMessageContent(customerMessage.content);
		} else {
			fillOtherUi();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}

	/**
	 * May run more than once while the page is laid out; the lists are added only the first time.
	 */
	@Override protected void fillOtherUi() {
		btnReply.setVisibility(View.GONE);
		textTitle.setText(customerMessage.subject);
		textDate.setText(FormatUtils.timestampToHumanDateExact(customerMessage.createDate));
		if (!listsFilled) {
			listsFilled = true;
			processAttachments(customerMessage.attachments);
			processSignatures(customerMessage.signatures);
		}
	}

	@Override
	protected AbstractMessageActivityPresenter<?> getPresenter() {
		return presenter;
	}
}
