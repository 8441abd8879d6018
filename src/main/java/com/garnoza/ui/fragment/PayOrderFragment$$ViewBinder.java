/*
 * Binds five views from the layout source into PayOrderFragment's fields and returns an unbinder
 * that later sets those same fields back to null. For each id, bind first calls findRequiredView,
 * which reports the quoted field description if the view is missing, and then casts the view to
 * the field's type. InnerUnbinder holds the target until unbind runs. Because unbind then clears
 * target, a second call throws IllegalStateException instead of touching the fragment again.
 */
package com.garnoza.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TabSwitchView;
import com.garnoza.view.TopBar;
import com.garnoza.view.pullrefresh.PullRefreshLayout;

public class PayOrderFragment$$ViewBinder<T extends com.garnoza.ui.fragment.PayOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar_order, "field 'topbarOrder'");
    target.topbarOrder = finder.castView(view, R.id.topbar_order, "field 'topbarOrder'");
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
    target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
    view = finder.findRequiredView(source, R.id.tabSwitchView, "field 'tabSwitchView'");
    target.tabSwitchView = finder.castView(view, R.id.tabSwitchView, "field 'tabSwitchView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.pullrefresh, "field 'pullrefresh'");
    target.pullrefresh = finder.castView(view, R.id.pullrefresh, "field 'pullrefresh'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.garnoza.ui.fragment.PayOrderFragment> implements Unbinder {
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
     * Must null exactly the fields bind assigns. A field added to bind but left out here keeps its
     * view after unbind.
     */
    protected void unbind(T target) {
      target.topbarOrder = null;
      target.lvOrderList = null;
      target.tabSwitchView = null;
      target.tvNoData = null;
      target.pullrefresh = null;
    }
  }
}
