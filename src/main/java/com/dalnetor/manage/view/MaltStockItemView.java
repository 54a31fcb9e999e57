/*
 * Row view for editing one material entry: a name field, two stock fields and a delete icon, all
 * inflated into this layout. The owner fills the row through setMaltType, setMaltTypeName or
 * setDeviceTypeName. It then checks the two stock fields with isExistNoWrite and isAllWrite. Taps
 * on the delete icon are reported through an OnDelListener together with the row itself.
 */
package com.dalnetor.manage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalnetor.manage.entity.MatlTypeModel;
import com.dalnetor.sogiot.R;

public class MaltStockItemView extends LinearLayout {

    private Context context;
    LinearLayout lytItem;
    EditText editMatlNname,editTotalStock,editSafeStock;
    private String maltTypeId;

    public MaltStockItemView(Context context) {
        this(context, null);
    }

    public MaltStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        inflate(context, R.layout.item_add_malt_stock, this);
        lytItem = findViewById(R.id.lyt_item);
        editMatlNname = findViewById(R.id.edit_matl_name);
        editTotalStock = findViewById(R.id.edit_total_stock);
        editSafeStock = findViewById(R.id.edit_safe_stock);
        findViewById(R.id.iv_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelListener != null) {
                    // matlTypeModel is only set by setMaltType, so rows filled through the other
                    // setters pass null here.
                    mOnDelListener.delItem(matlTypeModel, MaltStockItemView.this);
                }
            }
        });
    }

    /**
     * isWrite is true for an empty field, so this returns true when both stock fields are empty or
     * both are filled, and false when exactly one is filled.
     */
    public boolean isExistNoWrite() {
        if (isWrite(editTotalStock) && isWrite(editSafeStock)) {
            return true;
        }else if(!isWrite(editTotalStock) && !isWrite(editSafeStock)){
            return true;
        }
        return false;
    }

    /**
     * True only when both stock fields are empty.
     */
    public boolean isAllWrite() {
        return isWrite(editTotalStock) && isWrite(editSafeStock);
    }

    private boolean isWrite(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    public String geteditMatlNname(){
        return editMatlNname.getText().toString();
    }
    private OnDelListener mOnDelListener;
    private MatlTypeModel matlTypeModel;

    /**
     * 添加物料
     * @param seqCmdSet
     */
    public void setMaltType(MatlTypeModel seqCmdSet) {
        // Also keeps the model so a later delete tap can hand it back to the listener.
        this.matlTypeModel = seqCmdSet;
        editMatlNname.setText(seqCmdSet.getMatlTypeName());
        maltTypeId = matlTypeModel.getSeqMatlType();
    }


    public void setMaltTypeName(String name,String seqMatlType) {
        editMatlNname.setText(name);
        maltTypeId = seqMatlType;
    }

    /**
     * 填充数据
     * @param name
     * @param deviceId
     */
    public void setDeviceTypeName(String name,String deviceId,String useNum,String number) {
        editMatlNname.setText(name);
        editTotalStock.setText(useNum);
        editSafeStock.setText(number);
        maltTypeId = deviceId;
    }

    /**
     * Alternates row backgrounds by the parity of the index: even rows white, odd rows the other
     * color. A negative odd index such as -1 also takes the odd branch, since -1 % 2 is -1.
     */
    public void setBgColor(int i) {
        if (i % 2 == 0) {
            lytItem.setBackgroundResource(R.color.white);
        } else {
            lytItem.setBackgroundResource(R.color.color_f9f8fa);
        }
    }

    public interface OnDelListener {
        void delItem(MatlTypeModel matlTypeModel, View view);
    }

    public OnDelListener getOnDelListener() {
        return mOnDelListener;
    }

    public void setOnDelListener(OnDelListener mOnDelListener) {
        this.mOnDelListener = mOnDelListener;
    }
}
