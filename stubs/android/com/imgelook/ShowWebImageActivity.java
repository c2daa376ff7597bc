// Stands in for the web image viewer (com.imgelook.ShowWebImageActivity) that WebViewActivity opens:
// shows the tapped page image, a swipe or a tap on the left/right half moves to the other images.
package com.imgelook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShowWebImageActivity extends Activity {

    private String[] urls;
    private int position;
    private ImageView imageView;
    private TextView tvIndex;
    private float downX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imageUrls = getIntent().getStringExtra("image_urls");
        urls = imageUrls == null ? new String[0] : imageUrls.split(",");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        tvIndex.setPadding(0, 0, 0, 40);
        root.addView(tvIndex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - downX;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) > slop) {
                        // Swiping left shows the next image.
                        show(dx < 0 ? position + 1 : position - 1);
                    } else {
                        // A tap on the left half goes back, on the right half forward.
                        show(event.getX() < v.getWidth() / 2f ? position - 1 : position + 1);
                    }
                }
                return true;
            }
        });
        setContentView(root);
        show(getIntent().getIntExtra("position", 0));
    }

    private void show(int index) {
        if (urls.length == 0) {
            return;
        }
        position = Math.max(0, Math.min(index, urls.length - 1));
        x.image().bind(imageView, urls[position],
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
        tvIndex.setText((position + 1) + "/" + urls.length);
    }
}
