/*
 * Binds an AccountSecureActivity's title bar and password row from the source into its fields, and
 * gives the row a debounced click that calls the activity's onViewClicked. It returns an unbinder
 * that keeps the row view, so it can take the listener off again. The unbinder's unbind nulls the
 * bound fields and then drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.garnoza.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garnoza.R;
import com.garnoza.view.TopBar;

public class AccountSecureActivity$$ViewBinder<T extends AccountSecureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // The message names both the field and the method, because this one view feeds both bindings.
    view = finder.findRequiredView(source, R.id.ll_modify_password, "field 'llModifyPassword' and method 'onViewClicked'");
    target.llModifyPassword = finder.castView(view, R.id.ll_modify_password, "field 'llModifyPassword'");
    // The unbinder keeps the row view itself, so it can still reach it after the target's field
    // has been nulled.
    unbinder.llModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T>  createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AccountSecureActivity> implements Unbinder {
    private T target;

    View llModifyPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      // The listener is removed so the view no longer holds a callback that refers to the target.
      llModifyPasswordView.setOnClickListener(null);
      target.llModifyPassword = null;
    }
  }
}
