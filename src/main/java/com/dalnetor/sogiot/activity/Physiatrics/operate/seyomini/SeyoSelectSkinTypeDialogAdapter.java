/*
 * Backs the program list in the skin-type dialog. It holds the rows, marks the one row whose
 * position equals mPosition with a check image and selected text, and reports taps to a single
 * ItemClickListener. The selection moves either by a tap or by setSelect from the dialog. Either
 * way every row is rebound, so the old row loses its mark when the new one gains it.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SeyoSelectSkinTypeDialogAdapter extends RecyclerView.Adapter {
    private List<SeyoModeBean> mDataList = new ArrayList<>();
    private ItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Highlighted row; -1 or any value outside the list leaves every row unmarked.
     */
    private int mPosition = -1;

    public SeyoSelectSkinTypeDialogAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seyo_select_skin_type_dialog_list_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the holder is being removed or is not laid out,
                // and indexing the list with it would fail.
                if (null != mItemClickListener
                        && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The highlight moves only when a listener is set; without one, a click just
                    // rebinds the rows.
                    mPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.clickItem(mDataList.get(mPosition), mPosition);
                }
                // A full rebind is needed because the previously highlighted row must also be
                // redrawn without its mark.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SeyoModeBean model = mDataList.get(position);
        viewHolder.modeName.setText(model.getModeName());
        // Setting the TextView's selected state lets its state-based drawables or colours show the
        // chosen look.
        if (position == mPosition) {
            viewHolder.choose_iv.setVisibility(View.VISIBLE);
            viewHolder.modeName.setSelected(true);
        } else {
            viewHolder.choose_iv.setVisibility(View.GONE);
            viewHolder.modeName.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public void addAll(List<SeyoModeBean> dataList) {
        // Replaces the rows rather than appending; mPosition is left as it is, so an existing
        // highlight index carries over to the new rows.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setSelect(int position){
        // Called by the dialog for Cancel and setPosition; passing -1 clears the highlight.
        mPosition = position;
        notifyDataSetChanged();
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void clickItem(SeyoModeBean seyoModeBean, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView choose_iv;
        TextView modeName,modeState;

        ViewHolder(View view) {
            super(view);
            modeName = view.findViewById(R.id.modeName);
            modeState = view.findViewById(R.id.modeState);
            choose_iv = view.findViewById(R.id.choose_iv);
        }
    }
}
