/*
 * Builds xUtils RequestParams for a URL. When ShareUtils holds a "token", it adds an Authorization
 * header made of tokenType, a space and the token; for example, type "X" and token "Y" give "X Y".
 * The second variant leaves out the JSON content flag and is used for multipart uploads.
 */
package com.wj.fanxianbaouser.http;

import com.wj.fanxianbaouser.util.ShareUtils;

import org.xutils.http.RequestParams;

public class HttpHeaderUtils {

    public static RequestParams addTokenRequest(String path){
        RequestParams params = new RequestParams(path);
        params.setAsJsonContent(true);
        // The check uses a null default, so the header is added whenever a token has been stored.
        if (ShareUtils.getInstance().getString("token", null)!=null) {
            params.addHeader("Authorization", ShareUtils.getInstance().getString("tokenType") + " " + ShareUtils.getInstance().getString("token"));
        }
        return params;
    }
    public static RequestParams addTokenRequestWithoutJson(String path){
        RequestParams params = new RequestParams(path);
        if (ShareUtils.getInstance().getString("token", null)!=null) {
            params.addHeader("Authorization", ShareUtils.getInstance().getString("tokenType") + " " + ShareUtils.getInstance().getString("token"));
        }
        return params;
    }
}
