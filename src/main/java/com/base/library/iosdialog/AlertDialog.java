/*
 * Builds a centred dialog whose title, message and two buttons come from one inflated layout.
 * builder() creates the views and the Dialog, so every setter and show() need it to have run
 * first. Each setter fills its view and makes it visible. Both buttons dismiss the dialog after
 * running their listener.
 */
package com.base.library.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.R;

/**
 * Centred alert with a title, a message and up to two buttons. Call builder() first.
 */
public class AlertDialog {

	private Context  context;
	private Display  display;
	private Dialog   dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button   btn_neg;
	private Button   btn_pos;

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		// 宽度为屏幕的85%
		view.setMinimumWidth((int) (display.getWidth() * 0.85));
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * An empty text shows 确定. The button runs the listener, then closes the dialog.
	 */
	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		// Only an exactly empty string is replaced by the default text; null is passed on
		// unchanged.
		setButton(btn_pos, "".equals(text) ? "确定" : text, listener);
		return this;
	}

	/**
	 * An empty text shows 取消. The button runs the listener, then closes the dialog.
	 */
	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btn_neg, "".equals(text) ? "取消" : text, listener);
		return this;
	}

	/**
	 * Shared by both button setters. The wrapper runs the caller's listener, if there is one, and
	 * then always dismisses, so a listener cannot keep the dialog open. Calling a setter again
	 * replaces the earlier listener on that button.
	 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
