/*
 * Binds the three text views of a news row holder by id at construction and clears them again in
 * unbind. findRequiredViewAsType throws if a view is missing or of another type, and names the
 * field in its message.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class NewsAdapter$NewsAdapterViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsAdapterViewHolder target;

  public NewsAdapter$NewsAdapterViewHolder_ViewBinding(NewsAdapter.NewsAdapterViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.item_news_date_text, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_news_title_text, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.item_news_desc_text, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsAdapterViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.desc = null;
  }
}
