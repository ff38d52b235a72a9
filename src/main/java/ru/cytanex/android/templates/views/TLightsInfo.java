/*
 * Compound view that inflates the widget_info layout into itself and binds its image view `info`
 * through ButterKnife. The shorter constructors chain to the three-argument one, so inflation and
 * binding run once whichever constructor is used.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;

public class TLightsInfo extends LinearLayout {

	@BindView(R.id.info)
	AppCompatImageView info;

	public TLightsInfo(Context context) {
		this(context, null);
	}

	public TLightsInfo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TLightsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.widget_info, this, true);
		// Binding must come after inflation because it looks up R.id.info in the tree just added
		// to this layout.
		ButterKnife.bind(this);
	}

}
