/*
 * Adapts xUtils' string callback to IHttpCallSuccessed. Each result is parsed as JSON and routed
 * to onSuccess or onFail together with the caller's type tag, so one listener can tell its
 * requests apart. A response that has IsSuccess passes its Data field on success, or shows Msg and
 * Errors as toasts on failure. A response without IsSuccess succeeds only if it contains
 * access_token. Transport errors call onFail first and then, for HTTP 400, show the server's
 * error_description as a toast.
 */
package com.wj.fanxianbaouser.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.App;
import com.wj.fanxianbaouser.R;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class HttpCallbackUtil implements Callback.CommonCallback<String> {

    private IHttpCallSuccessed callSuccessed;
    /**
     * Tag chosen by the caller and passed back unchanged in every onSuccess and onFail call.
     */
    private int type;


    public HttpCallbackUtil(IHttpCallSuccessed callSuccessed, int type) {
        this.callSuccessed = callSuccessed;
        this.type = type;
    }

    @Override
    public void onSuccess(String result) {
        // Token responses are not written to the log
        if (!result.contains("access_token")) {
            Log.i("DATA", result);
        }
        JSONObject objData = JSON.parseObject(result);
        if (objData.containsKey("IsSuccess")) {
            if (objData.getBoolean("IsSuccess")) {
                // Only the Data string reaches the listener, not the whole response.
                callSuccessed.onSuccess(objData.getString("Data"), type);
            } else {
                String msg = objData.getString("Msg");
                String errors = objData.getString("Errors");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showShortToast(App.getInstance().getApplicationContext(), msg);
                }
                // Skips "{}" so an empty Errors object does not show as a toast.
                if (!TextUtils.isEmpty(errors) && !"{}".equals(errors)) {
                    ToastUtil.showShortToast(App.getInstance().getApplicationContext(), errors);
                }
                callSuccessed.onFail(type);
            }
        } else { //登陆的逻辑
            if (objData.containsKey("access_token")) {
                // Here the whole raw response is passed on, unlike the Data-only branch above.
                callSuccessed.onSuccess(result, type);
            } else {
                callSuccessed.onFail(type);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // onFail runs before the exception is inspected, so the listener is still told of the
        // failure even if parsing the error body below throws.
        callSuccessed.onFail(type);
        if (ex instanceof HttpException) {
            HttpException exception = (HttpException) ex;
            if (exception.getErrorCode().equals("400")) {
                String res = exception.getResult();
                JSONObject errorObj = JSON.parseObject(res);
                ToastUtil.showShortToast(App.getInstance().getApplicationContext(), errorObj.getString("error_description"));
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Cancellation only shows a toast; the listener gets neither onSuccess nor onFail.
        ToastUtil.showShortToast(App.getInstance().getApplicationContext(), App.getInstance().getApplicationContext().getString(R.string.user_cancle));
    }

    @Override
    public void onFinished() {

    }
}
