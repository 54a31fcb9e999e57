/*
 * Backs the organization certification form: on start it asks the presenter for the saved detail,
 * fills the fields and license photo from it, and locks the form once the record is approved. A
 * newly picked license photo arrives through onActivityResult, is previewed with Glide and handed
 * to the presenter for compression. Submitting runs check(), builds a MachanaismAttModel from the
 * fields, and picks one of two presenter calls depending on whether the photo value changed since
 * the detail was loaded.
 */
package com.dalnetor.manage.activity.mine.att;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.project.core.view.SelPhotoDialog;
import com.dalnetor.common.view.DelCustomerDialog;
import com.dalnetor.manage.entity.MachanaismAttModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.CameraImageUtil;

public class ManageMachanaismAttActivity extends CommonActivity implements ManageMachanaismAttContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.lyt_license)
    LinearLayout lytLicense;
    @BindView(R.id.edit_corporate_name)
    EditText editCorporateName;
    @BindView(R.id.edit_credit_code)
    EditText editCreditCode;
    @BindView(R.id.lyt_store)
    LinearLayout lytStore;
    @BindView(R.id.edit_reg_address)
    EditText editRegAddress;
    @BindView(R.id.edit_mechanism_phone)
    EditText editMechanismPhone;
    @BindView(R.id.lyt_phone)
    LinearLayout lytPhone;
    @BindView(R.id.edit_charge)
    EditText editCharge;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_att_success)
    ImageView ivAttSuccess;


    @BindView(R.id.lyt_group)
    RelativeLayout lytGroup;
    /**
     * Only assigned inside getPresenter(), so every use below depends on getPresenter() having
     * been called first.
     */
    private ManageMachanaismAttPresenter mManageMachanaismAttPresenter;
    //选择照片Dialog
    private SelPhotoDialog mSelPhotoDialog;
    private DelCustomerDialog mDelCustomerDialog;
    /**
     * Current license photo value: set from the loaded detail, from setLicenseInfo, or from a
     * photo picked in onActivityResult; check() refuses to submit while it is empty.
     */
    private String mLicenseImgs;
    /**
     * Organization id taken from the loaded detail and sent back as the model id; it stays null
     * until setOrganizationDetail runs.
     */
    private String mOrgId;
    /**
     * Photo value exactly as loaded from the server, kept so saveOrUpdate can tell whether the
     * user replaced the license photo.
     */
    private String oldLicenseImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The presenter field is never set here, so this call needs getPresenter() to have run
        // during super.onCreate; the reply comes back through setOrganizationDetail.
        mManageMachanaismAttPresenter.getOrganizationDetail();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Lazily creates the presenter once, so repeated calls return the same instance that the
        // rest of the activity uses.
        if (mManageMachanaismAttPresenter == null) {
            mManageMachanaismAttPresenter = new ManageMachanaismAttPresenter(this);
        }
        return mManageMachanaismAttPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_mechanism_att;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.mine_mechanism_att));
    }


    /**
     * The license row opens the photo-source dialog, built on first tap and then reused; keeping
     * it in a field also lets onActivityResult read its file path later.
     */
    @OnClick({R.id.iv_back, R.id.lyt_license, R.id.iv_right, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_license:
                if (mSelPhotoDialog == null) {
                    mSelPhotoDialog = new SelPhotoDialog(this);
                }
                mSelPhotoDialog.show();
                break;
            case R.id.btn_submit:
                saveOrUpdate();
                break;
        }
    }

    /**
     * Copies every form field into a new model, even the ones check() does not require, so empty
     * optional fields are sent as empty strings.
     */
    private void saveOrUpdate() {
        if (check()) {
            MachanaismAttModel machanaismAttModel = new MachanaismAttModel();
            machanaismAttModel.setId(mOrgId);
            machanaismAttModel.setLicenseImgs(mLicenseImgs);
            machanaismAttModel.setAddress(editAddress.getText().toString());
            machanaismAttModel.setLinkman(editCharge.getText().toString());
            machanaismAttModel.setServiceTel(editMechanismPhone.getText().toString());
            machanaismAttModel.setLicensePhone(editPhone.getText().toString());
            machanaismAttModel.setLicenseCode(editCreditCode.getText().toString());
            machanaismAttModel.setLicenseAddress(editRegAddress.getText().toString());
            machanaismAttModel.setOrgName(editCorporateName.getText().toString());

            // check() has already made mLicenseImgs non-empty here. Example: loaded photo "a.jpg"
            // and no new pick gives equal values and calls saveOrUpdate; picking "/x/b.jpg" makes
            // them differ and routes to updateLicense.
            if (mLicenseImgs.equals(oldLicenseImgs)) {
                mManageMachanaismAttPresenter.saveOrUpdate(machanaismAttModel);
            } else {
                mManageMachanaismAttPresenter.updateLicense(machanaismAttModel);
            }
        }
    }

    /**
     * Checks in a fixed order (license photo, person in charge, contact phone, address) and stops
     * at the first empty one with its own toast, so the user sees one message at a time.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mLicenseImgs)) {
            ToastUtil.show(getString(R.string.manage_store_take_photo));
            return false;
        }

        if (TextUtils.isEmpty(editCharge.getText().toString())) {
            ToastUtil.show(getString(R.string.input_mechanism_charge));
            return false;
        }

        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.input_mechanism_contact_phone));
            return false;
        }

        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtil.show(getString(R.string.input_address));
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves mLicenseImgs and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    // Request code 1: the path comes from the photo dialog, so that dialog must be
                    // the one created in onViewClicked.
                    mLicenseImgs = mSelPhotoDialog.getFilePath();
                    break;
                case 2://从相册获取
                    // Request code 2: the returned content Uri is resolved to a file path before
                    // use.
                    Uri uri = data.getData();
                    String path = CameraImageUtil.getRealPathFromUri(this, uri);
                    mLicenseImgs = path;
                    break;
                default:
                    break;
            }

            // Any other OK request code also reaches this point and re-shows and recompresses the
            // existing mLicenseImgs.
            Glide.with(ManageMachanaismAttActivity.this).load(mLicenseImgs).into(ivLicense);
            ivLicense.setVisibility(View.VISIBLE);
            tvLicense.setVisibility(View.GONE);
            mManageMachanaismAttPresenter.compressImage(mLicenseImgs);
        }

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
    public void attSuccess() {
        finish();
    }

    @Override
    public void setLicenseInfo(final String licenseAddress, final String licenseCode, final String licenseImgs, final String storeName) {

        // runOnUiThread lets the presenter call this from a background thread; the field and views
        // are then updated on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLicenseImgs = licenseImgs;
                editCorporateName.setText(storeName);
                editCreditCode.setText(licenseCode);
                editRegAddress.setText(licenseAddress);
            }
        });
    }

    @Override
    public void setOrganizationDetail(MachanaismAttModel machanaismAttModel) {
        // Goes through setLicenseInfo, whose work may be posted, so mLicenseImgs is also assigned
        // directly below before oldLicenseImgs copies it.
        setLicenseInfo(machanaismAttModel.getLicenseAddress(), machanaismAttModel.getLicenseCode(), machanaismAttModel.getLicenseImgs(), machanaismAttModel.getOrgName());

        editMechanismPhone.setText(machanaismAttModel.getServiceTel());
        editPhone.setText(machanaismAttModel.getServiceTel());
        editCharge.setText(machanaismAttModel.getLinkman());
        editAddress.setText(machanaismAttModel.getAddress());

        mOrgId = machanaismAttModel.getId();
        mLicenseImgs = machanaismAttModel.getLicenseImgs();
        // Snapshot of the loaded value used by saveOrUpdate to detect a new photo.
        this.oldLicenseImgs = mLicenseImgs;
        if (TextUtils.isEmpty(mLicenseImgs)) {
            ivLicense.setVisibility(View.GONE);
            tvLicense.setVisibility(View.VISIBLE);
        } else {
            ivLicense.setVisibility(View.VISIBLE);
            tvLicense.setVisibility(View.GONE);
            Glide.with(this).load(mLicenseImgs).into(ivLicense);
        }
        // flgApprove equal to 1 locks the form; any other value, including 0, leaves it editable.
        setLayoutEnabled(machanaismAttModel.getFlgApprove() == 1 ? true : false);

    }


    /**
     * true means approved: it disables every input and the license row, shows the success icon and
     * hides the submit button; false does the reverse.
     */
    public void setLayoutEnabled(boolean enabled) {
        editCorporateName.setEnabled(!enabled);
        editCreditCode.setEnabled(!enabled);
        editRegAddress.setEnabled(!enabled);
        editMechanismPhone.setEnabled(!enabled);
        editCharge.setEnabled(!enabled);
        editPhone.setEnabled(!enabled);
        editAddress.setEnabled(!enabled);
        lytLicense.setEnabled(!enabled);

        ivAttSuccess.setVisibility(enabled ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

}
