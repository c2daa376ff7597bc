/*
 * Base activity that registers each instance with the App on create and hands it back to
 * App.finishActivity on destroy. It also gives subclasses helpers for a shared title bar: a back
 * button, the title text, and left and right slots that hold text or an image. The helpers look up
 * fixed view IDs such as btn_back, tv_title, fl_left and fl_right. They can only be called after
 * setContentView has set a layout that contains those views; otherwise findViewById returns null
 * and the cast view throws on use.
 */
package com.wj.fanxianbaouser.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.base.BaseActivity;
import com.wj.fanxianbaouser.App;
import com.wj.fanxianbaouser.R;

/**
 * Activity基类
 */

public class FanXianBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate and paired with finishActivity in onDestroy, so the App sees
        // this activity between those two calls.
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().finishActivity(this);
    }

    /**
     * Wires btn_back to finish(), which closes only this activity.
     */
    public void initBackBtn() {
        Button mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * String overload that writes straight into the custom tv_title view.
     */
    public void setTitle(String title) {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(title);
    }

    /**
     * Overrides Activity.setTitle(int), so resource titles go to tv_title instead of the window
     * title.
     */
    @Override
    public void setTitle(int recId) {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getResources().getString(recId));
    }

    /**
     * Each right-slot setter first makes fl_right visible, so calling any one of them is enough to
     * show the slot.
     */
    public void setRightText(String text) {
        findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
        Button mBtn = (Button) findViewById(R.id.btn_right);
        mBtn.setText(text);
    }

    public void setRightTextColor(int colorRec) {
        findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
        Button mBtn = (Button) findViewById(R.id.btn_right);
        mBtn.setTextColor(getResources().getColor(colorRec));
    }

    public void setRightText(int recId) {
        findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
        Button mBtn = (Button) findViewById(R.id.btn_right);
        mBtn.setText(getResources().getString(recId));
    }

    /**
     * The right-slot image is the view with id iv_img; the left slot uses iv_left instead.
     */
    public void setRightImg(int resouceId) {
        findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
        ImageView mIvImg = (ImageView) findViewById(R.id.iv_img);
        mIvImg.setImageResource(resouceId);
    }

    public void setLeftImg(int resouceId) {
        findViewById(R.id.fl_left).setVisibility(View.VISIBLE);
        ImageView mIvImg = (ImageView) findViewById(R.id.iv_left);
        mIvImg.setImageResource(resouceId);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the slot keeps its space in the title bar layout.
     */
    public void setLeftGone() {
        findViewById(R.id.fl_left).setVisibility(View.INVISIBLE);
    }

    public void setRightGone() {
        findViewById(R.id.fl_right).setVisibility(View.INVISIBLE);
    }

    /**
     * Returns null when the Intent that started this activity has no string extra under the key.
     */
    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }
}
