/*
 * Minimal fragment that inflates a fixed placeholder layout and needs no arguments. Its title is
 * the literal "Placeholder" rather than a string resource, so the title is not localized.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.cytanex.android.R;

public class PlaceholderFragment extends BaseFragment {

    /**
     * Returns a new instance of this fragment.
     */
    public static PlaceholderFragment newInstance() {
        return new PlaceholderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }

    @NonNull
    @Override
    public String getTitle() {
        return "Placeholder";
    }
}
