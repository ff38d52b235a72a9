/*
 * ButterKnife binder that sets TLightsInfo.info to the view with R.id.info, throwing if it is
 * absent or not an AppCompatImageView, and clears that field again on unbind.
 */
package ru.cytanex.android.templates.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TLightsInfo_ViewBinding implements Unbinder {

	private TLightsInfo target;

	public TLightsInfo_ViewBinding(TLightsInfo target) {
		this(target, target);
	}

	public TLightsInfo_ViewBinding(TLightsInfo target, View source) {
		this.target = target;
		target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", AppCompatImageView.class);
	}

	@Override
	public void unbind() {
		TLightsInfo target = this.target;
		// The first unbind nulls target, so a second call fails here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.info = null;
	}
}
