package com.base.library.base;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.base.library.R;

/**
 * Base of every screen: a support FragmentActivity with one shared loading dialog.
 */
public class BaseActivity extends FragmentActivity {

	private Dialog loadingDialog;

	/**
	 * Shows the modal loading dialog. A second call while it shows does not stack another one.
	 */
	public void showDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.LoadingDialogStyle);
			loadingDialog.setContentView(R.layout.dialog_loading);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Closes the loading dialog. Does nothing when it is not showing.
	 */
	public void stopDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		stopDialog();
		super.onDestroy();
	}
}
