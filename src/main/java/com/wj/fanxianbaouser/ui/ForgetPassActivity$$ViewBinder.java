/*
 * Connects the reset screen's phone, code and password inputs, its send-code text and its submit
 * button to their layout views. Clicks on the send-code text and the submit button both go to the
 * activity's single onClick, which tells them apart by id. unbind nulls all five fields.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import com.wj.fanxianbaouser.R;

public class ForgetPassActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.ForgetPassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onClick'");
    target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // fast double tap does not send two requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pass, "field 'mEtPass'");
    target.mEtPass = finder.castView(view, R.id.et_pass, "field 'mEtPass'");
    // This shares the onClick target with the send-code text; the view id passed in decides the
    // action.
    view = finder.findRequiredView(source, R.id.btn_reg, "field 'mBtnReg' and method 'onClick'");
    target.mBtnReg = finder.castView(view, R.id.btn_reg, "field 'mBtnReg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mEtPass = null;
    target.mBtnReg = null;
  }
}
