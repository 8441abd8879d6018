/*
 * Wires the seven text fields of OrderListAdapter.ViewHolder to their views and clears them again.
 * bind looks up each id in the source, casts the view to the field's type and stores it on the
 * target, then returns an unbinder holding that target. unbind nulls the same seven fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.garnoza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;

//订单列表
public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted field text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_square_meter, "field 'tvSquareMeter'");
    target.tvSquareMeter = finder.castView(view, R.id.tv_square_meter, "field 'tvSquareMeter'");
    view = finder.findRequiredView(source, R.id.tv_painting_type, "field 'tvPaintingType'");
    target.tvPaintingType = finder.castView(view, R.id.tv_painting_type, "field 'tvPaintingType'");
    // The publish-date field is filled from the tv_join_end_date view.
    view = finder.findRequiredView(source, R.id.tv_join_end_date, "field 'tvPublishDate'");
    target.tvPublishDate = finder.castView(view, R.id.tv_join_end_date, "field 'tvPublishDate'");
    view = finder.findRequiredView(source, R.id.tv_worker_count, "field 'tvWorkerCount'");
    target.tvWorkerCount = finder.castView(view, R.id.tv_worker_count, "field 'tvWorkerCount'");
    view = finder.findRequiredView(source, R.id.tv_join_count, "field 'tvJoinCount'");
    target.tvJoinCount = finder.castView(view, R.id.tv_join_count, "field 'tvJoinCount'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderListAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.tvLocation = null;
      target.tvOrderState = null;
      target.tvSquareMeter = null;
      target.tvPaintingType = null;
      target.tvPublishDate = null;
      target.tvWorkerCount = null;
      target.tvJoinCount = null;
    }
  }
}
