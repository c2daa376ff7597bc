package com.wj.fanxianbaouser.http;

/**
 * Listener for HttpService results; type echoes the caller's request tag.
 */
public interface IHttpCallSuccessed {
    void onSuccess(String result, int type);
    void onFail(int type);
}
