/*
 * Binds the home fragment's carousel, its indicator, the shop list, the pull-to-refresh scroll
 * view and the search bar to their layout views. Clicks on the search bar and on the "more shops"
 * view go to the fragment's onClick. unbind clears those five fields, and HomeFrag's callbacks
 * treat a null mSvMain as a sign that the view is gone.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import com.wj.fanxianbaouser.R;

public class HomeFrag$$ViewBinder<T extends com.wj.fanxianbaouser.ui.HomeFrag> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewflow, "field 'mViewflow'");
    target.mViewflow = finder.castView(view, R.id.viewflow, "field 'mViewflow'");
    view = finder.findRequiredView(source, R.id.viewflowindic, "field 'mViewflowindic'");
    target.mViewflowindic = finder.castView(view, R.id.viewflowindic, "field 'mViewflowindic'");
    view = finder.findRequiredView(source, R.id.lv_hot_shops, "field 'mLvHotShops'");
    target.mLvHotShops = finder.castView(view, R.id.lv_hot_shops, "field 'mLvHotShops'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'mSvMain'");
    target.mSvMain = finder.castView(view, R.id.sv_main, "field 'mSvMain'");
    view = finder.findRequiredView(source, R.id.v_search, "field 'mVSearch' and method 'onClick'");
    target.mVSearch = finder.castView(view, R.id.v_search, "field 'mVSearch'");
    // The debouncing listener drops a second tap that comes too soon, so one quick double tap
    // opens the screen once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The more-shops view only gets a listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_more_shop, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewflow = null;
    target.mViewflowindic = null;
    target.mLvHotShops = null;
    target.mSvMain = null;
    target.mVSearch = null;
  }
}
