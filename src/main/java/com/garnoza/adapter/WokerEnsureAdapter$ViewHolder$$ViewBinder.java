/*
 * Wires the nine views of WokerEnsureAdapter.ViewHolder (two images, six text views and the choose
 * layout) and clears them again. bind looks up each id in the source, casts the view to the
 * field's declared type and assigns it, then returns an unbinder holding the target. unbind nulls
 * the same nine fields and drops the target, so calling it twice throws IllegalStateException.
 */
package com.garnoza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;

//确认工人、评分
public class WokerEnsureAdapter$ViewHolder$$ViewBinder<T extends WokerEnsureAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails if the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_support_count, "field 'tvSupportCount'");
    target.tvSupportCount = finder.castView(view, R.id.tv_support_count, "field 'tvSupportCount'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_server_count, "field 'tvServerCount'");
    target.tvServerCount = finder.castView(view, R.id.tv_server_count, "field 'tvServerCount'");
    view = finder.findRequiredView(source, R.id.tv_server_you_count, "field 'tvServerYouCount'");
    target.tvServerYouCount = finder.castView(view, R.id.tv_server_you_count, "field 'tvServerYouCount'");
    view = finder.findRequiredView(source, R.id.iv_worker_check, "field 'ivWorkerCheck'");
    target.ivWorkerCheck = finder.castView(view, R.id.iv_worker_check, "field 'ivWorkerCheck'");
    view = finder.findRequiredView(source, R.id.tv_to_score, "field 'tvToScore'");
    target.tvToScore = finder.castView(view, R.id.tv_to_score, "field 'tvToScore'");
    // The choose layout is the view the adapter attaches its row click handler to.
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'llChoose'");
    target.llChoose = finder.castView(view, R.id.ll_choose, "field 'llChoose'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WokerEnsureAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, and the null check above makes
      // each unbinder usable once.
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the nine fields that bind assigned.
     */
    protected void unbind(T target) {
      target.ivHead = null;
      target.tvName = null;
      target.tvSupportCount = null;
      target.tvScore = null;
      target.tvServerCount = null;
      target.tvServerYouCount = null;
      target.ivWorkerCheck = null;
      target.tvToScore = null;
      target.llChoose = null;
    }
  }
}
