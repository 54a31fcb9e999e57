/*
 * Shows hardware version entries as rows and runs a Bluetooth firmware update from a row's button.
 * A tap scans for devices of the entry's type code and connects to the first one found, with a
 * shared loading dialog shown while connecting. When the device reports its current version,
 * updateDevice either opens an update dialog or reports that the device is current. In both cases
 * the outcome is packed as JSON and handed to the registered OnUpdateDeviceListener. The add,
 * delete and replace helpers each redraw the whole list.
 */
package com.dalnetor.sogiot.activity.hwupdate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.project.core.util.SystemUtil;
import com.project.core.util.ToastUtil;
import com.project.core.view.LoadingDialog;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.utils.BlueConnectUtil;
import com.dalnetor.sogiot.utils.BlueOperateUtil;
import com.dalnetor.sogiot.view.HwUpdateDialog;
import com.dalnetor.sogiot.view.HwUpdateProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwUpdateAdapter extends RecyclerView.Adapter {

    /**
     * Created lazily by showProgress and reused for every connection attempt; hideProgress
     * dismisses it but keeps the instance.
     */
    LoadingDialog mDialog;
    private OnUpdateDeviceListener onUpdateDeviceListener;

    private Context mContext;
    private List<HwVersionModel> mDataList;

    /**
     * Filled from the entry when the device reports its version; selMacDevice iterates it, so it
     * must be set before that search runs.
     */
    private List<HwVersionModel.VersionDeviceVos> listDeviceVos;
    /**
     * Holds selMacDevice's result and is null when no entry matched the connected MAC.
     */
    HwVersionModel.VersionDeviceVos selDevice = null;

    /**
     * Keeps the caller's list itself, so later adds and removals also change that list.
     */
    public HwUpdateAdapter(Context context, ArrayList<HwVersionModel> dataList) {
        mContext = context;
        this.mDataList = dataList;
    }

    public HwUpdateAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the backing list with the given one; a null argument leaves zero rows. All rows are
     * then redrawn.
     */
    public void setData(List<HwVersionModel> list) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_device_update, viewGroup, false);
        // 创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        // The entry is captured as final, so the nested scan and connect callbacks use this row's
        // data even after the holder is rebound to another position.
        final HwVersionModel item = mDataList.get(position);
        viewHolder1.tvRemind.setText(item.getUpdateIns());
        viewHolder1.tvVersionNumber.setText(
                mContext.getResources().getString(R.string.hw_version_number)
                + item.getHardVersion());
        viewHolder1.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlueScanUtil blueScanUtil = new BlueScanUtil();
                blueScanUtil.setBlueScanListener(new BlueScanUtil.BlueScanListener() {
                    @Override
                    public void openDeviceList(List<HwVersionModel.VersionDeviceVos> lists) {
                        // Only the first device found is connected. With a null or empty result
                        // the user is told there is nothing to update.
                        if (lists != null && lists.size() > 0) {
                            connectBlue(item, lists.get(0));
                        } else {
                            ToastUtil.show(mContext.getString(R.string.open_device_no_update));
                        }
                    }
                });
                // The scan is narrowed by the entry's type code and its list of known devices.
                blueScanUtil.startScan(item.getTypeCode(), item.getVersionDeviceVos());
            }
        });
    }

    private void connectBlue(final HwVersionModel item, final HwVersionModel.VersionDeviceVos versionDeviceVos) {
        // Calls destroy on the shared connection helper before a new scan starts, so an earlier
        // session does not carry into this one.
        BlueConnectUtil.getInstance().destroy();
        // 显示滚动条
        showProgress(mContext);
        // 判断属性不为空
        if (TextUtils.isEmpty(item.getTypeCode())) {
            hideProgress();
            ToastUtil.show(mContext.getString(R.string.device_type_null));
        } else {
            // 连接蓝牙
            BlueConnectUtil.getInstance().startScanBle(item.getTypeCode(), versionDeviceVos.getDeviceMac(),
                    0, new BlueConnectUtil.BlueConnectListener() {
                @Override
                public void connect(boolean connect) {
                    hideProgress();
                    if (!connect) {
                        ToastUtil.show(mContext.getString(R.string.device_blue_is_open));
                    }
                }

                @Override
                public void setVersion(String versionStr) {
                    // Sets the device list before the version check, so any MAC lookup afterwards
                    // searches this entry's devices.
                    listDeviceVos = item.getVersionDeviceVos();
                    updateDevice(item, versionStr, versionDeviceVos);
                }
            });
        }
    }

    // 是否有Mac设备
    private boolean selMacDevice() {
        selDevice = null;
        String macStr = BlueConnectUtil.getInstance().getBleDevice().getMac();
        // Compares the connected MAC with each entry by equals. The first match is stored and ends
        // the search; for example, entries AA and BB with BB connected leave selDevice at BB and
        // return true.
        for (HwVersionModel.VersionDeviceVos item : listDeviceVos) {
            if (item.getDeviceMac().equals(macStr)) {
                selDevice = item;
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog is built with the context from the first call, and later calls reuse it whatever
     * context they pass.
     */
    public void showProgress(Context context) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(context);
            mDialog.setText(mContext.getResources().getString(R.string.blue_connecting));
        }
        mDialog.show();
    }

    public void hideProgress() {
        // Any exception from dismiss is caught and printed, so hiding never throws to the
        // callbacks that call it.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDevice(final HwVersionModel hwVersionModel, String currentVersionRequest, final HwVersionModel.VersionDeviceVos versionDeviceVos) {
        // 更新最新的设备版本
        if (BlueOperateUtil.isUpdateHw(hwVersionModel, currentVersionRequest)) {
            // 弹窗
            HwUpdateDialog hwUpdateDialog = new HwUpdateDialog(mContext);
            hwUpdateDialog.setRemindText(mContext.getString(R.string.device_type_update));
            hwUpdateDialog.setHwContent(hwVersionModel, BlueConnectUtil.getInstance());
            // Only an isForced value of exactly 1 makes the dialog forced; any other value leaves
            // it optional.
            if (hwVersionModel.getIsForced() == 1) {
                hwUpdateDialog.setForced();
            }
            hwUpdateDialog.setBtnClickListener(new HwUpdateDialog.BtnClickListener() {
                @Override
                public void cancel() {
                    // Cancelling releases the Bluetooth session and reports nothing to the
                    // listener.
                    BlueConnectUtil.getInstance().destroy();
                }

                @Override
                public void updateSuccess() {
                    ToastUtil.show(mContext.getResources().getString(R.string.device_update_success));
                    // After a successful update the same report is sent as on the already-current
                    // path below.
                    updateDevice(hwVersionModel, versionDeviceVos);
                }
            });
            hwUpdateDialog.show();
        } else {
            ToastUtil.show(mContext.getResources().getString(R.string.current_connect_device));
            updateDevice(hwVersionModel, versionDeviceVos);
        }
    }

    private void updateDevice(HwVersionModel hwVersionModel, HwVersionModel.VersionDeviceVos versionDeviceVos) {
        // Nothing is built until a listener is registered. The map combines the entry's type name,
        // hardware version and type sequence with the chosen device's id and number plus the
        // system country, and Gson serializes it to a JSON object.
        if (onUpdateDeviceListener != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("country", SystemUtil.getCountry());
            params.put("deviceName", hwVersionModel.getDeviceTypeName());
            params.put("hardVersion", hwVersionModel.getHardVersion());
            params.put("seqDeviceType", hwVersionModel.getSeqDeviceType());
            params.put("seqDevice", versionDeviceVos.getId());
            params.put("seqDeviceNum", versionDeviceVos.getDeviceNum());
            onUpdateDeviceListener.updateDevice(new Gson().toJson(params));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<HwVersionModel> getDataList() {
        return mDataList;
    }

    /**
     * Returns null when there is no list or pos is at or beyond its size.
     */
    public HwVersionModel getItemData(int pos) {
        if (mDataList != null && mDataList.size() > pos)
            return mDataList.get(pos);

        return null;
    }

    /**
     * Positions at or beyond the size are ignored. A removal redraws every row, not just the
     * removed one.
     */
    public void delItemData(int pos) {
        if (mDataList != null && mDataList.size() > pos) {
            mDataList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the list on first use before appending.
     */
    public void addDataItem(HwVersionModel model) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        this.mDataList.add(model);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items in order; list itself must not be null, because addAll would throw
     * on it.
     */
    public void addDataList(List<HwVersionModel> list) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife injects the annotated fields through the generated binding class; the Unbinder
     * returned by bind is not kept.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_remind)
        TextView tvRemind;
        @BindView(R.id.btn_update)
        Button btnUpdate;
        @BindView(R.id.tv_version_number)
        TextView tvVersionNumber;
        @BindView(R.id.hu_progress)
        HwUpdateProgress huProgress;
        @BindView(R.id.lyt_progress)
        LinearLayout lytProgress;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnUpdateDeviceListener(OnUpdateDeviceListener l) {
        this.onUpdateDeviceListener = l;
    }

    /**
     * Receives the JSON report for the device the user just checked or updated.
     */
    public interface OnUpdateDeviceListener {
        void updateDevice(String json);
    }
}
