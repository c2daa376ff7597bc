package com.wj.fanxianbaouser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wj.fanxianbaouser.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.xutils.image.AsyncDrawable;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the app as the phone launches it, against the stand-in; prints
 * what Home shows and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + backend.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView hotShops = main.findViewById(R.id.lv_hot_shops);
        waitUntil(() -> hotShops.getAdapter().getCount() > 0);
        // xUtils retries an image whose cache file another view's load holds after 10 ms of the
        // main looper's clock: let the clock run as a phone's does until the banner is in.
        ViewGroup carousel = main.findViewById(R.id.viewflow);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return !(((ImageView) carousel.findViewById(R.id.iv_img)).getDrawable() instanceof AsyncDrawable);
        });

        // the carousel's indicator draws one dot per banner
        Field dots = CircleFlowIndicator.class.getDeclaredField("mCount");
        dots.setAccessible(true);
        System.out.println("banners: " + dots.get(main.findViewById(R.id.viewflowindic)));
        for (int i = 0; i < hotShops.getAdapter().getCount(); i++) {
            View row = hotShops.getAdapter().getView(i, null, hotShops);
            System.out.println("hot shop: " + ((TextView) row.findViewById(R.id.tv_shop_name)).getText());
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/home.png");
    }
}
