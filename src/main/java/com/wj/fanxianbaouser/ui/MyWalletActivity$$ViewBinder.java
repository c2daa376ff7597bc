/*
 * Connects the wallet layout to MyWalletActivity. bind finds four text views by id and stores them
 * in the activity's fields. It then gives six views debounced click listeners, and all of them
 * forward to the activity's single onClick, which branches on the view id. unbind clears only the
 * four field references.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder,final  T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_wallet_balance, "field 'mTvWalletBalance'");
		target.mTvWalletBalance = finder.castView(view, R.id.tv_wallet_balance, "field 'mTvWalletBalance'");
		view = finder.findRequiredView(source, R.id.tv_wallet_log, "field 'mTvWalletLog'");
		target.mTvWalletLog = finder.castView(view, R.id.tv_wallet_log, "field 'mTvWalletLog'");
		view = finder.findRequiredView(source, R.id.tv_wallet_in, "field 'mTvWalletIn'");
		target.mTvWalletIn = finder.castView(view, R.id.tv_wallet_in, "field 'mTvWalletIn'");
		view = finder.findRequiredView(source, R.id.tv_wallet_out, "field 'mTvWalletOut'");
		target.mTvWalletOut = finder.castView(view, R.id.tv_wallet_out, "field 'mTvWalletOut'");
		view = finder.findRequiredView(source, R.id.v_draw_out, "method 'onClick'");
		// ButterKnife's DebouncingOnClickListener drops rapid repeated taps before doClick runs,
		// so one quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Both card-list views forward to the same onClick, which treats them identically.
		view = finder.findRequiredView(source, R.id.v_bank_card_list1, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.v_bank_card_list2, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_wallet_help, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_wallet_in_out, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.v_wallet_news, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * The click listeners stay attached to their views; only the field references set in bind are
	 * released.
	 */
	@Override public void unbind(T target) {
		target.mTvWalletBalance = null;
		target.mTvWalletLog = null;
		target.mTvWalletIn = null;
		target.mTvWalletOut = null;
	}
}
