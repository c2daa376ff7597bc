/*
 * Shows a web page in a WebView, taking the title and URL from the starting intent's "title" and
 * "url" extras. Network images are blocked while the page loads. When loading finishes, images are
 * allowed and the text of the asset imageload.js is passed to loadUrl. Page script can call
 * openImage on the object registered as "imagelistener", which turns comma-separated image paths
 * into full URLs and opens ShowWebImageActivity at the given position.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.imgelook.ShowWebImageActivity;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.util.PathConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WebViewActivity extends FanXianBaseActivity {


    private WebView mWvContent;
    private String url;
    private boolean showShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findView();
        initBackBtn();
        setTitle(getIntent().getStringExtra("title"));
        url=getIntent().getStringExtra("url");

        mWvContent.loadUrl(url);

    }

    private void findView() {
        mWvContent = (WebView) findViewById(R.id.wv_news_detail);
        mWvContent.getSettings().setSupportZoom(true);
        // Blocked here and allowed again in onPageFinished, so network images load only after the
        // page finishes.
        mWvContent.getSettings().setBlockNetworkImage(true);
        mWvContent.getSettings().setDefaultFontSize(15);//设置字体大小
        mWvContent.getSettings().setJavaScriptEnabled(true);//支持js
        mWvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The @JavascriptInterface methods of JSobject can be called from page script under the
        // name imagelistener.
        mWvContent.addJavascriptInterface(new JSobject(this), "imagelistener");

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //加载完毕后设置允许加载图片
                mWvContent.getSettings().setBlockNetworkImage(false);
                addImageClickListner();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }

    private void addImageClickListner() {
        String imageloadJS = getFromAssets("imageload.js");
        // An empty result, from an empty asset or a read error, means nothing is loaded.
        if (!TextUtils.isEmpty(imageloadJS)) {
            mWvContent.loadUrl(imageloadJS);
        }
    }

    private String getFromAssets(String fileName) {
        String result = "";
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                getResources().getAssets().open(fileName)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Line breaks are dropped when joining, so lines "a" and "b" become "ab".
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    // 注入js函数监听
    public class JSobject {

        private Context context;

        public JSobject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String object, int position) {
            // For "img/a.jpg" plus a path starting with "http", the first gets
            // PathConfig.BASE_PATH put in front and the second is kept; both are then joined with
            // commas.
            String[] paths = object.split(",");
            StringBuffer sb = new StringBuffer();
            if (paths != null) {
                for (String path : paths) {
                    if (!path.startsWith("http")) {
                        path = PathConfig.BASE_PATH + path;
                    }
                    sb.append(path + ",");
                }
            }
            // Removes the comma the loop added after the last path.
            if (sb.toString() != null && sb.toString().length() > 0) {
                object = sb.toString().substring(0, sb.toString().length() - 1);
            }
            Intent intent = new Intent();
            intent.putExtra("image_urls", object);
            intent.putExtra("position", position);
            intent.setClass(context, ShowWebImageActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mWvContent.destroy();
        super.onDestroy();
    }

}
