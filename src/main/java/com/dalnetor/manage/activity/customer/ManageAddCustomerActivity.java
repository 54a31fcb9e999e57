/*
 * Shows one customer form that either adds a new customer or shows, edits and deletes an existing
 * one. Which of these it does depends on whether the launching intent carries a serialized
 * CustomerModel under "customer_info". initView fills the form from that model and asks the
 * presenter for the store list, which comes back through setStoreList into a lazily built store
 * dialog. Choices made on screen (sex, picked photo, store, birthday) are kept in fields and read
 * only when submit passes validation and hands them to the presenter's saveHead. The presenter
 * reports back through addSuccess, delSuccess and the progress callbacks, and each success sets
 * result code 1 for the caller.
 */
package com.dalnetor.manage.activity.customer;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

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
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.project.core.view.SelPhotoDialog;
import com.dalnetor.common.view.DelCustomerDialog;
import com.dalnetor.common.view.MsgRemindDialog;
import com.dalnetor.manage.view.store.ManageStoreSelDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.utils.TimesSelUtils;

import java.util.List;

/**
 * @description: 添加、修改顾客，查看顾客
 */
public class ManageAddCustomerActivity extends CommonActivity implements ManageAddCustomerContract.View {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_modify_head)
    RelativeLayout rlModifyHead;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lyt_birthday)
    LinearLayout lytBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_birthday)
    ImageView ivBirthday;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_enter)
    ImageView ivHeadEnter;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_bar)
    ConstraintLayout rlBar;
    @BindView(R.id.lyt_add)
    LinearLayout lytAdd;

    /**
     * Created lazily by getPresenter; initView, submit and the delete dialog call it directly, so
     * it must already exist when they run.
     */
    private ManageAddCustomerPresenter mAddCustomerPresenter;

    /**
     * 0 for the boy button and 1 for the girl button; it starts at 1 because a new customer's form
     * checks the girl button before the change listener exists, so the listener never sets it.
     */
    private int mSex = 1;
    /**
     * Submit refuses to go on while this is empty; it comes either from the edited customer or
     * from the store dialog's callback.
     */
    private String mStoreId;
    /**
     * Local file path of a photo picked on this screen; it stays null unless onActivityResult sets
     * it and is passed to saveHead as is.
     */
    private String mHeadPath;
    /**
     * Null in add mode; addSuccess uses it to choose between finishing and staying, and it is the
     * id passed to save and delete.
     */
    private String mCustomerId;
    /**
     * Current avatar source, either the customer's stored image or a newly picked path; while it
     * is non-empty, changing sex no longer swaps in a default avatar.
     */
    private String mHeadImg;
    /**
     * Full birthdate with day as received from the customer model; it only seeds the picker's
     * starting year and month.
     */
    private String mBirthday;

    private SelPhotoDialog mSelPhotoDialog;

    private DelCustomerDialog mDelCustomerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registered after initView so that the rgSex.check calls made while filling the form do
        // not fire the listener.
        setRgClickListener();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Built on the first request and then reused, so every caller shares one presenter
        // instance.
        if (mAddCustomerPresenter == null) {
            mAddCustomerPresenter = new ManageAddCustomerPresenter(this);
        }
        return mAddCustomerPresenter;
    }

    private void initView() {
        rlBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The presence of this extra selects edit mode; without it the form starts empty for
        // adding.
        CustomerModel customerModel = (CustomerModel) getIntent().getSerializableExtra("customer_info");
        if (customerModel != null) {
            mCustomerId = customerModel.getId();
            mHeadImg = customerModel.getHeadImg();
            tvTitle.setText(getString(R.string.customer_info));
            // The right-hand icon triggers deletion, so it is shown only for an existing customer.
            ivRight.setVisibility(View.VISIBLE);
            // Sex 0 maps to the boy button and boy avatar, and any other value is treated as girl;
            // the default picture is only Glide's fallback when the stored image fails to load.
            if (customerModel.getSex() == 0) {
                Glide.with(this).load(customerModel.getHeadImg())
                        .apply(bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_boy))
                        .into(ivHead);
                rgSex.check(R.id.rb_boy);
                mSex = 0;
            } else {
                Glide.with(this).load(customerModel.getHeadImg())
                        .apply(bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_girl))
                        .into(ivHead);
                rgSex.check(R.id.rb_girl);
                mSex = 1;
            }
            editName.setText(customerModel.getCustomerName());
            if (!TextUtils.isEmpty(customerModel.getPhone())) {
                editPhone.setText(customerModel.getPhone());
            }
            if (!TextUtils.isEmpty(customerModel.getBirthdate())) {
                String birthdate = customerModel.getBirthdate();
                // Drops the day, e.g. "1990-05-01" becomes "1990-05", the same year-month form the
                // picker writes into this label.
                birthdate = birthdate.substring(0, birthdate.lastIndexOf("-"));
                tvBirthday.setText(birthdate);
            }
            if (!TextUtils.isEmpty(customerModel.getRemark())) {
                editRemark.setText(customerModel.getRemark());
            }
            if (!TextUtils.isEmpty(customerModel.getStoreNameAbbreviation())) {
                // Store names arrive comma-joined, e.g. "North,South" is shown as "North/South".
                tvStore.setText(customerModel.getStoreNameAbbreviation().replace(",", "/"));
            }
            mStoreId = customerModel.getStoreId();
            mBirthday = customerModel.getBirthdate();
        } else {
            tvTitle.setText(getString(R.string.add_customer));
            // New customers start as girl, matching the initial mSex of 1.
            rgSex.check(R.id.rb_girl);
        }
        // Runs in both modes; the reply lands in setStoreList.
        mAddCustomerPresenter.getStoreList();
    }

    private void setRgClickListener() {
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps mSex in step with the checked button; a default avatar for the new sex is
                // loaded only while no real image is known, so a loaded or picked photo is never
                // replaced.
                if (checkedId == R.id.rb_boy) {
                    mSex = 0;
                    if (TextUtils.isEmpty(mHeadImg)) {
                        Glide.with(ManageAddCustomerActivity.this).load(R.mipmap.icon_default_boy)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(ivHead);
                    }
                } else {
                    mSex = 1;
                    if (TextUtils.isEmpty(mHeadImg)) {
                        Glide.with(ManageAddCustomerActivity.this).load(R.mipmap.icon_default_girl)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(ivHead);
                    }
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.rl_modify_head, R.id.btn_submit, R.id.lyt_birthday,R.id.lyt_store,R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                deleteCustomer();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_store:
                // The dialog may not exist yet if the store list has not arrived, so it is built
                // here too before showing.
                initStoreSelDialog();
                mManageStoreSelDialog.show();
                break;
            case R.id.rl_modify_head:
                // Created once and reused; onActivityResult later reads the camera file path from
                // this same instance.
                if (mSelPhotoDialog == null) {
                    mSelPhotoDialog = new SelPhotoDialog(this);
                }
                mSelPhotoDialog.show();
                break;
            case R.id.lyt_birthday:
                showYearMonthPicker();
                break;
            case R.id.btn_submit:
                // Clearing focus first ends any editing in progress before the text fields are
                // read.
                editName.clearFocus();
                editPhone.clearFocus();
                editRemark.clearFocus();
                // Name and store are the only required inputs; empty phone, remark, birthday and
                // photo are passed through.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    ToastUtil.show(getString(R.string.customer_input_name));
                    return;
                }
                if (TextUtils.isEmpty(mStoreId)) {
                    ToastUtil.show(getString(R.string.customer_input_store));
                    return;
                }
                String birthdate = "";
                // The label holds only year and month, so "-01" completes the date, e.g. "1990-05"
                // is sent as "1990-05-01"; an empty label sends an empty string.
                if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
                    birthdate = tvBirthday.getText().toString() + "-01";
                }
                // mHeadPath is null when no new photo was picked, and mCustomerId is null when
                // adding.
                mAddCustomerPresenter.saveHead(mHeadPath, editName.getText().toString(), birthdate, editPhone.getText().toString(),
                        mSex, editRemark.getText().toString(), mStoreId, mCustomerId);
                break;
        }
    }

    /**
     * 删除顾客信息
     */
    private void deleteCustomer() {
        // The dialog is built once; its callback reads mCustomerId when the user confirms, not
        // when the dialog is created.
        if (mDelCustomerDialog == null) {
            mDelCustomerDialog = new DelCustomerDialog(this, () -> mAddCustomerPresenter.delCustomer(mCustomerId));
        }
        mDelCustomerDialog.show();
    }

    /**
     * Toggles whether the form can be edited, and hides the birthday and avatar arrow icons when
     * it cannot.
     */
    private void setViewEnabled(boolean isEnabled) {
        editName.setEnabled(isEnabled);
        editPhone.setEnabled(isEnabled);
        editRemark.setEnabled(isEnabled);
        rgSex.setEnabled(isEnabled);
        rbBoy.setEnabled(isEnabled);
        rbGirl.setEnabled(isEnabled);
        rlModifyHead.setEnabled(isEnabled);
        lytBirthday.setEnabled(isEnabled);
        ivBirthday.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        ivHeadEnter.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the current avatar untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // camera
                case 1:
                    // Relies on mSelPhotoDialog from the avatar click still being set.
                    mHeadPath = mSelPhotoDialog.getFilePath();
                    break;
                // album
                case 2:
                    // Album results carry a content Uri, which is converted to a file path.
                    mHeadPath = CameraImageUtil.getRealPathFromUri(this, data.getData());
                    break;
            }
            // A result with any other request code skips both cases but still copies the existing
            // mHeadPath here and loads it; setting mHeadImg stops later sex changes from replacing
            // the picked photo.
            mHeadImg = mHeadPath;
            Glide.with(this).load(mHeadPath).apply(bitmapTransform(new CircleCrop())).into(ivHead);
        }
    }

    private void showYearMonthPicker() {
        String[] split;
        // Seeds from the customer's birthdate when there is one, else today. The string is split
        // on hyphens and its first two parts are parsed as year and month, e.g. "1990-05-01" gives
        // 1990 and 5. The day is fixed at 1, and setDayGone hides the day column.
        if (!TextUtils.isEmpty(mBirthday)) {
            split = mBirthday.split("-");
        } else {
            String today = TimesSelUtils.getDeviceTimeOfYMD();
            split = today.split("-");
        }
        TimesSelUtils.showDatePickerDialog(this, true, "", Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, new TimesSelUtils.OnDatePickerListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                // Written without zero padding, e.g. year 1990 and month 5 give "1990-5", which
                // submit turns into "1990-5-01"; only the label receives the pick.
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
        // Result code 1 tells the caller the customer changed; adding closes the screen, while
        // editing stays open on the saved data.
        setResult(1);
        if (TextUtils.isEmpty(mCustomerId)) {
            ToastUtil.show(getString(R.string.add_customer_success));
            finish();
        } else {
            ToastUtil.show(getString(R.string.modify_customer_success));
        }
    }

    @Override
    public void delSuccess(boolean isSuccess, String resultMsg) {
        // Closes the confirmation in both outcomes; on failure the returned message is shown in
        // its own dialog and the screen stays open.
        if (mDelCustomerDialog.isShowing()) {
            mDelCustomerDialog.dismiss();
        }
        if (isSuccess) {
            setResult(1);
            finish();
        } else {
            MsgRemindDialog dialog = new MsgRemindDialog(this);
            dialog.setText(resultMsg);
            dialog.show();
        }
    }

    /**
     * Bound like the fields above; it shows the chosen store's name.
     */
    @BindView(R.id.tv_store)
    TextView tvStore;
    /**
     * Built lazily by initStoreSelDialog from either the store click or the store-list reply,
     * whichever comes first.
     */
    private ManageStoreSelDialog mManageStoreSelDialog;

    @Override
    public void setStoreList(List<StoreModel> storeList) {
        initStoreSelDialog();
        // Preselects the customer's current store before handing over the list; in add mode
        // nothing is preselected.
        if (mStoreId != null) {
            mManageStoreSelDialog.setSelStore(mStoreId);
        }
        mManageStoreSelDialog.setData(storeList);
    }

    private void initStoreSelDialog() {
        // The guard keeps a single dialog with a single selection listener.
        if (mManageStoreSelDialog == null) {
            mManageStoreSelDialog = new ManageStoreSelDialog(this);
            mManageStoreSelDialog.setTvSelStoreText(getString(R.string.customer_sel_store));
            // A pick updates both the label and mStoreId, which submit checks.
            mManageStoreSelDialog.setManageSelStoreListener((storeName, storeId) -> {
                tvStore.setText(storeName);
                mStoreId = storeId;
            });
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_add_customer;
    }
}
