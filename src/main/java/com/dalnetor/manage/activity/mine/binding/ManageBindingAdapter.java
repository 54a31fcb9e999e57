/*
 * Shows BindingModel entries as device rows in a RecyclerView. Each row shows the image, type
 * name, device number and current store, plus a bind or change control chosen by whether a store
 * name is present. A tap on that control is passed to the registered OnItemClickListener's replace
 * with the row's device number, store name and type name. The list can be replaced, appended to or
 * trimmed, and each change triggers a full notifyDataSetChanged. A null list is treated as empty
 * for counting and lookups.
 */
package com.dalnetor.manage.activity.mine.binding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnetor.manage.entity.BindingModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageBindingAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * May stay null until data is first given; getItemCount reports 0 rows in that state.
     */
    private List<BindingModel> mDataList;

    private OnItemClickListener onItemClickListener;

    public ManageBindingAdapter(Context context) {
        super();
        this.mContext = context;
    }

    public void setData(List<BindingModel> menuList) {
        if (mDataList == null) {
            this.mDataList = new ArrayList<>();
        }
        mDataList.clear();
        // The passed list is kept by reference, not copied, so later add and delete calls also
        // change the caller's list. A null argument leaves the adapter showing zero rows.
        mDataList = menuList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_binding, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // RecyclerView only asks for positions below getItemCount, so this get stays within
        // mDataList.
        final BindingModel item = mDataList.get(position);
        viewHolder.tvDeviceName.setText(item.getTypeName());
        viewHolder.tvDeviceNumber.setText(item.getDeviceNum());
        // A null or empty store name marks an unbound device and shows the bind icon and label.
        // The unbound branch clears tvBindingStore; the bound branch shows the store name.
        if(TextUtils.isEmpty(item.getStoreName())){
            viewHolder.ivReplace.setImageResource(R.mipmap.icon_no_replace);
            viewHolder.tvReplace.setText(mContext.getString(R.string.banding));
            viewHolder.tvBindingStore.setText("");
        } else {
            viewHolder.ivReplace.setImageResource(R.mipmap.icon_replace);
            viewHolder.tvReplace.setText(mContext.getString(R.string.replace));
            viewHolder.tvBindingStore.setText(item.getStoreName());
        }
        // A fresh listener is created on each bind and captures this bind's item. A recycled row
        // therefore reports the item last bound to it, and taps do nothing until
        // setOnItemClickListener has been called.
        viewHolder.lytReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // storeName is empty for an unbound device. The presenter's storeBanding uses
                    // that emptiness to choose between a plain bind message and a change-of-store
                    // message.
                    onItemClickListener.replace(item.getDeviceNum(), item.getStoreName(), item.getTypeName());
                }
            }
        });
        // Glide loads the image asynchronously into ivDevice, tied to mContext's lifecycle.
        Glide.with(mContext).load(item.getUrlImg()).into(viewHolder.ivDevice);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<BindingModel> getDataList() {
        return mDataList;
    }

    public BindingModel getItemData(int index) {
        // Returns null when no list is set or the index is at or past the size. For example, with
        // 3 items, index 3 gives null. A negative index passes this check and reaches List.get,
        // which throws.
        if (mDataList != null && mDataList.size() > index) {
            return mDataList.get(index);
        } else {
            return null;
        }
    }

    public void delItemData(int index) {
        // An out-of-range index with the same upper bound is ignored silently; a valid removal
        // refreshes every row.
        if (mDataList != null && mDataList.size() > index) {
            mDataList.remove(index);
            this.notifyDataSetChanged();
        }
    }

    public void addDataItem(BindingModel bindingModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(bindingModel);
        this.notifyDataSetChanged();
    }

    /**
     * The list is created on first use. Passing a null models list makes addAll throw
     * NullPointerException.
     */
    public void addDataList(List<BindingModel> models) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(models);
        this.notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.tv_device_type_name)
        TextView tvDeviceTypeName;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_number)
        TextView tvDeviceNumber;
        @BindView(R.id.tv_binding_store)
        TextView tvBindingStore;
        @BindView(R.id.lyt_replace)
        LinearLayout lytReplace;
        @BindView(R.id.iv_replace)
        ImageView ivReplace;
        @BindView(R.id.tv_replace)
        TextView tvReplace;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This adapter only ever calls replace, from the lytReplace tap; itemClick is never invoked
     * here.
     */
    public interface OnItemClickListener {
        void itemClick();
        void replace(String deviceNum, String storeName, String typeName);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
