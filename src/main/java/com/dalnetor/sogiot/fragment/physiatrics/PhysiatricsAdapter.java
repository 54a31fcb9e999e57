/*
 * Shows DeviceModel entries as cards in a RecyclerView, sized in one of two modes fixed at
 * construction: compact cards from dimension resources, or two cards per screen width. Binding
 * fills image, type, number and store text, and wires the name row and the card to
 * OnItemClickListener. Renaming opens an InputDialog, sends a non-empty name with the device id
 * and position to modifyName, and leaves the list unchanged until the caller calls updateName. The
 * type field only decides whether the current-store line is visible.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.view.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class PhysiatricsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Read only in onCreateViewHolder and with no setter, so the sizing mode cannot change for an
     * adapter.
     */
    private boolean isRecentlyUsed;
    /**
     * 1 hides the current-store line; any other value shows it. The two-argument constructor keeps
     * 1.
     */
    private int type = 1;


    public PhysiatricsAdapter(Context context, boolean isRecentlyUsed) {
        mContext = context;
        this.isRecentlyUsed = isRecentlyUsed;
    }

    public PhysiatricsAdapter(Context context, boolean isRecentlyUsed, int type) {
        mContext = context;
        this.isRecentlyUsed = isRecentlyUsed;
        this.type = type;
    }

    /**
     * Null until setData or addData; getItemCount reports 0 while it is null.
     */
    private List<DeviceModel> mDataList;

    /**
     * Keeps the caller's list object itself, so a later addData appends into that same list.
     */
    public void setData(List<DeviceModel> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * A null dataList throws NullPointerException from addAll.
     */
    public void addData(List<DeviceModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));

        int deviceImageWidth;
        int deviceImageHeight;
        int deviceLytWidth;
        if (isRecentlyUsed) {
            // Margins are given in dp and converted to pixels in setMargins.
            setMargins(holder.lytInputName, 7, 2, 7, 0);
            holder.tvDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.sp_12));
            holder.tvDeviceTypeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.sp_10));
            holder.tvDeviceId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.sp_10));
            holder.tvDeviceFunction.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.sp_10));
            // Image height is 38/55 of its width with integer division: a 330 px width gives
            // 330*38/55 = 228 px.
            deviceImageWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_110);
            deviceImageHeight = deviceImageWidth * 38 / 55;
            ViewGroup.LayoutParams layoutParams = holder.clDevice.getLayoutParams();
            deviceLytWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_138);
            layoutParams.width = deviceLytWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.clDevice.setLayoutParams(layoutParams);
        } else {
            // Both widths are half of the screen width minus a fixed gap: with a 1080 px screen
            // and dp_105 at 315 px, the image is (1080-315)/2 = 382 px wide and 382*38/55 = 263 px
            // high.
            deviceImageWidth = (DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_105)) / 2;
            deviceLytWidth = (DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_45)) / 2;
            deviceImageHeight = deviceImageWidth * 38 / 55;
        }
        ViewGroup.LayoutParams layoutParams1 = holder.ivDevice.getLayoutParams();
        layoutParams1.width = deviceImageWidth;
        layoutParams1.height = deviceImageHeight;
        holder.ivDevice.setLayoutParams(layoutParams1);
        // The cast requires this view's parent to be a ConstraintLayout; its height is 9/11 of the
        // card width, so 396 px gives 324 px.
        ConstraintLayout.LayoutParams lytDeviceLayoutParams = (ConstraintLayout.LayoutParams) holder.view.getLayoutParams();
        lytDeviceLayoutParams.width = deviceLytWidth;
        lytDeviceLayoutParams.height = deviceLytWidth * 9 / 11;
        holder.view.setLayoutParams(lytDeviceLayoutParams);

        return holder;
    }

    private void setMargins(LinearLayout view, int left, int top, int right, int bottom) {
        // Same ConstraintLayout requirement as above, here for the name-input row.
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        p.setMargins(DisplayUtils.dip2px(mContext, left),
                DisplayUtils.dip2px(mContext, top),
                DisplayUtils.dip2px(mContext, right),
                DisplayUtils.dip2px(mContext, bottom));
        view.setLayoutParams(p);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mDataList cannot be null here, since getItemCount returns 0 while it is.
        DeviceModel deviceModel = mDataList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        Glide.with(mContext).load(deviceModel.getUrlImg()).into(holder1.ivDevice);
        holder1.tvDeviceTypeName.setText(deviceModel.getDeviceTypeName());
        holder1.tvDeviceId.setText("编码：" + deviceModel.getDeviceNum());

        if (type == 1) {
            holder1.tvDeviceFunction.setVisibility(View.GONE);
        } else {
            holder1.tvDeviceFunction.setVisibility(View.VISIBLE);
        }
        // The store text is set even when the line is hidden, so toggling type only needs
        // visibility.
        holder1.tvDeviceFunction.setText("当前：" + deviceModel.getStoreName());
        // With no name the input row shows and the dialog starts empty; otherwise the name shows
        // and the dialog is prefilled with it. An empty entry is ignored in both cases.
        if (TextUtils.isEmpty(deviceModel.getDeviceName())) {
            holder1.lytInputName.setVisibility(View.VISIBLE);
            holder1.tvDeviceName.setVisibility(View.GONE);
            holder1.lytInputName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog inputDialog = new InputDialog(mContext, "", name -> {
                        if (!TextUtils.isEmpty(name)) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.modifyName(deviceModel.getId(), name, position);
                            }
                        }
                    });
                    inputDialog.show();
                }
            });
        } else {
            holder1.lytInputName.setVisibility(View.GONE);
            holder1.tvDeviceName.setVisibility(View.VISIBLE);
            holder1.tvDeviceName.setText(deviceModel.getDeviceName());
            holder1.tvDeviceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog inputDialog = new InputDialog(mContext, deviceModel.getDeviceName(), name -> {
                        if (!TextUtils.isEmpty(name)) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.modifyName(deviceModel.getId(), name, position);
                            }
                        }
                    });
                    inputDialog.show();
                }
            });
        }
        // The whole card reports the bound model itself, not its position.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(deviceModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns null for a null list or an index at or beyond the size; a negative index still
     * throws from get.
     */
    public DeviceModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Requires a non-null list and a valid position; it changes the model in place and refreshes
     * only that row.
     */
    public void updateName(String name, int position) {
        DeviceModel deviceModel = mDataList.get(position);
        deviceModel.setDeviceName(name);
        notifyItemChanged(position);
    }


    /**
     * Fields are filled by ButterKnife.bind through the generated binding class, which fails if
     * any ID is missing from item_device.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_device)
        ConstraintLayout clDevice;
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.lyt_input_name)
        LinearLayout lytInputName;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_type_name)
        TextView tvDeviceTypeName;
        @BindView(R.id.lyt_type)
        LinearLayout lytType;
        @BindView(R.id.tv_device_id)
        TextView tvDeviceId;
        @BindView(R.id.tv_device_function)
        TextView tvDeviceFunction;
        @BindView(R.id.tv_faly)
        TextView tv_faly;
        @BindView(R.id.view)
        View view;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; while null, card clicks and entered names are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void modifyName(String id, String name, int position);

        void itemClick(DeviceModel deviceModel);
    }
}
