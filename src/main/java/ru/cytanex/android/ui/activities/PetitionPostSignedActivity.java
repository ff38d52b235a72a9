/*
 * Shows PetitionPostSignedViewFragment for the single petition operation id passed in the start
 * intent.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.cytanex.android.ui.fragments.PetitionPostSignedViewFragment;

public class PetitionPostSignedActivity extends NewDesignActivity {

    public static Intent getStartIntent(Context context, String petitionOperationId) {
        Intent intent = new Intent(context, PetitionPostSignedActivity.class);
        intent.putExtra("extraOperationId", petitionOperationId);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK and closes, bypassing the fragment-level back handling of
        // NewDesignActivity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected Fragment getFragment() {
        // Read with getSerializableExtra, which works because String is Serializable. The value is
        // null when the extra is absent.
        String petitionOperationId = (String) getIntent().getSerializableExtra("extraOperationId");
        return PetitionPostSignedViewFragment.newInstance(petitionOperationId);
    }
}
