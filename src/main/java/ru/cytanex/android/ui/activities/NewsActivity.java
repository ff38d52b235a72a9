/*
 * Hosts the news screens. NewsFragment sits at the base of the container, and each article is a
 * NewsViewFragment added on top with a back-stack entry. A back-stack listener, registered in
 * onCreate and removed in onDestroy, lets the list set up the toolbar again whenever it returns to
 * the top.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;

/**
 * The bank's news before login: the list, and an article opened on top of it.
 */
public class NewsActivity extends BaseActivity implements NewsFragment.Callbacks {

    private FragmentManager mFragmentManager;
    /**
     * The listener runs on every back-stack change, including when an article is pushed. It acts
     * only when the fragment findFragmentById returns for the container, the most recently added
     * one, is the list.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = () -> {
        // Back from an article gives the toolbar back to the list.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.container);
        if (fragment instanceof NewsFragment) {
            ((NewsFragment) fragment).onUpdateToolbar(getToolbar());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        mFragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the list itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction().add(R.id.container, NewsFragment.newInstance()).commit();
        }
        mFragmentManager.addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragmentManager.removeOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    public void onNewsOpenDetailViewClick(Long id, String date) {
        mFragmentManager.beginTransaction()
                .add(R.id.container, NewsViewFragment.newInstance(id, date))
                .addToBackStack(null)
                .commit();
    }
}
