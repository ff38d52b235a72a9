/*
 * Base for screens that show one fragment in a container, with white system bars styled for light
 * content. Subclasses supply the fragment through getFragment and may change the layout through
 * getContentView or the confirmed close action through getOnFinishListener. A back press is first
 * offered to the current BaseFragment. Only if that fragment agrees is the back stack popped, and
 * the fragment shown next is then refreshed when it implements Refresher.
 */
package ru.cytanex.android.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.Refresher;
import ru.cytanex.android.ui.widgets.CustomDialogView;

public abstract class NewDesignActivity extends BaseActivity {

    protected static final String EXTRA_DEFAULT_VALUES = "default_values";
    FragmentManager mFragmentManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the color is resolved against the activity theme; older versions use the
        // overload that takes no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        else
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // Light bar appearance makes the system icons dark, so they stay visible on the white
        // bars.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(true);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        // Clearing the translucent flags lets the chosen bar colors show, instead of the content
        // drawing under the bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int contentView = getContentView();
        setContentView(contentView);
        mFragmentManager = getSupportFragmentManager();
        // getFragment is called only on first creation; after recreation the FragmentManager
        // restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.container, getFragment());
            // The first fragment also goes on the back stack, so onBackPressed can pop it.
            transaction.addToBackStack(null);
            transaction.commit();
        }

        getToolbar().setVisibilityFlags(38);
        getToolbar().setCloseVisibility(View.VISIBLE);
    }

    abstract protected Fragment getFragment();

    protected CustomDialogView.OnPositiveButtonClickListener getOnFinishListener() {
        // By default, confirming in the finish dialog simply closes the activity.
        return dialog -> finish();
    }

    public void showFinishOffer() {
        CustomDialogView msgDlg = new CustomDialogView(this);
        msgDlg.setMessage(getString(R.string.close_form_warning));
        msgDlg.setNegativeButton(getString(R.string.no), null);
        msgDlg.setPositiveButton(getString(R.string.yes), getOnFinishListener());
        msgDlg.show();
    }

    @Override
    public void onBackPressed() {
        // The container must hold a BaseFragment or nothing; any other Fragment type fails this
        // cast.
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentById(R.id.container);
        // A fragment that returns false has consumed the press, and nothing is popped.
        if (fragment == null || fragment.onBackPressed()) {
            mFragmentManager.popBackStackImmediate();
            BaseFragment fragment1 = (BaseFragment) mFragmentManager.findFragmentById(R.id.container);
            if (fragment1 != null)
                fragment1.onBackPressed();
            // instanceof is false for null, so a container left empty after the pop skips the
            // refresh.
            if (fragment1 instanceof Refresher) {
                ((Refresher) fragment1).refresh();
            }
        }
    }

    protected int getContentView() {
        return R.layout.activity_org_sbp;
    }
}
