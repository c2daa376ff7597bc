/*
 * Holds the single application instance, prepares the working folders and libraries at start,
 * keeps a stack of open activities and checks the stored login state. onCreate stores the instance
 * for getInstance, rewrites the PathConfig folder paths under the storage root, creates and
 * empties those folders, then initialises the xUtils and FIR libraries. Activities are registered
 * with addActivity and closed by finishActivity, finishAllActivity or AppExit. isLogin reads the
 * token and expiry time saved through ShareUtils and sends the caller to LoginActivity when either
 * is missing or out of date.
 */
package com.wj.fanxianbaouser;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.ui.LoginActivity;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ShareUtils;

import im.fir.sdk.FIR;

import java.io.File;
import java.util.Stack;

import org.xutils.x;

public class App extends Application {
	
	/**
	 * Set in onCreate, so getInstance returns null until onCreate has run.
	 */
	private static App app;
	
	/**
	 * Activity管理栈
	 */
	private static Stack<Activity> activityStack;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		app = this;
		
		createSavePath();
		
		x.Ext.init(this);
		x.Ext.setDebug(false);
		FIR.init(this);
	}
	
	/**
	 * 获取sd卡路径
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		} else {
			// When external storage is not mounted, the system root directory is used instead, so
			// both working folders end up under it.
			sdDir = Environment.getRootDirectory();
		}
		return sdDir.toString();
	}
	
	/**
	 * 创建图片存放路径
	 */
	public void createSavePath() {
		// Prepends the storage root to the paths held in PathConfig by overwriting the static
		// fields, so after onCreate's single call they hold full paths; a second call would prefix
		// the root again.
		PathConfig.TEMP_FILE_PATH = getSDPath() + PathConfig.TEMP_FILE_PATH;
		PathConfig.SAVE_FILE_PATH = getSDPath() + PathConfig.SAVE_FILE_PATH;
		System.out.println("临时目录" + PathConfig.TEMP_FILE_PATH);
		System.out.println("保存目录" + PathConfig.SAVE_FILE_PATH);

		File tempFolder = new File(PathConfig.TEMP_FILE_PATH);
		if (!tempFolder.exists()) {
			tempFolder.mkdirs();
		}

		File saveFolder = new File(PathConfig.SAVE_FILE_PATH);
		if (!saveFolder.exists()) {
			saveFolder.mkdirs();
		}

		// 打开客户端删除缓存文件
		File[] temp = tempFolder.listFiles();
		// listFiles returns null if the folder is missing or unreadable, and then deletion is
		// skipped; only direct children are removed, and File.delete leaves any subfolder that
		// still holds files.
		if (temp != null && temp.length > 0) {
			for (File itemDelete : temp) {
				itemDelete.delete();
			}
		}

		// The save folder is emptied as well, so files saved in an earlier run do not survive a
		// restart.
		File[] save = saveFolder.listFiles();
		if (save != null && save.length > 0) {
			for (File itemDelete : save) {
				itemDelete.delete();
			}
		}
	}
	

	/**
	 * 获得Application实例
	 * */
	public static App getInstance() {
		return app;
	}
	
	
	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		// The stack is created on the first add; activitySize reports 0 while it is still null.
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}
	
	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}
	

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		// Finishes each entry from oldest to newest and skips nulls, then clears the stack so
		// later adds start from empty.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}
	
	public int activitySize(){
		return activityStack!=null&&activityStack.size()>0?activityStack.size():0;
	}
	
	/**
	 * 退出应用，若logout为true，则将用户信息一并清空
	 */
	public void AppExit(boolean logout) {
		// Any exception from clearing the token or finishing activities is swallowed, so this call
		// never throws.
		try {
			if (logout) {
				// Clearing the token makes the next isLogin call report the user as logged out.
				ShareUtils.getInstance().saveString("token", null);
			}
			finishAllActivity();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 验证用户是否已是登录状态
	 */
	public boolean isLogin(Object object,boolean gotoIntent) {
		// Fragment and Activity callers go through the same two checks; any other object passes
		// straight through and the method returns true.
		if (object instanceof Fragment) {
			Fragment fragment=(Fragment) object;
			String token= ShareUtils.getInstance().getString("token", null);
			if (TextUtils.isEmpty(token)) {
				// With gotoIntent false, a missing token only returns false, with no toast and no
				// navigation.
				if (gotoIntent) {
					ToastUtil.showShortToast(this, R.string.tip_login_now);
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					// Login is started for a result with request code 99, the same code the
					// Activity branch uses.
					fragment.startActivityForResult(intent, 99);
				}
				return false;
			}
			// A missing expiry defaults to 0, so any current time is past it and the session
			// counts as expired. Example: stored 1000, now 2000 gives 1000 > 0, so it is expired.
			// This branch shows the toast and opens login whatever gotoIntent says.
			long expirDate= ShareUtils.getInstance().getLong("expiresDate", 0);
			if(System.currentTimeMillis()-expirDate>0){
				ToastUtil.showShortToast(this, R.string.expirt_login);
				Intent intentPlayer =new Intent(this,LoginActivity.class);
				fragment.startActivityForResult(intentPlayer, 99);
				return false;
			}
		
		
		}
		if(object instanceof Activity){
			Activity activity=(Activity) object;
			String token= ShareUtils.getInstance().getString("token", null);
			if (TextUtils.isEmpty(token)) {
				if (gotoIntent) {
					ToastUtil.showShortToast(this, R.string.tip_login_now);
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					activity.startActivityForResult(intent, 99);
				}
				return false;
			}
			long expirDate= ShareUtils.getInstance().getLong("expiresDate", 0);
			if(System.currentTimeMillis()-expirDate>0){
				ToastUtil.showShortToast(this, R.string.expirt_login);
				Intent intentPlayer =new Intent(this,LoginActivity.class);
				activity.startActivityForResult(intentPlayer, 99);
				return false;
			}
		}
		return true;
	}
}
