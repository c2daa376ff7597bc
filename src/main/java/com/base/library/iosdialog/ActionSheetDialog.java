/*
 * Builds a full-width sheet pinned to the bottom of the window, with rows added in order and a
 * separate cancel row. builder() inflates the layout and creates the Dialog, so it must run before
 * addSheetItem() and show(), which use the container and the dialog it sets. Each row and the
 * cancel row close that same dialog when tapped.
 */
package com.base.library.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;

/**
 * Bottom sheet of items with a cancel row. Call builder() first.
 */
public class ActionSheetDialog {

	private Context      context;
	private Display      display;
	private Dialog       dialog;
	/**
	 * Container the rows go into; its child count at the time of adding gives each new row's
	 * index.
	 */
	private LinearLayout lLayout_content;

	public enum SheetItemColor {
		Blue("#037BFF");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		/**
		 * which is the zero-based position of the item in the order added.
		 */
		void onClick(int which);
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		view.setMinimumWidth(display.getWidth());
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero x and y offsets holds the sheet against the bottom-left
		// corner of the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	/**
	 * Adds a row. Tapping it runs the listener, then closes the sheet.
	 */
	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// Read before addView, so the index is the number of children already in the container;
		// for example, the first row added to an empty container gets 0 and the next gets 1.
		final int which = lLayout_content.getChildCount();
		TextView item = (TextView) LayoutInflater.from(context)
				.inflate(R.layout.item_actionsheet, lLayout_content, false);
		item.setText(text);
		// A null colour falls back to Blue; parseColor turns the enum's hex string into the ARGB
		// int that setTextColor takes.
		item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(which);
				}
				dialog.dismiss();
			}
		});
		lLayout_content.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
