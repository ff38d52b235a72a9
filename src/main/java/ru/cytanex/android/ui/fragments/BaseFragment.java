package ru.cytanex.android.ui.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.ProgressView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Базовое поведение фрагмента
 */
public abstract class BaseFragment
	extends Fragment
	implements Presentable
{
	private ProgressView mProgress;
	private ExtendedDialogView mDialog;

	@Override
	public void onResume()
	{
		super.onResume();
		// The host activity must extend BaseActivity. Running on every resume lets the toolbar
		// follow whichever fragment is resumed.
		BaseActivity activity = (BaseActivity)getActivity();
		onUpdateToolbar(activity.getToolbar());
	}

	/**
	 * По хорошему тулбар должен сам следить за наличием фрагментов в бэк стеке,
	 * но для этого нужно, чтобы тулбар был не вью, а тулбаром. По этому, чтобы упросить себе жизнь -
	 * представляем, что фрагмент в таком состоянии имеет бэк стек из двух фрагментов.
	 */
	protected int getBorder()
	{
		// The class name is matched by substring, so any activity whose name contains MainActivity
		// gets a border of 2 and every other activity gets 0.
		if(getActivity().getClass().getName().contains("MainActivity"))
			return 2;
		else
			return 0;
	}

	/**
	 * Вызывается когда фрагмент поверх стека
	 */
	public void onUpdateToolbar(final Toolbar toolbar)
	{
		if(toolbar != null && canUpdateToolbar())
		{
			toolbar.setTitle(getTitle());
			toolbar.setTitleBold(true);

			final FragmentManager manager = getFragmentManager();
			// If the manager holds no more fragments than the border and no override applies, the
			// toolbar gets TITLE and no back listener. For example, one or two fragments in
			// MainActivity count as the root. Otherwise it gets flags 34 and a back handler.
			if(!overrideFragmentsCountCheck() && manager.getFragments().size() <= getBorder())
			{
				toolbar.setVisibilityFlags(Toolbar.TITLE);
			}
			else
			{
				toolbar.setVisibilityFlags(34);
				toolbar.setOnBackClickListener(v -> {
					if(getActivity() != null)
					{
						// A subclass returns false from onBackPressed to consume back itself. True
						// lets the activity handle it.
						if(onBackPressed())
							getActivity().onBackPressed();
					}
				});
			}
		}
	}

	protected boolean overrideFragmentsCountCheck()
	{
		return false;
	}

	/**
	 * Работа с логами
	 */
	protected final void log(final String message, boolean isError)
	{
	}

	protected final void log(final String format, Object ... args)
	{
		// String.format throws if the format and args do not match. A single plain string resolves
		// to the one-argument overload instead, so '%' in it is safe there.
		log(String.format(format, args), false);
	}

	protected final void log(final String message) { log(message, false); }

	protected String getLogTag()
	{
		return this.getClass().getSimpleName();
	}

	public void startRequest()
	{
		log("%s: вызов непереопределенного метода startRequest()", this.getClass().getSimpleName());
	}

	public boolean onBackPressed()
	{
		return true;
	}

	@Override
	public void onReceiveError(List<IsFrontApiError> errors)
	{
		// errors must hold at least one entry; only the first is shown or logged.
		if(getContext() != null)
		{
			new ExtendedDialogView.MessageDialogBuilder(getContext())
				            .setTitle(R.string.title_error)
				            .setMessage(errors.get(0).text)
				            .setSingleButton(R.string.ok, null)
				            .setCancelable(true)
				            .Build()
				            .show();
		}
		else
		{
			log(errors.get(0).text, true);
		}
	}

	/**
	 * Работа со всплывающим окошком
	 */
	@Override
	public void showProgress() { showProgress(true); }

	//TODO объеденить методы запуска прогресса
	public void showProgress(boolean cancelable)
	{
		// Any visible progress is dismissed first, because getProgressWindow always builds a new
		// window and the old reference would be lost.
		if(mProgress != null && mProgress.isShowing())
			mProgress.dismiss();

		getProgressWindow();

		if(cancelable)
		{
			mProgress.setCancelable(true);
			mProgress.setCanceledOnTouchOutside(true);
			// Cancelling a cancelable progress acts as a back press on the host activity.
			mProgress.setOnCancelListener(v -> getActivity().onBackPressed());
		}
		else
		{
			mProgress.setCancelable(false);
			mProgress.setCanceledOnTouchOutside(false);
		}

		mProgress.show();
	}

	public void showOperationProgress(DialogInterface.OnCancelListener listener)
	{
		if(mProgress != null && mProgress.isShowing())
			mProgress.dismiss();

		getProgressWindow();
		// setCancelable is not called here, so cancel behaviour is whatever a new ProgressView
		// allows, and the caller decides what cancel does.
		mProgress.setOnCancelListener(listener);
		mProgress.show();
	}

	@Override
	public void hideProgress()
	{
		if(mProgress != null)
			mProgress.dismiss();
	}

	protected ProgressView getProgressWindow()
	{
		mProgress = new ProgressView(getActivity());
		return mProgress;
	}

	public String getTitle()
	{
		// Reads the string from the app component's context, so it does not depend on the fragment
		// being attached.
		return App.getBaseComponent().getContext().getString(R.string.app_name);
	}

	protected boolean canUpdateToolbar()
	{
		return true;
	}
}
