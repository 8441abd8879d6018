/*
 * Binds RatingActivity's five view fields by id and sends clicks on the submit view to its
 * no-argument onViewClicked. It returns an unbinder for undoing this. bind fetches each required
 * view through the Finder, casts it into its field, and keeps the submit view on the InnerUnbinder
 * for later listener removal. The unbinder may run once; it clears fields and the listener and
 * then drops its target.
 */
package com.garnoza.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;

public class RatingActivity$$ViewBinder<T extends RatingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_worker_remark, "field 'etWorkerRemark'");
    target.etWorkerRemark = finder.castView(view, R.id.et_worker_remark, "field 'etWorkerRemark'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The submit view is kept because unbind nulls target.tvSubmit but still has to clear the
    // listener on it.
    unbinder.tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // RatingActivity's handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.brb_rating, "field 'brbRating'");
    target.brbRating = finder.castView(view, R.id.brb_rating, "field 'brbRating'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RatingActivity> implements Unbinder {
    private T target;

    View tvSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.etWorkerRemark = null;
      // Removing the listener drops the view's reference back to the activity before the fields
      // are cleared.
      tvSubmitView.setOnClickListener(null);
      target.tvSubmit = null;
      target.tvScore = null;
      target.brbRating = null;
    }
  }
}
