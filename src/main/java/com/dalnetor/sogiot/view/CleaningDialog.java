/*
 * Builds a modal loading dialog that outside taps cannot close, and starts the frame animation
 * behind its progress image at construction, so it is already running when shown.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dalnetor.sogiot.R;

public class CleaningDialog extends Dialog {

    private Context mContext;

    public CleaningDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_cleaning);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        init();
    }

    private void init(){
        ImageView progressBar = findViewById(R.id.progressBar);
        // The cast requires the image's background to be an AnimationDrawable.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) progressBar.getBackground();
        mAnimationDrawable.start();
    }

    public void setText(String text){

    }


}
