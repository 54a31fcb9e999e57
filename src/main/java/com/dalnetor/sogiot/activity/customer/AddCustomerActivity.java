/*
 * Screen for adding a new customer or viewing, editing and deleting an existing one, chosen by
 * whether the launching intent carries a customer_info extra. initView fills the form from that
 * extra. The sex radio listener swaps the default avatar, and the photo and year-month pickers
 * feed mHeadPath and the birthday label. Submit and delete go through AddCustomerPresenter, which
 * calls back showProgress, closeProgress, addSuccess and delSuccess on this activity. Both success
 * paths set result 1 for the caller.
 */
package com.dalnetor.sogiot.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.project.core.view.SelPhotoDialog;
import com.dalnetor.common.view.DelCustomerDialog;
import com.dalnetor.common.view.MsgRemindDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.utils.TimesSelUtils;

import java.io.Serializable;

public class AddCustomerActivity extends CommonActivity implements AddCustomerContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_modify_head)
    RelativeLayout rlModifyHead;
    @BindView(R.id.lyt_birthday)
    LinearLayout lytBirthday;
    @BindView(R.id.iv_birthday)
    ImageView ivBirthday;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.iv_head_enter)
    ImageView ivHeadEnter;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_bar)
    ConstraintLayout rlBar;
    @BindView(R.id.lyt_add)
    LinearLayout lytAdd;

    private AddCustomerPresenter mAddCustomerPresenter;
    private SelPhotoDialog mSelPhotoDialog;
    private DelCustomerDialog mDelCustomerDialog;
    /**
     * URL or path of the avatar currently shown; while it is empty, choosing a sex swaps in that
     * sex's default avatar.
     */
    private String mHeadImg;
    /**
     * Local file of a newly taken or chosen photo; it stays null until one is picked, and only a
     * non-empty value makes the presenter upload a photo.
     */
    private String mHeadPath;
    /**
     * Null when adding; holds the loaded customer's id when editing, and decides what addSuccess
     * does after a save.
     */
    private String mCustomerId;
    /**
     * Full birthdate as loaded from the customer, e.g. 1990-05-12; it only seeds the picker and is
     * not changed by picking a new date.
     */
    private String mBirthday;
    //性别（0：男 1：女）
    private int mSex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the listener is attached, so its rgSex.check calls do not fire the
        // listener; that is why initView sets mSex itself.
        initView();
        setRgClickListener();
    }

    /**
     * Creates the presenter on the first call and reuses it after that; onViewClicked and
     * deleteCustomer read mAddCustomerPresenter directly, so this must already have run when they
     * are used.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mAddCustomerPresenter == null)
            mAddCustomerPresenter = new AddCustomerPresenter(this);
        return mAddCustomerPresenter;
    }

    private void initView() {
        rlBar.setBackgroundColor(getResources().getColor(R.color.white));
        // A CustomerModel under customer_info switches the screen to edit mode; without it the
        // form stays blank for a new customer.
        Serializable serializable = getIntent().getSerializableExtra("customer_info");
        if (serializable != null) {
            CustomerModel customerModel = (CustomerModel) serializable;
            mCustomerId = customerModel.getId();
            mHeadImg = customerModel.getHeadImg();
            tvTitle.setText(getString(R.string.customer_info));
            // ivRight opens the delete dialog, so it is shown only for an existing customer.
            ivRight.setVisibility(View.VISIBLE);
            // Any sex value other than 0 is treated as female, both for the checked button and for
            // the fallback avatar shown if loading the head image fails.
            if (customerModel.getSex() == 0) {
                Glide.with(this).load(customerModel.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_boy)).into(ivHead);
                rgSex.check(R.id.rb_boy);
                mSex = 0;
            } else {
                Glide.with(this).load(customerModel.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_girl)).into(ivHead);
                rgSex.check(R.id.rb_girl);
                mSex = 1;
            }
            editName.setText(customerModel.getCustomerName());
            if (!TextUtils.isEmpty(customerModel.getPhone())) {
                editPhone.setText(customerModel.getPhone());
            }
            if (!TextUtils.isEmpty(customerModel.getBirthdate())) {
                String birthdate = customerModel.getBirthdate();
                // Cuts off the last dash-separated part to show only year and month, e.g.
                // 1990-05-12 becomes 1990-05; the value needs at least one dash.
                String birthday = birthdate.substring(0, birthdate.lastIndexOf("-"));
                tvBirthday.setText(birthday);
            }
            if (!TextUtils.isEmpty(customerModel.getRemark())) {
                editRemark.setText(customerModel.getRemark());
            }
            mBirthday = customerModel.getBirthdate();
        } else {
            tvTitle.setText(getString(R.string.add_customer));
            rgSex.check(R.id.rb_girl);
        }
    }

    private void setRgClickListener() {
        // Keeps mSex in step with the checked button; a default avatar is loaded only while no
        // head image is set, so a loaded or picked photo is kept.
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_boy) {
                mSex = 0;
                if (TextUtils.isEmpty(mHeadImg))
                    Glide.with(AddCustomerActivity.this).load(R.mipmap.icon_default_boy).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            } else {
                mSex = 1;
                if (TextUtils.isEmpty(mHeadImg))
                    Glide.with(AddCustomerActivity.this).load(R.mipmap.icon_default_girl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.rl_modify_head, R.id.lyt_birthday, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                editName.clearFocus();
                editPhone.clearFocus();
                editRemark.clearFocus();
                // An empty name stops the submit with a toast; phone, birthday and remark may be
                // left empty.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    ToastUtil.show(getString(R.string.customer_input_name));
                    return;
                }
                String birthday = "";
                // The label holds only year and month, so day 01 is appended: a label of 1990-5 is
                // sent as 1990-5-01, and an empty label sends an empty birthdate.
                if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
                    birthday = tvBirthday.getText().toString() + "-01";
                }
                // mHeadPath is null unless a new photo was chosen, in which case the presenter
                // skips the upload; the same request is sent for adding and editing, with
                // mCustomerId null when adding.
                mAddCustomerPresenter.saveHead(mHeadPath, editName.getText().toString(), birthday,
                        editPhone.getText().toString(), mSex, editRemark.getText().toString(),
                        MyApplication.getInstance().getUserModel().getStoreId(), mCustomerId);
                break;
            case R.id.rl_modify_head:
                // The photo dialog is built once and reused; onActivityResult later reads its file
                // path for a camera result.
                if (mSelPhotoDialog == null)
                    mSelPhotoDialog = new SelPhotoDialog(this);
                mSelPhotoDialog.show();
                break;
            case R.id.lyt_birthday:
                showYearMonthPicker();
                break;
            case R.id.iv_right:
                deleteCustomer();
                break;
            default:
                break;
        }
    }

    private void deleteCustomer() {
        if (mDelCustomerDialog == null) {
            // Built once; the lambda reads mCustomerId when the user confirms, not when the dialog
            // is created.
            mDelCustomerDialog = new DelCustomerDialog(this, () -> mAddCustomerPresenter.delCustomer(mCustomerId));
        }
        mDelCustomerDialog.show();
    }

    private void setViewEnabled(boolean show) {
        editName.setEnabled(show);
        editPhone.setEnabled(show);
        editRemark.setEnabled(show);
        rgSex.setEnabled(show);
        rbBoy.setEnabled(show);
        rbGirl.setEnabled(show);
        rlModifyHead.setEnabled(show);
        lytBirthday.setEnabled(show);
        ivBirthday.setVisibility(show ? View.VISIBLE : View.GONE);
        ivHeadEnter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave mHeadPath and the avatar untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // taken with the camera
                case 1:
                    mHeadPath = mSelPhotoDialog.getFilePath();
                    break;
                // picked from the gallery
                case 2:
                    mHeadPath = CameraImageUtil.getRealPathFromUri(this, data.getData());
                    break;
                default:
                    break;
            }
            // Copying the path into mHeadImg stops the sex listener from replacing the new photo
            // with a default avatar; an unknown request code just reloads the previous mHeadPath.
            mHeadImg = mHeadPath;
            Glide.with(this).load(mHeadPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        }
    }

    private void showYearMonthPicker() {
        String[] birthdays;
        // The picker starts at the stored birthdate's year and month, or at the device date when
        // the customer had none; only the first two dash-separated parts are parsed.
        if (!TextUtils.isEmpty(mBirthday)) {
            birthdays = mBirthday.split("-");
        } else {
            birthdays = TimesSelUtils.getDeviceTimeOfYMD().split("-");
        }
        TimesSelUtils.showDatePickerDialog(this, true, "", Integer.parseInt(birthdays[0]),
                Integer.parseInt(birthdays[1]), 1, new TimesSelUtils.OnDatePickerListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                // The month is written without padding, e.g. year 1990 and month 5 give 1990-5.
                tvBirthday.setText(year + "-" + month);
            }

            @Override
            public void onCancel() {
            }
        }).setDayGone();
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
        // Result code 1 is set for both adding and updating, so the caller sees a change even when
        // this screen stays open.
        setResult(1);
        // A new customer closes the screen; after an update the screen stays open on the edited
        // data.
        if (TextUtils.isEmpty(mCustomerId)) {
            ToastUtil.show(getString(R.string.add_customer_success));
            finish();
        } else {
            ToastUtil.show(getString(R.string.modify_customer_success));
        }
    }

    @Override
    public void delSuccess(boolean result, String message) {
        // The dialog exists here, since delete requests are only sent from its confirm callback.
        if (mDelCustomerDialog.isShowing()) {
            mDelCustomerDialog.dismiss();
        }
        // On failure the server message is shown in a dialog and the screen stays open.
        if (result) {
            setResult(1);
            finish();
        } else {
            MsgRemindDialog msgRemindDialog = new MsgRemindDialog(this);
            msgRemindDialog.setText(message);
            msgRemindDialog.show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_customer;
    }
}
