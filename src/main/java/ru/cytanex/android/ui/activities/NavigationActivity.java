/*
 * Hosts a NavigatorFragment in a plain container and passes it an integer type taken from the
 * start intent.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.NavigatorFragment;

public class NavigationActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    public static Intent getStartIntent(final Context context, int type) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        // 2 is used when there is no intent or when the intent has no EXTRA_TYPE extra.
        int type = 2;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(EXTRA_TYPE, 2);
        }

        // On recreation the FragmentManager restores the existing NavigatorFragment, so adding
        // another one here would stack a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, NavigatorFragment.newInstance(type));
        transaction.commit();
    }

}
