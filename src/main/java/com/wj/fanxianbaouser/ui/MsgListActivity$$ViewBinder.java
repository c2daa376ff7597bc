/*
 * Connects MsgListActivity's layout to its code when ButterKnife.bind runs. bind looks up the list
 * and the title-bar button in the inflated views, then stores the list in its field and wires the
 * button's clicks, and unbind clears the stored field.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

/**
 * Binds lv_msg_list to mLvMsgList and the title bar's btn_right (read all) to onClick.
 */
public class MsgListActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.MsgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg_list, "field 'mLvMsgList'");
    target.mLvMsgList = finder.castView(view, R.id.lv_msg_list, "field 'mLvMsgList'");
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain btn_right.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvMsgList = null;
  }
}
