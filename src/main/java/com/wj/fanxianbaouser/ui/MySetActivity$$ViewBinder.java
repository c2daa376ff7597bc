/*
 * Wires MySetActivity's views when ButterKnife.bind runs. bind stores the phone text view in its
 * field and sends clicks on the change-password entry and on the phone row to onClick(View).
 * unbind clears the field.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

/**
 * Binds tv_service_tel; tv_update_pass and the phone row v_service_tel call onClick(View).
 */
public class MySetActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.MySetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_tel, "field 'mTvServiceTel'");
    target.mTvServiceTel = finder.castView(view, R.id.tv_service_tel, "field 'mTvServiceTel'");
    view = finder.findRequiredView(source, R.id.tv_update_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click is bound to v_service_tel, a view other than the tv_service_tel text view stored
    // above.
    view = finder.findRequiredView(source, R.id.v_service_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvServiceTel = null;
  }
}
