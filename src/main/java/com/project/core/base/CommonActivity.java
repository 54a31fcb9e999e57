/*
 * Base page that binds views, joins the app-wide activity stack and registers with EventBus,
 * undoing all three in onDestroy. A session-expiry event is acted on only by the top page, which
 * opens the login route and closes every page on the stack. It also keeps a lazily built loading
 * dialog and helpers that open and close pages with a fade.
 */
package com.project.core.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.project.core.BasicsActivity;
import com.project.core.BasicsPresenter;
import com.project.core.R;
import com.project.core.entity.MessageEvent;
import com.project.core.net.NetConfig;
import com.project.core.util.AppManager;
import com.project.core.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述：页面基类。绑定 ButterKnife、加入 Activity 栈、接收 EventBus 事件；
 * 登录失效（MessageEvent TOKEN_EXPIRE_CODE）时由栈顶页面转到登录页并关闭其他页面。
 */
public abstract class CommonActivity extends BasicsActivity<BasicsPresenter> {
    private Unbinder mUnbinder;
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BasicsActivity 已设置布局，这里绑定视图
        mUnbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 没有 Presenter 的页面不必重写
     */
    @Override
    public BasicsPresenter getPresenter() {
        return null;
    }

    /**
     * 登录失效：栈顶页面打开登录页，关闭所有页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Every registered page receives the event, so the top-page check makes just one of them
        // navigate.
        if (event != null && NetConfig.TOKEN_EXPIRE_CODE.equals(event.message)
                && AppManager.getInstance().currentActivity() == this) {
            ARouter.getInstance().build("/login/LoginActivity")
                    .withTransition(R.anim.fade_out, R.anim.fade_in)
                    .greenChannel()
                    .navigation(this);
            AppManager.getInstance().finishAllActivity();
        }
    }

    /**
     * 显示加载框
     */
    public void showProgress(Context context) {
        if (mDialog == null) {
            // Built once with the first context passed; later calls reuse that dialog whatever
            // context they pass.
            mDialog = new LoadingDialog(context);
        }
        // Not shown on a finishing page, whose window may be going away.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 打开页面，bundle 可为 null
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Called right after startActivity so the fade replaces the default transition.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * 关闭当前页面（渐变动画）
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window is torn down, which avoids leaking the dialog's window.
        hideProgress();
        AppManager.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // super.onDestroy runs last, after this page has left the stack and EventBus.
        super.onDestroy();
    }
}
