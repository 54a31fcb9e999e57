package com.dalnetor.sogiot.okhttp.Interfaceabstract;

import com.dalnetor.sogiot.okhttp.base.BaseBean;

/**
 * HttpUtils 的回调. HTTP 200 且 code == 0 时 onSuccess, 200 但 code 非 0 时 onServiceError,
 * 其他情况 onNetworkError; 之后总是 onNext.
 */
public abstract class OKHttpListener<T extends BaseBean> {

    public abstract void onSuccess(BaseBean bean);

    public void onServiceError(BaseBean bean) {
    }

    public void onNetworkError(BaseBean bean) {
    }

    public void onNext(BaseBean bean) {
    }
}
