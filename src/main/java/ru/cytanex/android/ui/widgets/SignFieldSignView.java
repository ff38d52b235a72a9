/*
 * Shows one signature as a single line of the form "<signer name> <sign time> (<type>)", built
 * once when the view is created with a Signature.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.apijson.petitions.http.dto.Signature;

/**
 * Виджет для информации о подписи на экране подписи.
 */
public class SignFieldSignView extends LinearLayoutCompat {

    @BindView(R.id.formattedSignature)
    TextView formattedSignature;
    private Signature signature;

    public SignFieldSignView(Context context) {
        // This constructor neither inflates the layout nor binds formattedSignature, and it sets
        // no signature.
        super(context);
    }

    public SignFieldSignView(Context context, Signature signature) {
        super(context);
        this.signature = signature;
        // init must run first, because parseSignature writes to the bound formattedSignature view.
        init();
        parseSignature();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sign_field_sign, this, true);
        ButterKnife.bind(this);
    }

    private void parseSignature() {
        StringBuilder sb = new StringBuilder();
        sb.append(signature.signerName)
                .append(' ')
                .append(FormatUtils.timestampToAccurateDateTime(signature.signTime))
                .append(' ')
                .append('(').append(signature.type).append(')');
        this.formattedSignature.setText(sb);
    }

}
