/*
 * Connects a CardAddActivity to its layout by assigning the owner-name input, the card-number
 * input and the bank label to its fields. Both the bank label and the finish button send taps
 * through debouncing listeners to the same onClick(View), which tells them apart by view id.
 * unbind nulls the three field references.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class CardAddActivity$$ViewBinder<T extends CardAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_card_owner_name, "field 'mEtCardOwnerName'");
    target.mEtCardOwnerName = finder.castView(view, R.id.et_card_owner_name, "field 'mEtCardOwnerName'");
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'mEtCardNo'");
    target.mEtCardNo = finder.castView(view, R.id.et_card_no, "field 'mEtCardNo'");
    // The bank label is both a bound field and a click target, so a single lookup serves both the
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'mTvBankType' and method 'onClick'");
    target.mTvBankType = finder.castView(view, R.id.tv_bank_type, "field 'mTvBankType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtCardOwnerName = null;
    target.mEtCardNo = null;
    target.mTvBankType = null;
  }
}
