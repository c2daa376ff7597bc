/*
 * Binds ShopTypeListActivity's first-level list and second-level grid fields to their layout views
 * and sends taps on the right-hand title button to its no-argument onClick; unbind clears only the
 * two fields.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wj.fanxianbaouser.R;

public class ShopTypeListActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.ShopTypeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shop_type_first_list, "field 'mLvShopTypeFirstList'");
    target.mLvShopTypeFirstList = finder.castView(view, R.id.lv_shop_type_first_list, "field 'mLvShopTypeFirstList'");
    view = finder.findRequiredView(source, R.id.gv_shop_type_second_list, "field 'mGvShopTypeSecondList'");
    target.mGvShopTypeSecondList = finder.castView(view, R.id.gv_shop_type_second_list, "field 'mGvShopTypeSecondList'");
    // The button needs no field, only the debounced click that ends the screen with result 98; a
    // missing id fails here at bind time.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLvShopTypeFirstList = null;
    target.mGvShopTypeSecondList = null;
  }
}
