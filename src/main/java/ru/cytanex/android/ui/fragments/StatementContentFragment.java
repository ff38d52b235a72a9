/*
 * Shows a custom document's web page in a WebView in one of three modes: view, create or edit. A
 * byte argument picks the mode, and the mode picks the URL from the document's links. Before
 * loading, it sends the presenter's session id as a JSESSIONID cookie. The host context must
 * implement both StatementsListFragment.Callbacks and ProceedPaymentCallbacks, because onAttach
 * casts it to both. Taps on edit and new statement go back to the host through onDocumentClick.
 * The sign button, or a page URL containing "success", starts payment through the host with "sms"
 * and "custom_petition", passing this fragment as the receiver of the result.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.StatementContentPresenter;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.api.model.CustomDocument;

public class StatementContentFragment extends BaseFragment implements ProceedPaymentCallbacks.Result {

	private static final String EXTRA_TYPE = "EXTRA_TYPE";
	private static final String EXTRA_DOCUMENT = "EXTRA_DOCUMENT";

	/**
	 * Mode codes stored under EXTRA_TYPE; getTitle, getLink and setupButtons each branch on them,
	 * and any other value gives an empty title, an empty link and no visible buttons.
	 */
	public static final byte TYPE_VIEW = 0;
	public static final byte TYPE_CREATE = 1;
	public static final byte TYPE_EDIT = 2;

	@Inject
	public StatementContentPresenter _presenter;

	@BindView(R.id.webView) WebView webView;

	@BindView(R.id.edit) TFButton btnEdit;
	@BindView(R.id.new_statement) TFButton btnNewStatement;
	@BindView(R.id.sign) TFButton btnSign;

	private StatementsListFragment.Callbacks mCallbacks;
	private ProceedPaymentCallbacks callbacks;

	private CustomDocument document;
	/**
	 * Edit URL of a document saved by the page; it stays null until handleUrl sees a success page,
	 * and from then on every onResume reloads it.
	 */
	private String link;
	private byte type;

	/**
	 * The document must be a CustomDocument at run time, since onCreateView casts it back, and
	 * type should be one of the TYPE_ constants.
	 */
	public static StatementContentFragment newInstance(final Serializable document, final byte type) {
		final Bundle args = new Bundle();
		args.putSerializable(EXTRA_DOCUMENT, document);
		args.putByte(EXTRA_TYPE, type);

		final StatementContentFragment fragment = new StatementContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_statement_content, container, false);
		ButterKnife.bind(this, root);

		// Both overloads, one taking a string and one taking a request, go through handleUrl, so
		// navigation is caught whichever one the platform calls; returning true keeps the WebView
		// from loading the success page itself.
		webView.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
            @Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				return handleUrl(Uri.parse(url));
			}

            @Override
			public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest url) {
				return handleUrl(url.getUrl());
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);

		final Bundle arguments = getArguments();
		if (arguments != null) {
			document = (CustomDocument) arguments.getSerializable(EXTRA_DOCUMENT);
			type = arguments.getByte(EXTRA_TYPE);
			setupButtons();

			// The cookie is set before loadUrl so the first request already carries the session;
			// an empty or malformed link makes setupCookie return early, but the link is still
			// passed to loadUrl.
			final String link = getLink();
			setupCookie(link);

			webView.loadUrl(link);
		}
		return root;
	}

	// On a "success" page the last path segment is the saved document's id:
	// remember its edit link for the next resume and start signing it.
	private boolean handleUrl(Uri url) {
		if (url.toString().contains("success")) {
			final String id = url.getLastPathSegment();
			// Example: the link ".../copy/5?x=1" becomes ".../edit/5?x=1" and then, for a success
			// URL ending in 42, ".../edit/42?x=1"; ".../edit?x=1" also becomes ".../edit/42?x=1",
			// while a link with no "?" after edit keeps its old id.
			link = getLink()
					.replace("/copy", "/edit")
					.replaceFirst("/edit\\?|/edit/[0-9]+\\?", "/edit/" + id + "?");

			sign(id);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		// After a success page has been seen, each resume reloads the saved edit link rather than
		// keeping the page that was showing.
		if (link != null) webView.loadUrl(link);
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Injection runs only when no presenter is set yet; later attaches reuse the same
		// presenter and only attach it again.
		if (_presenter == null) App.getPresenterComponent().inject(this);
		_presenter.attach(this);

		// A host missing either interface makes these casts throw ClassCastException.
		mCallbacks = (StatementsListFragment.Callbacks) context;
		callbacks = (ProceedPaymentCallbacks) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		webView.destroy();
		_presenter.detach();

		mCallbacks = null;
		callbacks = null;
	}

	@SuppressWarnings("unused")
	@OnClick({ R.id.new_statement, R.id.edit, R.id.sign })
	void onClick(final View v) {
		final int id = v.getId();

		if (id == R.id.sign) {
			// The id for signing comes from the last path segment of viewLink; the sign button is
			// only shown in view mode when canSign is true.
			final String culpritId = Uri.parse(document.viewLink).getLastPathSegment();
			sign(culpritId);
		} else if (mCallbacks != null) {
			// Edit reopens this document in edit mode, and new statement reopens it in create
			// mode, where getLink prefers copyLink.
			mCallbacks.onDocumentClick(document, id == R.id.edit ? TYPE_EDIT : TYPE_CREATE);
		}
	}

	private void sign(final String culpritId) {
		if (callbacks != null) {
			// Does nothing while detached, because callbacks is then null.
			callbacks.onProceedPayment("sms", "custom_petition", null, culpritId, null, null, null, this);
		}
	}

	@Override
	public void onProceedPaymentFatalError(String error) {
		Log.d("LOG", "ERROR: " + error);
	}

	@Override
	public String getTitle() {
		if (type == TYPE_VIEW) return getString(R.string.statement_title_view);
		if (type == TYPE_EDIT) return getString(R.string.statement_title_edit);
		if (type == TYPE_CREATE) return getString(R.string.statement_title_create);
		return "";
	}

	private void setupCookie(final String link) {
		final URL url;
		try {
			url = new URL(link);
		} catch (MalformedURLException e) {
			return;
		}

		final CookieManager cookieManager = CookieManager.getInstance();

		// All existing cookies are removed before the single JSESSIONID cookie is set for the
		// link's host, so the page gets only the current session.
		CookieSyncManager.createInstance(getContext());
		CookieSyncManager.getInstance().startSync();
		cookieManager.removeAllCookie();

		final String cookie = "JSESSIONID=" + _presenter.getSessionId();
		cookieManager.setCookie(url.getHost(), cookie);

		CookieSyncManager.getInstance().stopSync();
	}

	private String getLink() {
		String result = "";

		switch (type) {
			case TYPE_VIEW:
				result = document.viewLink;
				break;
			case TYPE_CREATE:
				// Create mode falls back to link when copyLink is null.
				result = document.copyLink == null ? document.link : document.copyLink;
				break;
			case TYPE_EDIT:
				result = document.editLink;
		}

		// A null link becomes "", which setupCookie rejects as malformed.
		return result == null ? "" : result;
	}

	private void setupButtons() {
		if (type == TYPE_VIEW) {
			btnNewStatement.setVisibility(View.VISIBLE);

			if (document.canSign)
				btnSign.setVisibility(View.VISIBLE);

			// In view mode state must not be null; the edit button appears only for the states
			// "editable" and "signed".
			if (document.state.equals("editable") || document.state.equals("signed"))
				btnEdit.setVisibility(View.VISIBLE);
		}
	}
}
