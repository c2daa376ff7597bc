/*
 * Loads remote images into ImageViews through the xUtils image loader, with one lazily built
 * ImageOptions per display style. Detail and list images are cropped to fill, rounded images have
 * small corners, and head images are circular. Each option set is built on first use and reused
 * after that. The head set is also rebuilt whenever the requested dp size differs from the last
 * one. Callers reach the shared instance through get().
 */
package com.wj.fanxianbaouser.util;

import android.widget.ImageView;

import com.wj.fanxianbaouser.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImgUitls {

    public static ImgUitls imgUitls;
    private ImageOptions roundImagOption;
    private ImageOptions headImagOption;
    private int headImagDp;
    private ImageOptions listOption;
    private ImageOptions detailOption;

    private ImgUitls() {

    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static ImgUitls get() {
        if (imgUitls == null) {
            imgUitls = new ImgUitls();
        }
        return imgUitls;
    }

    /**
     * Uses the same crop and memory caching as list images, but shows the long placeholder while
     * loading and on failure.
     */
    public void displayDetailImg(ImageView mIv, String url) {
        if (detailOption == null) {
            detailOption = new ImageOptions.Builder().setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.default_long_pic).setFailureDrawableId(R.drawable.default_long_pic)
                    .setUseMemCache(true).setIgnoreGif(false).build();
        }

        x.image().bind(mIv, url, detailOption);
    }

    public void displayListImg(ImageView mIv, String url) {
        if (listOption == null) {
            listOption = new ImageOptions.Builder().setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.default_ret_pic).setFailureDrawableId(R.drawable.default_ret_pic)
                    .setUseMemCache(true).setIgnoreGif(false).build();
        }

        x.image().bind(mIv, url, listOption);
    }

    /**
     * The corner radius is 5 dp, converted to pixels for the current screen density.
     */
    public void displayRoundImg(ImageView mIv, String url) {
        if (roundImagOption == null) {
            roundImagOption = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5)).setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.default_ret_pic)
                    .setFailureDrawableId(R.drawable.default_ret_pic).setUseMemCache(true).setIgnoreGif(false).build();
        }

        x.image().bind(mIv, url, roundImagOption);
    }

    /**
     * @param headDp 几dp的圆形头像
     */
    public void displayHeadRoundImg(ImageView mIv, String url, int headDp) {
        // Only one head option set is cached, so alternating sizes such as 40, 60, 40 rebuild it
        // on every call.
        if (headImagOption == null || headImagDp != headDp) {
            headImagDp = headDp;
            // Decodes to headDp converted to pixels in both dimensions, and setCircular(true)
            // renders the image round.
            headImagOption = new ImageOptions.Builder().setSize(DensityUtil.dip2px(headDp), DensityUtil.dip2px(headDp))
                    .setRadius(DensityUtil.dip2px(5)).setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.toux_moren)
                    .setFailureDrawableId(R.drawable.toux_moren).setUseMemCache(true).setIgnoreGif(false)
                    .setCircular(true).build();
        }

        x.image().bind(mIv, url, headImagOption);
    }
}
