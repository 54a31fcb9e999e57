/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and store. initView fills
 * the widgets from the application-wide user model and asks the presenter for the organisation's
 * store list. That list comes back through setStoreList and feeds the store dialog. Edits stay in
 * fields (mSex, mStoreId, mHeadPath) until submit hands them all to the presenter's uploadImage,
 * and a success arrives through setUserInfo. mHeadImg records whether a real picture is shown, so
 * the sex buttons only put in a default avatar when there is none.
 */
package com.dalnetor.sogiot.activity.user.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.project.core.view.SelPhotoDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.utils.UmengStatistics;
import com.dalnetor.sogiot.view.StoreSelDialog;

import java.util.List;

/**
 * 用户中心
 */
public class UserCenterActivity extends CommonActivity implements UserCenterContract.View{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.lyt_store)
    LinearLayout lytStore;

    /**
     * Built on the first store tap and then reused, so it keeps the list that was held at that
     * moment.
     */
    private StoreSelDialog mStoreSelDialog;
    private UserCenterPresenter mUserCenterPresenter;
    private List<StoreModel> mStoreList;
    private String mUserId;
    /**
     * Only set by the store dialog and never read from the user model, so submit sends null until
     * a store is picked.
     */
    private String mStoreId;
    private int mSex;
    private SelPhotoDialog mSelPhotoDialog;
    /**
     * Non-null once a real avatar is shown, either the saved URL or a newly picked file; while it
     * is null, changing sex swaps the default icon.
     */
    private String mHeadImg;
    /**
     * Local path of a newly taken or chosen photo; null until onActivityResult sets it, and passed
     * as is to uploadImage.
     */
    private String mHeadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registered after initView, so the programmatic rgSex.check there does not run this
        // listener; initView takes mSex from the user itself.
        setRgClickListener();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created on first call and reused; initView reads mUserCenterPresenter directly, so this
        // must have run before initView.
        if(mUserCenterPresenter == null){
            mUserCenterPresenter = new UserCenterPresenter(this);
        }
        return mUserCenterPresenter;
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_user_center;
    }

    private void initView(){
        tvTitle.setText(R.string.user_center);
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if(userModel != null){
            if(!TextUtils.isEmpty(userModel.getHeadImgUrl())) {
                Glide.with(this)
                .load(userModel.getHeadImgUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);
                mHeadImg = userModel.getHeadImgUrl();
            }else{
                // Sex 0 means boy and any other value is treated as girl, both for the default
                // icon here and for the radio button below.
                if(userModel.getSex() == 0){
                    ivHead.setImageResource(R.mipmap.icon_default_boy);
                }else{
                    ivHead.setImageResource(R.mipmap.icon_default_girl);
                }
            }
            mSex = userModel.getSex();
            if(userModel.getSex() == 0) {
                rgSex.check(R.id.rb_boy);
            }else{
                rgSex.check(R.id.rb_girl);
            }
            tvStore.setText(userModel.getStoreName());
            editName.setText(userModel.getNickname());
            mUserId = userModel.getId();
            // The stores arrive through setStoreList; until they do, tapping the store row only
            // shows a toast.
            mUserCenterPresenter.getStoreList(userModel.getOrgId());

            // Users whose special value is 1 get no store row, so they cannot pick a store and
            // submit sends mStoreId as null.
            if(userModel.getSpecial() == 1){//特殊用户
                lytStore.setVisibility(View.GONE);
            }else{
                lytStore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setRgClickListener(){
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_boy){
                    mSex = 0;
                    // Only when no real avatar is shown; a loaded URL or picked photo is left in
                    // place.
                    if(mHeadImg == null){
                        ivHead.setImageResource(R.mipmap.icon_default_boy);
                    }
                }else{
                    mSex = 1;
                    if(mHeadImg == null){
                        ivHead.setImageResource(R.mipmap.icon_default_girl);
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.lyt_store,R.id.btn_submit,R.id.rl_modify_head})
    public void onViewClicked(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_store://选择商店
                // A null or empty list means no stores have been received, so a toast is shown
                // instead of an empty dialog.
                if(mStoreList != null && mStoreList.size() > 0) {
                    UmengStatistics.clickSelStore(this);
                    // The dialog and its listener are made once; a later setStoreList does not
                    // reach a dialog that already exists.
                    if (mStoreSelDialog == null) {
                        mStoreSelDialog = new StoreSelDialog(this, mStoreList);
                        mStoreSelDialog.setSelStoreListener(new StoreSelDialog.SelStoreListener() {
                            @Override
                            public void selStore(String name, String storeId) {
                                tvStore.setText(name);
                                mStoreId = storeId;
                            }
                        });
                    }
                    mStoreSelDialog.show();
                }else{
                    ToastUtil.show(getString(R.string.store_get));
                }
                break;
            case R.id.btn_submit://提交
                // Sends every edit at once: mHeadPath is null if no new photo was chosen and
                // mStoreId is null if no store was picked.
                mUserCenterPresenter.uploadImage(mHeadPath,editName.getText().toString(),mSex,mStoreId,mUserId);
                break;
            case R.id.rl_modify_head://修改头像
                if(mSelPhotoDialog == null){
                    mSelPhotoDialog = new SelPhotoDialog(this);
                }
                mSelPhotoDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the current avatar and mHeadPath untouched.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://拍照
                // Request code 1 is the camera: the file path comes from the photo dialog, which
                // the avatar tap must have created.
                mHeadPath = mSelPhotoDialog.getFilePath();
                break;
            case 2://相册
                // Request code 2 is the gallery: the returned content Uri is turned into a file
                // path.
                mHeadPath = CameraImageUtil.getRealPathFromUri(this, data.getData());
                break;
        }
        // Any other request code keeps the previous mHeadPath but still reaches here. Setting
        // mHeadImg stops later sex changes from replacing the picked photo with a default icon.
        mHeadImg = mHeadPath;
        Glide.with(this).
                load(mHeadPath)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);
    }

    @Override
    public void setStoreList(List<StoreModel> list) {
        mStoreList = list;
    }

    @Override
    public void setUserInfo(UserModel userModel) {
        // Replaces the application-wide user so other screens see the edit; result code 1 tells
        // the calling screen the profile changed.
        MyApplication.getInstance().setUserModel(userModel);
        setResult(1);
        ToastUtil.show(getString(R.string.user_info_modify_success));
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog before the window goes away.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
