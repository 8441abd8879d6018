/*
 * Finds three required views in the source (title bar, progress bar and web view) and casts each
 * into the matching BrowserActiviy field, then returns an unbinder. No listeners are attached, so
 * unbinding only nulls those three fields and drops the target, and a second unbind call throws
 * IllegalStateException.
 */
package com.garnoza.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class BrowserActiviy$$ViewBinder<T extends BrowserActiviy> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error that is reported when the view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.pb_progressBar, "field 'pbProgressBar'");
    target.pbProgressBar = finder.castView(view, R.id.pb_progressBar, "field 'pbProgressBar'");
    view = finder.findRequiredView(source, R.id.wv_webview, "field 'wvWebview'");
    target.wvWebview = finder.castView(view, R.id.wv_webview, "field 'wvWebview'");
    return unbinder;
  }

  protected InnerUnbinder<T>  createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BrowserActiviy> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is how a repeated unbind call is detected by the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.pbProgressBar = null;
      target.wvWebview = null;
    }
  }
}
