/*
 * Shows one customer service record. On creation it sizes the before and after photo frames from
 * the screen width and asks the presenter to load the record whose id arrives in the
 * "customer_one_record_id" intent extra. The presenter calls back into setRecordDetail, which
 * fills in the customer header, the operation fields, the optional problem analysis and the photo
 * comparison, and stores the record in mDetailRecord. The click handler reads that stored record,
 * so the parameter and comparison screens open only after a record has arrived. Tapping a photo
 * opens PreviewImageActivity with that single image.
 */
package com.dalnetor.sogiot.activity.record.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.record.compared.CustomerRecordComparedActivity;
import com.dalnetor.sogiot.activity.record.param.CustomerOperateParamActivity;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.utils.UmengStatistics;
import com.dalnetor.sogiot.view.RoundImageView;

import java.util.ArrayList;

/**
 * 客户服务记录详情
 */
public class CustomerRecordDetailActivity extends CommonActivity implements CustomerRecordDetailContract.View {

    @BindView(R.id.tv_operate_time)
    TextView tvOperateTime;
    @BindView(R.id.tv_operate_employee)
    TextView tvOperateEmployee;
    @BindView(R.id.tv_operate_device)
    TextView tvOperateDevice;
    @BindView(R.id.tv_operate_supplies)
    TextView tvOperateSupplies;
    @BindView(R.id.tv_operate_param)
    TextView tvOperateParam;
    @BindView(R.id.iv_before)
    RoundImageView ivBefore;
    @BindView(R.id.iv_after)
    RoundImageView ivAfter;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_question_remind)
    TextView tvQuestionRemind;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lyt_photo_compared)
    LinearLayout lytPhotoCompared;
    @BindView(R.id.cl_photo_compared)
    ConstraintLayout clPhotoCompared;
    @BindView(R.id.iv_before_bg)
    ImageView ivBeforeBg;
    @BindView(R.id.iv_after_bg)
    ImageView ivAfterBg;
    /**
     * Created lazily in getPresenter and assigned nowhere else, so getPresenter must have run
     * before initView uses it.
     */
    private CustomerRecordDetailPresenter mCustomerRecordDetailPresenter;
    /**
     * Null until setRecordDetail receives a non-null record; the click handler checks it before
     * opening either follow-up screen.
     */
    private CustomerPicRecordModel mDetailRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound view fields and the presenter field, so both must already be
        // set when it runs.
        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Builds the presenter once and returns the same instance on every later call.
        if (mCustomerRecordDetailPresenter == null) {
            mCustomerRecordDetailPresenter = new CustomerRecordDetailPresenter(this);
        }
        return mCustomerRecordDetailPresenter;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.record_detail));
        // Fires the request first, and the sizing below runs while the response is pending. A
        // missing extra passes null as the id.
        mCustomerRecordDetailPresenter.devLogDetail(getIntent().getStringExtra("customer_one_record_id"));
        // Two square photo tiles share the width left after subtracting dp_79. For example, a 1080
        // px screen with dp_79 at 237 px gives (1080 - 237) / 2 = 421 px, because integer division
        // drops the half pixel.
        int chartWidth = (DisplayUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dp_79)) / 2;
        ViewGroup.LayoutParams layoutParams = ivBefore.getLayoutParams();
        layoutParams.width = chartWidth;
        layoutParams.height = chartWidth;
        ivBefore.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = ivAfter.getLayoutParams();
        layoutParams2.width = chartWidth;
        layoutParams2.height = chartWidth;
        ivAfter.setLayoutParams(layoutParams2);
        // Each background frame is dp_8 larger than its photo, so with the example above and dp_8
        // at 24 px the frame is 445 px square.
        int imgWidth = chartWidth + getResources().getDimensionPixelOffset(R.dimen.dp_8);
        ViewGroup.LayoutParams layoutParams3 = ivBeforeBg.getLayoutParams();
        layoutParams3.width = imgWidth;
        layoutParams3.height = imgWidth;
        ivBeforeBg.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = ivAfterBg.getLayoutParams();
        layoutParams4.width = imgWidth;
        layoutParams4.height = imgWidth;
        ivAfterBg.setLayoutParams(layoutParams4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_one_record;
    }


    @Override
    public void showProgress() {
        this.showProgress(this);
    }

    @Override
    public void closeProgress() {
        this.hideProgress();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A single handler for the three bound click targets, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.lye_operate_param, R.id.lyt_photo_compared})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lye_operate_param:
                // Taps are ignored until a record has loaded.
                if (mDetailRecord != null) {
                    UmengStatistics.clickOperateParams(this);
                    Bundle bundle = new Bundle();
                    // Passes the whole record, so CustomerPicRecordModel must stay Serializable.
                    bundle.putSerializable("customer_one_record", mDetailRecord);
                    openActivity(CustomerOperateParamActivity.class, bundle);
                }
                break;
            case R.id.lyt_photo_compared:
                if (mDetailRecord != null) {
                    UmengStatistics.clickPhotoCompared(this);
                    Bundle bundle = new Bundle();
                    // The comparison screen gets only the customer id. setRecordDetail hides this
                    // layout when that id is null.
                    bundle.putString("customer_id", mDetailRecord.getSeqCustomer());
                    openActivity(CustomerRecordComparedActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void setRecordDetail(CustomerPicRecordModel param) {
        if (param != null) {
            this.mDetailRecord = param;
            // Sex 0 selects the boy icons, and every other value selects the girl icons, including
            // the avatar shown when the head image fails to load.
            if (param.getSex() == 0) {
                Glide.with(this).load(param.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_default_boy))
                        .into(ivHead);
                ivSex.setImageResource(R.mipmap.icon_boy);
            } else {
                Glide.with(this).load(param.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_default_girl))
                        .into(ivHead);
                ivSex.setImageResource(R.mipmap.icon_girl);
            }
            tvName.setText(param.getCustomerName());
            tvPhone.setText(getString(R.string.customer_phone) + param.getPhone());

            tvOperateTime.setText(param.getOpDate());
            tvOperateEmployee.setText(param.getOperUser());
            tvOperateDevice.setText(param.getProject());
            // A null or empty material shows the fixed text "无" instead of a blank field.
            if (TextUtils.isEmpty(param.getMaterial())) {
                tvOperateSupplies.setText("无");
            } else {
                tvOperateSupplies.setText(param.getMaterial());
            }

            // The analysis text and its heading are shown or hidden together.
            if (TextUtils.isEmpty(param.getProblemAnalysis())) {
                tvQuestion.setVisibility(View.GONE);
                tvQuestionRemind.setVisibility(View.GONE);
            } else {
                tvQuestion.setVisibility(View.VISIBLE);
                tvQuestionRemind.setVisibility(View.VISIBLE);
                tvQuestion.setText(param.getProblemAnalysis());
            }
            // A non-null customer id turns on the whole photo comparison area. Without it both
            // containers are hidden and neither photo is loaded.
            if (param.getSeqCustomer() != null) {
                lytPhotoCompared.setVisibility(View.VISIBLE);
                clPhotoCompared.setVisibility(View.VISIBLE);
                // Shared by both photos: a placeholder while loading, the same image when the url
                // is null, and a separate image when loading fails.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_no_image)//加载成功前显示的图片
                        .fallback(R.mipmap.icon_no_image)//url为空的时候,显示的图片
                        .error(R.mipmap.icon_img_error);
                // Only a non-empty path is loaded and made tappable. An empty path shows the
                // no-image icon and gets no click listener.
                if (!TextUtils.isEmpty(param.getPicBefore())) {
                    Glide.with(this).load(param.getPicBefore())
                            .apply(requestOptions).into(ivBefore);
                    ivBefore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends a one-element list and no SEL_POSITION, so the preview opens
                            // on page 0 with a single page.
                            Intent intent = new Intent(CustomerRecordDetailActivity.this, PreviewImageActivity.class)
                                    .putStringArrayListExtra(PreviewImageActivity.PREVIEW_PAHT, new ArrayList<String>() {{
                                        add(param.getPicBefore());
                                    }});
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                } else {
                    ivBefore.setImageResource(R.mipmap.icon_no_image);
                }
                // The after photo follows the same rules as the before photo.
                if (!TextUtils.isEmpty(param.getPicAfter())) {
                    Glide.with(this).load(param.getPicAfter())
                            .apply(requestOptions).into(ivAfter);
                    ivAfter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CustomerRecordDetailActivity.this, PreviewImageActivity.class)
                                    .putStringArrayListExtra(PreviewImageActivity.PREVIEW_PAHT, new ArrayList<String>() {{
                                        add(param.getPicAfter());
                                    }});
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                } else {
                    ivAfter.setImageResource(R.mipmap.icon_no_image);
                }
            } else {
                lytPhotoCompared.setVisibility(View.GONE);
                clPhotoCompared.setVisibility(View.GONE);
            }
        }
    }
}
