package com.project.core.base;

/**
 * 描述：契约类中 Presenter 的基础接口
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
