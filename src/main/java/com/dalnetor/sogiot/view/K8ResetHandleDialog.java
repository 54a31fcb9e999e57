/*
 * A dialog of two selectable rows, shallow (index 0) and deep (index 1), each with a count label.
 * The reset button asks for confirmation through DialogUtil and only then calls the listener with
 * the selected index. Row selection works as a single choice: every row is cleared, then the
 * tapped one is highlighted. Unlike the button, setHandleCount both updates the labels and closes
 * the dialog, while setShallowCount and setDeepCount only update one label each.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class K8ResetHandleDialog extends Dialog {
    private Context mContext;

    private ResetHandleListener mResetHandleListener;
    private RelativeLayout rlDeep;
    private RelativeLayout rlShallow;
    private TextView tvShallowCount;
    private TextView tvDeepCount;

    private List<RelativeLayout> relativeLayoutList = new ArrayList<>();

    private int mSelModel = 0;

    private Button btnReset;


    public K8ResetHandleDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_k8_reset_handler);
        mContext = context;
        init();
        setListener();
    }

    private void init() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_46);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        relativeLayoutList.clear();
        rlShallow = findViewById(R.id.rl_shallow);
        rlDeep = findViewById(R.id.rl_deep);
        // The list order defines the index passed to reset: rlShallow 0, rlDeep 1.
        relativeLayoutList.add(rlShallow);
        relativeLayoutList.add(rlDeep);
        btnReset = (Button) findViewById(R.id.btn_reset);
        tvShallowCount = (TextView) findViewById(R.id.tv_shallow_count);
        tvDeepCount = (TextView) findViewById(R.id.tv_deep_count);
    }


    private void setListener() {
        for (int i = 0; i < relativeLayoutList.size(); i++) {
            // Each listener captures its own final copy of the loop index.
            final int index = i;

            relativeLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelModel = index;
                    reSetTrafficlLayout();
                    setLayoutSelectedState(relativeLayoutList.get(index), true);
                }
            });
        }

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing. When set, mSelModel is read when
                // the confirmation is accepted, not when the button was pressed.
                if (mResetHandleListener != null) {
                    DialogUtil.getDialog(mContext, "是否重置此探头次数", new CustomDialog.ClickSureListener() {
                        @Override
                        public void sure() {
                            mResetHandleListener.reset(mSelModel);
                        }
                    });

                }
            }
        });
        // Highlights the shallow row to match the initial mSelModel of 0.
        setLayoutSelectedState(relativeLayoutList.get(0), true);


    }


    public void setLayoutSelectedState(ViewGroup viewGroup, boolean selected) {
        viewGroup.setSelected(selected);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setSelected(selected);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setSelected(selected);
            }
        }
    }

    public void reSetTrafficlLayout() {
        for (int i = 0; i < relativeLayoutList.size(); i++) {
            RelativeLayout relativeLayout = relativeLayoutList.get(i);
            relativeLayout.setSelected(false);
            setLayoutSelectedState(relativeLayout, false);
        }
    }


    /**
     * Counts are shown as plain decimal text, and the dialog is then dismissed.
     */
    public void setHandleCount(int shallowHandle, int deepHandle) {
        tvShallowCount.setText(shallowHandle + "");
        tvDeepCount.setText(deepHandle + "");
        dismiss();
    }

    /**
     * Updates only the shallow label and leaves the dialog open.
     */
    public void setShallowCount(int shallowHandle) {
        tvShallowCount.setText(shallowHandle + "");
    }

    public void setDeepCount(int deepHandle) {
        tvDeepCount.setText(deepHandle + "");
    }


    public interface ResetHandleListener {
        void reset(int index);
    }

    public ResetHandleListener getResetHandleListener() {
        return mResetHandleListener;
    }

    public void setResetHandleListener(ResetHandleListener resetHandleListener) {
        mResetHandleListener = resetHandleListener;
    }
}
