/*
 * Shows the detail of one customer operation record. The record passed in the launching intent
 * fills the header texts, and its device-parameter JSON is parsed into a list of OperateParamModel
 * rows. initView hands that same list to CustomerOperateParamAdapter for the text list and to
 * setLineData. setLineData picks legend colors by device type and gives MyLineChartView one point
 * per row. Parsing and chart setup share one try block, so a failure at any step leaves the later
 * steps undone instead of crashing the screen. The back button just closes the activity.
 */
package com.dalnetor.sogiot.activity.record.param;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.entity.DeviceOperaLineModel;
import com.dalnetor.sogiot.entity.OperateColorMap;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.view.MyLineChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerOperateParamActivity extends CommonActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_operate_time)
    TextView tvOperateTime;
    @BindView(R.id.tv_operate_device)
    TextView tvOperateDevice;
    @BindView(R.id.tv_operate_supplies)
    TextView tvOperateSupplies;


    @BindView(R.id.operate_line)
    MyLineChartView operateLine;
    @BindView(R.id.rv_operate_param)
    RecyclerView rvOperateParam;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * initView reads the bound view fields, so it runs only after super.onCreate, which must leave
     * them bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.operate_param_detail));
        // The record comes from the intent extra "customer_one_record"; when it is absent every
        // text except the title stays as laid out, and no list or chart is built.
        CustomerPicRecordModel customerOneRecord = (CustomerPicRecordModel) getIntent().getSerializableExtra("customer_one_record");
        if (customerOneRecord != null) {
            tvName.setText(customerOneRecord.getCustomerName());
            tvOperateDevice.setText(customerOneRecord.getProject());
            tvOperateTime.setText(customerOneRecord.getOpDate());
            // An empty or null material falls back to a fixed placeholder text instead of a blank
            // field.
            if (TextUtils.isEmpty(customerOneRecord.getMaterial())) {
                tvOperateSupplies.setText("无");
            } else {
                tvOperateSupplies.setText(customerOneRecord.getMaterial());
            }
            // devParam holds a JSON object; without it the list and chart are never built.
            if (!TextUtils.isEmpty(customerOneRecord.getDevParam())) {
                try {
                    Gson gson = new Gson();
                    // A generic map parse lets operateParam be inspected before deciding how to
                    // decode it.
                    Map<String, Object> retMap = gson.fromJson(customerOneRecord.getDevParam(), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    Object operateParam = retMap.get("operateParam");
                    List<OperateParamModel> list = new ArrayList<>();
                    // operateParam may arrive as a JSON string holding an array, which is decoded
                    // in a second pass. It may also arrive as a nested array that Gson has already
                    // turned into plain maps and lists; that form is written back to JSON with
                    // fastjson and re-read element by element. A missing or non-array value ends
                    // in an exception that the catch below handles.
                    if (operateParam instanceof String) {
                        // A string holding JSON null yields a null list, which the adapter treats
                        // as empty and the size check before setLineData skips.
                        list = gson.fromJson(((String) operateParam), new TypeToken<List<OperateParamModel>>() {
                        }.getType());
                    } else {
                        JsonArray asJsonArray = new JsonParser().parse(JSONObject.toJSONString(operateParam)).getAsJsonArray();
                        for (JsonElement jsonElement : asJsonArray) {
                            OperateParamModel modelItem = gson.fromJson(jsonElement, OperateParamModel.class);
                            list.add(modelItem);
                        }
                    }

                    // The adapter is attached even for an empty list, while the chart is drawn
                    // only when there is at least one row.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(CustomerOperateParamActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvOperateParam.setLayoutManager(layoutManager);
                    CustomerOperateParamAdapter adapter = new CustomerOperateParamAdapter(CustomerOperateParamActivity.this, list);
                    rvOperateParam.setAdapter(adapter);
                    //设置线条数据
                    if (list != null && list.size() > 0) {
                        setLineData(list);
                    }
                } catch (Exception e) {
                    // Any parse or chart failure is only printed, including a name missing from a
                    // color map in setLineData; the screen stays open with whatever was set before
                    // it.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the legend map and one chart point per row. The first row's device type chooses the
     * legend map, while each row's own type decides its value field and color source, so a mixed
     * list can draw points and legend from different maps.
     */
    private void setLineData(List<OperateParamModel> list) {
        Map<String, Integer> colorsMap;
        // The caller only passes a non-empty list, so index 0 exists.
        String deviceType = list.get(0).getDeviceType();
        //根据设备类型 设置展示折线图
        if ("S1".equals(deviceType)) {
            colorsMap = new HashMap<String, Integer>() {
                {
                    put("负压", R.color.color_1645);
                    put("氢泡", R.color.color_1157_1645);
                    put("负压柄消毒", R.color.color_496_1116);
                    put("氢泡柄消毒", R.color.color_496_1645);

                }
            };
        } else if ("K1".equals(deviceType)) {
            colorsMap = new HashMap<String, Integer>() {
                {
                    put("真皮层(1645HZ)", R.color.color_1645);
                    put("皮下层(1157-1645HZ)", R.color.color_1157_1645);
                    put("肌肉层(496-1116HZ)", R.color.color_496_1116);
                    put("智能变频(496-1645HZ)", R.color.color_496_1645);
                    put("正离子", R.color.color_1645);
                    put("负离子", R.color.color_1157_1645);
                }
            };
        } else if ("T1".equals(deviceType)) {
            colorsMap = new HashMap<String, Integer>() {
                {
                    put("亮肤白(1645Hz)", R.color.color_1645);
                    put("匀净白(1157Hz-1645Hz)", R.color.color_1157_1645);
                    put("嫩肤白(496Hz-1116Hz)", R.color.color_496_1116);
                    put("光感白(496Hz-1645Hz)", R.color.color_496_1645);
                }
            };
        } else {
            // For any other type, each distinct non-empty operation name gets the next color from
            // OperateColorMap.colorList in first-seen order: names A, B, A, C map to entries 0, 1,
            // 0, 2. This needs at least as many colorList entries as there are distinct names.
            colorsMap = new HashMap<>();
            for (OperateParamModel operateParamModel : list) {
                String operateName = operateParamModel.getOperateName();
                if (!TextUtils.isEmpty(operateName) && !colorsMap.containsKey(operateName)) {
                    colorsMap.put(operateName, OperateColorMap.colorList.get(colorsMap.size()));
                }
            }

        }

        List<DeviceOperaLineModel> operaDataList = new ArrayList<>();
        for (OperateParamModel paramModel : list) {
            DeviceOperaLineModel lineModel;
            //s1
            if ("S1".equals(paramModel.getDeviceType())) {
                String operateName = paramModel.getOperateName();
                int operateVacuum = paramModel.getOperateVacuum();
                // The operation time becomes the point's x label as a decimal string, e.g. 90
                // gives "90".
                String time = paramModel.getOperateTime() + "";
                int color = OperateColorMap.colorMap.get(operateName);
                lineModel = new DeviceOperaLineModel(color, operateVacuum, operateName, time);
            } else if ("K1".equals(paramModel.getDeviceType())) {
                String operateName = paramModel.getOperateName();
                int operatePower = paramModel.getOperatePower();
                String time = paramModel.getOperateTime() + "";
                int color = OperateColorMap.colorMapK1.get(operateName);
                lineModel = new DeviceOperaLineModel(color, operatePower, operateName, time);
            } else {

                // All other types, T1 included, plot power and take their color from the legend
                // map built above, keyed by operation name.
                lineModel = new DeviceOperaLineModel(colorsMap.get(paramModel.getOperateName()), paramModel.getOperatePower(), paramModel.getOperateName(), paramModel.getOperateTime() + "");
            }

            operaDataList.add(lineModel);
        }

        // The chart receives the legend colors, then the axis labels (time and energy), then the
        // points.
        operateLine.setRemindColor(colorsMap);
        operateLine.setXyLabel("时间", "能量");
        operateLine.setDeviceOperaData(operaDataList);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back button is wired here, and it closes this screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the views bound to the fields above.
        return R.layout.activity_customer_operate_param;
    }
}
