/*
 * Shows an agreement prompt that cannot be cancelled. The one-argument constructor inflates the
 * layout, binds views through ButterKnife and sizes the content box to the screen. It then loads
 * an HTML asset into the content text and swaps its links for spans that open WebActivity, with
 * the page chosen by the link's index. The back key and outside touches are blocked. The dialog
 * therefore closes only through the agree button, which stores a flag, notifies the listener and
 * dismisses, or through the quit confirmation, whose second choice finishes the host Activity.
 */
package com.dalnetor.sogiot.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.project.core.util.SPUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.WebActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Implements OnKeyListener itself so onKey can swallow the back key; initView registers it.
 */
public class AgreementUpdateDialog extends Dialog implements DialogInterface.OnKeyListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lyt_content)
    LinearLayout lytContent;

    /**
     * dialog() casts this to Activity, so the quit path needs the dialog to be built with an
     * Activity.
     */
    private Context mContext;

    /**
     * Optional; when null, agreeing only saves the flag and dismisses.
     */
    private AgreeAgreementListener mAgreeAgreementListener;

    public AgreementUpdateDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        View view = View.inflate(context, R.layout.dialog_update_service, null);
        setContentView(view);
        // Binds against the inflated view so the fields are set before lytContent is read below.
        ButterKnife.bind(this, view);
        this.mContext = context;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lytContent.getLayoutParams();
        // The width is the screen width minus the dp_70 dimension; if that resolves to 210 px, a
        // 1080 px screen gives 870 px.
        layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_70);
        lytContent.setLayoutParams(layoutParams);

        // initView fills tvContent, so it has to run after binding.
        initView();
    }

    /**
     * This constructor and the next one inflate nothing and bind no views, so the bound fields
     * stay null.
     */
    public AgreementUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgreementUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        // Together with the key listener, this leaves the buttons as the only way out.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        setContent();
    }

    private void setContent() {
        // Any read failure yields an empty string, which leaves the text view blank.
        String content = getFromAssets("first_agreement_remind.html");
        Spanned spanned = Html.fromHtml(content);
        tvContent.setText(spanned);
        // Runs after setText because it reads the Spanned back from the view and replaces its link
        // spans.
        handleHtmlClickAndStyle(getContext(), tvContent);
    }

    /**
     * 自定义ClickableSpan类设置减少span的下划线
     */
    private class CustomURLSpan extends ClickableSpan {
        private String mUrl;
        private Context mContext;
        /**
         * onClick uses this to pick the destination; the URL constructor leaves it at 0.
         */
        private int type;

        CustomURLSpan(Context context, String url) {
            mUrl = url;
            mContext = context;
        }

        CustomURLSpan(Context context, int type) {
            this.type = type;
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            // 跳转界面
            Logger.e("点击Url:" + type);
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            // Type 0 opens the user agreement page and type 1 the privacy policy, each with a
            // localized title passed as the loadUrl and title extras.
            switch (type) {
                case 0:
                    intent.putExtra("loadUrl", "https://admin.vendor.example/useragree.html");
                    intent.putExtra("title", mContext.getString(R.string.user_agree));
                    break;
                case 1:
                    intent.putExtra("loadUrl", "https://admin.vendor.example/agreement.html");
                    intent.putExtra("title", mContext.getString(R.string.privacy_policy));
                    break;
            }

            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default link styling is applied first, then the colour is overridden and the
            // underline turned off.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FEBE55"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 设置Html点击事件和添加自定义样式
     */
    private void handleHtmlClickAndStyle(Context context, TextView textView) {
        //使TextView中超链接可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Span replacement only happens when the text holds spans that can be read back.
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            URLSpan[] sps = spannable.getSpans(0, text.length(), URLSpan.class);
            // The copy keeps the same character offsets, so the start and end read from the
            // original spannable still apply to it.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            for (int i = 0; i < sps.length; i++) {
                URLSpan span = sps[i];
                // Each URLSpan is removed from the copy and a CustomURLSpan is put over the same
                // range, so clicks reach onClick instead of the span's own URL. With two links,
                // the first gets type 0 and the second type 1.
                ssb.removeSpan(span);
                //设置自定义Span类
                //i是url的顺序，作为type传入区分链接
                ssb.setSpan(new CustomURLSpan(context, i), spannable.getSpanStart(span)
                        , spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvContent.setText(ssb);
        }
    }

    /**
     * Reads an asset line by line and joins the lines with the line breaks dropped. Any exception
     * while opening or reading returns an empty string, and finally closes the reader either way.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        BufferedReader stdin = null;
        try {
            InputStreamReader in = new InputStreamReader(mContext.getResources().getAssets().open(fileName));
            stdin = new BufferedReader(in);
            String inputLine;
            while ((inputLine = stdin.readLine()) != null) {
                result += inputLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (stdin != null) {
                try {
                    stdin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @OnClick({R.id.tv_quit, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_quit:
                dialog();
                break;
            case R.id.tv_agree:
                // Stores 1 under save_agreement_status before notifying, so the listener can
                // already read the saved status.
                SPUtils.save(getContext(), "save_agreement_status", 1);

                if (mAgreeAgreementListener != null) {
                    mAgreeAgreementListener.agree();
                }

                dismiss();
                break;

        }
    }

    /**
     * Confirmation shown on quit. The positive button closes only this alert and leaves the
     * agreement dialog up. The negative button also finishes mContext, which must be an Activity
     * or the cast throws.
     */
    protected void dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.must_agree));
        builder.setTitle(mContext.getString(R.string.remind));
        builder.setPositiveButton(mContext.getString(R.string.see_agreement), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.still_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    public AgreeAgreementListener getAgreeAgreementListener() {
        return mAgreeAgreementListener;
    }

    public void setAgreeAgreementListener(AgreeAgreementListener agreeAgreementListener) {
        this.mAgreeAgreementListener = agreeAgreementListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back presses so they cannot cancel the dialog; every other key goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    public interface AgreeAgreementListener {
        void agree();
    }
}
