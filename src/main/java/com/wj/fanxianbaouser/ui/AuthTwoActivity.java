/*
 * Lets the user photograph or pick each side of an ID card, then saves a scaled copy and uploads
 * it. On submit it sends both returned paths together with the name and card number it was started
 * with. A tap on a card area opens a two-row sheet, and the chosen row starts the camera or the
 * picker with a request code that also marks the side. onActivityResult decodes the picture, and
 * saveAndUpload writes it and starts the upload. onSuccess stores the returned path and shows the
 * kept bitmap. The loading dialog is shown before each request and closed in onSuccess and onFail.
 */
package com.wj.fanxianbaouser.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.iosdialog.ActionSheetDialog;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.PathConfig;

import java.io.File;
import java.io.IOException;

/**
 * Second identity step: uploads the front and back ID photos, then sends them with the name and
 * card number from AuthOneActivity. Result 99 on success. Response types: 1 front uploaded, 2 back
 * uploaded, 3 verification sent.
 */
public class AuthTwoActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    // The request code tells the side and the source of the photo.
    private static final int REQUEST_CODE_PICK_FRONT = 1;
    private static final int REQUEST_CODE_CAPTURE_FRONT = 2;
    private static final int REQUEST_CODE_PICK_BACK = 3;
    private static final int REQUEST_CODE_CAPTURE_BACK = 4;

    @Bind(R.id.iv_card_front)
    ImageView mIvCardFront;
    @Bind(R.id.iv_card_back)
    ImageView mIvCardBack;

    private String name;
    private String card;
    /**
     * File the camera writes into. It is set before each capture and deleted once a picture is
     * saved for upload.
     */
    private File tempFile;
    /**
     * Held until that side's upload succeeds, when onSuccess puts it into the ImageView.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    /**
     * The relative paths returned by the uploads; null until that side is uploaded.
     */
    private String frontUrl;
    private String backUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_two);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.upload_card_photo);
        // Both values are sent unchanged with the verification request.
        name = getStringExtra("name");
        card = getStringExtra("card");
    }

    @OnClick({R.id.v_card_front, R.id.v_card_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_card_front:
                showPhotoSheet(REQUEST_CODE_CAPTURE_FRONT, REQUEST_CODE_PICK_FRONT);
                break;
            case R.id.v_card_back:
                showPhotoSheet(REQUEST_CODE_CAPTURE_BACK, REQUEST_CODE_PICK_BACK);
                break;
            case R.id.btn_submit:
                // Submit needs both uploads to have succeeded, since the two paths are set only in
                // onSuccess.
                if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
                    ToastUtil.showShortToast(this, R.string.tip_upload_card_photo);
                } else {
                    showDialog();
                    // Type 3 routes the reply to the verification branch of onSuccess.
                    HttpService.get().memberVerify(name, card, frontUrl, backUrl, this, 3);
                }
                break;
        }
    }

    /**
     * Rows are added camera first and album second. Each listener ignores the row index and uses
     * the request code captured for its side.
     */
    private void showPhotoSheet(final int cameraCode, final int albumCode) {
        new ActionSheetDialog(this).builder()
                .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        getImageFromCamera(cameraCode);
                    }
                })
                .addSheetItem(getString(R.string.choose_from_ablum), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        getImageFromAlbum(albumCode);
                    }
                }).show();
    }

    /**
     * 拍照获取图片
     */
    protected void getImageFromCamera(int requestCode) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 确认拍照没有问题，再创建用来保存照片的文件
            tempFile = new File(PathConfig.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg");
            Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full picture to tempFile instead of
            // returning it in the result Intent.
            picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(picIntent, requestCode);
        } else {
            ToastUtil.showShortToast(this, R.string.sd_card_not);
        }
    }

    /**
     * 选择本地图片
     */
    protected void getImageFromAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo = null;
        // Derived from the request code alone. For example, 3 (album, back) gives false and 2
        // (camera, front) gives true.
        boolean front = requestCode == REQUEST_CODE_PICK_FRONT || requestCode == REQUEST_CODE_CAPTURE_FRONT;
        // 从选择相册获取
        if (requestCode == REQUEST_CODE_PICK_FRONT || requestCode == REQUEST_CODE_PICK_BACK) {
            if (data == null)
                return;
            // 获取图片的Uri
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData();
            try {
                // 获取bitmap
                photo = ToolUtils.getSmallBitmap(resolver, originalUri);
                if (photo != null) {
                    saveAndUpload(photo, front);
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(this, R.string.tip_read_photo_fail);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_FRONT || requestCode == REQUEST_CODE_CAPTURE_BACK) {// 从相机获取
            // With no file written, nothing is decoded and the earlier state stays as it is;
            // File.length() is 0 for a missing file.
            if (tempFile == null || tempFile.length() <= 0) {
                return;
            }
            // The EXIF angle is read from the file before decoding, because the decoded Bitmap
            // does not apply the orientation. The angle is then applied by rotating the scaled
            // bitmap.
            int degree = ToolUtils.readPictureDegree(tempFile.getAbsolutePath());
            photo = ToolUtils.getSmallBitmap(tempFile.getAbsolutePath());
            photo = ToolUtils.rotaingImageView(degree, photo);
            saveAndUpload(photo, front);
        }
    }

    /**
     * 保存图片到本地并上传
     */
    private void saveAndUpload(Bitmap photo, boolean front) {
        // Any file at tempFile is removed first, on album picks too, so only the scaled copy
        // written below is kept.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }

        if (front) {
            frontBitmap = photo;
        } else {
            backBitmap = photo;
        }
        String path = PathConfig.SAVE_FILE_PATH + System.currentTimeMillis() + ".jpg";
        // The copy is re-encoded as JPEG at quality 90 into a new timestamped file.
        ToolUtils.saveBitmap2file(photo, path);

        showDialog();
        // Type 1 or 2 tells onSuccess which side the returned path belongs to.
        HttpService.get().uploadImg(path, this, front ? 1 : 2);
    }

    @Override
    public void onSuccess(String data, int type) {
        // The loading dialog is closed for every reply type before the branch runs.
        stopDialog();
        switch (type) {
            case 1:// 正面上传成功
                frontUrl = data;
                mIvCardFront.setImageBitmap(frontBitmap);
                break;
            case 2:// 反面上传成功
                backUrl = data;
                mIvCardBack.setImageBitmap(backBitmap);
                break;
            case 3:// 认证提交成功
                ToastUtil.showShortToast(this, R.string.tip_auth_submit_success);
                setResult(99);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failure only closes the loading dialog; frontUrl and backUrl keep their earlier
        // values.
        stopDialog();
    }
}
