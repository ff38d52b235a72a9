/*
 * Hosts an AddressFragment in the container of activity_container; getStartIntent builds the plain
 * launch intent.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.AddressFragment;

public class AddressActivity extends BaseActivity {

	public static Intent getStartIntent(Context context) {
		return new Intent(context, AddressActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		// Adds the fragment only on first creation. After recreation the FragmentManager restores
		// the existing fragment, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.container, AddressFragment.newInstance());
			ft.commit();
		}
	}
}
