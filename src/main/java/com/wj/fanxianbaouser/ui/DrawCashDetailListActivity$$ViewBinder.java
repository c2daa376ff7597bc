/*
 * Fills the list activity's pull-to-refresh list field from its layout when bound, and nulls the
 * field again on unbind.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import com.wj.fanxianbaouser.R;

public class DrawCashDetailListActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.DrawCashDetailListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, binding fails, and the quoted field name appears in
    // the error.
    view = finder.findRequiredView(source, R.id.lv_draw_list, "field 'mLvDrawList'");
    target.mLvDrawList = finder.castView(view, R.id.lv_draw_list, "field 'mLvDrawList'");
  }

  @Override public void unbind(T target) {
    target.mLvDrawList = null;
  }
}
