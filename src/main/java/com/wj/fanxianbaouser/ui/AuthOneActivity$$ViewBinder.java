/*
 * Connects an AuthOneActivity to its layout by assigning the name and ID-card inputs to its
 * fields, and sends taps on the next button to its onClick through a debouncing listener. unbind
 * nulls the two field references so the activity no longer points at the views.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class AuthOneActivity$$ViewBinder<T extends AuthOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'mEtRealName'");
    target.mEtRealName = finder.castView(view, R.id.et_real_name, "field 'mEtRealName'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'mEtCard'");
    target.mEtCard = finder.castView(view, R.id.et_card, "field 'mEtCard'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtRealName = null;
    target.mEtCard = null;
  }
}
