/*
 * Full-screen dialog that shows a view handed to it through setView, titled with the text from
 * setTitle. Both setters must be called before the dialog creates its view, because onCreateView
 * only binds and returns that stored root. It paints the status and navigation bars white with
 * dark icons. It also wires the optional search field so its hint shows only while the field is
 * empty, and its end icon clears the text.
 */
package ru.cytanex.android.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;

public class SearchDialogFragment extends DialogFragment {

    @BindView(R.id.search_dialog_title)
    TextView title;
    @BindView(R.id.search_input_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.search_input)
    EditText textInput;


    private View root;
    private String titleText;

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog and stretches its window to fill the
        // screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TWDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A dialog that the system restores has no root: the view and list stayed with the
        // TWComboBox that opened it, so it closes without showing.
        if (root == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // The getColor overload that takes a theme exists from API 23, so older versions use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.white, getActivity().getTheme()));
        else
            getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // Light bar appearance gives dark icons, which stay visible on the white bars set around
        // these lines.
        WindowCompat.getInsetsController(getDialog().getWindow(), getDialog().getWindow().getDecorView()).setAppearanceLightNavigationBars(true);
        WindowCompat.getInsetsController(getDialog().getWindow(), getDialog().getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        getDialog().getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        // Translucent flags would stop the solid bar colors above from being drawn, so they are
        // cleared.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);



        // Views are looked up in the supplied root, and each lookup is optional, which is why the
        // fields below are checked for null.
        ButterKnife.bind(this, root);

        textInput.setHint(R.string.search_hint);

        if(textInput!=null)
            textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The hint shows only while the field is empty, so it never overlaps typed
                    // text.
                    if(editable.length() > 0 ) {
                        textInput.setHint(null);
                    } else {
                        textInput.setHint(R.string.search_hint);
                    }
                }
            });

        if(textInputLayout!=null)
            textInputLayout.setEndIconOnClickListener(view -> textInput.setText(null));

        if(title!=null)
            title.setText(titleText);

        return root;
    }

    /**
     * Stored rather than inflated, so this instance shows the caller's own view hierarchy.
     */
    public void setView(View root) {
        this.root = root;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

}
