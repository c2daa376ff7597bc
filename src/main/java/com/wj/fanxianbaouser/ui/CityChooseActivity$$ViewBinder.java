/*
 * Connects a CityChooseActivity to its layout by assigning the province and city list views to its
 * fields. Debounced taps on the right button go to its no-argument onClick. unbind clears both
 * list references.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class CityChooseActivity$$ViewBinder<T extends CityChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_province_list, "field 'mLvProvinceList'");
    target.mLvProvinceList = finder.castView(view, R.id.lv_province_list, "field 'mLvProvinceList'");
    view = finder.findRequiredView(source, R.id.lv_city_list, "field 'mLvCityList'");
    target.mLvCityList = finder.castView(view, R.id.lv_city_list, "field 'mLvCityList'");
    // The right button gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvProvinceList = null;
    target.mLvCityList = null;
  }
}
