/*
 * Wires MyCollActivity's views when ButterKnife.bind runs. bind stores the list and the delete
 * button in their fields and sends clicks on both the delete button and the title-bar button to
 * the same onClick(View). unbind clears both fields.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

/**
 * Binds the list and the delete button; btn_right (edit/done) and btn_delete call onClick(View).
 */
public class MyCollActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.MyCollActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coll_list, "field 'mLvCollList'");
    target.mLvCollList = finder.castView(view, R.id.lv_coll_list, "field 'mLvCollList'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    // The clicked view is passed on so onClick can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mLvCollList = null;
    target.mBtnDelete = null;
  }
}
