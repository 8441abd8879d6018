/*
 * Fills MyFragment's top bar and comment list fields from a view tree and later clears them. bind
 * looks up each required view by id through the Finder, casts it into the target's field, and
 * returns an unbinder tied to that target. The unbinder's unbind nulls both fields and works only
 * once; a second call throws IllegalStateException.
 */
package com.garnoza.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.lv_worker_estimate, "field 'lvWorkerEstimate'");
    target.lvWorkerEstimate = finder.castView(view, R.id.lv_worker_estimate, "field 'lvWorkerEstimate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFragment> implements Unbinder {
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
     * Only these two bound fields are nulled. Views that MyFragment finds itself, such as the
     * header views and the footer, stay set.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.lvWorkerEstimate = null;
    }
  }
}
