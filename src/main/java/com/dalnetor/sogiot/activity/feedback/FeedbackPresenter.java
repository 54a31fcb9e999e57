/*
 * Validates feedback text, uploads any attached photos, then posts the report through the
 * ApiService saveFeedback call. The photo upload and the final request are chained, and the
 * upload's result string becomes the picture-path argument. Every rejection or failure calls
 * setSubmit(false), so the screen accepts another try. Success asks the view to close.
 */
package com.dalnetor.sogiot.activity.feedback;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.utils.UploadHelperUtil;
import com.dalnetor.sogiot.view.UpdateListener;

import java.util.List;

public class FeedbackPresenter extends BasicsPresenter implements FeedbackContract.Presenter {


    private final FeedbackContract.View contactView;

    FeedbackPresenter(FeedbackContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void saveFeedback(String suggestion, String type, List<String> imgs, String id) {
        // Rejection messages appear without a progress indicator, because showProgress runs only
        // after both checks pass.
        if (TextUtils.isEmpty(suggestion)) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getString(R.string.feedback_null));
            contactView.setSubmit(false);
            return;
        }

        // At least 10 characters are required: 9 are rejected and 10 go through.
        if (suggestion.length() < 10) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getString(R.string.feedback_length));
            contactView.setSubmit(false);
            return;
        }
        contactView.showProgress();
        if (imgs != null && imgs.size() > 0) {
            // The upload's result string is passed unchanged as the picture paths. Progress is
            // closed before the save request starts, so that request runs without the indicator.
            UploadHelperUtil.upload(imgs, new UpdateListener() {
                @Override
                public void updateEnd(String result) {
                    contactView.closeProgress();
                    addSuggestion(suggestion, type, result, id);
                }

                @Override
                public void failure() {
                    contactView.closeProgress();
                    ToastUtil.show(contactView.getContext().getString(R.string.upload_fail));
                    contactView.setSubmit(false);
                }
            });

        } else {
            // Without photos, the picture field is sent as null. The progress shown above stays up
            // until the request answers.
            addSuggestion(suggestion, type, null, id);
        }


    }

    private void addSuggestion(String flgFeedbackContent, String flgFeedbackType, String flgPicUrlPaths, String seqFeedbackUserId) {
        DefaultRetrofit.createHttpRequest(ApiService.class).saveFeedback(flgFeedbackContent, flgFeedbackType, flgPicUrlPaths, seqFeedbackUserId)
                .compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // A response that arrives but reports failure shows the server's own
                        // message and unlocks submission.
                        if (baseResult.isSuccess()) {
                            contactView.sumbitSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                            contactView.setSubmit(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error from the request unlocks submission, closes progress and shows
                        // a generic network failure message.
                        contactView.setSubmit(false);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
