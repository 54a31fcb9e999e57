/*
 * Shows the signed-in user's avatar, name, phone and store, the installed version, the cache size
 * and an app-update dot, and routes taps on its rows to other screens, to cache clearing, to an
 * app update or to logout. initView fills every label from the application's UserModel, from
 * storage and from shared preferences. It runs again when a screen opened with request code 3
 * returns result 1. Butter Knife binds the views and sends every click to onViewClicked. Cache
 * clearing runs off the main thread behind a cleaning dialog, and the app-update action goes
 * through MinePresenter, which getPresenter creates lazily.
 */
package com.dalnetor.sogiot.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalnetor.manage.activity.mine.binding.ManageBindingActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.WebActivity;
import com.dalnetor.sogiot.activity.aboutus.AboutUsActivity;
import com.dalnetor.sogiot.activity.feedback.FeedbackActivity;
import com.dalnetor.sogiot.activity.login.LoginActivity;
import com.dalnetor.sogiot.activity.user.FunctionActivity;
import com.dalnetor.sogiot.activity.user.center.UserCenterActivity;
import com.dalnetor.sogiot.activity.user.modifyPwd.ModifyPwdActivity;
import com.dalnetor.sogiot.activity.user.service.SelServiceStoreActivity;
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

public class MineFragment extends BaseFragment implements MineContract.View {
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_soft_version)
    TextView tvSoftVersion;
    @BindView(R.id.tv_clean_size)
    TextView tvCleanSize;
    @BindView(R.id.view_update_remind)
    View viewUpdateRemind;
    @BindView(R.id.view_app_update_remind)
    View viewAppUpdateRemind;
    @BindView(R.id.lyt_service_store)
    LinearLayout lytServiceStore;
    /**
     * Set only in getPresenter; the app-update click dereferences it, so getPresenter must have
     * run before that click.
     */
    private MinePresenter mMinePresenter;
    /**
     * Built on the first confirmed clean and reused afterwards; delete's observer dismisses it, so
     * it must exist before delete runs.
     */
    private CleaningDialog mDialogCleaning; // 清除缓存动画
    /**
     * Copied from shared preferences in initView; decides whether the app-update row calls the
     * presenter or only shows a toast.
     */
    private boolean isAppUpdate = false;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        StatusBarUtils.with(getActivity()).init();
        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenter(this);
        }
        return mMinePresenter;
    }

    /**
     * A null UserModel skips only the user fields; the version, cache size and update dot are
     * still set. onActivityResult calls this again to refresh the screen after the user edits.
     */
    private void initView() {
        UserModel model = MyApplication.getInstance().getUserModel();
        if (model != null) {
            // A non-empty head image URL is loaded by Glide and cropped to a circle; otherwise a
            // default picture is chosen by sex.
            if (!TextUtils.isEmpty(model.getHeadImgUrl())) {
                Glide.with(this)
                        .load(model.getHeadImgUrl())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivMineHead);
            } else {
                // Sex 0 gets the boy icon; any other value, for example 1 or 2, gets the girl
                // icon.
                if (model.getSex() == 0) {
                    ivMineHead.setImageResource(R.mipmap.icon_default_boy);
                } else {
                    ivMineHead.setImageResource(R.mipmap.icon_default_girl);
                }
            }
            tvMineName.setText(model.getNickname());
            tvMinePhone.setText(model.getPhone());
            tvAddress.setText(model.getStoreName());
            // Only special == 1 shows the service-store row; any other value hides it with GONE,
            // so it takes no space in the layout.
            if (model.getSpecial() == 1) {
                lytServiceStore.setVisibility(View.VISIBLE);
            } else {
                lytServiceStore.setVisibility(View.GONE);
            }
        }
        // Label is the current_version string followed directly by the installed version name.
        tvSoftVersion.setText(getString(R.string.current_version) + PackageUtil.getVersionName(getContext()));
        /* 获取缓存的大小 */
        long cacheSize = 0;
        // External cache is counted only when external storage is mounted or built in; the
        // internal cache is always added. Example: 2,048 bytes external plus 1,024 internal gives
        // 3,072, which is formatted and wrapped in parentheses.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheSize = FileUtil.getCacheSize(MyApplication.getInstance().getApplicationContext().getExternalCacheDir().getPath());
        }
        cacheSize += FileUtil.getCacheSize(MyApplication.getInstance().getApplicationContext().getCacheDir().getPath());
        tvCleanSize.setText("(" + FileUtil.formatFileSize(cacheSize) + ")");

        /*app升级提示*/
        isAppUpdate = SPUtils.get(getContext(), AppConstant.UPDATE_APP_REMIND, false);
        // The dot is visible only while the stored flag is true; the flag defaults to false when
        // nothing is stored.
        if (isAppUpdate) {
            viewAppUpdateRemind.setVisibility(View.VISIBLE);
        } else {
            viewAppUpdateRemind.setVisibility(View.GONE);
        }
    }

    /**
     * Every id listed here is wired by the binding class to this one method, and the branch is
     * picked by view id.
     */
    @OnClick({R.id.tv_user_center, R.id.lyt_update, R.id.lyt_integral, R.id.lyt_modify_pwd,
            R.id.lyt_feedback, R.id.lyt_agreement, R.id.lyt_app_update, R.id.lyt_clean,
            R.id.lyt_about_us, R.id.bind_layout, R.id.lyt_commission, R.id.tv_logout, R.id.lyt_teach, R.id.lyt_service_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // User center and service store share request code 3; onActivityResult refreshes the
            // views only for that code with result code 1.
            case R.id.tv_user_center:
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.lyt_service_store:
                Intent storeIntent = new Intent(getContext(), SelServiceStoreActivity.class);
                startActivityForResult(storeIntent, 3);
                break;
            // These four rows all open FunctionActivity with no extras.
            case R.id.lyt_teach:
                openActivity(FunctionActivity.class, null);
                break;
            case R.id.lyt_update:
                openActivity(FunctionActivity.class, null);
                break;
            case R.id.lyt_integral:
                openActivity(FunctionActivity.class, null);
                break;
            case R.id.lyt_commission:
                openActivity(FunctionActivity.class, null);
                break;
            case R.id.lyt_modify_pwd:
                openActivity(ModifyPwdActivity.class, null);
                break;
            case R.id.lyt_feedback:
                openActivity(FeedbackActivity.class, null);
                break;
            // Opens the agreement page in WebActivity, passing the page address under loadUrl and
            // the screen title under title.
            case R.id.lyt_agreement:
                Intent urlIntent = new Intent();
                urlIntent.setClass(getContext(), WebActivity.class);
                urlIntent.putExtra("loadUrl", "https://admin.app.example/agreement.html");
                urlIntent.putExtra("title", getString(R.string.mine_agreement));
                startActivity(urlIntent);
                break;
            case R.id.lyt_about_us:
                openActivity(AboutUsActivity.class, null);
                break;
            // The confirm dialog comes first; only its confirm callback creates and shows the
            // cleaning dialog and then starts deletion, so the dialog exists before delete's
            // observer dismisses it.
            case R.id.lyt_clean:
                DialogUtil.getDialog(getContext(), getString(R.string.clean_remind), () -> {
                    if (mDialogCleaning == null) {
                        mDialogCleaning = new CleaningDialog(getContext());
                    }
                    mDialogCleaning.show();
                    delete();
                });
                break;
            case R.id.lyt_app_update: //软件更新
                // Without the stored update flag, no update dialog is built, and a toast shows the
                // app_new_version string instead.
                if (isAppUpdate) {
                    mMinePresenter.updateApp();
                } else {
                    ToastUtil.show(getString(R.string.app_new_version));
                }
                break;
            case R.id.bind_layout: //绑定设备
                Bundle bundle = new Bundle();
                // The value 2 is stored as a Serializable Integer under "type" for
                // ManageBindingActivity to read.
                bundle.putSerializable("type", 2);
                openActivity(ManageBindingActivity.class, bundle);
                break;
            case R.id.tv_logout: //退出登录
                // Clears the token with empty strings, closes the activities tracked by
                // AppManager, and then opens the login screen.
                MyApplication.getInstance().setToken("", "");
                AppManager.getInstance().finishAllActivity();
                openActivity(LoginActivity.class, null);
                break;
        }
    }


    /**
     * Deletes the external cache directory, under the same storage condition that initView uses,
     * and the internal one on an io thread, then emits the clean_success text. The value is
     * delayed one second on a new thread, so the cleaning dialog stays up at least that long. With
     * delayError false, an error passes on without that wait. The observer runs on the main
     * thread, where it can touch views.
     */
    private void delete() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            /* 清除外存缓存 */
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                FileUtil.deleteDirectoryWithFile(getContext().getExternalCacheDir().getPath());
            }
            /* 清除内存缓存 */
            FileUtil.deleteDirectoryWithFile(getContext().getCacheDir().getPath());
            emitter.onNext(getString(R.string.clean_success));
        }).delay(1, TimeUnit.SECONDS, Schedulers.newThread(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        ToastUtil.show(value);
                        // The label is reset to a fixed zero size instead of measuring the
                        // directories again.
                        tvCleanSize.setText("(0.0KB)");
                        mDialogCleaning.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog closes, but no toast is shown and the size label
                        // keeps its old value.
                        mDialogCleaning.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every returned result broadcasts UPDATE_USER_INFO, whatever its codes; only request code 3
     * with result code 1 refills the views here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent(AppConstant.UPDATE_USER_INFO);
        getActivity().sendBroadcast(intent);
        if (requestCode == 3 && resultCode == 1) {
            initView();
        }
    }

    @Override
    public void isDeviceUpdate(Boolean b) {
        // Only ever shows the update dot; false leaves the dot in whatever state it had.
        if (b) {
            viewUpdateRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Delegates to the inherited progress helpers, so the presenter can show and hide progress
        // through the contract.
        showProgress(getContext());
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }
}
