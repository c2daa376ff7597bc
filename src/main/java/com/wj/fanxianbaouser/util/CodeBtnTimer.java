/*
 * Runs a sixty-second countdown on a get-code text view. start() spawns a background thread that
 * posts one message per second to the Handler; the Handler shows the remaining seconds and
 * disables the view, and a final message restores the label and re-enables it. The shared flag
 * lets stop() end the loop early, and stop() also posts the restore message itself so the view
 * resets at once.
 */
package com.wj.fanxianbaouser.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class CodeBtnTimer {

    /**
     * 控制变量，用于控制线程发送消息
     */
    private boolean flag = true;
    private TextView mTvGetCode;
    private Context context;

    public CodeBtnTimer(TextView mTvGetCode, Context context) {
        this.mTvGetCode = mTvGetCode;
        this.context = context;
    }

    /**
     * Message what 1 carries the remaining seconds in obj, and what 2 resets the view. A Handler
     * built with no looper binds to the constructing thread's looper, so the views are updated on
     * that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mTvGetCode.setText(msg.obj.toString() + "秒后获取");
                    mTvGetCode.setEnabled(false);//在计时过程中不可点击
                    break;
                case 2:
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);//恢复为可点击
                    break;
            }
        }

        ;
    };

    /**
     * 倒计时显示线程
     */
    public void start() {
        // Reset here so a start() after stop() runs the loop again.
        flag = true;
        new Thread() {
            public void run() {
                int sumTime = 60;
                while (sumTime > 0
                        && flag) {//倒计时60秒
                    // The value is decremented before it is sent, so the first message shows 59
                    // and the last shows 0. At sumTime 1 it sends 0, sleeps, and the loop exits
                    // because 0 > 0 is false.
                    sumTime--;
                    android.os.Message message = handler.obtainMessage();//收集倒计时的信息
                    message.what = 1;
                    message.obj = sumTime;
                    handler.sendMessage(message);//发送到主界面显示
                    try {
                        Thread.sleep(1000);//每隔1秒显示一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This is sent whether the count ran out or flag was cleared.
                handler.sendEmptyMessage(2);//倒计时结束后发送空信息，恢复到初始状态
            }
        }.start();
    }

    /**
     * 停止倒计时进程并告诉当前状态 参数2表示倒计时停止，恢复到初始状态，可以再请求发送验证码
     */
    public void stop() {
        flag = false;
        handler.sendEmptyMessage(2);
    }

}
