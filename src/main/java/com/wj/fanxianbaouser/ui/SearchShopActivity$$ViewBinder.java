/*
 * Binds SearchShopActivity's four view fields and routes taps on two views to its onClick. bind
 * must run after the layout is set, since each findRequiredView throws when its id is absent, and
 * the quoted text names the field or method in that error. unbind clears the four fields but
 * leaves the click listeners in place.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class SearchShopActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.SearchShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_text, "field 'mEtSearchText'");
    target.mEtSearchText = finder.castView(view, R.id.et_search_text, "field 'mEtSearchText'");
    view = finder.findRequiredView(source, R.id.lv_history_search, "field 'mLvHistorySearch'");
    target.mLvHistorySearch = finder.castView(view, R.id.lv_history_search, "field 'mLvHistorySearch'");
    view = finder.findRequiredView(source, R.id.sv_search_history, "field 'mSvSearchHistory'");
    target.mSvSearchHistory = finder.castView(view, R.id.sv_search_history, "field 'mSvSearchHistory'");
    view = finder.findRequiredView(source, R.id.lv_search_list, "field 'mLvSearchList'");
    target.mLvSearchList = finder.castView(view, R.id.lv_search_list, "field 'mLvSearchList'");
    // The btn_right and tv_clear_history_search taps go to the same onClick, which switches on the
    // view id. The debouncing listener drops repeat taps that arrive before the first one is
    // handled.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_history_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are nulled, and onClick stays reachable through the listeners set in
   * bind.
   */
  @Override public void unbind(T target) {
    target.mEtSearchText = null;
    target.mLvHistorySearch = null;
    target.mSvSearchHistory = null;
    target.mLvSearchList = null;
  }
}
