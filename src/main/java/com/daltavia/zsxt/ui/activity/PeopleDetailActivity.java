/*
 * Shows the member profile passed in the launching intent and lets the user edit name, nickname,
 * address, phone, sex and province/city, change the avatar, and submit everything.
 * initViewsAndEvents reads the member id and token, then setInfo fills the views from the InfoBean
 * extra; onClick dispatches by view id. An avatar comes from the camera or gallery through
 * startActivityForResult and onActivityResult to uploadImg, whose success stores the returned URL
 * in imageUrl; updateUserInfo later sends that URL with the text fields. Sex is held two ways: the
 * picker index in sex (0 男, 1 女) and the server code "1"/"2".
 */
package com.daltavia.zsxt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.utils.FileUtils;
import com.example.jiangjr.mylibrary.utils.TimeUtil;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.example.jiangjr.mylibrary.view.RoundImageView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.UpdateInfoResult;
import com.daltavia.zsxt.result.UploadHeadImageResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.ImageFileUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息
 */
public class PeopleDetailActivity extends BaseAppActivity {


    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int TAKE_PHOTO = 1; // 调用拍照功能的requestCode
    private static final int PICK_IMAGE_FROM_GALLERY = 2;

    @InjectView(R.id.riv_usertake)
    RoundImageView userImage;

    @InjectView(R.id.tv_name)
    EditText tvName;

    @InjectView(R.id.tv_nicheng)
    EditText tvNicheng;

    @InjectView(R.id.et_address)
    EditText etAddress;


    @InjectView(R.id.tv_phone)
    EditText tvPhone;

    @InjectView(R.id.tv_sex)
    TextView tvSex;

    @InjectView(R.id.tv_city)
    TextView tvCity;

    @InjectView(R.id.tv_province)
    TextView tvProvince;

    /**
     * Set in takePhoto before the camera starts and read back when the TAKE_PHOTO result arrives,
     * so it must outlive the camera round trip.
     */
    private File mPhotoFile;
    /**
     * Two dialogs so the avatar upload shows "上传中..." and the profile save shows "保存中...".
     */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgress;
    private OptionPicker picker;
    /**
     * Index into the picker's {"男", "女"} list, used to preselect the current value.
     */
    private int sex = 0;
    private InfoBean infoBean = null;
    private Integer memberId = 0;
    private String accessToken = "";
    private String mPhone = "";
    private String mNickName = "";
    private String mAddress = "";
    private String mName = "";
    private String mSex = "";
    private String mProvince = "";
    private String mCity = "";
    /**
     * Starts as the profile's stored avatar URL, is replaced by each successful upload, and is the
     * value updateUserInfo submits.
     */
    private String imageUrl = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_people_detail;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        // Both credentials are read before any request, because every call passes them.
        memberId = SettingHelper.getMemberId();
        accessToken = SettingHelper.getAccessToken();
        setInfo();
        mProgressDialog = new ProgressDialog(mContext, "上传中...");
        mProgress = new ProgressDialog(mContext, "保存中...");

    }

    private void setInfo() {
        // Expects the launching intent to carry a parcelable under the key "infoBean"; every view
        // below is filled from it.
        infoBean = getIntent().getExtras().getParcelable("infoBean");
        if (StringUtil.isNotEmpty(infoBean.getMobile())) {
            tvPhone.setText(infoBean.getMobile());
        } else {
            tvPhone.setText("");
        }
        tvNicheng.setText(infoBean.getNickname());
        etAddress.setText(infoBean.getAddress());
        tvName.setText(infoBean.getName());
        tvProvince.setText(infoBean.getProvince());
        tvCity.setText(infoBean.getCity());
        imageUrl = infoBean.getHeadimg();
        // The avatar is loaded only when a URL exists; otherwise the view keeps its layout image.
        if (StringUtil.isNotNull(imageUrl)) {
            Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.defaultimg).into(userImage);
        }
        // Server code "1" means 男 and picker index 0; any other value falls to 女 and index 1, e.g.
        // "2" gives 女 with sex = 1.
        if (infoBean.getSex().equals("1")) {
            tvSex.setText("男");
            sex = 0;
        } else {
            tvSex.setText("女");
            sex = 1;
        }
    }

    /**
     * The same four ids are wired here by the injector's listeners.
     */
    @OnClick({R.id.bt_save_pesonal_info, R.id.layout_city, R.id.layout_sex, R.id.riv_usertake})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save_pesonal_info:
                updateUserInfo();
                break;
            case R.id.riv_usertake:
                // Action sheet: position 0 opens the camera and position 1 opens the gallery; any
                // other position matches no case and does nothing.
                new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                // Picks any image from external media storage; the chosen item
                                // returns through onActivityResult under PICK_IMAGE_FROM_GALLERY.
                                Intent intentfrom = new Intent(Intent.ACTION_PICK, null);
                                intentfrom.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intentfrom, PICK_IMAGE_FROM_GALLERY);
                                break;
                        }
                    }
                }).show();
                break;

            case R.id.layout_sex:
                // onOptionPicker only builds and stores a fresh picker, so it has to be shown here
                // afterwards.
                onOptionPicker(v);
                picker.show();
                break;

            case R.id.layout_city:
                onAddress2Picker(v);
                break;
        }
    }


    /**
     * Rebuilds the province list on every call by reading assets/city.json and parsing it with
     * fastjson into AddressPicker.Province objects. The county column is hidden and the current
     * province and city labels are preselected. Any failure, such as a missing asset or bad JSON,
     * is shown as a toast instead of opening the picker.
     */
    public void onAddress2Picker(View view) {
        try {
            String province = tvProvince.getText().toString();
            String city = tvCity.getText().toString();
            ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();
            String json = ConvertUtils.toString(this.getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
            AddressPicker picker = new AddressPicker(this, data);
            picker.setHideCounty(true);
            // The county is passed as empty because that column is hidden.
            picker.setSelectedItem(province, city, "");
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                    tvProvince.setText(province.getAreaName());
                    tvCity.setText(city.getAreaName());
                }
            });
            picker.show();
        } catch (Exception e) {
            ToastUtils.showShortMessage(mContext, e.toString());
        }

    }

    /**
     * Reads every field trimmed and maps the sex label to the server code: "男" gives "1", anything
     * else gives "2". The request goes out only when phone, nickname, address and name are all
     * non-empty; province, city and sex are not checked.
     */
    public void updateUserInfo() {
        mPhone = tvPhone.getText().toString().trim();
        mNickName = tvNicheng.getText().toString().trim();
        mAddress = etAddress.getText().toString().trim();
        mName = tvName.getText().toString().trim();
        mCity = tvCity.getText().toString().trim();
        mProvince = tvProvince.getText().toString().trim();
        if (tvSex.getText().toString().trim().equals("男")) {
            mSex = "1";
        } else {
            mSex = "2";
        }
        if (StringUtil.isNotEmpty(mPhone) && StringUtil.isNotEmpty(mNickName) && StringUtil.isNotEmpty(mAddress) && StringUtil.isNotEmpty(mName)) {
            // Each of the three callbacks hides this dialog, so it closes whether the save
            // succeeds or fails.
            mProgress.show();
            mHttpConnect.updateInfo(new GsonResponseHandler<UpdateInfoResult>(UpdateInfoResult.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, UpdateInfoResult updateInfoResult) {
                    mProgress.hide();
                    ToastUtils.showShortMessage(mContext, "修改个人信息成功!");
                    // A successful save closes the screen.
                    finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, UpdateInfoResult updateInfoResult, Throwable error) {
                    mProgress.hide();
                    ToastUtils.showShortMessage(mContext, updateInfoResult.msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    mProgress.hide();
                    ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
                }
            }, memberId, accessToken, mName, mNickName, imageUrl, mSex, mCity, mProvince, mAddress, mPhone);
        } else {
            ToastUtils.showShortMessage(mContext, "提交数据不能为空！！");
        }
    }

    /**
     * Uploads the avatar file on its own. On success the returned URL replaces imageUrl and the
     * avatar is reloaded center-cropped to 50×50. The profile itself changes only when the user
     * later presses save.
     */
    public void uploadImg(File file) {
        mProgressDialog.show();
        mHttpConnect.uploadHeadImg(new GsonResponseHandler<UploadHeadImageResult>(UploadHeadImageResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UploadHeadImageResult uploadHeadImageResult) {
                mProgressDialog.hide();
                imageUrl = uploadHeadImageResult.getDate();
                if (StringUtil.isNotNull(imageUrl)) {
                    Picasso.with(mContext).load(imageUrl).centerCrop().placeholder(R.drawable.defaultimg).resize(50, 50).into(userImage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UploadHeadImageResult uploadHeadImageResult, Throwable error) {
                mProgressDialog.hide();
                ToastUtils.showShortMessage(mContext, uploadHeadImageResult.msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mProgressDialog.hide();
                ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
            }
        }, memberId, accessToken, file);
    }

    /**
     * Holds the last camera file handed to uploadImg.
     */
    private File upPhoneFile;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 拍照功能的resultCode
         */
        if (requestCode == TAKE_PHOTO) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The camera wrote to mPhotoFile through EXTRA_OUTPUT, so the returned intent
                    // is not read.
                    String mPhoto = mPhotoFile.getAbsolutePath();
                    // 图片上传
                    upPhoneFile = new File(mPhoto);
                    uploadImg(upPhoneFile);
                    break;
                case Activity.RESULT_CANCELED:
                    ToastUtils.showLongMessage(mContext, "放弃拍照");
                    break;
                default:
                    break;
            }
        }
        /**
         * 选择图片功能的resultCode
         */
        switch (requestCode) {

            case PICK_IMAGE_FROM_GALLERY:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        if (data != null) {
                            // The usual gallery result is a content Uri, which is decoded to a
                            // bitmap, saved to a file by ImageFileUtil and uploaded. Read or save
                            // errors end in the "图片读取失败" toast.
                            Uri mImageCaptureUri = data.getData();
                            if (mImageCaptureUri != null) {
                                Bitmap bitmap = null;
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
                                    if (bitmap != null) {
                                        File imageFile = ImageFileUtil.saveBitmapFile(bitmap);
                                        if (imageFile != null) {
                                            uploadImg(new File(imageFile.getAbsolutePath()));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showLongMessage(mContext, "图片读取失败");
                                }
                            } else {
                                // When the result has no Uri, a bitmap under the "data" extra is
                                // used instead and goes through the same save-and-upload steps.
                                Bundle extras = data.getExtras();
                                if (extras != null) {
                                    Bitmap bitmap = extras.getParcelable("data");
                                    if (bitmap != null) {
                                        File imageFile = ImageFileUtil.saveBitmapFile(bitmap);
                                        if (imageFile != null) {
                                            uploadImg(new File(imageFile.getAbsolutePath()));
                                        }
                                    }

                                }
                            }
                        }
                        break;
                    }
                    case Activity.RESULT_CANCELED:
                        // 取消选择图片
                        ToastUtils.showLongMessage(mContext, "取消选择图片");
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    /**
     * 拍照，先检查是否安装SD卡
     */
    private void takePhoto() {
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target file is named from the current time and is chosen before the SD card check.
        mPhotoFile = FileUtils.saveFileTakePhotoImage(com.example.jiangjr.mylibrary.utils.TimeUtil.getTimeFormat());
        if (!FileUtils.hasSdcard()) {
            ToastUtils.showLongMessage(mContext, "请插入SD卡");
        } else {
            // Asks the camera to write the full image into mPhotoFile; the TAKE_PHOTO branch of
            // onActivityResult then uploads that file.
            take.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            startActivityForResult(take, TAKE_PHOTO);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the sex picker with the current index preselected; a pick updates both the label and
     * sex. The caller must call show.
     */
    public void onOptionPicker(View view) {//性别
        picker = new OptionPicker(this, new String[]{"男", "女"});
        picker.setOffset(1);
        picker.setTextSize(11);
        picker.setSelectedIndex(sex);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                tvSex.setText(option);
                sex = position;
            }
        });
    }
}
