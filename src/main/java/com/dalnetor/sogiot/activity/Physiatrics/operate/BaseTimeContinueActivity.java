/*
 * Base screen for a timed device operation that can start fresh or resume from a locally saved
 * snapshot. onCreate reads the operation parameters from the application's page-jump model and
 * then either restores a saved session or sets the countdown to the configured duration.
 * postRecord asks the presenter to create a server record; on success, setRecord starts the
 * periodic snapshot timer, which repeatedly calls getTempRecord. updateRecord later sends the
 * final times, and the presenter deletes the snapshot before posting them. Subclasses supply the
 * layout and setOperateParam, which fills mOperateParamList.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;
import com.dalnetor.sogiot.entity.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTimeContinueActivity extends CommonActivity implements BaseTimeContinueContract.View {
    private BaseTimeContinuePresenter mBaseTimeContinuePresenter;
    /**
     * Wall-clock start in milliseconds, set when the server record is created or restored from a
     * snapshot; the elapsed times are derived from it.
     */
    protected long mStartTime;
    /**
     * Seconds still to run, taken from the configured duration or from a snapshot.
     */
    protected int mRemainTime;
    protected long mTotalUsedTime;        //总使用时间
    /**
     * Held in milliseconds: every use divides it by 1000 to get seconds.
     */
    protected int mUseTime = 0;        //已操作时间
    protected int maltOrDeviceTime;    //耗材总时长或干等到总时长
    protected DeviceOperateParamModel operateParamModel;
    protected List<OperateParamModel> mOperateParamList;
    protected String mRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperateParamList = new ArrayList<>();
        operateParamModel = MyApplication.getInstance().getmDevicePageJumpModel().getOperateParamModel();
        boolean isContinue = MyApplication.getInstance().getmDevicePageJumpModel().isContinueOperate();
        if (isContinue) {
            setContinueData();
        } else {
            // useDuration is in minutes, so a 30-minute setting gives 1800 seconds for both the
            // total and the remaining time.
            maltOrDeviceTime = mRemainTime = operateParamModel.getUseDuration() * 60;
        }
    }

    protected void initCountDown() {
    }

    protected void setContinueData() {
        OperateRecordTempModel model = MyApplication.getInstance().getmDevicePageJumpModel().getOperateRecordTempModel();
        // Both timers come from the snapshot's own total, not from the duration in the current
        // operateParamModel.
        maltOrDeviceTime = model.getTotalTime();
        // Remaining time is the saved total (seconds) minus the saved used time (milliseconds) in seconds.
        mRemainTime = model.getTotalTime() - model.getUseTime() / 1000;
        // The saved parameter list is JSON. An empty or absent string yields null, so the list is
        // reset to empty, which keeps later copies and serialisation working.
        mOperateParamList = new Gson().fromJson(model.getOperateRecordStr(), new TypeToken<List<OperateParamModel>>() {
        }.getType());
        if (mOperateParamList == null) {
            mOperateParamList = new ArrayList<>();
        }
        mRecordId = model.getRecordId();
        mStartTime = model.getStartTime();
        mUseTime = model.getUseTime();
        // Resuming restarts the snapshot timer at once. interval uses the presenter field, which
        // is only assigned in getPresenter, so getPresenter must already have run by this point.
        interval();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Creates the presenter lazily and then reuses it, so interval, delTempRecord, postRecord
        // and updateRecord all work with the same instance and its timer.
        mBaseTimeContinuePresenter = mBaseTimeContinuePresenter == null ? new BaseTimeContinuePresenter(this) : mBaseTimeContinuePresenter;
        return mBaseTimeContinuePresenter;
    }

    @Override
    public OperateRecordTempModel getTempRecord() {
        OperateRecordTempModel operateRecordTempModel = new OperateRecordTempModel();
        operateRecordTempModel.setRecordId(mRecordId);
        if (operateParamModel != null) {
            operateRecordTempModel.setUserId(operateParamModel.getSeqCustomer());
            operateRecordTempModel.setUserName(operateParamModel.getCustomerName());
            operateRecordTempModel.setOperateId(operateParamModel.getSeqOperator());
            operateRecordTempModel.setOperateName(operateParamModel.getOperatorName());
            operateRecordTempModel.setDeviceNum(operateParamModel.getDeviceNum());
            operateRecordTempModel.setDeviceId(operateParamModel.getSeqDevice());
            operateRecordTempModel.setMaltId(operateParamModel.getSeqMatl());
            operateRecordTempModel.setStoreId(operateParamModel.getSeqStore());
            // The stored total is the configured minutes converted to seconds, which matches
            // maltOrDeviceTime on a fresh start.
            operateRecordTempModel.setTotalTime(operateParamModel.getUseDuration() * 60);
            operateRecordTempModel.setDeviceMac(operateParamModel.getDeviceMac());
        }
        operateRecordTempModel.setStartTime(mStartTime);
        operateRecordTempModel.setUseTime(mUseTime);
        // Elapsed wall-clock seconds since mStartTime, counted independently of mUseTime.
        operateRecordTempModel.setTotalUseTime((System.currentTimeMillis() - mStartTime) / 1000);
        try {
            // Serialises a copy of the list, and only when it has entries, so an empty list leaves
            // the record string unset.
            List<OperateParamModel> ss = new ArrayList<>(mOperateParamList);
            if (ss.size() > 0) {
                operateRecordTempModel.setOperateRecordStr(new Gson().toJson(ss));
            }
        } catch (Exception e) {
        }
        return operateRecordTempModel;
    }

    protected void interval() {
        mBaseTimeContinuePresenter.interval();
    }

    protected void delTempRecord() {
        mBaseTimeContinuePresenter.delTempRecord(mRecordId);
    }

    @Override
    public abstract int getLayoutId();

    protected void postRecord() {
        // Location and operator details are taken from the application when the record is sent,
        // overwriting whatever the model already held.
        operateParamModel.setAddress(MyApplication.getInstance().getAddress());
        operateParamModel.setCity(MyApplication.getInstance().getCity());
        operateParamModel.setCountry(MyApplication.getInstance().getCountry());
        operateParamModel.setDistrict(MyApplication.getInstance().getDistrict());
        operateParamModel.setProvince(MyApplication.getInstance().getProvince());
        operateParamModel.setLatitude(MyApplication.getInstance().getLatitude());
        operateParamModel.setLongitude(MyApplication.getInstance().getLongitude());
        UserModel userModel = MyApplication.getInstance().getUserModel();
        operateParamModel.setOperatorName(userModel.getNickname());
        operateParamModel.setOrgName(userModel.getOrgName());
        operateParamModel.setSeqOrg(userModel.getOrgId());
        operateParamModel.setStoreName(userModel.getStoreName());
        operateParamModel.setSeqStore(userModel.getStoreId());
        operateParamModel.setSeqOperator(userModel.getId());
        mBaseTimeContinuePresenter.record(operateParamModel);
    }

    /**
     * 设置操作对象
     */
    public abstract void setOperateParam();

    protected void updateRecord() {
        long endTime = System.currentTimeMillis();
        Logger.e("操作时间：" + DateUtils.timeStampToDate(endTime, "yyyy-MM-dd HH:mm:ss"));
        // All three times sent below are in seconds. With a start 600 s ago and mUseTime at 540000
        // ms, totalTime is 600, totalUsedTime is 540 and tmePause is 60.
        this.mTotalUsedTime = (endTime - mStartTime) / 1000;
        // Runs the subclass hook before mOperateParamList is nested under devParam.operateParam in
        // the request.
        setOperateParam();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> operateParam = new HashMap<>();
        operateParam.put("operateParam", mOperateParamList);
        map.put("devParam", operateParam);
        map.put("id", mRecordId);
        map.put("isNormal", "1");
        map.put("totalTime", "" + mTotalUsedTime);
        map.put("totalUsedTime", "" + (mUseTime / 1000));
        map.put("tmePause", "" + (mTotalUsedTime - (mUseTime / 1000)));
        String param = new Gson().toJson(map);
        mBaseTimeContinuePresenter.updateRecord(param, mRecordId);
    }

    @Override
    public void setRecord(boolean isSuccess, String mRecordId) {
        // A failed creation leaves the timer stopped and keeps the previous record id.
        if (isSuccess) {
            interval();
            mStartTime = System.currentTimeMillis();
            this.mRecordId = mRecordId;
            // The id is copied into the shared page-jump model as well as into this field.
            MyApplication.getInstance().getmDevicePageJumpModel().setRecordId(this.mRecordId);
            setOperateParam();
        }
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
    public void updateSuccess() {
        // Completion is handed to the page-jump model's skip method.
        MyApplication.getInstance().getmDevicePageJumpModel().skip();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
