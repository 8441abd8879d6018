/*
 * Binds SubmitCheckResultActivity's views by resource id once its layout is set. Three of those
 * views are also wired to the activity's onViewClicked through debouncing click listeners. bind
 * looks up each required view, casts it into the target's field, and keeps each clicked view on
 * the returned unbinder so the unbinder can later remove its listener. The unbinder is meant to be
 * used once: a second unbind call throws.
 */
package com.garnoza.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;

public class SubmitCheckResultActivity$$ViewBinder<T extends SubmitCheckResultActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails here with the quoted field
   * description instead of leaving a null field behind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_gloable_remark, "field 'etGloableRemark'");
    target.etGloableRemark = finder.castView(view, R.id.et_gloable_remark, "field 'etGloableRemark'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView' and method 'onViewClicked'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The view is kept on the unbinder because the target field is nulled during unbind, and the
    // listener still has to be detached from this view.
    unbinder.recyclerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView_result, "field 'recyclerViewResult' and method 'onViewClicked'");
    target.recyclerViewResult = finder.castView(view, R.id.recyclerView_result, "field 'recyclerViewResult'");
    unbinder.recyclerViewResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.brb_rating, "field 'brbRating'");
    target.brbRating = finder.castView(view, R.id.brb_rating, "field 'brbRating'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SubmitCheckResultActivity> implements Unbinder {
    private T target;

    View recyclerViewView;

    View submitView;

    View recyclerViewResultView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run, so a repeat call
      // fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners are cleared because each one captures target, and leaving them attached would
     * keep the activity reachable from its views.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.etGloableRemark = null;
      recyclerViewView.setOnClickListener(null);
      target.recyclerView = null;
      submitView.setOnClickListener(null);
      target.tvSubmit = null;
      recyclerViewResultView.setOnClickListener(null);
      target.recyclerViewResult = null;
      target.brbRating = null;
    }
  }
}
