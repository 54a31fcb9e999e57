/*
 * Displays DeviceTypeModel entries in a RecyclerView, one row per entry with an image loaded by
 * Glide, a display name and an effect text. The entries live in mDataList; setData, addDataItem
 * and delItemData change it and then call notifyDataSetChanged, which rebinds every row. Tapping a
 * row passes that entry's id to the listener registered through setOnItemClickListener, if one is
 * set.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备类型适配器
 */

public class DeviceTypeListAdapter extends RecyclerView.Adapter {
  private Context mContext;
  private List<DeviceTypeModel> mDataList;
  private OnItemClickListener onItemClickListener;

  public void setData(List<DeviceTypeModel> dataList) {
    if (mDataList == null) {
      mDataList = new ArrayList<>();
    }
    mDataList.clear();
    // From here on the adapter holds the caller's list object itself, so later addDataItem or
    // delItemData calls change that same list; a null argument leaves the adapter showing no rows
    // because getItemCount treats null as zero.
    mDataList = dataList;
    notifyDataSetChanged();
  }

  public DeviceTypeListAdapter(Context context) {
    this.mContext = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot false lets RecyclerView attach the row itself while the parent still supplies
    // layout params for the row's root view.
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_type
                    , parent, false));

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder item = ((ViewHolder) holder);
    final DeviceTypeModel data = mDataList.get(position);
    // Glide is driven by mContext from the constructor rather than the parent view, so image loads
    // follow that context's lifecycle.
    Glide.with(mContext).load(data.getUrlImg()).into(item.ivDevice);
    item.tvDeviceTypeName.setText(data.getShowName());
    item.tvDeviceFunction.setText(data.getEffect());
    // A fresh listener is set on every bind so a recycled row reports the id of the entry it now
    // shows, not the one it showed before.
    item.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.itemClick(data.getId());
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // Returning zero before any data is set keeps the RecyclerView empty instead of throwing.
    return mDataList == null ? 0 : mDataList.size();
  }

  public List<DeviceTypeModel> getDataList() {
    return mDataList;
  }

  public DeviceTypeModel getItemData(int pos) {
    // Returns null when no list is set or pos is at or past the end, for example pos 3 on a
    // three-item list.
    if (mDataList != null && mDataList.size() > pos) return mDataList.get(pos);
    return null;
  }

  public void delItemData(int pos) {
    // Same bounds check as getItemData; a pos outside the list leaves it unchanged and triggers no
    // redraw.
    if (mDataList != null && mDataList.size() > pos) {
      mDataList.remove(pos);
      notifyDataSetChanged();
    }
  }

  public void addDataItem(DeviceTypeModel data) {
    if (mDataList == null) {
      mDataList = new ArrayList<>();
    }
    mDataList.add(data);
    notifyDataSetChanged();
  }

  public void addDataList(List<DeviceTypeModel> dataList) {
    if (mDataList == null) {
      mDataList = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  /**
   * The row views are injected by ButterKnife.bind in the constructor, so the fields are set
   * before onBindViewHolder reads them.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_type_name)
    TextView tvDeviceTypeName;
    @BindView(R.id.tv_device_function)
    TextView tvDeviceFunction;
    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Receives the id of the tapped device type; DeviceTypeListFragment uses it to open
   * DeviceListActivity.
   */
  public interface OnItemClickListener {
    void itemClick(String deviceId);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
