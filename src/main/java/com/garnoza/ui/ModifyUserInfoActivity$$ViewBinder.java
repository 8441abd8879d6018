/*
 * Binds the activity's seven view fields by id and routes clicks on the head, name and remark rows
 * to onViewClicked. It returns an unbinder that undoes this. bind looks up each required view
 * through the Finder and casts it into the matching field. For each clickable row it also keeps
 * the raw view on the InnerUnbinder, so the listener can be removed later. unbind works once: it
 * nulls the fields, detaches the three listeners and drops its target, so a second call throws.
 */
package com.garnoza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class ModifyUserInfoActivity$$ViewBinder<T extends ModifyUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass of this binder can supply its own
    // InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    // The row view is stored on the unbinder because unbind nulls target.llHead and still has to
    // reach the view to clear its listener.
    unbinder.llHeadView = view;
    // All three rows share one handler, onViewClicked, which tells them apart by view id; the
    // debouncing listener drops repeated rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    unbinder.llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'onViewClicked'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    unbinder.llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyUserInfoActivity> implements Unbinder {
    private T target;

    View llHeadView;

    View llNameView;

    View llRemarkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so this guard makes a repeated unbind
      // fail instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.ivHead = null;
      // Listeners are cleared through the stored views so the rows no longer hold a reference back
      // to the activity.
      llHeadView.setOnClickListener(null);
      target.llHead = null;
      target.tvName = null;
      llNameView.setOnClickListener(null);
      target.llName = null;
      target.tvRemark = null;
      llRemarkView.setOnClickListener(null);
      target.llRemark = null;
    }
  }
}
