/*
 * Shows the logged-in member's profile and lets them change avatar, gender, birthday and area, or
 * log out. Each server call goes through HttpService with this activity as the callback and an
 * integer tag. onSuccess switches on that tag to update the matching view, and onFail only closes
 * the progress dialog. Pending edits are held in fields and shown only after the server confirms
 * them. Two actions chain calls: city selection loads cities (7) and then provinces (6) before the
 * picker opens, and a new avatar is uploaded (9) and then set as the header (2).
 */
package com.wj.fanxianbaouser.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.iosdialog.ActionSheetDialog;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.fentero.datepicker.wheelview.BirthDatePickerDialog;
import com.fentero.datepicker.wheelview.DatePickerSureListener;
import com.fentero.datepicker.wheelview.SingalChooseDialog;
import com.fentero.datepicker.wheelview.SingalChooseSureListener;
import com.wj.fanxianbaouser.App;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.view.AreaSureListener;
import com.wj.fanxianbaouser.view.ArealChooseDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserInfoActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    /**
     * onActivityResult uses these request codes to tell an album result from a camera result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;// 自定义值
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;

    @Bind(R.id.iv_head)
    ImageView mIvHead;
    @Bind(R.id.tv_nick_name)
    TextView mTvNickName;
    @Bind(R.id.tv_sex)
    TextView mTvSex;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    /**
     * Labels from R.array.sexs. changeGender is sent an index into this array, and currentSex and
     * changeSex hold such indexes.
     */
    private String[] sexs;
    private int currentSex = 0;
    /**
     * Holds the picked index until the change succeeds; type 3 in onSuccess then copies it into
     * currentSex.
     */
    private int changeSex = 0;
    private String changeBirthday;
    /**
     * The area dialog needs both lists. They are filled by responses 6 and 7 and reused on later
     * clicks.
     */
    private List<JSONObject> provinces;
    private List<JSONObject> citys;
    private String changeArea;
    /**
     * Camera output file. It is created before the capture intent is sent and deleted in
     * saveAndUpdateUI.
     */
    private File tempFile;
    private String path;
    /**
     * Kept until the header change (type 2) succeeds, when it is shown rounded in mIvHead.
     */
    private Bitmap headBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Must follow setContentView so the generated binder can find the views.
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.user_info);
        loadData();
    }

    private void loadData() {
        // Loaded before the request so initUserInfo can map the returned gender text to an index.
        sexs = getResources().getStringArray(R.array.sexs);
        showDialog();
        // Tag 1 sends the member details to initUserInfo through onSuccess.
        HttpService.get().memberDetails(this, 1);
    }

    @OnClick({R.id.tv_city, R.id.v_photo, R.id.iv_head, R.id.tv_sex, R.id.tv_birthday, R.id.btn_log_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // If either list is missing, both are fetched again: cities first (7), and
                // onSuccess requests provinces only when the city list is non-empty. If the
                // province call fails, citys stays set but provinces stays null, so the next click
                // fetches both again.
                if (citys == null || provinces == null) {
                    showDialog();
                    HttpService.get().getAllCitys(this, 7);
                } else {
                    showAreaDialog();
                }
                break;
            case R.id.v_photo:
            // The photo area and the avatar image share one handler that offers camera or album.
            case R.id.iv_head:
                new ActionSheetDialog(this).builder()
                        .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getImageFromCamera();
                            }
                        })
                        .addSheetItem(getString(R.string.choose_from_ablum), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getImageFromAlbum();
                            }
                        }).show();
                break;
            case R.id.tv_sex:
                new SingalChooseDialog(this, sexs)
                        .builder()
                        .setTitle(getString(R.string.choose_sex))
                        .setOldValue(currentSex)
                        .setOnSureClick(new SingalChooseSureListener() {
                            @Override
                            public void onSureClick(int position, View v) {
                                // Only the index is stored here. The label and currentSex change
                                // in onSuccess type 3, so a failed request leaves the screen as it
                                // was.
                                changeSex = position;
                                showDialog();
                                // The gender is sent as the index in decimal text, so position 1
                                // is sent as "1".
                                HttpService.get().changeGender(position + "", UserInfoActivity.this, 3);
                            }
                        })
                        .show();
                break;
            case R.id.tv_birthday:
                new BirthDatePickerDialog(this)
                        .builder()
                        .setOldValue(mTvBirthday.getText().toString())
                        .setOnSureClick(new DatePickerSureListener() {
                            @Override
                            public void onSureClick(boolean isNow, String date, View v) {
                                changeBirthday = date;
                                showDialog();
                                HttpService.get().changeBirthday(date, UserInfoActivity.this, 4);
                            }
                        })
                        .show();
                break;
            case R.id.btn_log_out:
                new AlertDialog(this).builder()
                        .setMsg(getString(R.string.logout_sure))
                        .setTitle(getString(R.string.tip))
                        .setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The logout result arrives as type 5, which exits the app and
                                // opens LoginActivity.
                                showDialog();
                                HttpService.get().logOut(UserInfoActivity.this, 5);
                            }
                        })
                        .show();
                break;
            default:
        }
    }

    /**
     * 拍照获取图片
     */
    protected void getImageFromCamera() {
        // The temp file is made only when external storage is mounted. Otherwise a toast is shown
        // and tempFile keeps its previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 确认拍照没有问题，再创建用来保存照片的文件
            tempFile = new File(PathConfig.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg");
            Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the image to tempFile, so the camera branch of
            // onActivityResult reads that file rather than the result intent.
            picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(picIntent, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            ToastUtil.showShortToast(this, R.string.sd_card_not);
        }
    }

    /**
     * 选择本地图片
     */
    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo = null;
        // 从选择相册获取
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Without a result intent there is no image Uri, so nothing changes.
            if (data == null)
                return;
            // 获取图片的Uri
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData();
            try {
                // 获取bitmap
                photo = ToolUtils.getSmallBitmap(resolver, originalUri);
                if (photo != null) {
                    saveAndUpdateUI(photo);
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(this, R.string.tip_read_photo_fail);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {// 从相机获取
            // A missing file or a zero-length file means no photo was written, so nothing is
            // uploaded.
            if (tempFile == null || tempFile.length() <= 0) {
                return;
            }
            // The degree value is read from the file, the image is decoded, and the bitmap is then
            // passed with that degree to rotaingImageView before saving.
            int degree = ToolUtils.readPictureDegree(tempFile.getAbsolutePath());
            photo = ToolUtils.getSmallBitmap(tempFile.getAbsolutePath());
            photo = ToolUtils.rotaingImageView(degree, photo);
            saveAndUpdateUI(photo);
        }
    }

    /**
     * 保存图片到本地并更新用户界面
     */
    private void saveAndUpdateUI(Bitmap photo) {

        // The camera file is no longer needed once the bitmap is in memory. After an album pick it
        // may be left over from an earlier capture.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }

        headBitmap = photo;
        // The bitmap is saved under a new timestamped name and uploaded from that path. The upload
        // response (9) leads to changeHeader (2).
        path = PathConfig.SAVE_FILE_PATH + System.currentTimeMillis() + ".jpg";
        ToolUtils.saveBitmap2file(photo, path);

        showDialog();
        HttpService.get().uploadImg(path, this, 9);

    }

    @Override
    public void onSuccess(String data, int type) {
        // Each case matches the tag given with its request. Cases 7 and 9 may leave the progress
        // dialog open because they start a follow-up request whose response closes it.
        switch (type) {
            case 1:// 获取到了用户信息
                stopDialog();
                JSONObject objUser = JSON.parseObject(data);
                initUserInfo(objUser);
                break;
            case 2:// 修改头像成功
                stopDialog();
                // Result code 99 is set for the activity that started this one before the new
                // avatar is shown.
                setResult(99);
                mIvHead.setImageBitmap(ToolUtils.toRoundBitmap(headBitmap));
                break;
            case 3:// 修改性别成功
                stopDialog();
                mTvSex.setText(sexs[changeSex]);
                currentSex = changeSex;
                break;
            case 4:// 修改出生日期成功
                stopDialog();
                mTvBirthday.setText(changeBirthday);
                break;
            case 5:// 退出登录成功
                stopDialog();
                // The app exit runs first. LoginActivity is then started in a new task with the
                // fromLogOut extra set to true.
                App.getInstance().AppExit(true);
                Intent intent = new Intent(App.getInstance().getApplicationContext(),
                                LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromLogOut", true);
                startActivity(intent);
                break;
            case 6:// 获取到了省份信息
                stopDialog();
                // The area dialog opens only for a non-empty province list. Otherwise the dialog
                // was just closed and nothing else happens.
                provinces = JSON.parseArray(data,JSONObject.class);
                if (provinces != null && provinces.size() > 0) {
                    showAreaDialog();
                }
                break;
            case 7:// 获取到了城市信息
                // Cities arrive first. A non-empty list chains to the province request and keeps
                // the progress dialog open until type 6 arrives.
                citys = JSON.parseArray(data,JSONObject.class);
                if (citys != null && citys.size() > 0) {
                    HttpService.get().getAllProvinces(this, 6);
                } else {
                    stopDialog();
                }
                break;
            case 8:// 修改城市信息成功
                stopDialog();
                mTvCity.setText(changeArea);
                break;
            case 9:// 头像上传成功
                //修改后台头像地址
                HttpService.get().changeHeader(data, this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 显示城市选择对话框
     */
    private void showAreaDialog() {
        new ArealChooseDialog(this, provinces,citys)
                .builder()
                .setTitle("选择区域")
                .setOnSureClick(new AreaSureListener() {
                    @Override
                    public void onSureClick(String area, String provinceCode, String cityCode, View v) {
                        // The chosen label is held until type 8 succeeds and is then shown in
                        // mTvCity. The server receives only the province and city codes.
                        changeArea = area;
                        showDialog();
                        HttpService.get().changeArea(provinceCode, cityCode, UserInfoActivity.this, 8);
                    }
                })
                .show();
    }

    /**
     * 初始化用户信息界面
     */
    private void initUserInfo(JSONObject objUser) {
        String nickName = objUser.getString("NickName");
        String headImg = objUser.getString("HeadImage");
        String gender = objUser.getString("Gender");
        // A member who never set a birthday has none.
        String birthday = objUser.getString("Birthday") == null ? ""
                : objUser.getString("Birthday").replaceAll(" 00:00:00", "");
        String area = objUser.getString("Area");

        mTvNickName.setText(nickName);
        mTvSex.setText(gender);
        mTvBirthday.setText(birthday);
        mTvCity.setText(area);

        // Finds the returned gender text in sexs so the gender picker opens on it. If no label
        // matches, currentSex keeps its earlier value.
        for (int i = 0; i < sexs.length; i++) {
            if (gender.equals(sexs[i])) {
                currentSex = i;
                break;
            }
        }

        // The relative image path is joined to the base path, and 60 is passed on to
        // displayHeadRoundImg.
        ImgUitls.get().displayHeadRoundImg(mIvHead, PathConfig.addImgBasePath(headImg), 60);
    }

    @Override
    public void onFail(int type) {
        // Any failed request only closes the progress dialog. Views and pending fields are left as
        // they were.
        stopDialog();
    }
}
