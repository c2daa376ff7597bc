/*
 * Binds ShopDetailActivity's nine view fields and routes taps to its onClick. bind throws through
 * findRequiredView when any listed id is missing from the layout. tv_phone serves both as a field
 * and as a click source, while v_coll only gets a listener and has no field. unbind nulls the nine
 * fields and leaves both listeners attached.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class ShopDetailActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_log, "field 'mIvImgLog'");
    target.mIvImgLog = finder.castView(view, R.id.iv_img_log, "field 'mIvImgLog'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.custom_ratingbar, "field 'mCustomRatingbar'");
    target.mCustomRatingbar = finder.castView(view, R.id.custom_ratingbar, "field 'mCustomRatingbar'");
    view = finder.findRequiredView(source, R.id.tv_start_point, "field 'mTvStartPoint'");
    target.mTvStartPoint = finder.castView(view, R.id.tv_start_point, "field 'mTvStartPoint'");
    view = finder.findRequiredView(source, R.id.iv_coll, "field 'mIvColl'");
    target.mIvColl = finder.castView(view, R.id.iv_coll, "field 'mIvColl'");
    view = finder.findRequiredView(source, R.id.tv_coll, "field 'mTvColl'");
    target.mTvColl = finder.castView(view, R.id.tv_coll, "field 'mTvColl'");
    view = finder.findRequiredView(source, R.id.tv_shop_desc, "field 'mTvShopDesc'");
    target.mTvShopDesc = finder.castView(view, R.id.tv_shop_desc, "field 'mTvShopDesc'");
    // The same view lookup fills mTvPhone and then receives the click listener, so the phone text
    // can be tapped.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // v_coll has no matching field; its tap reaches onClick, which tells it apart by id.
    view = finder.findRequiredView(source, R.id.v_coll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the nine fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mIvImgLog = null;
    target.mTvShopName = null;
    target.mCustomRatingbar = null;
    target.mTvStartPoint = null;
    target.mIvColl = null;
    target.mTvColl = null;
    target.mTvShopDesc = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
  }
}
