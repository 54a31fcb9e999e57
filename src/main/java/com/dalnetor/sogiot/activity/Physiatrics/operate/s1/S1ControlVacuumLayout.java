/*
 * Wraps the vacuum control. It inflates its own layout, fills a horizontal wheel with the values 1
 * to 60 and disables it, and uses a circular seek bar whose progress is mirrored into a text view
 * with negative values shown as 0. The same seek bar object also serves as the VacuumWheelView, so
 * adjust mode, vacuum writes and the item-selected listener all go to it. An ImageView's frame
 * animation is swapped between a normal and an alarm drawable to show the vacuum running.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;
import com.zyyoona7.wheel.HorizontalWheelView;
import com.zyyoona7.wheel.OnItemSelectedListener;
import com.zyyoona7.wheel.VacuumWheelView;

import java.util.ArrayList;
import java.util.List;

public class S1ControlVacuumLayout extends LinearLayout{

    private VacuumWheelView vacuumWheelView;
    private HorizontalWheelView<Integer> wheelView;
    private ImageView vacuumAnimationImg;
    private VacuumCircleSeekBar csbVacuum;
    private AnimationDrawable vacuumAnimation;
    private View root;
    private Context context;

    private TextView pressure;
    private TextView vacuum;
    private TextView tvRemindVacuum;

    public S1ControlVacuumLayout(Context context) {
        this(context,null);
    }

    public S1ControlVacuumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        inflate(context, R.layout.s1_control_vacuum_layout,this);
        wheelView = (HorizontalWheelView)findViewById(R.id.wheelview);
        vacuumAnimationImg = (ImageView)findViewById(R.id.vacuumAnimation);
        csbVacuum = (VacuumCircleSeekBar) findViewById(R.id.csbVacuum);
        pressure = (TextView)findViewById(R.id.pressure);
        vacuum = (TextView)findViewById(R.id.vacuum);
        tvRemindVacuum = (TextView)findViewById(R.id.tv_remind_vacuum);

        List<Integer> items = new ArrayList<>(1);
        for(int i = 1;i<=60;i++){
            items.add(i);
        }
        wheelView.setData(items);
        wheelView.setEnabled(false);
        // Shows the seek bar's starting progress before any change callback fires.
        vacuum.setText(String.valueOf(csbVacuum.getCurrentProgress()));

        csbVacuum.setOnSeekBarChangeListener(new VacuumCircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(VacuumCircleSeekBar seekbar, int progress) {
                // Negative progress is shown as 0, for example -3 appears as "0"; the clamped
                // value goes only to the text, not back into the seek bar.
                progress = progress < 0 ? 0 : progress;

                vacuum.setText(String.valueOf(progress));
                Logger.e("当前进度："+progress);
            }

            @Override
            public void onActionUp(VacuumCircleSeekBar seekbar, Object extra,int progress) {
                progress = progress < 0 ? 0 : progress;

                vacuum.setText(String.valueOf(progress));
                Logger.e("当前进度："+progress);
            }
        });


        // Possible because VacuumCircleSeekBar is a VacuumWheelView. Adjust starts off, so a host
        // must enable it before vacuum writes, which S1ControlLayout.setVacuum handles.
        vacuumWheelView = csbVacuum;
        vacuumWheelView.setVacuumAdjust(false);
    }

    public void setVacuumAdjust(boolean vacuumAdjust){
        vacuumWheelView.setVacuumAdjust(vacuumAdjust);
    }


    public boolean isVacuumAdjust(){
        return vacuumWheelView.isVacuumAdjust();
    }

    public void setVacuum(int vacuum){
        vacuumWheelView.setVacuum(vacuum);
    }


    /**
     * setBackgroundResource puts a new drawable on the ImageView, so starting again swaps in the
     * chosen animation instead of restarting the old object.
     */
    public void vacuumAnimationStart(boolean alarm) {
        if(alarm){
            vacuumAnimationImg.setBackgroundResource(R.drawable.vacuum_animation_alarm);
        }else{
            vacuumAnimationImg.setBackgroundResource(R.drawable.vacuum_animation);
        }
        vacuumAnimation = (AnimationDrawable) vacuumAnimationImg.getBackground();
        vacuumAnimation.start();
    }

    public void setPressure(int pressure){
        Logger.e("压力-setPressure:"+pressure);

    }

    /**
     * Going back to the normal drawable drops any alarm animation, and selectDrawable(0) leaves
     * its first frame showing instead of the frame where it stopped.
     */
    public void vacuumAnimationStop(){
        vacuumAnimationImg.setBackgroundResource(R.drawable.vacuum_animation);
        vacuumAnimation = (AnimationDrawable) vacuumAnimationImg.getBackground();
        vacuumAnimation.stop();

        vacuumAnimation.selectDrawable(0);
    }

    /**
     * The remind text becomes INVISIBLE, so it keeps its space, while the seek bar and value text
     * become GONE and free theirs.
     */
    public void setGoneView(){
        csbVacuum.setVisibility(GONE);
        vacuum.setVisibility(GONE);
        tvRemindVacuum.setVisibility(INVISIBLE);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        vacuumWheelView.setOnItemSelectedListener(onItemSelectedListener);
    }
}
