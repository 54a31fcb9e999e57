package com.dalnetor.sogiot.activity.Physiatrics;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerContract;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 操作流程第一步：选择本次理疗的顾客（门店全部顾客，可搜索），也可跳过。
 * 选中后顾客信息存入 DevicePageJumpModel 并进入下一页。
 */
public class SelCustomerActivity extends CommonActivity implements AllCustomerContract.View {

    private EditText editSearch;
    private RecyclerView rvCustomer;
    private TextView tvNoCustomer;

    private AllCustomerPresenter mAllCustomerPresenter;
    private final List<CustomerModel> mCustomers = new ArrayList<>();
    private final CustomerAdapter mAdapter = new CustomerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editSearch = findViewById(R.id.edit_search);
        rvCustomer = findViewById(R.id.rv_customer);
        tvNoCustomer = findViewById(R.id.tv_no_customer);
        findViewById(R.id.iv_back).setOnClickListener(v -> backPage());
        //跳过选择顾客
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            MyApplication.getInstance().getmDevicePageJumpModel().skipPage();
            MyApplication.getInstance().getmDevicePageJumpModel().skip();
        });
        rvCustomer.setLayoutManager(new LinearLayoutManager(this));
        rvCustomer.setAdapter(mAdapter);
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mAllCustomerPresenter.getCustomerList(2, editSearch.getText().toString(), null);
            }
            return false;
        });
        //门店全部顾客
        mAllCustomerPresenter.getCustomerList(2, "", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_customer;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mAllCustomerPresenter == null) {
            mAllCustomerPresenter = new AllCustomerPresenter(this);
        }
        return mAllCustomerPresenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backPage() {
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        finish();
    }

    /**
     * 按首字母分组的顾客依次排成一列
     */
    @Override
    public void setCustomerList(Map<String, List<CustomerModel>> map) {
        mCustomers.clear();
        if (map != null) {
            for (List<CustomerModel> list : map.values()) {
                if (list != null) {
                    mCustomers.addAll(list);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        tvNoCustomer.setVisibility(mCustomers.isEmpty() ? View.VISIBLE : View.GONE);
        rvCustomer.setVisibility(mCustomers.isEmpty() ? View.GONE : View.VISIBLE);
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
    public Context getContext() {
        return this;
    }

    private class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_customer, parent, false);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CustomerModel item = mCustomers.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getCustomerName());
            ((TextView) holder.itemView.findViewById(R.id.tv_project)).setText(item.getRecentlyProject());
            holder.itemView.setOnClickListener(v -> {
                //存储客户信息
                MyApplication.getInstance().getmDevicePageJumpModel().setCustomerInfo(item.getCustomerName(), item.getId());
                MyApplication.getInstance().getmDevicePageJumpModel().skip();
            });
        }

        @Override
        public int getItemCount() {
            return mCustomers.size();
        }
    }
}
