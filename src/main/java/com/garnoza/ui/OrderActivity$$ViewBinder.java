/*
 * Connects each view of the order screen's layout to its field on an OrderActivity and routes taps
 * on nine clickable views to the activity's handler methods. bind looks up every id through the
 * Finder, casts the view to the field's type and stores it on the target. For each clickable view
 * it also keeps the View in the returned InnerUnbinder. The unbinder later detaches those
 * listeners and nulls every bound field. Only one unbind call is allowed per bind.
 */
package com.garnoza.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ViewBinder<T> {
  /**
   * source is the object the Finder searches for ids. The returned unbinder holds target until
   * unbind clears it, so binding twice yields two independent unbinders.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field, and the method where there is one, in the error
    // ButterKnife raises when the required id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_painting_type, "field 'tvPaintingType'");
    target.tvPaintingType = finder.castView(view, R.id.tv_painting_type, "field 'tvPaintingType'");
    view = finder.findRequiredView(source, R.id.ll_painting_type, "field 'llPaintingType' and method 'onLlPaintingTypeClicked'");
    target.llPaintingType = finder.castView(view, R.id.ll_painting_type, "field 'llPaintingType'");
    // The unbinder keeps its own reference because unbind nulls target.llPaintingType, and it
    // still needs a view to detach the listener from.
    unbinder.llPaintingTypeView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so a double
    // tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLlPaintingTypeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_square_metre, "field 'llSquareMetre'");
    target.llSquareMetre = finder.castView(view, R.id.ll_square_metre, "field 'llSquareMetre'");
    view = finder.findRequiredView(source, R.id.ll_worker_count, "field 'llWorkerCount'");
    target.llWorkerCount = finder.castView(view, R.id.ll_worker_count, "field 'llWorkerCount'");
    // The text and its enclosing row both open the start-date picker. Each gets its own listener
    // and its own unbinder slot.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onTvStartTimeClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    unbinder.tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvStartTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onLlStartTimeClicked'");
    target.llStartTime = finder.castView(view, R.id.ll_start_time, "field 'llStartTime'");
    unbinder.llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onLlStartTimeClicked is the only handler here that takes a View, so the tapped view p0
        // is passed through. The other handlers ignore it.
        target.onLlStartTimeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onTvEndTimeClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    unbinder.tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvEndTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onLlEndTimeClicked'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    unbinder.llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLlEndTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_join_end_time, "field 'tvJoinEndTime' and method 'onTvJoinEndTimeClicked'");
    target.tvJoinEndTime = finder.castView(view, R.id.tv_join_end_time, "field 'tvJoinEndTime'");
    unbinder.tvJoinEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvJoinEndTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_join_end_time, "field 'llJoinEndTime' and method 'onLlJoinEndTimeClicked'");
    target.llJoinEndTime = finder.castView(view, R.id.ll_join_end_time, "field 'llJoinEndTime'");
    unbinder.llJoinEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLlJoinEndTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.topbar_order, "field 'topbarOrder'");
    target.topbarOrder = finder.castView(view, R.id.topbar_order, "field 'topbarOrder'");
    view = finder.findRequiredView(source, R.id.et_ext_des, "field 'etExtDes'");
    target.etExtDes = finder.castView(view, R.id.et_ext_des, "field 'etExtDes'");
    // tv_order starts validation and submission through onTvOrderClicked. It is the only bound
    // view that leads to a network request.
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onTvOrderClicked'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    unbinder.tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvOrderClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_square, "field 'etSquare'");
    target.etSquare = finder.castView(view, R.id.et_square, "field 'etSquare'");
    view = finder.findRequiredView(source, R.id.et_worker_count, "field 'etWorkerCount'");
    target.etWorkerCount = finder.castView(view, R.id.et_worker_count, "field 'etWorkerCount'");
    view = finder.findRequiredView(source, R.id.et_square_price, "field 'etSquarePrice'");
    target.etSquarePrice = finder.castView(view, R.id.et_square_price, "field 'etSquarePrice'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tv_days, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.ll_square_metre_price, "field 'llSquareMetrePrice'");
    target.llSquareMetrePrice = finder.castView(view, R.id.ll_square_metre_price, "field 'llSquareMetrePrice'");
    view = finder.findRequiredView(source, R.id.tv_location_tips, "field 'tvLocationTips'");
    target.tvLocationTips = finder.castView(view, R.id.tv_location_tips, "field 'tvLocationTips'");
    // The location row's handler is onViewClicked, which opens the map picker for a result.
    view = finder.findRequiredView(source, R.id.rl_work_location, "field 'rlWorkLocation' and method 'onViewClicked'");
    target.rlWorkLocation = finder.castView(view, R.id.rl_work_location, "field 'rlWorkLocation'");
    unbinder.rlWorkLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The caller must keep this unbinder to release the bindings. Losing it leaves the listeners
    // attached for the life of the views.
    return unbinder;
  }

  /**
   * Protected, so a binder for a subclass of OrderActivity can return its own InnerUnbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus one View per clickable binding. These are exactly the views
   * whose listeners unbind must remove.
   */
  protected static class InnerUnbinder<T extends com.garnoza.ui.OrderActivity> implements Unbinder {
    /**
     * Null after unbind(), and this doubles as the already-cleared marker checked on every call.
     */
    private T target;

    /**
     * The nine View fields below are filled only by bind and read only by unbind(T). Each is
     * non-null once bind returns.
     */
    View llPaintingTypeView;

    View tvStartTimeView;

    View llStartTimeView;

    View tvEndTimeView;

    View llEndTimeView;

    View tvJoinEndTimeView;

    View llJoinEndTimeView;

    View tvOrderView;

    View rlWorkLocationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() on the same unbinder throws instead of repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after unbind(target) returns. If the clearing throws, the unbinder
      // still counts as bound.
      target = null;
    }

    /**
     * For clickable views the listener is removed before the field is nulled. Removing it drops
     * the anonymous listener, which captures target, so the view no longer keeps the activity
     * reachable.
     */
    protected void unbind(T target) {
      target.tvPaintingType = null;

      llPaintingTypeView.setOnClickListener(null);
      target.llPaintingType = null;

      target.llSquareMetre = null;

      target.llWorkerCount = null;

      tvStartTimeView.setOnClickListener(null);
      target.tvStartTime = null;

      llStartTimeView.setOnClickListener(null);
      target.llStartTime = null;

      tvEndTimeView.setOnClickListener(null);
      target.tvEndTime = null;

      llEndTimeView.setOnClickListener(null);
      target.llEndTime = null;

      tvJoinEndTimeView.setOnClickListener(null);
      target.tvJoinEndTime = null;

      llJoinEndTimeView.setOnClickListener(null);
      target.llJoinEndTime = null;

      target.tvLocation = null;

      target.topbarOrder = null;

      target.etExtDes = null;

      tvOrderView.setOnClickListener(null);
      target.tvOrder = null;

      target.etSquare = null;

      target.etWorkerCount = null;

      target.etSquarePrice = null;

      target.tvDays = null;

      target.llSquareMetrePrice = null;

      target.tvLocationTips = null;

      // rlWorkLocation is the last binding, matching the order in bind.
      rlWorkLocationView.setOnClickListener(null);
      target.rlWorkLocation = null;

    }
  }
}
