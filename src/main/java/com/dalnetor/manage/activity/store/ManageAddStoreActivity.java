/*
 * Shows a store form that edits an existing store when a StoreModel arrives in the intent extra
 * "store_info", and starts empty otherwise. A license photo chosen through the photo dialog comes
 * back in onActivityResult, is shown in place and is sent to the presenter for compression. On
 * submit, check() validates the fields and saveOrUpdate() picks a presenter call by comparing the
 * current license path with the one loaded at start. Deletion goes through a confirm dialog. The
 * presenter reports back through addSuccess, setLicenseInfo and delSuccess, and both success paths
 * set result 1 and finish.
 */
package com.dalnetor.manage.activity.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.project.core.view.SelPhotoDialog;
import com.dalnetor.common.view.DelCustomerDialog;
import com.dalnetor.common.view.MsgRemindDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.view.FilterUtil;

/**
 * 新增门店/编辑门店
 */
public class ManageAddStoreActivity extends CommonActivity implements ManageAddStoreContract.View {

    /** 输入框字符过滤规则 */
    private static final String CHARACTER = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.iv_license)
    ImageView ivLicense;

    @BindView(R.id.edit_corporate_name)
    EditText editCorporateName;
    @BindView(R.id.edit_credit_code)
    EditText editCreditCode;
    @BindView(R.id.edit_reg_address)
    EditText editRegAddress;
    @BindView(R.id.edit_charge)
    EditText editCharge;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_abbreviation)
    EditText editAbbreviation;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Created lazily in getPresenter; the click, result and dialog handlers use this field
     * directly, so they rely on getPresenter having run before them.
     */
    private ManageAddStorePresenter mManageAddStorePresenter;
    private SelPhotoDialog mSelPhotoDialog;
    private DelCustomerDialog mDelCustomerDialog;

    /**
     * Id of the store being edited; stays null when no store_info was passed, and that null is
     * what the presenter receives for a new store.
     */
    private String mStoreId;

    /**
     * Current license image path, set from the loaded store, from a picked photo, or from
     * setLicenseInfo; null or empty means no license.
     */
    private String mLicenseImgs;
    /**
     * License path as loaded in setStoreInfo, kept only so saveOrUpdate can tell whether the photo
     * was replaced.
     */
    private String oldLicenseImgs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_add_store;
    }

    /**
     * Creates the presenter on the first call and returns the same instance afterwards.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mManageAddStorePresenter == null) {
            mManageAddStorePresenter = new ManageAddStorePresenter(this);
        }
        return mManageAddStorePresenter;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.manage_store_info));
        //获取门店信息
        StoreModel storeModel = (StoreModel) getIntent().getSerializableExtra("store_info");
        //设置场站信息
        if(storeModel != null){
            setStoreInfo(storeModel);
        }

        // setFilters replaces any filters set in the layout. Credit code and phone get no
        // character filter here.
        editCorporateName.setFilters(new InputFilter[]{FilterUtil.getFilter(CHARACTER)});
        editRegAddress.setFilters(new InputFilter[]{FilterUtil.getFilter(CHARACTER)});
        editCharge.setFilters(new InputFilter[]{FilterUtil.getFilter(CHARACTER)});
        editAddress.setFilters(new InputFilter[]{FilterUtil.getFilter(CHARACTER)});
        editAbbreviation.setFilters(new InputFilter[]{FilterUtil.getFilter(CHARACTER)});
    }

    /**设置场站信息*/
    private void setStoreInfo(StoreModel storeModel){
        // The delete icon is shown only when an existing store was passed in.
        ivRight.setVisibility(View.VISIBLE);
        //营业执照
        if (TextUtils.isEmpty(storeModel.getLicenseImgs())) {
            ivLicense.setVisibility(View.GONE);
            tvLicense.setVisibility(View.VISIBLE);
        } else {
            ivLicense.setVisibility(View.VISIBLE);
            tvLicense.setVisibility(View.GONE);
            Glide.with(this).load(storeModel.getLicenseImgs()).into(ivLicense);
        }

        //门店名称
        editCorporateName.setText(storeModel.getStoreName());
        //信用代码
        editCreditCode.setText(storeModel.getLicenseCode());
        //营业执照注册地址
        editRegAddress.setText(storeModel.getLicenseAddress());
        //联系人
        editCharge.setText(storeModel.getLinkman());
        //联系电话
        editPhone.setText(storeModel.getServiceTel());
        //场站简称
        editAbbreviation.setText(storeModel.getStoreAbbreviation());
        //联系地址
        editAddress.setText(storeModel.getStoreAddress());

        mStoreId = storeModel.getId();
        // Both paths start equal, so submitting without picking a new photo takes the unchanged
        // branch of saveOrUpdate.
        mLicenseImgs = storeModel.getLicenseImgs();
        oldLicenseImgs = storeModel.getLicenseImgs();
    }


    /**
     * Handles the four views wired in the binding class; any other id is ignored.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.lyt_license, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;

            case R.id.iv_right:
                //删除门店
                delStore();
                break;

            case R.id.lyt_license:
                //添加营业执照
                if(mSelPhotoDialog == null){
                    // Created once and reused; onActivityResult reads its file path for request
                    // code 1.
                    mSelPhotoDialog = new SelPhotoDialog(this);
                }
                mSelPhotoDialog.show();

                break;

            case R.id.btn_submit:
                //提交
                saveOrUpdate();
                break;
        }
    }

    /**
     * Picks the presenter call by license state: a null or empty path calls saveOrUpdate with that
     * path, a path equal to oldLicenseImgs also calls saveOrUpdate, and any other path calls
     * updateLicense. For a new store with a picked photo, oldLicenseImgs is null while
     * mLicenseImgs holds a file path, so equals returns false and updateLicense runs. All branches
     * pass the same field values in the same order.
     */
    private void saveOrUpdate() {
        if (check()) {
            //判断营业执照是否为空
            if (mLicenseImgs != null && !"".equals(mLicenseImgs)) {
                //判断营业执照是否更换了
                if (mLicenseImgs.equals(oldLicenseImgs)) {
                    //未更换
                    mManageAddStorePresenter.saveOrUpdate(
                            mStoreId,
                            editRegAddress.getText().toString(),
                            editCreditCode.getText().toString(),
                            mLicenseImgs,
                            editPhone.getText().toString(),
                            editCharge.getText().toString(),
                            editAbbreviation.getText().toString(),
                            editAddress.getText().toString(),
                            editCorporateName.getText().toString());
                } else {
                    //更换了
                    mManageAddStorePresenter.updateLicense(
                            mStoreId,
                            editRegAddress.getText().toString(),
                            editCreditCode.getText().toString(),
                            mLicenseImgs,
                            editPhone.getText().toString(),
                            editCharge.getText().toString(),
                            editAbbreviation.getText().toString(),
                            editAddress.getText().toString(),
                            editCorporateName.getText().toString());
                }
            } else {
                //无营业执照
                mManageAddStorePresenter.saveOrUpdate(
                        mStoreId,
                        editRegAddress.getText().toString(),
                        editCreditCode.getText().toString(),
                        mLicenseImgs,
                        editPhone.getText().toString(),
                        editCharge.getText().toString(),
                        editAbbreviation.getText().toString(),
                        editAddress.getText().toString(),
                        editCorporateName.getText().toString());
            }
        }
    }


    /**
     * 判断场站信息
     */
    private boolean check() {
        // Checks name, contact, phone, address and abbreviation in that order and stops at the
        // first empty one with its toast; credit code and registration address may be empty.
        if (TextUtils.isEmpty(editCorporateName.getText().toString())) {
            ToastUtil.show(getString(R.string.input_corporate_name));
            return false;
        }

        if (TextUtils.isEmpty(editCharge.getText().toString())) {
            ToastUtil.show(getString(R.string.input_charge));
            return false;
        }

        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.input_phone));
            return false;
        }

        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtil.show(getString(R.string.input_address));
            return false;
        }

        // The abbreviation must be 1 to 8 chars as counted by String.length(); a 9-character entry
        // fails with the same toast as an empty one.
        if (TextUtils.isEmpty(editAbbreviation.getText().toString()) ||
                editAbbreviation.getText().toString().length() > 8) {
            ToastUtil.show(getString(R.string.input_abbreviation));
            return false;
        }
        return true;
    }


    /**
     * 删除门店
     */
    private void delStore(){
        if(mDelCustomerDialog == null){
            // The dialog is built once; its callback reads mStoreId when the user confirms, not
            // when the dialog is built.
            mDelCustomerDialog = new DelCustomerDialog(this, () -> {
                //删除门店请求
                mManageAddStorePresenter.delStorePersonnel(mStoreId);
            });
        }
        mDelCustomerDialog.setRemind(getString(R.string.del_store_remind));
        mDelCustomerDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing: the previous image and path stay.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Code 1 takes the path the photo dialog holds; code 2 resolves the content URI
            // returned in data to a file path.
            case 1:
                mLicenseImgs = mSelPhotoDialog.getFilePath();
                break;

            case 2:
                Uri uri = data.getData();
                mLicenseImgs = CameraImageUtil.getRealPathFromUri(this, uri);
                break;
        }
        // Shows the new image and hides the placeholder text, as setStoreInfo does for a stored
        // license.
        Glide.with(this).load(mLicenseImgs).into(ivLicense);
        ivLicense.setVisibility(View.VISIBLE);
        tvLicense.setVisibility(View.GONE);
        // Compression starts from the new path; unless that path matches oldLicenseImgs, the next
        // submit uses updateLicense.
        mManageAddStorePresenter.compressImage(mLicenseImgs);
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
    public void addSuccess() {
        // Result code 1, not Activity.RESULT_OK (-1), so the caller must check for 1.
        setResult(1);
        finish();
    }

    @Override
    public void setLicenseInfo(String licenseAddress, String licenseCode, String licenseImgs, String storeName) {
        // Posts to the UI thread so the text fields are touched only there, whatever thread the
        // presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replacing mLicenseImgs here changes which presenter call the next submit makes,
                // since saveOrUpdate compares it with oldLicenseImgs.
                mLicenseImgs = licenseImgs;
                editCorporateName.setText(storeName);
                editCreditCode.setText(licenseCode);
                editRegAddress.setText(licenseAddress);
            }
        });
    }


    @Override
    public void delSuccess(boolean del, String msg) {
        // Closes the confirm dialog before either outcome.
        if(mDelCustomerDialog.isShowing()){
            mDelCustomerDialog.dismiss();
        }
        // Success uses the same result code 1 as addSuccess; failure shows the presenter's message
        // in a new dialog.
        if(del){
            //删除成功
            setResult(1);
            finish();
        }else{
            //删除失败，提示原因
            MsgRemindDialog mMsgRemindDialog = new MsgRemindDialog(this);
            mMsgRemindDialog.setText(msg);
            mMsgRemindDialog.show();
        }
    }


    /**
     * Returns the activity itself as the View's context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
