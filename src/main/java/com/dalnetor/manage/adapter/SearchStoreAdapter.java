/*
 * Reuses RegisterInfoAdapter unchanged for store names. The nested listener interface adds no
 * members and only gives callers a name for it in this package.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;

import com.dalnetor.sogiot.activity.register.info.RegisterInfoAdapter;

import java.util.List;

/**
 * 门店搜索下拉（SearchPop）的数据源：与注册页的机构/门店下拉相同，输入时按包含关系过滤，
 * 点中一项时回调它在原列表里的位置。
 */
public class SearchStoreAdapter extends RegisterInfoAdapter {

    public SearchStoreAdapter(Context context, List<String> storeNames) {
        super(context, storeNames);
    }

    public interface SelPositionListener extends RegisterInfoAdapter.SelPositionListener {
    }
}
