/*
 * Wires the main screen's bottom bar into the target: an icon and a label for each of two tabs,
 * their two container layouts, and the content frame. Both containers are stored as fields and
 * also receive a debounced click listener that passes the tapped view to target.onClick, which
 * tells the tabs apart by id. unbind sets all seven fields back to null.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_home, "field 'mIvMyHome'");
    target.mIvMyHome = finder.castView(view, R.id.iv_my_home, "field 'mIvMyHome'");
    view = finder.findRequiredView(source, R.id.tv_my_home, "field 'mTvMyHome'");
    target.mTvMyHome = finder.castView(view, R.id.tv_my_home, "field 'mTvMyHome'");
    // This view is both stored in mLlHome and used as a click target, which the description string
    // records.
    view = finder.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
    target.mLlHome = finder.castView(view, R.id.ll_home, "field 'mLlHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my, "field 'mIvMy'");
    target.mIvMy = finder.castView(view, R.id.iv_my, "field 'mIvMy'");
    view = finder.findRequiredView(source, R.id.tv_my, "field 'mTvMy'");
    target.mTvMy = finder.castView(view, R.id.tv_my, "field 'mTvMy'");
    view = finder.findRequiredView(source, R.id.ll_my, "field 'mLlMy' and method 'onClick'");
    target.mLlMy = finder.castView(view, R.id.ll_my, "field 'mLlMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Container that MainActivity.switchContent adds the tab fragments into.
    view = finder.findRequiredView(source, R.id.frame_content, "field 'mFrameContent'");
    target.mFrameContent = finder.castView(view, R.id.frame_content, "field 'mFrameContent'");
  }

  /**
   * The listeners on the two tab containers are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mIvMyHome = null;
    target.mTvMyHome = null;
    target.mLlHome = null;
    target.mIvMy = null;
    target.mTvMy = null;
    target.mLlMy = null;
    target.mFrameContent = null;
  }
}
