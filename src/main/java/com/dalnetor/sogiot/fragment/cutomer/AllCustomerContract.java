/*
 * Declares the view and presenter pair for the customer list: the presenter fetches customers for
 * a type, search key and model type, and the view receives them as a map from an initial-letter
 * key to that letter's customers.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.CustomerModel;

import java.util.List;
import java.util.Map;

public interface AllCustomerContract extends BasicsView {

    interface View extends BasicsView {
        //显示对话框
        void showProgress();

        //隐藏对话框
        void closeProgress();

        void setCustomerList(Map<String, List<CustomerModel>> map);

    }

    interface Presenter extends BasePresenter {
        //获取key对应的消费者列表
        void getCustomerList(int type, String key, String modelType);
    }
}
