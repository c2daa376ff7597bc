/*
 * Connects ShopListActivity's annotated fields and its click handler to the views of its layout.
 * bind looks up each required view by id and casts it into the matching field. It routes taps on
 * the city, shop type, search and hot views to the one onClick(View), which tells them apart by
 * id. unbind undoes only the field assignments, so bind must run after the layout is set and
 * before any field is used.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;

public class ShopListActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the layout, so a renamed or removed view shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.lv_shop_list, "field 'mLvShopList'");
    target.mLvShopList = finder.castView(view, R.id.lv_shop_list, "field 'mLvShopList'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a quick double tap does not open the chooser screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'mTvShopType' and method 'onClick'");
    target.mTvShopType = finder.castView(view, R.id.tv_shop_type, "field 'mTvShopType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_up, "field 'mIvArrowUp'");
    target.mIvArrowUp = finder.castView(view, R.id.iv_arrow_up, "field 'mIvArrowUp'");
    view = finder.findRequiredView(source, R.id.iv_arrow_down, "field 'mIvArrowDown'");
    target.mIvArrowDown = finder.castView(view, R.id.iv_arrow_down, "field 'mIvArrowDown'");
    // The search and hot views get only a click hook and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.v_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_hot, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners stay on the views and still hold
    // the target.
    target.mLvShopList = null;
    target.mTvCity = null;
    target.mTvShopType = null;
    target.mIvArrowUp = null;
    target.mIvArrowDown = null;
  }
}
