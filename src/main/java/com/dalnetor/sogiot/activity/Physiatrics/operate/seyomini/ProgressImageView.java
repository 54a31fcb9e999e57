/*
 * Shows one of eleven progress drawables as an ImageView, picked by an integer from 0 to 10.
 * SeyoMiniControlLayout finds it in its layout and calls setProgress with the count that
 * getDotCount works out.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalnetor.sogiot.R;

public class ProgressImageView extends ImageView {

    /**
     * Only the attribute-set constructor exists, so the view can be created from an XML layout but
     * not with a context-only constructor call.
     */
    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps 0 to 10 onto progress0 to progress10. Any other value matches no case and leaves the
     * current image as it is.
     */
    public void setProgress(int progress) {
        switch (progress){
            case 0:
                setImageResource(R.drawable.progress0);
                break;
            case 1:
                setImageResource(R.drawable.progress1);
                break;
            case 2:
                setImageResource(R.drawable.progress2);
                break;
            case 3:
                setImageResource(R.drawable.progress3);
                break;
            case 4:
                setImageResource(R.drawable.progress4);
                break;
            case 5:
                setImageResource(R.drawable.progress5);
                break;
            case 6:
                setImageResource(R.drawable.progress6);
                break;
            case 7:
                setImageResource(R.drawable.progress7);
                break;
            case 8:
                setImageResource(R.drawable.progress8);
                break;
            case 9:
                setImageResource(R.drawable.progress9);
                break;
            case 10:
                setImageResource(R.drawable.progress10);
                break;
        }
    }
}
