/*
 * Binds a NewsViewFragment's date, desc and content fields to two TextViews and a WebView in its
 * layout, and nulls all three in unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class NewsViewFragment_ViewBinding implements Unbinder {
  private NewsViewFragment target;

  public NewsViewFragment_ViewBinding(NewsViewFragment target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.detail_news_date_text, "field 'date'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.detail_news_title_text, "field 'desc'", TextView.class);
    // unbind only drops the field reference to this WebView and calls nothing on it.
    target.content = Utils.findRequiredViewAsType(source, R.id.detail_news_web, "field 'content'", WebView.class);
  }

  @Override
  public void unbind() {
    NewsViewFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.desc = null;
    target.content = null;
  }
}
