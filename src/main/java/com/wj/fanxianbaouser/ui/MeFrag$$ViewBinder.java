/*
 * Connects the views of MeFrag's layout to the fragment. bind looks up each required view in the
 * given source and stores twelve of them in the fragment's fields. It also gives fourteen views a
 * debounced click listener, and every listener calls the fragment's single onClick(View), which
 * tells the views apart by id. unbind clears the same twelve fields and leaves the click listeners
 * attached.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class MeFrag$$ViewBinder<T extends MeFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the quoted field or method when the id is
   * absent from source. A layout missing any of these ids therefore stops binding at that lookup,
   * and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'");
    // castView converts the found view to the type of the field it is assigned to. The id and
    // description are used only in its error message if that cast fails.
    target.mIvUserHead = finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
    view = finder.findRequiredView(source, R.id.v_not_login, "field 'mVNotLogin'");
    target.mVNotLogin = finder.castView(view, R.id.v_not_login, "field 'mVNotLogin'");
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'mTvLoginName'");
    target.mTvLoginName = finder.castView(view, R.id.tv_login_name, "field 'mTvLoginName'");
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'mIvAuth'");
    target.mIvAuth = finder.castView(view, R.id.iv_auth, "field 'mIvAuth'");
    view = finder.findRequiredView(source, R.id.tv_my_grade, "field 'mTvMyGrade'");
    target.mTvMyGrade = finder.castView(view, R.id.tv_my_grade, "field 'mTvMyGrade'");
    view = finder.findRequiredView(source, R.id.tv_my_point, "field 'mTvMyPoint'");
    target.mTvMyPoint = finder.castView(view, R.id.tv_my_point, "field 'mTvMyPoint'");
    view = finder.findRequiredView(source, R.id.v_login, "field 'mVLogin'");
    target.mVLogin = finder.castView(view, R.id.v_login, "field 'mVLogin'");
    view = finder.findRequiredView(source, R.id.tv_wallet_balance, "field 'mTvWalletBalance'");
    target.mTvWalletBalance = finder.castView(view, R.id.tv_wallet_balance, "field 'mTvWalletBalance'");
    view = finder.findRequiredView(source, R.id.tv_wait_return, "field 'mTvWaitReturn'");
    target.mTvWaitReturn = finder.castView(view, R.id.tv_wait_return, "field 'mTvWaitReturn'");
    view = finder.findRequiredView(source, R.id.tv_total_buy, "field 'mTvTotalBuy'");
    target.mTvTotalBuy = finder.castView(view, R.id.tv_total_buy, "field 'mTvTotalBuy'");
    // This view is both a bound field and a click target, so its description names both. The cast
    // on the next line uses only the field part.
    view = finder.findRequiredView(source, R.id.tv_auth_now, "field 'mTvAuthNow' and method 'onClick'");
    target.mTvAuthNow = finder.castView(view, R.id.tv_auth_now, "field 'mTvAuthNow'");
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // re-enables them after the current one. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_msg_notice, "field 'mVMsgCount'");
    // mVMsgCount is declared as a plain View, so the found view is stored without a cast.
    target.mVMsgCount = view;
    // From here on the views are only click targets and none is kept in a field. Each listener
    // hands the clicked view to target.onClick, which picks the action from view.getId().
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_now, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_wallet_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_wait_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_wallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_total_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_real_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Sets to null exactly the twelve fields that bind filled. Views bound only for clicks have no
   * field to clear, and their anonymous listeners still hold a reference to the target.
   */
  @Override public void unbind(T target) {
    target.mIvUserHead = null;
    target.mVNotLogin = null;
    target.mTvLoginName = null;
    target.mIvAuth = null;
    target.mTvMyGrade = null;
    target.mTvMyPoint = null;
    target.mVLogin = null;
    target.mTvWalletBalance = null;
    target.mTvWaitReturn = null;
    target.mTvTotalBuy = null;
    target.mTvAuthNow = null;
    target.mVMsgCount = null;
  }
}
