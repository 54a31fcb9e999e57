/*
 * Row view for one device type: a name label and four decimal input fields, two of which hold
 * commission values from 0 to 100. setDeviceTypeName fills the row, and isExistNoWrite, isAllWrite
 * and isCommission check the fields. getData turns the fields into a DeviceOrgScheme, dividing the
 * two commission values by 100 on the way out. The six-argument setDeviceTypeName does the reverse
 * when loading saved values.
 */
package com.dalnetor.manage.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.ToastUtil;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.manage.utils.DecimalDigitsInputFilter;
import com.dalnetor.sogiot.R;

public class PercentageItemView extends LinearLayout {

    private Context context;
    LinearLayout lytPlan;
    TextView tvDeviceTypeName;
    EditText editOnePrice,editOneCost,editManualCommission,editSalesCommission;
    private String deviceTypeId;

    public PercentageItemView(Context context) {
        this(context, null);
    }

    public PercentageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        inflate(context, R.layout.item_percentage_plan, this);
        lytPlan = findViewById(R.id.lyt_plan);
        tvDeviceTypeName = findViewById(R.id.tv_device_type_name);
        editOnePrice = findViewById(R.id.edit_one_price);
        editOneCost = findViewById(R.id.edit_one_cost);
        editManualCommission = findViewById(R.id.edit_manual_commission);
        editSalesCommission = findViewById(R.id.edit_sales_commission);
        // setFilters replaces any input filters set in the layout, such as a maxLength, with this
        // single filter.
        editOnePrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        editOneCost.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        editManualCommission.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        editSalesCommission.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }

    /**
     * isWrite is true for an empty field, so this is true when all four fields are empty or all
     * four are filled, and false for any mix.
     */
    public boolean isExistNoWrite() {
        if (isWrite(editOnePrice) && isWrite(editOneCost) && isWrite(editManualCommission)&& isWrite(editSalesCommission)) {
            return true;
        }else if(!isWrite(editOnePrice) && !isWrite(editOneCost) && !isWrite(editManualCommission) && !isWrite(editSalesCommission)){
            return true;
        }
        return false;
    }

    public boolean isCommission() {
        // Empty fields pass, but non-empty text must parse as a float. 100 itself is allowed,
        // while 100.5 is rejected with a toast that names the device type.
        if (!TextUtils.isEmpty(editManualCommission.getText().toString()) && Float.parseFloat(editManualCommission.getText().toString())>100) {
            ToastUtil.show(tvDeviceTypeName.getText().toString()+"手工提成不能大于100");
            return false;
        }
        if(!TextUtils.isEmpty(editSalesCommission.getText().toString()) && Float.parseFloat(editSalesCommission.getText().toString())>100){
            ToastUtil.show(tvDeviceTypeName.getText().toString()+"销售提成不能大于100");
            return false;
        }
        return true;
    }

    /**
     * True only when all four fields are empty.
     */
    public boolean isAllWrite() {
        return isWrite(editOnePrice) && isWrite(editOneCost) && isWrite(editManualCommission) && isWrite(editSalesCommission);
    }

    public PercentageModel.DeviceOrgScheme getData(){
        // Both commission fields must hold numbers, since an empty one makes parseFloat throw.
        // Each is divided by 100 and turned back into text, so 50 becomes "0.5"; the other two
        // fields are passed exactly as typed.
        return new PercentageModel.DeviceOrgScheme(editOnePrice.getText().toString(),""+Float.parseFloat(editManualCommission.getText().toString())/100,
                editOneCost.getText().toString(),""+Float.parseFloat(editSalesCommission.getText().toString())/100,deviceTypeId,tvDeviceTypeName.getText().toString());
    }

    private boolean isWrite(EditText editText) {
        return  TextUtils.isEmpty(editText.getText().toString());
    }

    public String getTvDeviceTypeName() {
        return tvDeviceTypeName.getText().toString();
    }

    /**
     * Sets only the label and id; the four fields keep their current text.
     */
    public void setDeviceTypeName(String name,String typeId) {
        tvDeviceTypeName.setText(name);
        deviceTypeId = typeId;
    }

    public void setDeviceTypeName(String name,String typeId,double onePrice,double oneCost,String manualCommission,String salesCommission) {
        tvDeviceTypeName.setText(name);
        // Uses the default locale, so 12.5 shows as "12.50" with that locale's decimal separator.
        editOnePrice.setText(String.format("%.2f",onePrice));
        editOneCost.setText(String.format("%.2f",oneCost));
        // Saved fractions are shown as percents, so "0.5" becomes 50.0 and is shown as "50.0"; a
        // null or non-numeric string throws.
        editManualCommission.setText(Float.parseFloat(manualCommission) * 100+"");
        editSalesCommission.setText(Float.parseFloat(salesCommission) * 100+"");
        deviceTypeId = typeId;
    }

    /**
     * Same parity rule as the material rows: even index white, odd index the alternate color.
     */
    public void setBgColor(int i) {
        if (i % 2 == 0) {
            lytPlan.setBackgroundResource(R.color.white);
        } else {
            lytPlan.setBackgroundResource(R.color.color_f9f8fa);
        }
    }

}
