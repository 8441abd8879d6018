/*
 * Finds five required views in the source (title bar, remark text, rating bar and two recycler
 * views), casts each into the matching CheckResultActivity field, and returns an unbinder that
 * holds the target. The unbinder nulls those same five fields and then drops the target, so a
 * second unbind call throws IllegalStateException. Subclasses can supply a different unbinder
 * through createUnbinder.
 */
package com.garnoza.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;

public class CheckResultActivity$$ViewBinder<T extends CheckResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field name if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_gloable_remark, "field 'tvGloableRemark'");
    target.tvGloableRemark = finder.castView(view, R.id.tv_gloable_remark, "field 'tvGloableRemark'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.brb_rating, "field 'brbRating'");
    target.brbRating = finder.castView(view, R.id.brb_rating, "field 'brbRating'");
    view = finder.findRequiredView(source, R.id.excute_recyclerView, "field 'excuteRecyclerView'");
    target.excuteRecyclerView = finder.castView(view, R.id.excute_recyclerView, "field 'excuteRecyclerView'");
    return unbinder;
  }

  /**
   * The protected hook lets a subclass return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T>  createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CheckResultActivity> implements Unbinder {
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
     * This must mirror the assignments in bind: each field bound there is cleared here.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.tvGloableRemark = null;
      target.recyclerView = null;
      target.brbRating = null;
      target.excuteRecyclerView = null;
    }
  }
}
