/*
 * Shows the current user's profile screen: avatar, organisation name and phone, app version, cache
 * size and an update dot, and it handles taps on the menu rows. Most rows open another screen; the
 * update row hands off to the presenter, the clean row asks for confirmation and then deletes the
 * caches through delete, and logout clears the token and returns to login. initView fills every
 * label from MyApplication and saved preferences, and onActivityResult reruns it after request 3
 * returns result 1.
 */
package com.dalnetor.manage.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.project.core.config.AppConstant;
import com.project.core.util.AppManager;
import com.project.core.util.FileUtil;
import com.project.core.util.PackageUtil;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.malt.ManageMaltStockActivity;
import com.dalnetor.manage.activity.mine.att.ManageMachanaismAttActivity;
import com.dalnetor.manage.activity.mine.binding.ManageBindingActivity;
import com.dalnetor.manage.activity.percentage.ManagePercentageActivity;
import com.dalnetor.manage.activity.review.ManageReviewActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.WebActivity;
import com.dalnetor.sogiot.activity.aboutus.AboutUsActivity;
import com.dalnetor.sogiot.activity.feedback.FeedbackActivity;
import com.dalnetor.sogiot.activity.login.LoginActivity;
import com.dalnetor.sogiot.activity.user.modifyPwd.ModifyPwdActivity;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.StatusBarUtils;
import com.dalnetor.sogiot.view.CleaningDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ManageMineFragment extends BaseFragment implements ManageMainContract.View {
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.tv_soft_version)
    TextView tvSoftVersion;
    @BindView(R.id.tv_clean_size)
    TextView tvCleanSize;
    @BindView(R.id.view_app_update_remind)
    View viewAppUpdateRemind;
    @BindView(R.id.iv_mine_phone)
    ImageView ivMinePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    private ManageMinePresenter mManageMinePresenter;
    private boolean isAppUpdate = false;//是否显示app更新提示红点
    /**
     * Created on the first cache-clean confirmation and reused afterwards; delete's callbacks
     * dismiss it.
     */
    private CleaningDialog mDialogCleaning;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_manage_mine;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isSupportHidden) {
        // The status bar is set up before the views are filled.
        StatusBarUtils.with(getActivity()).init();

        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageMinePresenter == null) {
            mManageMinePresenter = new ManageMinePresenter(this);
        }
        return mManageMinePresenter;
    }

    /**
     * Fills the header from the user held by MyApplication, then the version label, cache size and
     * update dot; when there is no user the header keeps its layout defaults.
     */
    private void initView() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (null != userModel) {
            // Avatar choice: a non-empty image URL is loaded with a circular crop; otherwise sex 0
            // gives the boy icon and any other value the girl icon.
            if (!TextUtils.isEmpty(userModel.getHeadImgUrl())) {
                //圆形裁剪
                Glide.with(this).load(userModel.getHeadImgUrl())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMineHead);
            } else if (userModel.getSex() == 0) {
                ivMineHead.setImageResource(R.mipmap.icon_default_boy);
            } else {
                ivMineHead.setImageResource(R.mipmap.icon_default_girl);
            }
            // The name label shows the organisation abbreviation and the address label the
            // organisation name.
            tvMineName.setText(userModel.getOrgAcronym());
            tvMinePhone.setText(userModel.getPhone());
            tvAddress.setText(userModel.getOrgName());
        }
        tvSoftVersion.setText(getString(R.string.current_version) + PackageUtil.getVersionName(getContext()));
        // Cache size is the internal cache plus the external cache when external storage is
        // mounted or not removable; delete uses the same condition, so the size shown covers what
        // it removes.
        long cleanSize = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cleanSize += FileUtil.getCacheSize(MyApplication.getInstance().getApplicationContext().getExternalCacheDir().getPath());
        }
        cleanSize += FileUtil.getCacheSize(MyApplication.getInstance().getApplicationContext().getCacheDir().getPath());
        tvCleanSize.setText("(" + FileUtil.formatFileSize(cleanSize) + ")");
        // The flag defaults to false when nothing is stored, which hides the red dot.
        isAppUpdate = SPUtils.get(getContext(), AppConstant.UPDATE_APP_REMIND, false);
        if (isAppUpdate) {
            viewAppUpdateRemind.setVisibility(View.VISIBLE);
        } else {
            viewAppUpdateRemind.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes both caches off the main thread and reports back on it. The deletion runs on an io
     * thread, the success message is held for one second on a new thread, and the observer then
     * runs on the main thread to show a toast, reset the size label and dismiss the cleaning
     * dialog. With delayError false, only onNext waits that second; an error is passed on at once
     * and just dismisses the dialog.
     */
    private void delete() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !Environment.isExternalStorageRemovable()) {
                    FileUtil.deleteDirectoryWithFile(getContext().getExternalCacheDir().getPath());
                }
                FileUtil.deleteDirectoryWithFile(getContext().getCacheDir().getPath());
                emitter.onNext(getString(R.string.clean_success));
            }
        }).delay(1, TimeUnit.SECONDS, Schedulers.newThread(), false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtil.show(s);
                        // The label is set to a fixed zero instead of measuring the folders again.
                        tvCleanSize.setText("(0.0KB)");
                        mDialogCleaning.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialogCleaning.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Every returning result sends the UPDATE_USER_INFO broadcast; only request 3 with result 1
     * also reloads this screen's header and labels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新用户信息广播
        Intent intent = new Intent(AppConstant.UPDATE_USER_INFO);
        getActivity().sendBroadcast(intent);
        if (requestCode == 3 && resultCode == 1) {
            initView();
        }
    }

    @OnClick({2131231337, 2131231301, 2131231340, 2131231278, 2131231306, 2131231282, 2131231283, 2131231321,
            2131231286, 2131231267, 2131231270, 2131231272, 2131231275, 2131231735})
    public void onViewClicked(View view) {
        // Each case opens one menu row's screen or runs its action; a view whose id matches no
        // case does nothing.
        switch (view.getId()) {
            //佣资设置
            case R.id.lyt_commission_set:
                openActivity(ManagePercentageActivity.class, null);
                break;
            //麦芽库存
            case R.id.lyt_stock_set:
                openActivity(ManageMaltStockActivity.class, null);
                break;
            //设备绑定
            case R.id.lyt_device_binding:
                // The binding screen receives type 1 in its bundle.
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("type", 1);
                openActivity(ManageBindingActivity.class, bundle1);
                break;
            //员工考核
            case R.id.lyt_staff_examine:
                openActivity(ManageReviewActivity.class, null);
                break;
            //密码修改
            case R.id.lyt_pwd_modify:
                openActivity(ModifyPwdActivity.class, null);
                break;
            //app反馈
            case R.id.lyt_feedback:
                openActivity(FeedbackActivity.class, null);
                break;
            //app更新
            case R.id.lyt_app_update:
                // The presenter starts an update only when the stored flag is set; otherwise the
                // app_new_version text is shown.
                if (isAppUpdate) {
                    mManageMinePresenter.updateApp();
                } else {
                    ToastUtil.show(getString(R.string.app_new_version));
                }
                break;
            //缓存清理
            case R.id.lyt_clean:
                // Runs only after the user confirms; the cleaning dialog is shown before delete
                // starts, and delete's onNext or onError dismisses it.
                DialogUtil.getDialog(getContext(), getString(R.string.clean_remind), () -> {
                    if (mDialogCleaning == null) {
                        mDialogCleaning = new CleaningDialog(getContext());
                    }
                    mDialogCleaning.show();
                    delete();
                });
                break;
            //用户协议
            case R.id.lyt_agreement:
                // The page address and title go to WebActivity as the loadUrl and title extras.
                Intent intent = new Intent();
                intent.setClass(getContext(), WebActivity.class);
                intent.putExtra("loadUrl", "https://admin.example/agreement.html");
                intent.putExtra("title", getString(R.string.mine_agreement));
                startActivity(intent);
                break;
            //关于我们
            case R.id.lyt_about_us:
                openActivity(AboutUsActivity.class, null);
                break;
            //退出
            case R.id.tv_logout:
                // Logout passes empty strings to setToken, finishes the activities that AppManager
                // tracks, and only then opens LoginActivity.
                MyApplication.getInstance().setToken("", "");
                AppManager.getInstance().finishAllActivity();
                openActivity(LoginActivity.class, null);
                break;
            //机构简称
            case R.id.lyt_mechanism_att:
                openActivity(ManageMachanaismAttActivity.class, null);
                break;
        }
    }
}
