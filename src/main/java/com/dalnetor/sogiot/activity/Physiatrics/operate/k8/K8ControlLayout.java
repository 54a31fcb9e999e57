/*
 * Inflates the K8 control panel and turns its views into calls on one K8ControlListener that the
 * host sets: strength changes, taps on the two handle tiles (shallow at index 0, deep at index 1),
 * start-button taps and reset requests from the reset dialog. The host sends state back through
 * public setters for selection, time, remind text, running state and handle counts. Shallow and
 * deep counts are cached here and copied into the reset dialog, and selPosition decides which of
 * the two the strength control shows. setListener runs after initView in the constructor because
 * it uses the views that initView looks up.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k8;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.K8ResetHandleDialog;

import java.util.ArrayList;
import java.util.List;

public class K8ControlLayout extends LinearLayout {
    private View root;
    private LinearLayout controlLayout;
    private StrengthControlView k8Scv;
    private TextView tvVersion;
    /**
     * Index 0 holds the shallow tile and index 1 the deep tile; that index is the position sent to
     * functionClick and the one used by setTrafficlLayoutSelect.
     */
    private List<RelativeLayout> relativeLayoutList = new ArrayList<>();
    private RelativeLayout rlShallow,rlDeep;
    private ImageView ibStart;
    private TextView remind;
    private TextView time;
    private TextView tvResetHandle;
    private K8ResetHandleDialog mK8ResetHandleDialog;
    private Context context;
    /**
     * Both counts stay 0 until the host supplies them through setHandleCount, setShallowCount or
     * setDeepCount.
     */
    private int shallowCount=0;
    private int deepCount=0;
    private K8ControlListener mK8ControlListener;
    private ImageView controlDevice;
    /**
     * Last handle position set through setSelCount or the reset dialog; setHandleCount uses it
     * again so new counts refresh the number on screen.
     */
    private int selPosition=0;
    public K8ControlLayout(Context context) {
       this(context,null);
    }

    public K8ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
        setListener();
    }

    private void initView() {
       root= View.inflate(context, R.layout.k8_control_layout,this);
        controlLayout = findViewById(R.id.control_layout);
        // Runs once, just before the first draw, when the parent has a measured height, and
        // stretches controlLayout to that height. With no parent the height becomes 0.
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so later redraws never resize the layout
                // again.
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                int parentHeight=0;
                ViewGroup parent = (ViewGroup) getParent();
                if(parent!=null){
                     parentHeight = parent.getHeight();
                }
                ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
                layoutParams.height=parentHeight;
                controlLayout.setLayoutParams(layoutParams);
                return true;
            }
        });
        k8Scv=findViewById(R.id.k8_scv);
        // The list is cleared first so it holds exactly the two tiles, in shallow-then-deep order.
        relativeLayoutList.clear();
        rlShallow = findViewById(R.id.rl_shallow);
        rlDeep = findViewById(R.id.rl_deep);
        relativeLayoutList.add(rlShallow);
        relativeLayoutList.add(rlDeep);
        tvVersion=findViewById(R.id.tv_version);
        ibStart = findViewById(R.id.ib_start);
        remind = findViewById(R.id.tv_remind);
        time = findViewById(R.id.tv_time);
        tvResetHandle = findViewById(R.id.tv_reset_handle);
        mK8ResetHandleDialog = new K8ResetHandleDialog(context);
    }

    private void setListener() {
        k8Scv.setTemp(10,80,10);
        // Each strength change goes to setPower; changes are dropped while no listener is set.
        k8Scv.setOnTempChangeListener(new StrengthControlView.OnTempChangeListener() {
            @Override
            public void change(int value) {
                if(mK8ControlListener!=null){
                    mK8ControlListener.setPower(value);
                }
            }
        });

        for(int i=0;i<relativeLayoutList.size();i++){
            RelativeLayout relativeLayout = relativeLayoutList.get(i);
            // Copies the loop index so the anonymous listener can capture it; it becomes the
            // position reported for this tile.
            int finalI = i;
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mK8ControlListener!=null){
                        // Tapping a tile that is already selected does nothing; only an unselected
                        // tile reports its index and view.
                        if(!relativeLayout.isSelected()){
                            mK8ControlListener.functionClick(finalI,relativeLayout);
                        }
                    }
                }
            });
        }
       ibStart.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               // Taps within 800 ms of the last accepted tap are ignored, so one double tap cannot
               // start and then stop the device.
               if(mK8ControlListener!=null&&!isFastDoubleClick()){
                   mK8ControlListener.startDevice();
               }
           }
       });
       mK8ResetHandleDialog.setResetHandleListener(new K8ResetHandleDialog.ResetHandleListener() {
           @Override
           public void reset(int position) {
               if(mK8ControlListener!=null){
                   mK8ControlListener.resetHandle(position);
                   // The dialog's position is kept only when a listener took the reset, so
                   // setHandleCount later shows that handle's count.
                   selPosition=position;
               }

           }
       });
        tvResetHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private long lastClickTime;//上次点击的时间
    /**
     * lastClickTime moves only on an accepted tap. Example: accepted at 1000 ms, a tap at 1500 is
     * rejected (500), and a tap at 1900 is accepted (900 since 1000). The first call is accepted
     * because lastClickTime starts at 0.
     */
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();//当前系统时间
        long timeD = currentTime - lastClickTime;//两次点击时间间隔
        if (0 < timeD && timeD < 800) {//双击事件的时间间隔800ms
            return true;//不允许双击操作
        }
        lastClickTime = currentTime;//记录上一次点击的时间
        return false;//允许点击操作
    }
    /**
     * Shows the reset dialog; choosing a handle there reaches the listener's resetHandle through
     * the callback set in setListener.
     */
    public void resetHandle() {

        if(mK8ResetHandleDialog!=null){
            mK8ResetHandleDialog.show();
        }
    }

    /**
     * Sets the selected flag on the group and on its direct TextView and ImageView children only.
     * Deeper descendants and other child types keep their state.
     */
    public void setLayoutSelectedState(ViewGroup activity,boolean b){
        activity.setSelected(b);
        for (int i = 0; i < activity.getChildCount(); i++) {
            View childAt = activity.getChildAt(i);
            if(childAt instanceof TextView){
                TextView textView=(TextView)childAt;
                textView.setSelected(b);
            }else if(childAt instanceof ImageView){
                ImageView imageView = ((ImageView) childAt);
                imageView.setSelected(b);
            }
        }
    }
    /**
     * Shows the stored count for one handle: position 0 uses the shallow count, any other value
     * the deep count. The position is kept for setHandleCount.
     */
    public void setSelCount(int position){
        selPosition=position;
        if(position==0){
            k8Scv.setCount(shallowCount);
        }else {
            k8Scv.setCount(deepCount);
        }
    }
    /**
     * Shows a raw count without changing the cached counts or selPosition.
     */
    public void setCount(int count){
        k8Scv.setCount(count);
    }

    public void reSetTrafficlLayout(){
        for(int i=0;i<relativeLayoutList.size();i++){
            RelativeLayout relativeLayout = relativeLayoutList.get(i);
            relativeLayout.setSelected(false);
            setLayoutSelectedState(relativeLayout,false);
        }
    }
    /**
     * Clears both tiles first, so only one tile is selected. Positions other than 0 or 1 make the
     * list lookup throw IndexOutOfBoundsException.
     */
    public void setTrafficlLayoutSelect(int position){
        reSetTrafficlLayout();
        RelativeLayout relativeLayout = relativeLayoutList.get(position);
        setLayoutSelectedState(relativeLayout,true);
    }

    public TextView getTvVersion() {
        return tvVersion;
    }
    public void setTvVersion(String version) {
        tvVersion.setText(version);
    }

    public void setRemind(String s,int color) {
        remind.setText(s);
        remind.setTextColor(color);
    }
    public void setTime(String s) {
        time.setText(s);
    }

    /**
     * The start button's selected flag stands for the running state; isControlDeviceSelected reads
     * it back.
     */
    public void setControlDeviceSelected(boolean b) {
        ibStart.setSelected(b);
    }
    public boolean isControlDeviceSelected() {
        return ibStart.isSelected();
    }

    public void reSet() {
       reSetTrafficlLayout();
    }

    /**
     * Updates both caches and the dialog, then redraws through setSelCount. Example: with
     * selPosition 1, setHandleCount(120, 300) shows 300.
     */
    public void setHandleCount(int shallowCount, int deepCount) {
        this.shallowCount = shallowCount;
        this.deepCount = deepCount;
        if(mK8ResetHandleDialog!=null){
            mK8ResetHandleDialog.setHandleCount(shallowCount,deepCount);
        }
        setSelCount(selPosition);
    }

    public int getShallowCount() {
        return shallowCount;
    }

    /**
     * Unlike setHandleCount, this does not refresh the displayed count; callers that need that
     * call setCount as well.
     */
    public void setShallowCount(int shallowCount) {
        this.shallowCount = shallowCount;
        if(mK8ResetHandleDialog!=null){
            mK8ResetHandleDialog.setShallowCount(shallowCount);
        }
    }

    public int getDeepCount() {
        return deepCount;
    }

    public void setDeepCount(int deepCount) {
        this.deepCount = deepCount;
        if(mK8ResetHandleDialog!=null){
            mK8ResetHandleDialog.setDeepCount(deepCount);
        }
    }

    public K8ControlListener getK8ControlListener() {
        return mK8ControlListener;
    }

    public void setK8ControlListener(K8ControlListener k8ControlListener) {
        this.mK8ControlListener = k8ControlListener;
    }

    /**
     * Callbacks get the tile index and view, the strength value, the handle position picked in the
     * reset dialog, and start taps that got past the double-tap check.
     */
    public interface K8ControlListener{
        public void functionClick(int position,View childView);

        /**
         * 强度
         */
        public void setPower(int position);

        public void resetHandle( int volume);

        void startDevice();
    }
}
