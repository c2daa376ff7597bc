/*
 * Wires the income and outcome list screen's views into the target activity by looking each id up
 * in the source, casting it and storing it in the matching field. It also gives the month-changing
 * view a debounced click listener that calls target.onClick(). unbind later clears the five view
 * fields but leaves that click listener attached.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;

public class InOrOutListActivity$$ViewBinder<T extends InOrOutListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
    target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.tv_outcome, "field 'mTvOutcome'");
    target.mTvOutcome = finder.castView(view, R.id.tv_outcome, "field 'mTvOutcome'");
    view = finder.findRequiredView(source, R.id.lv_draw_list, "field 'mLvDrawList'");
    target.mLvDrawList = finder.castView(view, R.id.lv_draw_list, "field 'mLvDrawList'");
    view = finder.findRequiredView(source, R.id.v_change_month, "method 'onClick'");
    // The debouncing listener ignores quick repeat taps, so one burst of taps does not open
    // several month pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the listener set in bind stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.mTvMonth = null;
    target.mTvYear = null;
    target.mTvIncome = null;
    target.mTvOutcome = null;
    target.mLvDrawList = null;
  }
}
