/*
 * Binds UpdatePassActivity's three password fields to their layout inputs and sends taps on the
 * confirm button to onClick, which takes no view argument. unbind clears the three fields but
 * leaves the button listener in place.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class UpdatePassActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.UpdatePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pass, "field 'mEtOldPass'");
    target.mEtOldPass = finder.castView(view, R.id.et_old_pass, "field 'mEtOldPass'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'mEtNewPass'");
    target.mEtNewPass = finder.castView(view, R.id.et_new_pass, "field 'mEtNewPass'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'mEtPass'");
    target.mEtPass = finder.castView(view, R.id.et_pass, "field 'mEtPass'");
    // The debounced listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap does not send two update requests.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtOldPass = null;
    target.mEtNewPass = null;
    target.mEtPass = null;
  }
}
