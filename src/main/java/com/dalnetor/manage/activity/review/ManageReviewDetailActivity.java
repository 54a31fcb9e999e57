/*
 * Shows one staff application read-only and lets the reviewer approve or refuse it, acting as the
 * View side of ManageReviewDetailContract. onCreate reads the id from the intent extra
 * staff_detail_id and asks the presenter for the detail. setPersonnelApplyDetail fills the form
 * and only then requests the position list, so mPosition is set before setPositionList looks it
 * up. Approve and refuse send toExamine with 1 or 2; on examineSuccess a refresh event is posted
 * for the list screen and the activity closes.
 */
package com.dalnetor.manage.activity.review;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : 员工详情页
 */
public class ManageReviewDetailActivity extends CommonActivity implements ManageReviewDetailContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_bar)
    ConstraintLayout rlBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_head_enter)
    ImageView ivHeadEnter;
    @BindView(R.id.rl_modify_head)
    RelativeLayout rlModifyHead;
    @BindView(R.id.edit_name)
    TextView editName;
    @BindView(R.id.edit_phone)
    TextView editPhone;
    @BindView(R.id.edit_pwd)
    TextView editPwd;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_birthday)
    ImageView ivBirthday;
    @BindView(R.id.lyt_birthday)
    LinearLayout lytBirthday;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.lyt_store)
    LinearLayout lytStore;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.lyt_position)
    LinearLayout lytPosition;
    @BindView(R.id.rb_normal)
    RadioButton rbNormal;
    @BindView(R.id.rb_disable)
    RadioButton rbDisable;
    @BindView(R.id.rg_enable)
    RadioGroup rgEnable;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_refuse)
    Button btnRefuse;
    @BindView(R.id.btn_past)
    Button btnPast;
    @BindView(R.id.lyt_add)
    LinearLayout lytAdd;
    @BindView(R.id.iv_refuse)
    ImageView ivRefuse;
    @BindView(R.id.lyt_btn_group)
    LinearLayout lytBtnGroup;

    /**
     * Created lazily in getPresenter and used directly elsewhere, so those calls rely on
     * getPresenter having run first.
     */
    private ManageReviewDetailPresenter mManageReviewDetailPresenter;
    /**
     * Application id from the intent, reused as the id for toExamine.
     */
    private String mDetailId;
    /**
     * Position dictionary value to match in setPositionList; it becomes "3" when the detail has
     * none.
     */
    private String mPosition;
    /**
     * 0 when the detail's sex is 0 and 1 otherwise, matching the radio button checked.
     */
    private int mSex;
    private String mHeadImg;

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageReviewDetailPresenter == null) {
            mManageReviewDetailPresenter = new ManageReviewDetailPresenter(this);
        }
        return mManageReviewDetailPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_examine_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.staff_review));
        mDetailId = getIntent().getStringExtra("staff_detail_id");
        // Without an id nothing is requested, and the form keeps its layout defaults.
        if (!TextUtils.isEmpty(mDetailId)) {
            mManageReviewDetailPresenter.getPersonnelApplyDetail(mDetailId);
        }

    }

    @OnClick({R.id.iv_back, R.id.btn_refuse, R.id.btn_past})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refuse:
                // Refuse sends 2 and approve sends 1, each with mDetailId.
                mManageReviewDetailPresenter.toExamine(2, mDetailId);
                break;
            case R.id.btn_past:
                mManageReviewDetailPresenter.toExamine(1, mDetailId);
                break;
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
    public void setPersonnelApplyDetail(StaffModel staffModel) {
        // A null detail leaves the screen untouched and never requests positions.
        if (staffModel != null) {
            mHeadImg = staffModel.getHeadImg();
            // Only sex 0 counts as male; any other value checks the female button and uses the
            // female fallback avatar if the image fails to load.
            if (staffModel.getSex() == 0) {
                //设置头像
                Glide.with(this)
                        .load(staffModel.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_default_boy))
                        .into(ivHead);
                //设置性别,默认为男
                rgSex.check(R.id.rb_boy);
                mSex = 0;
            } else {
                Glide.with(this)
                        .load(staffModel.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_default_girl))
                        .into(ivHead);
                rgSex.check(R.id.rb_girl);
                mSex = 1;
            }
            //设置姓名
            editName.setText(staffModel.getNickName());
            //设置手机号
            if (!TextUtils.isEmpty(staffModel.getPhone())) {
                editPhone.setText(staffModel.getPhone());
            }
            //设置生日
            if (!TextUtils.isEmpty(staffModel.getBirthday())) {
                String birthday = staffModel.getBirthday();
                // Drops the part after the last '-': "1990-05-12" has lastIndexOf 7, so "1990-05"
                // is shown. A value with no '-' gives lastIndexOf -1, and substring then throws.
                String birthdayEnd = birthday.substring(0, birthday.lastIndexOf("-"));
                tvBirthday.setText(birthdayEnd);
            }
            //备注
            if (!TextUtils.isEmpty(staffModel.getRemark())) {
                tvRemark.setText(staffModel.getRemark());
            }
            //所属门店
            if (!TextUtils.isEmpty(staffModel.getStoreNameAbbreviation())) {
                // Comma-separated store names are shown separated by slashes, so "A,B" becomes
                // "A/B".
                tvStore.setText(staffModel.getStoreNameAbbreviation().replace(",", "/"));
            }
            //是否可用
            if (staffModel.getEnabled() == 1) {
                rgEnable.check(R.id.rb_normal);
            } else {
                rgEnable.check(R.id.rb_disable);
            }
            // Audit state 0 shows the approve and refuse buttons and hides the refused mark. Any
            // other state shows the mark and hides the buttons, so a decided application offers no
            // further toExamine.
            if (staffModel.getFlgAudit() == 0) {
                ivRefuse.setVisibility(View.GONE);
                lytBtnGroup.setVisibility(View.VISIBLE);
            } else {
                ivRefuse.setVisibility(View.VISIBLE);
                lytBtnGroup.setVisibility(View.GONE);
            }
            //职务
            if (TextUtils.isEmpty(staffModel.getPosition())) {
                mPosition = "3";
            } else {
                mPosition = staffModel.getPosition();
            }
            // Positions are fetched only here, after mPosition is set, so setPositionList has a
            // value to compare.
            getData();

        }
    }

    private void getData() {
        mManageReviewDetailPresenter.positionList();
    }

    @Override
    public void setStoreList(List<StoreModel> storeList) {

    }

    @Override
    public void examineSuccess() {
        //发送通知，刷新员工列表
        EventBus.getDefault().post(MessageStoreModifyEvent.getInstance("refresh_staff_list"));
        finish();
    }

    @Override
    public void setPositionList(List<PositionModel> positionModelList) {
        // Sets the label of each entry whose dictValue equals mPosition. With duplicates the last
        // match wins, and with no match the text keeps its layout value.
        for (PositionModel positionModel : positionModelList) {
            if (positionModel.getDictValue().equals(mPosition)) {
                tvPosition.setText(positionModel.getDictLabel());
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
