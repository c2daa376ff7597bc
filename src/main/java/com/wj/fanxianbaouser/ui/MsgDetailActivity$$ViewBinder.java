/*
 * Binds the two text views of MsgDetailActivity by id, failing with the quoted field name if
 * either is missing from source; unbind clears both fields.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wj.fanxianbaouser.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    target.mTvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'mTvMsgContent'");
    target.mTvMsgContent = finder.castView(view, R.id.tv_msg_content, "field 'mTvMsgContent'");
  }

  /**
   * Clears only the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTvMsgTitle = null;
    target.mTvMsgContent = null;
  }
}
