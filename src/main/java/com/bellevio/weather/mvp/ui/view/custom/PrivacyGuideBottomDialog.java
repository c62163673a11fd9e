/*
 * Presents the privacy guide as a dialog pinned to the bottom of the window. Three phrases in the
 * body text (user agreement, privacy policy and SDK list) become links coloured with text_4294EA
 * that open a page in DefaultWebViewActivity. onViewReady looks up the views, positions the window
 * and then calls setupContent, which builds the text and wires the agree button. The default agree
 * action records acceptance in preferences and dismisses. isCanceledOnTouchOutside and onKeyBack
 * both return false.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.activity.DefaultWebViewActivity;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.weather.text.PreferenceUtils;
import util.DensityUtils;
import util.StringUtils;

public class PrivacyGuideBottomDialog extends AbsDialogFragment {

    private String tag = PrivacyGuideBottomDialog.class.getSimpleName();
    private boolean outsideCancelable = false;
    private boolean backCancelable = false;

    private TextView titleView;
    private TextView agreementText;
    private TextView agreeButton;
    private ScrollView scrollView;
    private String title;
    private String content;

    private View.OnClickListener agreeListener;

    /**
     * Must run after onViewReady has looked up the views, because titleView and agreeButton are
     * written without null checks.
     */
    private void setupContent() {
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }

        if (agreementText != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String allStr = getContext().getResources().getString(R.string.privacy_guide_content);
            builder.append(allStr);
            String agreementStr = getContext().getResources().getString(R.string.user_agreement);

            // indexOf returns -1 when the phrase is missing, which makes the end length minus one.
            // For example, body "Please read User Agreement" with phrase "User Agreement" gives
            // start 12 and end 26, so the span covers exactly the phrase.
            int userAgreementStart = allStr.indexOf(agreementStr);
            int userAgreementEnd = userAgreementStart + agreementStr.length();

            // A link is added only when the phrase is found past the first character and is
            // non-empty. A phrase at index 0 or absent gets no link, and only its first occurrence
            // is ever linked.
            if (userAgreementStart > 0 && userAgreementStart < userAgreementEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // A span can still be tapped after the fragment is detached, when
                        // getActivity() may return null, so the launch is skipped then.
                        if (!PrivacyGuideBottomDialog.this.isAdded()) {
                            return;
                        }
                        DefaultWebViewActivity.launch(getActivity(),
                                "https://static.weather.example/html/userAgreement.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setUnderlineText(false);
                    }
                }, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_4294EA)),
                        userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, taps on the ClickableSpan are not delivered. It is
                // set inside each branch, so it is present whenever at least one link was added.
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            String privacyPolicyStr = getContext().getResources().getString(R.string.privacy_policy);
            int privacyPolicyStart = allStr.indexOf(privacyPolicyStr);
            int privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length();

            if (privacyPolicyStart > 0 && privacyPolicyStart < privacyPolicyEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!PrivacyGuideBottomDialog.this.isAdded()) {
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

            // The SDK list phrase follows the same index rules as the two phrases above.
            String sdkStr = getContext().getResources().getString(R.string.privacy_sdk_list);

            int sdkStart = allStr.indexOf(sdkStr);
            int sdkEnd = sdkStart + sdkStr.length();

            if (sdkStart > 0 && sdkStart < sdkEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!PrivacyGuideBottomDialog.this.isAdded()) {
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

            // setText comes after every span is attached, so the view receives the finished text.
            agreementText.setText(builder);
        }
        // content replaces the agree button's label, not the body text.
        if (StringUtils.isNotEmpty(content)) {
            agreeButton.setText(content);
        }

        // A caller-supplied agree listener replaces the default entirely, so neither the
        // preference write nor the dismiss happens in that case.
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
        return R.layout.dialog_privacy_guide_bottom;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        agreementText = (TextView) view.findViewById(R.id.tv_agreement);
        agreeButton = (TextView) view.findViewById(R.id.tv_agree);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);

        // The width ratio is set first, then the window attributes are edited. This requires
        // getDialog() to already return a dialog with a window at this point.
        setWidthRatio(0.95f);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Lifts the dialog 20 dp above the bottom edge, converted to pixels for the activity's
        // screen density.
        params.y = DensityUtils.dpToPx(getActivity(), 20.0f);
        window.setAttributes(params);

        setupContent();
    }

    @Override
    protected boolean onKeyBack() {
        return backCancelable;
    }
}
