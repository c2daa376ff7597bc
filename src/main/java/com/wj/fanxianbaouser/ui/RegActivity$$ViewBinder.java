/*
 * Connects the registration layout to RegActivity. bind stores nine views in the activity's
 * fields. Four of them, the send-code text, the user-agreement text, the register button and the
 * login link, also get debounced click listeners that forward to onClick. unbind sets all nine
 * fields back to null.
 */
package com.wj.fanxianbaouser.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wj.fanxianbaouser.R;

public class RegActivity$$ViewBinder<T extends RegActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
		target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
		target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
		view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
		target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
		// One lookup serves both the field and the listener, so the description names both uses
		// for the error on a missing id.
		view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onClick'");
		target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
		// The debounced listener drops rapid repeat taps, so a quick double tap on send code
		// reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_pass, "field 'mEtPass'");
		target.mEtPass = finder.castView(view, R.id.et_pass, "field 'mEtPass'");
		view = finder.findRequiredView(source, R.id.cb_agree, "field 'mCbAgree'");
		target.mCbAgree = finder.castView(view, R.id.cb_agree, "field 'mCbAgree'");
		view = finder.findRequiredView(source, R.id.tv_user_agree, "field 'mTvUserAgree' and method 'onClick'");
		target.mTvUserAgree = finder.castView(view, R.id.tv_user_agree, "field 'mTvUserAgree'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_reg, "field 'mBtnReg' and method 'onClick'");
		target.mBtnReg = finder.castView(view, R.id.btn_reg, "field 'mBtnReg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.v_login, "field 'mVLogin' and method 'onClick'");
		target.mVLogin = finder.castView(view, R.id.v_login, "field 'mVLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Every field assigned in bind is cleared here, but the listeners stay on their views.
	 */
	@Override public void unbind(T target) {
		target.mEtUsername = null;
		target.mEtPhone = null;
		target.mEtCode = null;
		target.mTvSendCode = null;
		target.mEtPass = null;
		target.mCbAgree = null;
		target.mTvUserAgree = null;
		target.mBtnReg = null;
		target.mVLogin = null;
	}
}
