/*
 * Hosts two tabs, home and "me", in one frame and swaps between them when a bar item is tapped.
 * Each tab builds its fragment once, updates the bar's colors and icons, and calls switchContent,
 * which hides the previously shown fragment and either adds or shows the new one. lastClickFrag
 * records which fragment is shown and is shared by both tab methods. The back key only exits after
 * a second press within two seconds.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wj.fanxianbaouser.App;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;

public class MainActivity extends FanXianBaseActivity {
    @Bind(R.id.iv_my_home)
    ImageView mIvMyHome;
    @Bind(R.id.tv_my_home)
    TextView mTvMyHome;
    @Bind(R.id.ll_home)
    LinearLayout mLlHome;
    @Bind(R.id.iv_my)
    ImageView mIvMy;
    @Bind(R.id.tv_my)
    TextView mTvMy;
    @Bind(R.id.ll_my)
    LinearLayout mLlMy;
    @Bind(R.id.frame_content)
    FrameLayout mFrameContent;
    /**
     * The two colors are read in findView before the first homeClick, because updateTextAndIcon
     * uses them.
     */
    private int redColor;// 主题红色
    private int colorTextColor;// 文字未选中颜色
    /**
     * Stays null until the first tab is shown, which is why switchContent accepts a null from.
     */
    private Fragment lastClickFrag;
    private MeFrag meFrag;
    private HomeFrag homeFrag;

    /**
     * Starting at 0 means the first back press always shows the tip, since the current time is far
     * more than 2000 ms past 0.
     */
    private long exitTime = 0;

    // 点击两次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at time t shows the tip and records t; a press at t+1500 exits,
            // but one at t+2500 shows the tip again and records the new time.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_tip),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // 退出程序
                App.getInstance().AppExit(false);
                System.exit(0);
            }
        } else {
            // Only non-back keys reach the default handling; a back press returns false after
            // being dealt with above.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: homeClick below adds the tabs anew, and restored ones
        // would show under them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        // 初始化点击或未点击时文字颜色
        redColor = getResources().getColor(R.color.red);
        colorTextColor = getResources().getColor(R.color.textColorGray);
        // On start lastClickFrag is null, so the home fragment is added without hiding anything.
        homeClick();
    }

    @OnClick({R.id.ll_home, R.id.ll_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:// 首页
                homeClick();
                break;
            case R.id.ll_my:// 我的
                meClick();
                break;
        }
    }

    /**
     * 首页
     */
    private void homeClick() {
        // Both tabs are reset to unselected before the chosen one is highlighted.
        updateTextAndIcon(1);
        if (null == homeFrag)
            homeFrag = new HomeFrag();
        // Tapping the current tab again hides and shows the same fragment in one transaction,
        // which leaves it visible.
        switchContent(lastClickFrag, homeFrag);
        lastClickFrag = homeFrag;
    }


    /**
     * 我的
     */
    private void meClick() {
        updateTextAndIcon(2);
        if (null == meFrag)
            meFrag = new MeFrag();
        switchContent(lastClickFrag, meFrag);
        lastClickFrag = meFrag;
    }

    /**
     * 设置文字及图标变化
     */
    private void updateTextAndIcon(int position) {
        mTvMyHome.setTextColor(colorTextColor);
        mTvMy.setTextColor(colorTextColor);
        mIvMyHome.setImageResource(R.drawable.shouye_kongbai);
        mIvMy.setImageResource(R.drawable.wode_kongbai);
        switch (position) {
            case 1:// 首页
                mTvMyHome.setTextColor(redColor);
                mIvMyHome.setImageResource(R.drawable.shouye_tianchong);
                break;
            case 2:// 我的
                mTvMy.setTextColor(redColor);
                mIvMy.setImageResource(R.drawable.wod_tianchong);
                break;
        }
    }

    /**
     * @param from 当前需要隐藏的fragment
     * @param to   需要显示的fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // commitAllowingStateLoss is used so that a switch after the state is saved does not
        // throw.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (!to.isAdded()) {
            if (from != null) {
                fragmentTransaction.hide(from).add(R.id.frame_content, to)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.add(R.id.frame_content, to)
                        .commitAllowingStateLoss();
            }
        } else {
            // from is not null here, because a fragment can only already be added after a first
            // switch has set lastClickFrag.
            fragmentTransaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }
}
