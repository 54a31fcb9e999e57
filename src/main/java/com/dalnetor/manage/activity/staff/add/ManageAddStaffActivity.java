/*
 * Screen for creating a staff record, or for viewing, editing and deleting an existing one, chosen
 * by the boolean "add_staff" intent extra. Radio groups, pick dialogs and picked photos copy the
 * user's choices into member fields. On submit the form is validated and every value goes to
 * ManageAddStaffPresenter.saveHead. The presenter answers through the View contract: store and
 * position lists fill the pick dialogs and preselect current values, and a staff detail fills the
 * form in edit mode. Add or delete success finishes the activity with result code 1.
 */
package com.dalnetor.manage.activity.staff.add;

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
import com.dalnetor.manage.activity.staff.modifypwd.ManageModifyPwdActivity;
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.manage.view.position.ManagePositionSelDialog;
import com.dalnetor.manage.view.store.ManageStoreSelDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.utils.TimesSelUtils;
import com.dalnetor.sogiot.view.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增员工
 */
public class ManageAddStaffActivity extends CommonActivity implements ManageAddStaffContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_bar)
    ConstraintLayout rlBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_phone2)
    EditText editPhone2;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.rg_enable)
    RadioGroup rgEnable;
    @BindView(R.id.iv_pwd_enter)
    ImageView ivPwdEnter;
    @BindView(R.id.lyt_modify_pwd)
    LinearLayout lytModifyPwd;

    /*头像*/
    private String mHeadPath;
    /*弹窗*/
    private SelPhotoDialog mSelPhotoDialog;
    /*性别*/
    private int mSex;
    /*生日*/
    private String mBirthday;
    /*门店*/
    private String mStoreId;
    /*职位*/
    private String mPosition;
    /*门店弹窗*/
    private ManageStoreSelDialog mManageStoreSelDialog;
    /**
     * Built once by initPositionSelDialog and reused; its listener writes the chosen dictionary
     * value into mPosition.
     */
    private ManagePositionSelDialog mManagePositionSelDialog;
    /*员工审批详情ID*/
    String id;
    /*是否可用*/
    private int mDisable = 1;
    /*密码*/
    private String mPwd;
    /**
     * Non-empty only after a photo is picked in onActivityResult; while empty, switching sex swaps
     * in the matching default avatar.
     */
    private String mHeadImg;
    /**
     * Copied from the loaded staff record and passed unchanged to saveHead; null in add mode.
     */
    private String seqSysuserId;
    /**
     * True in edit mode, where setPwd leaves mPwd alone because the password field holds only a
     * placeholder.
     */
    private boolean isModify = false;
    /**
     * First step of the two-step delete confirmation; built once, and closed again in delSuccess.
     */
    private DelCustomerDialog mDelCustomerDialog;


    /**
     * Created lazily by getPresenter and reused by every presenter call in this class.
     */
    ManageAddStaffPresenter mManageAddStaffPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_add_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setRgClickListener();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageAddStaffPresenter == null) {
            mManageAddStaffPresenter = new ManageAddStaffPresenter(this);
        }
        return mManageAddStaffPresenter;
    }

    /**
     * Add mode sets the add title and requests the store and position lists at once. Edit mode
     * shows the delete icon and fills the form from a StaffModel passed as "staff_info", or, when
     * that extra is absent, asks the presenter for the detail of "staff_detail_id", which later
     * arrives in setPersonnelApplyDetail.
     */
    private void initView() {
        boolean addStaff = getIntent().getBooleanExtra("add_staff", false);
        if (addStaff) {
            tvTitle.setText(getString(R.string.add_staff));
            getData();
        } else {
            tvTitle.setText(getString(R.string.staff_info));
            isModify = true;
            ivRight.setVisibility(View.VISIBLE);
            StaffModel mStaffModel = (StaffModel) getIntent().getSerializableExtra("staff_info");
            if (mStaffModel == null) {
                String staffDeatilId = getIntent().getStringExtra("staff_detail_id");
                mManageAddStaffPresenter.getPersonnelApplyDetail(staffDeatilId);
            } else {
                id = mStaffModel.getId();
                setPersonnelApplyDetail(mStaffModel);
            }
        }
    }

    /**
     * Both lists come back through setStoreList and setPositionList; those callbacks preselect
     * from mStoreId and mPosition, so those fields must already hold their values when this runs.
     */
    private void getData() {
        mManageAddStaffPresenter.getStoreList();
        mManageAddStaffPresenter.positionList();
    }

    private void setRgClickListener() {
        // The boy button maps to 0 and any other checked button to 1; the circle-cropped default
        // avatar is drawn only while no photo has been picked, so a chosen photo is kept.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_boy) {
                    mSex = 0;
                    if (TextUtils.isEmpty(mHeadImg)) {
                        Glide.with(ManageAddStaffActivity.this)
                                .load(R.mipmap.icon_default_boy)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivHead);
                    }
                } else {
                    mSex = 1;
                    if (TextUtils.isEmpty(mHeadImg)) {
                        Glide.with(ManageAddStaffActivity.this)
                                .load(R.mipmap.icon_default_girl)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivHead);
                    }
                }
            }
        });

        // The "normal" button gives 1 and the other button gives 0; this value is sent as the
        // enabled flag.
        rgEnable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_normal) {
                    mDisable = 1;
                } else {
                    mDisable = 0;
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * lyt_modify_pwd is listed here, but in edit mode modifyPwd replaces that listener with its
     * own. The password screen uses request code 1, the same as the camera, and onActivityResult
     * tells them apart by result code.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.rl_modify_head, R.id.lyt_birthday, R.id.lyt_store, R.id.lyt_position, R.id.btn_submit, R.id.lyt_modify_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                delStaff();
                break;
            case R.id.rl_modify_head:
                if (mSelPhotoDialog == null) {
                    mSelPhotoDialog = new SelPhotoDialog(this);
                }
                mSelPhotoDialog.show();
                break;
            case R.id.lyt_birthday:
                showYearMonthPicker();
                break;
            case R.id.lyt_store:
                initStoreSelDialog();
                mManageStoreSelDialog.show();
                break;
            case R.id.lyt_position:
                initPositionSelDialog();
                mManagePositionSelDialog.show();
                break;
            case R.id.btn_submit:
                editName.clearFocus();
                editPhone.clearFocus();
                editPhone2.clearFocus();
                editRemark.clearFocus();
                saveOrUpdate();
                break;
            case R.id.lyt_modify_pwd:
                startActivityForResult(new Intent(ManageAddStaffActivity.this, ManageModifyPwdActivity.class), 1);
                break;
        }
    }

    /**
     * The picker starts at the stored birthday, or at today's date from TimesSelUtils when none is
     * set. The text must be dash separated with a numeric year and month, for example "1990-05"
     * opens at 1990 and month 5. The day is fixed at 1 and hidden by setDayGone.
     */
    private void showYearMonthPicker() {
        String[] time;
        if (!TextUtils.isEmpty(mBirthday)) {
            time = mBirthday.split("-");
        } else {
            time = TimesSelUtils.getDeviceTimeOfYMD().split("-");
        }

        TimesSelUtils.showDatePickerDialog(this, true, "",
                Integer.parseInt(time[0]), Integer.parseInt(time[1]) , 1, new TimesSelUtils.OnDatePickerListener() {
                    @Override
                    public void onConfirm(int y, int m , int day) {
                        // Only year and month are kept, without padding: choosing 1990 and May
                        // stores "1990-5".
                        mBirthday = y + "-" + m;
                        tvBirthday.setText(y + "-" + m);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setDayGone();
    }

    /**
     * Nothing is sent unless check passes. The birthday gets the day "-01" appended, so "1990-5"
     * is sent as "1990-5-01", and an empty birthday is sent as "". setPwd has to run before
     * saveHead so that mPwd is current.
     */
    private void saveOrUpdate() {
        if (check()) {
            String birthday = "";
            if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
                birthday = tvBirthday.getText().toString() + "-01";
            }
            setPwd();

            mManageAddStaffPresenter.saveHead(birthday, mDisable, mHeadPath, id, editName.getText().toString(), editPhone.getText().toString(),
                    mPosition, mPwd, editRemark.getText().toString(), seqSysuserId, mSex, mStoreId, editPhone2.getText().toString());
        }
    }

    /**
     * Only in add mode: a typed password is hashed with MD5Util, otherwise the last six characters
     * of the phone are. For example, phone "12345678" with an empty password hashes "345678".
     * check has already required at least six phone characters, so the substring stays in range.
     */
    private void setPwd() {
        if (!isModify) {
            String pwd = editPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                // default password: last six digits of the phone number
                String phone = editPhone.getText().toString();
                String s = phone.substring(phone.length() - 6);
                mPwd = MD5Util.getPwdMD5(s);
            } else {
                mPwd = MD5Util.getPwdMD5(pwd);
            }
        }
    }

    /**
     * Rules in order, and the first to fail shows its toast: name not empty; phone not empty and
     * at least six characters; password, if typed, 6 to 12 characters; store text not empty. In
     * edit mode the password field holds the six-character placeholder, so it passes. Position and
     * birthday are optional.
     */
    private boolean check() {
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.show(getString(R.string.input_staff_name));
            return false;
        }

        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtil.show(getString(R.string.input_staff_phone));
            return false;
        }
        if (editPhone.getText().toString().length() < 6) {
            ToastUtil.show(getString(R.string.input_phone_length));
            return false;
        }

        if (!TextUtils.isEmpty(editPwd.getText().toString())) {
            if (editPwd.getText().toString().length() < 6 || editPwd.getText().toString().length() > 12) {
                ToastUtil.show(getString(R.string.pwd_length));
                return false;
            }
        }

        if (TextUtils.isEmpty(tvStore.getText().toString())) {
            ToastUtil.show(getString(R.string.input_staff_store));
            return false;
        }
        return true;
    }

    /**
     * The first dialog's callback closes it and opens a second confirmation, and only that
     * dialog's sure() asks the presenter to delete id. The outcome arrives in delSuccess.
     */
    private void delStaff() {
        if (mDelCustomerDialog == null) {
            mDelCustomerDialog = new DelCustomerDialog(this,
                    () -> {
                        mDelCustomerDialog.dismiss();
                        DialogUtil.getDialog(this, "删除该员工，相关信息将无法恢复，请谨慎操作！", new CustomDialog.ClickSureListener() {
                            @Override
                            public void sure() {
                                mManageAddStaffPresenter.delStaff(id);
                            }
                        });
                    }
            );
        }
        mDelCustomerDialog.setRemind(getString(R.string.del_staff_remind));
        mDelCustomerDialog.show();
    }

    /**
     * With RESULT_OK, request 1 takes the camera file path from the photo dialog and request 2
     * turns the album Uri into a path. Either way the path becomes mHeadPath and mHeadImg and is
     * shown circle-cropped. Result code 6 comes back from the password screen, and its
     * "manage_staff_pwd" extra becomes mPwd.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // camera
                case 1:
                    mHeadPath = mSelPhotoDialog.getFilePath();
                    break;
                // photo album
                case 2:
                    mHeadPath = CameraImageUtil.getRealPathFromUri(this, data.getData());
                    break;
            }
            mHeadImg = mHeadPath;
            Glide.with(this)
                    .load(mHeadPath)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
        } else if (resultCode == 6) {
            mPwd = data.getStringExtra("manage_staff_pwd");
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
    public void addSuccess() {
        setResult(1);
        finish();
    }

    /**
     * On success a "refresh_staff_list" event is posted on the default EventBus and the activity
     * finishes with result 1. On failure the message from the presenter is shown in a
     * MsgRemindDialog and the screen stays open.
     */
    @Override
    public void delSuccess(boolean sucess, String msg) {
        if (mDelCustomerDialog.isShowing()) {
            mDelCustomerDialog.dismiss();
        }
        if (sucess) {
            EventBus.getDefault().post(MessageStoreModifyEvent.getInstance("refresh_staff_list"));
            setResult(1);
            finish();
        } else {
            MsgRemindDialog msgRemindDialog = new MsgRemindDialog(this);
            msgRemindDialog.setText(msg);
            msgRemindDialog.show();
        }
    }

    /**
     * Built on first use, either by a click or by setStoreList, whichever comes first. Its
     * listener shows the chosen store name and keeps the id for saving.
     */
    private void initStoreSelDialog() {
        if (mManageStoreSelDialog == null) {
            mManageStoreSelDialog = new ManageStoreSelDialog(this);
            mManageStoreSelDialog.setTvSelStoreText(getString(R.string.staff_sel_store));
            mManageStoreSelDialog.setManageSelStoreListener((storeName, storeId) -> {
                tvStore.setText(storeName);
                mStoreId = storeId;
            });
        }
    }

    private void initPositionSelDialog() {
        if (mManagePositionSelDialog == null) {
            mManagePositionSelDialog = new ManagePositionSelDialog(this);
            mManagePositionSelDialog.setManageSelPositionListener((position, positionName) -> {
                tvPosition.setText(positionName);
                mPosition = position;
            });
        }
    }

    @Override
    public void setStoreList(List<StoreModel> storeModels) {
        initStoreSelDialog();
        // The current store id is handed over before the list so the dialog can mark it as
        // selected.
        mManageStoreSelDialog.setSelStore(mStoreId);
        mManageStoreSelDialog.setData(storeModels);
    }

    /**
     * Every position is checked, and the label of the one whose dictValue equals mPosition is
     * shown. If none matches, the position text is left as it was.
     */
    @Override
    public void setPositionList(List<PositionModel> positionModels) {
        for (int i = 0; i < positionModels.size(); i++) {
            PositionModel positionModel = positionModels.get(i);
            if (positionModel.getDictValue().equals(mPosition)) {
                tvPosition.setText(positionModel.getDictLabel());
            }
        }
        initPositionSelDialog();
        mManagePositionSelDialog.setData(positionModels);
    }

    /**
     * The record id comes from getId, and from getPersonnelId when getId is empty.
     */
    @Override
    public void setPersonnelApplyDetail(StaffModel staffModel) {
        if (!TextUtils.isEmpty(staffModel.getId())) {
            id = staffModel.getId();
        } else {
            id = staffModel.getPersonnelId();
        }

        // Sex 0 loads the head image with the boy avatar as error fallback and checks the boy
        // button; any other value uses the girl avatar and button.
        if (staffModel.getSex() == 0) {
            Glide.with(this).load(staffModel.getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_boy)).into(ivHead);
            rgSex.check(R.id.rb_boy);
            mSex = 0;
        } else {
            Glide.with(this).load(staffModel.getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_girl)).into(ivHead);
            rgSex.check(R.id.rb_girl);
            mSex = 1;
        }

        editName.setText(staffModel.getNickName());
        editPhone2.setText(staffModel.getPhone());
        // getUsername fills the first phone field, which check validates, and getPhone fills the
        // second.
        editPhone.setText(staffModel.getUsername());
        // The birthday is cut at its last dash, so "1990-05-01" becomes "1990-05", the year-month
        // form used by the picker.
        if (!TextUtils.isEmpty(staffModel.getBirthday())) {
            String birthday = staffModel.getBirthday();
            int i = birthday.lastIndexOf("-");
            String substring = birthday.substring(0, i);
            mBirthday = substring;
            tvBirthday.setText(substring);
        }

        if (!TextUtils.isEmpty(staffModel.getStoreNameAbbreviation())) {
            // Commas in the store abbreviation are shown as slashes.
            tvStore.setText(staffModel.getStoreNameAbbreviation().replace(",", "/"));
        }
        if (staffModel.getEnabled() == 1) {
            rgEnable.check(R.id.rb_normal);
            mDisable = 1;
        } else {
            rgEnable.check(R.id.rb_disable);
            mDisable = 0;
        }
        if (!TextUtils.isEmpty(staffModel.getRemark())) {
            editRemark.setText(staffModel.getRemark());
        }
        // The password field becomes a read-only placeholder; a new password can only come back
        // from the password screen.
        modifyPwd();
        editPwd.setText("******");

        seqSysuserId = staffModel.getSeqSysuserId();
        mStoreId = staffModel.getStoreId();
        // An empty position falls back to "3".
        if (TextUtils.isEmpty(staffModel.getPosition())) {
            mPosition = "3";
        } else {
            mPosition = staffModel.getPosition();
        }
        // The raw enabled value overwrites mDisable, so any value other than 1 is kept as is even
        // though the disabled button is shown.
        mDisable = staffModel.getEnabled();

        // The lists are requested last, after mStoreId and mPosition are set, so their callbacks
        // can preselect them.
        getData();
    }

    /**
     * Replaces the click listener that the binding set on lytModifyPwd with one that opens the
     * password screen. It shows the arrow icon and removes the key listener and movement method,
     * so the field can't be typed in.
     */
    private void modifyPwd() {
        lytModifyPwd.setOnClickListener(view -> {
            startActivityForResult(new Intent(ManageAddStaffActivity.this, ManageModifyPwdActivity.class), 1);
        });
        ivPwdEnter.setVisibility(View.VISIBLE);
        editPwd.setMovementMethod(null);
        editPwd.setKeyListener(null);
    }
}
