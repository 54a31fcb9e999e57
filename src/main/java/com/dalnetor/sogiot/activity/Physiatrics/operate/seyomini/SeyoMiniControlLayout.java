/*
 * Runs one device session from a custom panel. The user picks a skin type, which fixes a base air
 * pressure and a parity mode, and then a program. runTime then walks the device's program list:
 * even indices are run steps that send traffic, beat and pressure, and odd indices are wait steps
 * that zero them. A 10-second first wait comes before step 0. Two countdowns share step, isWait
 * and totalTimeValue. The host activity supplies the remaining usage seconds and receives the end
 * and restart calls, and the listener reports start requests and time-outs.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.DateUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.S4Program;
import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoMiniDevice;
import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.SoundUtil;

import java.util.List;

public class SeyoMiniControlLayout extends LinearLayout implements View.OnClickListener {

        /**
         * -1 means nothing has been chosen yet. mPosition is the index picked in
         * seyoSelectProDialog and m1Position the index picked in seyoSelectSkinTypeDialog; both go
         * back to their dialogs through setPosition, and m1Position also keys getModeTime.
         */
        private int mPosition = -1;
    private int m1Position = -1;
    private final Context context;
    private View root;
    private View selectSkinTypeLayout;
    private TextView skinType;
    private View selectProgramTypeLayout;
    private TextView programType;
    private ProgressImageView pivProgress;
    private TextView stepTime;
    private TextView skipStep;
    private ImageView pressurePlus;
    private TextView pressure;
    private ImageView pressureReduce;
    private TextView programTime;
    private ImageView controlDevice;
    private SeyoSelectSkinTypeDialog seyoSelectSkinTypeDialog;
    private SeyoSelectProDialog seyoSelectProDialog;
    private S4Program s4Program;
    /**
     * Manual pressure offset in steps, kept within -30 to 30 by the button checks. Each step adds
     * levelValue (195) raw units on top of airPressValue.
     */
    private int level = 0;
    private int levelValue=195;
    private int airPressValue=0;
    private int modeType=0;
    /**
     * setChoosePressure picks one of these from the parity of the selected air pressure, and it is
     * passed to the program dialog through setAirPressValue.
     */
    public static int v1340=1340;//偶数模式
    public static int v1440=1440;//奇数模式

    public int getLevel() {
        return level;
    }

    public SeyoMiniControlLayout(Context context) {
        this(context,null);
    }

    public SeyoMiniControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
        setListener();
    }

    private void initView() {
        root = inflate(context, R.layout.seyo_mini_control_layout, this);
        selectSkinTypeLayout = findViewById(R.id.selectSkinTypeLayout);
        skinType = (TextView) findViewById(R.id.skinType);
        selectProgramTypeLayout = findViewById(R.id.selectProgramTypeLayout);
        programType = (TextView) findViewById(R.id.programType);
        pivProgress = (ProgressImageView) findViewById(R.id.pivProgress);
        stepTime = (TextView) findViewById(R.id.stepTime);
        skipStep = (TextView) findViewById(R.id.skipStep);
        pressurePlus = (ImageView) findViewById(R.id.pressurePlus);
        pressure = (TextView) findViewById(R.id.pressure);
        pressureReduce = (ImageView) findViewById(R.id.pressureReduce);
        programTime = (TextView) findViewById(R.id.programTime);
        controlDevice = (ImageView) findViewById(R.id.controlDevice);
        detail_layout=(LinearLayout)findViewById(R.id.detail_layout);
        // Tapping the progress image toggles detail_layout, which holds the pressure, traffic,
        // beat, cylinder and board text views.
        pivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isViable=!isViable;
                detail_layout.setVisibility(isViable?View.VISIBLE:View.GONE);
            }
        });
        press_value_tv = (TextView) findViewById(R.id.press_value_tv);
        traffic_value_tv = (TextView) findViewById(R.id.traffic_value_tv);
        beat_value_tv = (TextView) findViewById(R.id.beat_value_tv);
        main_cylinder_tv = (TextView) findViewById(R.id.main_cylinder_tv);
        charge_cylinder_tv = (TextView) findViewById(R.id.charge_cylinder_tv);
        main_board_tv = (TextView) findViewById(R.id.main_board_tv);
        seyoSelectSkinTypeDialog = new SeyoSelectSkinTypeDialog(context);
        seyoSelectSkinTypeDialog.setOnModeSelectCall(new SeyoSelectSkinTypeDialog.OnModeSelectCall() {
            @Override
            public void onModeSelectCall(SeyoModeBean bean, int position) {
                // Picking a program resets all timing state to the start of that program's
                // sequence.
                if(bean!=null){
                    m1Position=position;
                    programType.setText(bean.getModeName());
                    stepTime.setVisibility(VISIBLE);
                    resetChooseMode();
                }
            }
        });
        seyoSelectProDialog = new SeyoSelectProDialog(context);
        seyoSelectProDialog.setOnModeSelectCall(new SeyoSelectProDialog.OnModeSelectCall() {
            @Override
            public void onModeSelectCall(SeyoModeBean bean, int position) {
                // Picking a skin type sets the base pressure and parity mode, forwards the mode to
                // the other dialog and clears the manual level. A program that was already chosen
                // is not reset.
                if(bean!=null){
                    mPosition=position;
                    String modeName = bean.getModeName();
                    int airPress = bean.getAirPress();
                    skinType.setText(modeName);
                    setChoosePressure(airPress);
                    seyoSelectSkinTypeDialog.setAirPressValue(modeType);
                    level = 0;
                    pressure.setText(String.valueOf(level));
                }
            }
        });
    }

    public ImageView getControlDevice() {
        return controlDevice;
    }

    private void setListener() {
        selectSkinTypeLayout.setOnClickListener(this);
        selectProgramTypeLayout.setOnClickListener(this);
        skipStep.setOnClickListener(this);
        pressurePlus.setOnClickListener(this);
        pressureReduce.setOnClickListener(this);
        controlDevice.setOnClickListener(this);
    }

    /**
     * Shows the raw value converted with getShowPressValue type 1, e.g. 4755 is shown as 252.3.
     */
    public void setPressValue(int value){
        press_value_tv.setText("气压:"+getShowPressValue(1,value)+"Kpa");
    }
    public void setDetailValue(int traffic,int beat){
        traffic_value_tv.setText("流量:"+traffic);
        beat_value_tv.setText("节拍:"+beat);
    }
    public void setMainCylinderValue(String main_cylinder,String charge_cylinder){
        main_cylinder_tv.setText(main_cylinder);
        charge_cylinder_tv.setText(charge_cylinder);
    }
    public void setMainCylinderValue(String device_temp_press){
        main_board_tv.setText(device_temp_press);
    }

    /**
     * Odd values select v1440 and even ones, including 0, select v1340; e.g. 2001 gives 1440.
     */
    public void setChoosePressure(int pressreValue){
        if (pressreValue % 2 != 0) {
            modeType =v1440;
        }else{
            modeType =v1340;
        }
        airPressValue=pressreValue;
    }

    public void setAirPress(int value){

        // Clamps the value to 0..4755. Level 30 on a base of 1000 (1000+5850) therefore still
        // sends 4755.
        if(value>=4755){
            value=4755;
        }else if(value<=0){
            value=0;
        }
        Logger.e("setAirPress-气压值："+value);
        final int finalValue = value;
        // The device write runs delayMills (100 ms) later on the view's handler. The label is
        // updated at once.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SeyoMiniDevice.getInstance().airPress(finalValue);
            }
        },delayMills);
        setPressValue(value);
    }

    public void setTraffic(int value){
        SeyoMiniDevice.getInstance().traffic(value);
    }

    public void setBeat(int value){
        SeyoMiniDevice.getInstance().beat(value);
    }

    /**
     * Traffic is sent immediately and beat after delayMills, so the two writes are spaced apart.
     * The labels update immediately.
     */
    public void setStepTrafficBeat(final int traffic,final int beat){
        setTraffic(traffic);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBeat(beat);
            }
        },delayMills);
        setDetailValue(traffic,beat);
    }
    /**
     * Sends the single combined command and shows traffic 5, beat 0 and pressure 0 in the detail
     * panel.
     */
    public  void stopSetAirPressTrafficBeat(){
        SeyoMiniDevice.getInstance().airPressTrafficBeat();
        setDetailValue(5,0);
        setPressValue(0);
    }

    public void startSetAirPressTrafficBeat(){
        // Does nothing until runTime has loaded a step. A beat of 0 forces pressure 0. Otherwise
        // the pressure is the base plus the level offset, e.g. base 1000 at level 3 gives
        // 1000+585=1585.
        if(s4Program!=null){
            int traffic=s4Program.getTraffic();
            int beat=s4Program.getBeat();
            setStepTrafficBeat(traffic,beat);
            if(beat==0){
                setAirPress(0);
            }else{
                levelValueTotol=level*levelValue;
                setAirPress(airPressValue+levelValueTotol);
            }
        }
    }

    private List<S4Program> programs;
    /**
     * size/2+1 is the value at step 0, and it drops by one per finished run/wait pair. E.g. size
     * 10 gives 6 at the start and 4 once step reaches 4 (step/2 = 2). Results outside 0..10 leave
     * the image unchanged.
     */
    public int getDotCount(int size,int step){
        int sizeValue=(size/2)+1;
        int value=sizeValue-step;
        Logger.d("getDotCount-\n"+"size:"+size+"   \n"+"step:"+step+"   \n"+"sizeValue:"+sizeValue+"   \n"+"value:"+value);
        return value;
    }
    int levelValueTotol=0;
    /**
     * type -1 lowers the level and 1 raises it; any other value just re-sends the current
     * pressure. The callers check the ±29 bounds before calling.
     */
    public void setPressureTextValue(int type) {
        if (type == -1) {
            level--;
        } else if(type==1){
            level++;
        }
        pressure.setText(String.valueOf(level));
        levelValueTotol=level*levelValue;
        setAirPress(airPressValue+levelValueTotol);
    }

    /**
     * Returns to the start of the chosen program. The final total time is getModeTime(m1Position)
     * in milliseconds; the step is 0, a fresh 10-second first wait is set, the button is
     * deselected and the level is 0. It runs on program selection, after the last step and from
     * giveUp.
     */
    private void resetChooseMode(){
       totalTimeValue= SeyoMiniDevice.getInstance().getModeTime(m1Position)-1;
        // programs must be loaded here before skipStep or runTime index into it.
        programs = SeyoMiniDevice.getInstance().getPrograms();
        setImageDot(getDotCount(programs.size(),0));
        s4Program=null;
        controlDevice.setSelected(false);
        step = 0;
        isFirstWaitTime=true;
        firstTimeValue = 10000;
        totalTimeValue=0;
        stepTime.setText(("等待:"+DateUtils.secondsToFormat((int) (firstTimeValue/1000))));
        totalTimeValue= SeyoMiniDevice.getInstance().getModeTime(m1Position);
        programTime.setText(DateUtils.secondsToFormat(SeyoMiniDevice.getInstance().getModeTime(m1Position)/1000));
        isWait=true;
        level=0;
        pressure.setText(String.valueOf(0));
    }

    /**
     * Clears both selections and the displayed times. airPressValue and the progress image are set
     * to 0, overriding the count that resetChooseMode set.
     */
    public void giveUp(){
        resetChooseMode();
        skinType.setText("");
        programType.setText("");
        programTime.setText("00:00:00");
        stepTime.setVisibility(INVISIBLE);
        level=0;
        airPressValue=0;
        pivProgress.setProgress(0);
        pressure.setText(String.valueOf(level));
    }

    /**
     * stopDevice halts whichever timer is active; then the step countdown is closed.
     */
    public  void deviceTimeEnd(){
        stopDevice();
        countdown.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectSkinTypeLayout:
                // Selections are locked while the control button is selected, which this class
                // treats as running.
                if(controlDevice.isSelected()){
                    ToastUtil.show("该状态不可选择");
                }else{
                    seyoSelectProDialog.setPosition(mPosition);
                    seyoSelectProDialog.showDialog();
                }
                break;

            case R.id.selectProgramTypeLayout:

                // Empty skin-type text means no skin type has been chosen yet, so the program
                // dialog is refused.
                if("".equals(skinType.getText())){
                    ToastUtil.show("请先选择肤质");
                }else if(controlDevice.isSelected()){
                    ToastUtil.show("该状态不可选择");
                }else{
                    seyoSelectSkinTypeDialog.setPosition(m1Position);
                    seyoSelectSkinTypeDialog.showDialog();
                }
                break;

            case R.id.skipStep:
                if(isFirstWaitTime){
                    ToastUtil.show("第一次开始不能跳过");
                }else{
                    // Skips only while another entry follows, so the last entry cannot be skipped.
                    // Leaving a run step subtracts its whole duration from the total, e.g. 600000
                    // minus a 120000 ms step leaves 480000. The current countdown is closed before
                    // runTime builds the next one.
                    if (step < programs.size()-1) {
                        if(!isWait){
                            totalTimeValue-= programs.get(step).getProgramTime();
                            if(!controlDevice.isSelected()) {
                                programTime.setText("" + DateUtils.secondsToFormat((int) (totalTimeValue / 1000)));
                            }
                        }
                        step += 1;
                        countdown.close();
                        runTime();
                        setImageDot(getDotCount(programs.size(),step/2));
                    }
                }
                break;

            case R.id.pressurePlus:

                // Adjustable only during a run step while the device runs. Checking level<=29
                // before incrementing caps the level at 30.
                if(isWait||!controlDevice.isSelected()){
                    ToastUtil.show("该状态下不可调节");
                }else{
                    if(level<=29) {
                        setPressureTextValue(1);
                    }
                }

                break;

            case R.id.pressureReduce:
                if(isWait||!controlDevice.isSelected()){
                    ToastUtil.show("该状态下不可调节");
                }else{
                    // Checking level>=-29 before decrementing floors the level at -30.
                    if(level>=-29) {
                        setPressureTextValue(-1);
                    }
                }
                break;


            case R.id.controlDevice:
                // The hosting context must be a SeyoMiniDeviceActivity. The actual start or stop
                // is left to the listener.
                if(!SeyoMiniDevice.getInstance().isBlueEnable()){
                    ((SeyoMiniDeviceActivity)(context)).enableBluetooth();
                    ToastUtil.show("请先打开蓝牙");
                    return;
                }
                if (seyoMiniControlListener != null) {
                    seyoMiniControlListener.onControlDevice(skinType.getText().toString(),programType.getText().toString());
                }
                break;
        }
    }
    public void changeControlDeviceViewState() {
        // Copies the device's start flag onto the button's selected state, which the rest of this
        // class reads as running.
        boolean isStart = SeyoMiniDevice.getInstance().isStart();
        controlDevice.setSelected(isStart);
    }

    //终止设备标记
    public void stopDevice() {
        // Pauses the first-wait countdown or the step countdown, depending on the phase. stopTime
        // also sets isStopTime, so startDevice resumes instead of restarting.
        if(isFirstWaitTime){
            countdownFirst.stopTime();
        }else {
            stopTime();
        }
        SeyoMiniDevice.getInstance().setStart(false);
        stopSetAirPressTrafficBeat();
        changeControlDeviceViewState();
    }

   public void stopRun(){
       SeyoMiniDevice.getInstance().stopRun();
   }

    public void firstWaitTime(){
        // Outputs are zeroed, and a temperature/pressure read is requested 100 ms later. The
        // countdown restarts from firstTimeValue, which onTimeChange keeps current, so a pause and
        // resume continues from the remaining wait. When it finishes, step 0 starts through
        // runTime.
        stopSetAirPressTrafficBeat();
        if(isFirstWaitTime) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SeyoMiniDevice.getInstance().readTemperaturePress();
                }
            },delayMills);
            countdownFirst.setTimeRemaining(firstTimeValue);
            countdownFirst.setOnTimeChange(new Countdown.OnTimeChange() {
                @Override
                public void onTimeChange(long time) {
                    firstTimeValue = time;
                    stepTime.setText(("等待:"+DateUtils.secondsToFormat((int) (time/1000))));
                    SoundUtil.playWorkingSound(context);
                }

                @Override
                public void onTimeFinish() {
                    isFirstWaitTime = false;
                    countdownFirst.close();
                    runTime();
                    SoundUtil.pauseSound();
                }
            });
            countdownFirst.startTime();
        }
    }

        public void startDevice(boolean isStart) {
        // Chooses between the first wait, resuming a paused step countdown (isStopTime true) and
        // building the current step afresh. The isStart argument plays no part in the choice.
        if (isFirstWaitTime) {
            firstWaitTime();
        }else if(isStopTime){
            startTime();
        }else{
            runTime();
        }
    }
    private void setImageDot(int value){
        pivProgress.setProgress(value);
    }
    /**
     * Shared timing state: step indexes programs, isWait is true on odd steps, totalTimeValue
     * holds the remaining program milliseconds and firstTimeValue the remaining first wait.
     */
    boolean isFirstWaitTime=true;
    private long firstTimeValue = 10000;
    private final Countdown countdownFirst = new Countdown();
    private final Countdown countdown = new Countdown();
    private long totalTimeValue=0;
    int step = 0;
    boolean isWait=true;
    private  TextView press_value_tv;
    private  TextView traffic_value_tv;
    private TextView beat_value_tv;
    private TextView main_cylinder_tv;
    private TextView charge_cylinder_tv;
    private TextView main_board_tv;
    private LinearLayout detail_layout;
    private boolean isViable=false;
    /**
     * Delay in milliseconds before the deferred device writes.
     */
    private int delayMills=100;
    public void runTime() {
        // Even indices are run steps and odd ones are wait steps.
        if (step % 2 != 0) {
            isWait = true;
        } else {
            isWait = false;
        }
        if(programs==null){
            return;
        }
        // Running past the last entry restarts the program from its beginning.
        if (step == programs.size()) {
            resetChooseMode();
            return;
        }

        s4Program = programs.get(step);
        final int programTimeInt = s4Program.getProgramTime();
        // Outputs are driven only on a run step while the device runs; otherwise they are zeroed.
        if (!isWait&&controlDevice.isSelected()) {
            startSetAirPressTrafficBeat();
        }else{
            stopSetAirPressTrafficBeat();
        }

        stepTime.setText(isWait ? ("等待:"+DateUtils.secondsToFormat(programTimeInt / 1000)) : DateUtils.secondsToFormat(programTimeInt / 1000));
        countdown.setTimeRemaining(programTimeInt);
        countdown.setOnTimeChange(new Countdown.OnTimeChange() {
            @Override
            public void onTimeChange(long time) {
                // Requests a temperature/pressure reading on odd seconds only, so every other
                // tick.
                if((time/1000)%2!=0) {
                    SeyoMiniDevice.getInstance().readTemperaturePress();
                }
                // getUseTime() is multiplied by 1000 before being subtracted from the millisecond
                // total. The step label adds one to the truncated seconds.
                int useTime= (int) (countdown.getUseTime()*1000);
                Log.d("retime_useTime", "-------useTime:" + (useTime / 1000));
                stepTime.setText(isWait ? ("等待:" + DateUtils.secondsToFormat((int) (time / 1000)+1)) : DateUtils.secondsToFormat((int) (time / 1000)+1));
                Log.d("retime_useTime-isWait", "-------isWait:" + isWait);
                if(isWait){//等待模式
                    programTime.setText("" + DateUtils.secondsToFormat((int) (totalTimeValue / 1000)));
                    SoundUtil.playWorkingSound(context);
                    Log.d("retime_useTime_t_time", "-------程序:" + programTime.getText());
                }
                else {
                    programTime.setText("" + DateUtils.secondsToFormat((int) ((totalTimeValue-useTime) / 1000)));
                    Log.d("retime_useTime_f_time", "-------程序:" + programTime.getText());
                    // Each run-step tick also takes one second off the activity's remaining usage
                    // time, floored at 0. E.g. 1 becomes 0 on one tick, and the end is triggered
                    // on the next tick.
                    TextView proTimeView = ((SeyoMiniDeviceActivity) context).getPro_time_tv();
                    int remainTime= ((SeyoMiniDeviceActivity) context).getmRemainTime();
                    int newRemainTime = remainTime - 1;
                    newRemainTime=newRemainTime<0?0:newRemainTime;
                    ((SeyoMiniDeviceActivity)context).setmRemainTime(newRemainTime);
                    proTimeView.setText(DateUtils.secondsToFormat(newRemainTime));
                    Log.d("retime_useTime-proTime", "-------总时间:" + proTimeView.getText());
                    // the end check uses the remaining time read before this tick
                    if(remainTime<=0){
                        deviceTimeEnd();
                        stopRun();
                        if(seyoMiniControlListener!=null){
                            seyoMiniControlListener.onDeviceTimeEndForRecord();
                        }
                    }
                }
            }

            @Override
            public void onTimeFinish() {
                // Only a run step's duration comes off the total; a wait step just stops the
                // working sound.
                countdown.close();
                if (!isWait) {
                    totalTimeValue = totalTimeValue - programTimeInt;
                }else{
                    SoundUtil.pauseSound();
                }
                step += 1;
                setImageDot(getDotCount(programs.size(),step/2));
                // After the final entry, the program resets and the activity's startCountDown is
                // called; otherwise the next entry starts.
                if (step == programs.size()) {
                    resetChooseMode();
                    stopSetAirPressTrafficBeat();
                    ((SeyoMiniDeviceActivity) (context)).startCountDown();
                }else{
                    runTime();
                }
            }
        });
        // The countdown starts only while the device runs. Setting isStopTime here makes a later
        // startDevice resume this countdown through startTime instead of rebuilding the step.
        if(controlDevice.isSelected()) {
            isStopTime=true;
            countdown.startTime();
        }
    }

    private boolean isStopTime=false;
        public void startTime(){
            isStopTime=false;
            countdown.startTime();
        }
        public void stopTime(){
            isStopTime=true;
            countdown.stopTime();
        }

        /**
         * Closes both step timers without touching the device outputs.
         */
        public void timeClose(){
            countdownFirst.close();
            countdown.close();
        }

        private final Countdown iModeCountdown= new Countdown();

    /**
     * A separate timer that only counts down the activity's remaining seconds, apart from the
     * program steps. It refuses to start with no time left and converts the seconds to
     * milliseconds for Countdown.
     */
    public void startImodeCountDown() {
            iModeCountdown.close();
        final TextView proTimeTv = ((SeyoMiniDeviceActivity) context).getPro_time_tv();
            int remainTime= ((SeyoMiniDeviceActivity) context).getmRemainTime();
            if(remainTime<=0){
                ToastUtil.show("使用时间不足！");
                return;
            }
            iModeCountdown.setTimeRemaining(remainTime*1000);
            iModeCountdown.setOnTimeChange(new Countdown.OnTimeChange() {
                @Override
                public void onTimeChange(long time) {
                    Log.d("iModeCountdown-time","time:"+time/1000);
                    // Each tick writes the remaining whole seconds back to the activity, and the
                    // session ends once they reach 0.
                    int tempMill= (int) time/1000;
                    tempMill=tempMill<0?0:tempMill;
                    ((SeyoMiniDeviceActivity) context).setmRemainTime(tempMill);
                    proTimeTv.setText(DateUtils.secondsToFormat(tempMill));
                    if( tempMill<=0){
                        deviceTimeEnd();
                        stopRun();
                        if(seyoMiniControlListener!=null){
                            seyoMiniControlListener.onDeviceTimeEndForRecord();
                        }
                    }
                }

                @Override
                public void onTimeFinish() {

                }
            });
            iModeCountdown.startTime();
        }

        public void stopImodeTime() {
            if (iModeCountdown != null) {
                iModeCountdown.close();
            }
        }

    public interface SeyoMiniControlListener {
        void onControlDevice(String skinType,String programType);
        void onDeviceTimeEndForRecord();
    }

    private SeyoMiniControlListener seyoMiniControlListener;

    public void setSeyoMiniControlListener(SeyoMiniControlListener seyoMiniControlListener) {
        this.seyoMiniControlListener = seyoMiniControlListener;
    }


    /**
     * Type 2 divides value+103 by 6.48, type 1 divides value+115 by 19.3, and any other type gives
     * 0.0; a raw 0 returns "0" first. The result has one decimal in the default locale, e.g. type
     * 1 with 1000 gives 1115/19.3, shown as 57.8.
     */
    public String getShowPressValue(int type, int value) {


        if (value == 0) {
            return "0";
        }

        if(2 == type){
            float x1 =value + 103;
            float point1 = (float) (x1/6.48);
            return String.format("%.1f",point1);
        }else if (type==1){
            float x2 =value + 115;
            float point2 = (float) (x2/19.3);
            return String.format("%.1f",point2);
        }else {
            return String.format("%.1f",0.0F);
        }
    }

    }
