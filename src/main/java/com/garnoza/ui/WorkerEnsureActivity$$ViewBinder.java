/*
 * Binds the four views of WorkerEnsureActivity's layout to its fields and wires a tap on the
 * confirm text view to onViewClicked. It returns an unbinder that later nulls those fields and
 * detaches the listener. findRequiredView fails for an id missing from source, so bind must run
 * after the layout is set.
 */
package com.garnoza.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class WorkerEnsureActivity$$ViewBinder<T extends WorkerEnsureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.lv_waiting_ensure, "field 'lvWaitingEnsure'");
    target.lvWaitingEnsure = finder.castView(view, R.id.lv_waiting_ensure, "field 'lvWaitingEnsure'");
    view = finder.findRequiredView(source, R.id.tv_no_count, "field 'tvNoCount'");
    target.tvNoCount = finder.castView(view, R.id.tv_no_count, "field 'tvNoCount'");
    // The description names both the field and the click method, so a missing-view error reports
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.tv_ensure_worker, "field 'tvEnsureWorker' and method 'onViewClicked'");
    target.tvEnsureWorker = finder.castView(view, R.id.tv_ensure_worker, "field 'tvEnsureWorker'");
    // The view is kept in the unbinder so unbind can reach it directly, without going through the
    // activity field it is about to null.
    unbinder.tvEnsureWorkerView = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WorkerEnsureActivity> implements Unbinder {
    private T target;

    View tvEnsureWorkerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once; the second call throws because target was set to null after the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.lvWaitingEnsure = null;
      target.tvNoCount = null;

      // Removing the listener drops the anonymous listener, which holds the activity through
      // target.
      tvEnsureWorkerView.setOnClickListener(null);
      target.tvEnsureWorker = null;
    }
  }
}
