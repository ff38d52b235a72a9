/*
 * Binds the web_view view of an AboutBankActivity to its webView field with ButterKnife and clears
 * it on unbind. The binding holds the target until unbind is called.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AboutBankActivity_ViewBinding implements Unbinder {
  private AboutBankActivity target;

  public AboutBankActivity_ViewBinding(AboutBankActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutBankActivity_ViewBinding(AboutBankActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
