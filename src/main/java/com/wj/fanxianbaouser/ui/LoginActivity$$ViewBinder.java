/*
 * Wires the login screen's two input fields into the target and points its register,
 * forgot-password and login views at one shared handler. Each of those three listeners is
 * debounced. unbind clears only the two fields.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'mEtPass'");
    target.mEtPass = finder.castView(view, R.id.et_pass, "field 'mEtPass'");
    // All three listeners pass the tapped view along, so target.onClick(view) can branch on its
    // id.
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_now, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * The click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mEtUsername = null;
    target.mEtPass = null;
  }
}
