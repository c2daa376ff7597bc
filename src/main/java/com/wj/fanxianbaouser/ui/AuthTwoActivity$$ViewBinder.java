/*
 * Binds an AuthTwoActivity to its views. The two card ImageViews are looked up and stored in its
 * fields, and three clickable views are wired to its onClick(View). bind() needs each id to be
 * present in source; findRequiredView fails otherwise and uses the given text to name the field or
 * method. unbind() clears only the two fields.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

/**
 * Binds the two photo views; the two photo areas and btn_submit call onClick(View).
 */
public class AuthTwoActivity$$ViewBinder<T extends com.wj.fanxianbaouser.ui.AuthTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_card_front, "field 'mIvCardFront'");
    target.mIvCardFront = finder.castView(view, R.id.iv_card_front, "field 'mIvCardFront'");
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'mIvCardBack'");
    target.mIvCardBack = finder.castView(view, R.id.iv_card_back, "field 'mIvCardBack'");
    view = finder.findRequiredView(source, R.id.v_card_front, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_card_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvCardFront = null;
    target.mIvCardBack = null;
  }
}
