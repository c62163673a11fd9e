/*
 * Presents the privacy guide in the same bottom layout, with the width ratio set to 0.87. The same
 * three phrases link to pages in DefaultWebViewActivity, beside an agree button and an exit button
 * that ends the process. Callers set the agree listener and dismiss options before the view is
 * ready, because setupViews reads the listener only once, from onViewReady. Each call to onKeyBack
 * notifies the dismiss callback and then returns the configured back flag.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.activity.DefaultWebViewActivity;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.weather.text.PreferenceUtils;
import util.StringUtils;

public class PrivacyGuideMiddleDialog extends AbsDialogFragment {

    private String tag = PrivacyGuideMiddleDialog.class.getSimpleName();
    private boolean outsideCancelable = false;
    private boolean backCancelable = false;

    private TextView titleView;
    private TextView agreementText;
    private TextView agreeButton;
    private ScrollView scrollView;
    private TextView exitButton;
    private String title;
    private String content;

    private View.OnClickListener agreeListener;

    private DismissCallback dismissCallback;

    /**
     * Ends the whole app process with status 0 rather than only closing the dialog.
     */
    private static void onExitClick(View view) {
        System.exit(0);
    }

    /**
     * Needs the views looked up by onViewReady first, since titleView, agreeButton and exitButton
     * are used without null checks.
     */
    private void setupViews() {
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }

        if (agreementText != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String allStr = getContext().getResources().getString(R.string.privacy_guide_content);
            builder.append(allStr);
            String agreementStr = getContext().getResources().getString(R.string.user_agreement);

            // A missing phrase gives -1, with an end of length minus one. For example, body
            // "Please read User Agreement" and phrase "User Agreement" give start 12 and end 26.
            int userAgreementStart = allStr.indexOf(agreementStr);
            int userAgreementEnd = userAgreementStart + agreementStr.length();

            // Only a non-empty phrase found after index 0 becomes a link, and only at its first
            // occurrence.
            if (userAgreementStart > 0 && userAgreementStart < userAgreementEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // A tap after the fragment is detached is ignored, since getActivity() may
                        // then be null.
                        if (!PrivacyGuideMiddleDialog.this.isAdded()) {
                            return;
                        }
                        DefaultWebViewActivity.launch(getActivity(),
                                "https://static.weather.example/html/userAgreement.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        // Keeps the link text without underline; its colour is set by the
                        // ForegroundColorSpan that follows.
                        textPaint.setUnderlineText(false);
                    }
                }, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_4294EA)),
                        userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Required for the ClickableSpan to get taps. It is only set when a link was
                // added.
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            String privacyPolicyStr = getContext().getResources().getString(R.string.privacy_policy);
            int privacyPolicyStart = allStr.indexOf(privacyPolicyStr);
            int privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length();

            if (privacyPolicyStart > 0 && privacyPolicyStart < privacyPolicyEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!PrivacyGuideMiddleDialog.this.isAdded()) {
                            return;
                        }
                        DefaultWebViewActivity.launch(getActivity(),
                                "https://static.weather.example/html/userPrivacy.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setUnderlineText(false);
                    }
                }, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_4294EA)),
                        privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // The SDK list phrase is linked under the same index rules as the others.
            String sdkStr = getContext().getResources().getString(R.string.privacy_sdk_list);

            int sdkStart = allStr.indexOf(sdkStr);
            int sdkEnd = sdkStart + sdkStr.length();

            if (sdkStart > 0 && sdkStart < sdkEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!PrivacyGuideMiddleDialog.this.isAdded()) {
                            return;
                        }
                        DefaultWebViewActivity.launch(getActivity(),
                                "https://static.weather.example/html/sdk_agreement.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setUnderlineText(false);
                    }
                }, sdkStart, sdkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_4294EA)),
                        sdkStart, sdkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Set after every span is attached, so the view shows the finished text.
            agreementText.setText(builder);
        }
        if (StringUtils.isNotEmpty(content)) {
            agreeButton.setText(content);
        }

        // A listener passed to setAgreeListener replaces the default, so acceptance is then
        // neither stored nor the dialog dismissed here.
        if (agreeListener != null) {
            agreeButton.setOnClickListener(agreeListener);
        } else {
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the acceptance flag through the application context before
                    // dismissing.
                    PreferenceUtils.putBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", true);
                    dismiss();
                }
            });
        }

        // Exit is always wired, whatever agree listener is used.
        exitButton.setOnClickListener(PrivacyGuideMiddleDialog::onExitClick);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return outsideCancelable;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with PrivacyGuideBottomDialog. The exit lookup in onViewReady relies
        // on that layout having an exit view.
        return R.layout.dialog_privacy_guide_bottom;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        agreementText = (TextView) view.findViewById(R.id.tv_agreement);
        agreeButton = (TextView) view.findViewById(R.id.tv_agree);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        exitButton = (TextView) view.findViewById(R.id.exit);

        // Only the width ratio is set here. No gravity or vertical offset is applied, unlike the
        // bottom variant.
        setWidthRatio(0.87f);
        setupViews();
    }

    @Override
    protected boolean onKeyBack() {
        // Notify the callback before reporting whether back may cancel the dialog.
        if (dismissCallback != null) {
            // The callback runs on every call, before the flag is returned, whether or not back
            // ends up cancelling.
            dismissCallback.onDismiss();
        }
        return backCancelable;
    }

    /**
     * A null listener is ignored and any earlier one is kept. The listener only takes effect if
     * set before onViewReady, since setupViews reads it once.
     */
    public void setAgreeListener(View.OnClickListener listener) {
        if (listener != null) {
            this.agreeListener = listener;
        }
    }

    /**
     * backCancelable is overwritten on every call. The callback is taken from the first call that
     * supplies a non-null one, and later callbacks are ignored.
     */
    public void setDismissOptions(boolean backCancelable, DismissCallback dismissCallback) {
        this.backCancelable = backCancelable;
        if (this.dismissCallback == null) {
            this.dismissCallback = dismissCallback;
        }
    }


    /**
     * Invoked from onKeyBack before the back flag is returned; no other code in this class calls
     * it.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
