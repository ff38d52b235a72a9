/*
 * Contact screen with web, mail and call buttons, whose clicks reach the three handlers through
 * ButterKnife bindings. onCreateView sets the height of every child row of the main layout to a
 * third of the screen width. The web and call handlers build chooser intents from string
 * resources. When no app can handle an intent, they pass a one-item error list to the inherited
 * onReceiveError, which shows a dialog. The mail handler hands off to MainActivity.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.api.model.IsFrontApiError;

public class CallbackFragment extends BaseFragment
{
	@BindView(R.id.callback_layout)
	public LinearLayout layoutMain;

	public CallbackFragment() {}

	public static CallbackFragment newInstance()
	{
		return new CallbackFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_callback, container, false);
		ButterKnife.bind(this, view);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// For example, a 1080 px wide display gives rows 360 px high.
		int edge = displayMetrics.widthPixels / 3;

		for(int i = 0, l = layoutMain.getChildCount(); i < l; i++)
		{
			// The params are changed in place before the view is first laid out, so the new height
			// takes effect on that first layout; each child must use LinearLayout params or the
			// cast throws.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutMain.getChildAt(i).getLayoutParams();
			params.height = edge;
		}

		return view;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.title_callback);
	}

	@OnClick(R.id.btn_web)
	public void onWebClick(final View v)
	{
		String site = getString(R.string.callback_data_site);

		Uri address = Uri.parse(site);
		Intent openWeb = new Intent(Intent.ACTION_VIEW, address);

		// The chooser makes the system show its app picker instead of going straight to a default
		// handler.
		Intent openWebCh = Intent.createChooser(openWeb, getString(R.string.callback_web));

		try
		{
			startActivity(openWebCh);
		}
		catch(ActivityNotFoundException e)
		{
			List<IsFrontApiError> errors = new ArrayList<>();
			errors.add(new IsFrontApiError(getString(R.string.error_no_available_apps)));
			onReceiveError(errors);
		}
	}

	@OnClick(R.id.btn_mail)
	public void onEmailClick(final View v)
	{
		// getActivity() is null once the fragment is detached; the cast throws if the host is not
		// MainActivity.
		MainActivity activity = (MainActivity)getActivity();
		if(activity != null)
			activity.editCustomerMessage(null);
	}

	@OnClick(R.id.btn_call)
	public void onCallClick(final View v)
	{
		String number = "tel:" + getString(R.string.callback_data_phone);
		// A non-empty config number takes the place of the resource number; with resource "123"
		// and config "456", "tel:456" is dialled.
		String callCenterNumber = App.getConfig().MP_CALLCENTER_PHONE;
		if(!TextUtils.isEmpty(callCenterNumber))
			number = "tel:" + callCenterNumber;

		Uri address = Uri.parse(number);

		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent openCall = new Intent(Intent.ACTION_DIAL, address);
		Intent callCh = Intent.createChooser(openCall, getString(R.string.callback_call_center));

		try
		{
			startActivity(callCh);
		}
		catch(ActivityNotFoundException e)
		{
			List<IsFrontApiError> errors = new ArrayList<>();
			errors.add(new IsFrontApiError(getString(R.string.error_no_available_apps)));
			onReceiveError(errors);
		}
	}
}
