/*
 * Wires MyCardListActivity's views when ButterKnife.bind runs. bind stores the card list in its
 * field and routes clicks on the title-bar button to onClick, and unbind only clears the field.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

/**
 * Binds lv_card_list to mLvCardList and the title bar's btn_right (add) to onClick.
 */
public class MyCardListActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.MyCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_card_list, "field 'mLvCardList'");
    target.mLvCardList = finder.castView(view, R.id.lv_card_list, "field 'mLvCardList'");
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    // The debouncing listener ignores a repeat tap that comes before it re-enables clicks, so a
    // double tap opens one add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvCardList = null;
  }
}
