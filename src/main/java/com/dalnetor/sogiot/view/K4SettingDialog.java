/*
 * A dialog of four tappable rows, of which exactly one is shown as selected; tapping a row records
 * its position (0 to 3) as the chosen mode. The reset button reports that position to the listener
 * and closes the dialog. The constructor sets the content before init finds the views, and init
 * fills the row list before setListener attaches the handlers and preselects row 0.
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

import java.util.ArrayList;
import java.util.List;

public class K4SettingDialog extends Dialog {
    private Context mContext;

    private ResetHandleListener mResetHandleListener;
    private RelativeLayout persistent_layout;
    private RelativeLayout four_layout;
    private RelativeLayout eight_layout;
    private RelativeLayout twelve_layout;

    /**
     * The list order defines the reported index: persistent_layout 0, four_layout 1, eight_layout
     * 2, twelve_layout 3.
     */
    private List<RelativeLayout> relativeLayoutList = new ArrayList<>();

    /**
     * Starts at 0 to match the row preselected in setListener.
     */
    private int mSelModel = 0;

    private Button btnReset;


    public K4SettingDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_k4_setting);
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
        persistent_layout = findViewById(R.id.persistent_layout);
        four_layout = findViewById(R.id.four_layout);
        eight_layout = findViewById(R.id.eight_layout);
        twelve_layout = findViewById(R.id.twelve_layout);
        relativeLayoutList.add(persistent_layout);
        relativeLayoutList.add(four_layout);
        relativeLayoutList.add(eight_layout);
        relativeLayoutList.add(twelve_layout);
        btnReset = (Button) findViewById(R.id.btn_reset);
    }


    private void setListener() {
        for (int i = 0; i < relativeLayoutList.size(); i++) {
            // Copied into a final local so that each anonymous listener captures its own row
            // index.
            final int index = i;

            relativeLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelModel = index;
                    // All rows are cleared before the tapped one is selected, which keeps exactly
                    // one row highlighted.
                    reSetTrafficlLayout();
                    setLayoutSelectedState(relativeLayoutList.get(index), true);
                }
            });
        }

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button only dismisses.
                if (mResetHandleListener != null) {
                    mResetHandleListener.choose(mSelModel);
                }
                dismiss();
            }
        });
        // Makes the initial highlight agree with mSelModel = 0.
        setLayoutSelectedState(relativeLayoutList.get(0), true);


    }


    /**
     * Selected state is applied to the group and to its direct TextView and ImageView children
     * only; deeper descendants and other view types are not changed.
     */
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


    public interface ResetHandleListener {
        void choose(int index);
    }

    public ResetHandleListener getResetHandleListener() {
        return mResetHandleListener;
    }

    public void setResetHandleListener(ResetHandleListener resetHandleListener) {
        mResetHandleListener = resetHandleListener;
    }
}
