/*
 * Drives the add/edit malt stock screen over ManageApiService with four independent requests:
 * create, modify, material type list and store list. Each request builds a service from
 * DefaultRetrofit, applies the shared scheduler transformer and subscribes an AbstractObserver
 * bound to the view's context and this presenter. Every callback first closes the view's progress.
 * It then forwards the data or the save outcome on success, shows the server message on a failed
 * result, and shows the netfail string on a transport error. The caller builds the request body,
 * and this class sends it unchanged.
 */
package com.dalnetor.manage.activity.malt.add;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import okhttp3.RequestBody;

public class ManageAddMaltPresenter extends BasicsPresenter implements ManageAddMaltContract.Presenter {
    /**
     * Typed as the contract view so the callbacks can reach its list setters, addSuccess and the
     * progress methods.
     */
    private final ManageAddMaltContract.View contactView;

    public ManageAddMaltPresenter(ManageAddMaltContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Starts nothing; each request begins only when its own method is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void saveMaltStock(RequestBody body) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .saveMaltStock(body)
                .compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            // Create and modify both report success through addSuccess, so the
                            // callback alone does not tell the view which one succeeded.
                            contactView.addSuccess();
                        } else {
                            // The server message is shown as it is, even when it is empty.
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void modifyMaltStock(RequestBody body) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .modifyMaltStock(body)
                .compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.addSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getMatlTypeList() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getMatlTypeList()
                .compose(RxSchedulerUtils.<BaseResult<List<MaltStockModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<MaltStockModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<MaltStockModel>> result) {
                        super.onNext(result);
                        // Each of the four requests closes progress when it completes. If several
                        // run at once, the first to finish calls closeProgress while the others
                        // are still pending.
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setMatlTypeList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the view is touched, so the base observer
                        // handles the error first.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getMatlStoreList() {
        // The store list goes to setStoreList unchanged on success.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getMatlStoreList()
                .compose(RxSchedulerUtils.<BaseResult<List<StoreModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setStoreList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // The generic netfail text is shown instead of the throwable's message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
