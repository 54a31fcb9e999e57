/*
 * Feeds a RecyclerView with one text row per OperateParamModel, formatting each row by its device
 * type. The list is held by reference and may be null until setData, addDataItem or addDataList
 * supplies one. Count and lookup methods check for a null list, and each mutator ends with
 * notifyDataSetChanged so the whole list redraws. The adapter also owns a lazily created loading
 * dialog and stores a two-method listener for callers.
 */
package com.dalnetor.sogiot.activity.record.param;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.core.util.DateUtils;
import com.project.core.view.LoadingDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.OperateParamModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerOperateParamAdapter extends RecyclerView.Adapter {
    /**
     * Used by showProgress to look up the dialog's string resource.
     */
    private Context mContext;
    /**
     * Created on the first showProgress and reused afterwards.
     */
    LoadingDialog mDialog;
    private List<OperateParamModel> mDataList;

    private OnItemAddListenner onItemAddListenner;

    /**
     * Keeps the caller's list itself, so changes the caller makes to it show after the next
     * notify.
     */
    public CustomerOperateParamAdapter(Context mContext, List<OperateParamModel> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Leaves the list null; the adapter shows no rows until data is set or added.
     */
    public CustomerOperateParamAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<OperateParamModel> dataList) {
        if (mDataList == null)
            mDataList = new ArrayList<>();

        // The given list replaces whatever was held, and the whole view is refreshed.
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operate_param, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        OperateParamModel operateParamModel = mDataList.get(position);
        String deviceType = operateParamModel.getDeviceType();
        // Holders are reused, so the text is cleared first; rows of an unlisted type would
        // otherwise keep the previous row's text.
        myHolder.tvParam.setText("");
        // A row with no device type is left empty.
        if (TextUtils.isEmpty(deviceType)) {
            return;
        }
        switch (deviceType) {
            // S1 rows show name, traffic, vacuum and the duration formatted from seconds by
            // DateUtils.secondsToMinS.
            case "S1":
                String content = operateParamModel.getOperateName() + "  "
                        + operateParamModel.getOperateTraffic() + "  真空 " + operateParamModel.getOperateVacuum()
                        + DateUtils.secondsToMinS(operateParamModel.getOperateTime());
            myHolder.tvParam.setText(content);
                break;
            // S3 has no body and falls through to the T1 text of name, power and formatted
            // duration; other types, such as K1, stay blank.
            case "S3":

            case "T1":
                String content2 = operateParamModel.getOperateName() + "  " + operateParamModel.getOperatePower()
                        + "energy " + DateUtils.secondsToMinS(operateParamModel.getOperateTime());
                myHolder.tvParam.setText(content2);
                break;
        }
    }

    public void showProgress(Context context) {
        // The text is set only when the dialog is first built; later calls show the same dialog,
        // even if a different context is passed.
        if (mDialog == null) {
            mDialog = new LoadingDialog(context);
            mDialog.setText(mContext.getResources().getString(R.string.blue_connecting));
        }
        mDialog.show();
    }

    public void hideProgress() {
        // Dismisses only a dialog that is showing; any exception from dismiss is printed instead
        // of propagated.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;

        return mDataList.size();
    }

    public List<OperateParamModel> getDataList() {
        return mDataList;
    }

    public OperateParamModel getItemData(int position) {
        // Returns null for a null list or a position at or past the end; a negative position is
        // not screened and reaches List.get.
        if (mDataList == null)
            return null;

        if (mDataList.size() <= position) {
            return null;
        }
        return mDataList.get(position);
    }

    public void delItemData(int pos) {
        if (mDataList == null)
            return;

        // Positions at or past the end are ignored; a removal refreshes the whole list rather than
        // just the removed row.
        if (mDataList.size() <= pos) {
            return;
        }
        mDataList.remove(pos);

        notifyDataSetChanged();
    }

    public void addDataItem(OperateParamModel info) {
        // Creates the list on demand, so adding works after the context-only constructor.
        if (mDataList == null)
            mDataList = new ArrayList<>();

        mDataList.add(info);
        notifyDataSetChanged();
    }

    public void addDataList(List<OperateParamModel> infoList) {
        if (mDataList == null)
            mDataList = new ArrayList<>();

        mDataList.addAll(infoList);
        notifyDataSetChanged();
    }


    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

    /**
     * Callback pair that a caller registers through setOnItemAddListenner.
     */
    public interface OnItemAddListenner {
        void addImage();

        void delImage();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_param)
        TextView tvParam;

        ViewHolder(View view) {
            super(view);
            // Binds tvParam from the row view as soon as the holder is built, before any
            // onBindViewHolder call.
            ButterKnife.bind(this, view);
        }
    }
}
