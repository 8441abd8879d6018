/*
 * Binds three views from the layout source into StoreFragment's fields: the top bar, the progress
 * bar and the web view. It returns an unbinder that nulls them again. findRequiredView reports the
 * quoted field description when an id is missing, and castView converts the view to the field's
 * type. A second unbind throws IllegalStateException because the first one clears the stored
 * target.
 */
package com.garnoza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class StoreFragment$$ViewBinder<T extends com.garnoza.ui.fragment.StoreFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.pb_progressBar, "field 'pbProgressBar'");
    target.pbProgressBar = finder.castView(view, R.id.pb_progressBar, "field 'pbProgressBar'");
    view = finder.findRequiredView(source, R.id.wv_webview, "field 'wvWebview'");
    target.wvWebview = finder.castView(view, R.id.wv_webview, "field 'wvWebview'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.garnoza.ui.fragment.StoreFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same three fields that bind assigns.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.pbProgressBar = null;
      target.wvWebview = null;
    }
  }
}
