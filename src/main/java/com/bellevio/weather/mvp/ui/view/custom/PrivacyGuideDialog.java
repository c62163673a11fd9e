/*
 * Presents the privacy guide as a dialog whose scroll view has its maximum scale set to 1.0. In
 * its body text, the user agreement and privacy policy phrases become links that open
 * WebViewActivity with the page address passed as an extra. onViewReady looks up the views and
 * then calls setupContent, which builds the spanned text and wires the agree button. The default
 * agree action stores acceptance under "agreed_privacy_guide" and dismisses.
 * isCanceledOnTouchOutside and onKeyBack both return false.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.weather.text.PreferenceUtils;
import util.StringUtils;

public class PrivacyGuideDialog extends AbsDialogFragment {

    private String tag = PrivacyGuideDialog.class.getSimpleName();
    private boolean outsideCancelable = false;
    private boolean backCancelable = false;

    private TextView titleView;
    private TextView agreementText;
    private TextView agreeButton;
    private ScaleScrollView scrollView;
    private String title;
    private String content;

    private View.OnClickListener agreeListener;

    /**
     * Relies on onViewReady having looked up the views first, because titleView and agreeButton
     * are used without null checks.
     */
    private void setupContent() {
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }

        if (agreementText != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The body text is loaded by a numeric resource id rather than an R constant. The
            // phrases below are searched for within this string.
            String allStr = getContext().getResources().getString(2131821033);
            builder.append(allStr);
            String agreementStr = getContext().getResources().getString(R.string.user_agreement);

            int userAgreementStart = allStr.indexOf(agreementStr);
            int userAgreementEnd = userAgreementStart + agreementStr.length();

            // A link is added only when the phrase is found past index 0 and is non-empty. For
            // example, a phrase starting at 12 with length 14 is linked over 12 to 26, while a
            // missing phrase (-1) or one at the very start is left plain.
            if (userAgreementStart > 0 && userAgreementStart < userAgreementEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Skips the launch when the fragment is no longer attached, since
                        // getActivity() may then be null.
                        if (!PrivacyGuideDialog.this.isAdded()) {
                            return;
                        }
                        // The intent carries the page address under intent_uri, a fixed label
                        // under intent_bury and 0 under intent_web_type.
                        Intent intent = new Intent(PrivacyGuideDialog.this.getActivity(), WebViewActivity.class);
                        intent.putExtra("intent_uri", "https://static.weather.example/html/userAgreement.html");
                        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
                        intent.putExtra("intent_web_type", 0);
                        PrivacyGuideDialog.this.getActivity().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        // Removes the underline; colour comes from the ForegroundColorSpan added
                        // next.
                        textPaint.setUnderlineText(false);
                    }
                }, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_4294EA)),
                        userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Needed for the ClickableSpan to receive taps. It is set only inside a branch
                // that added a link.
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            String privacyPolicyStr = getContext().getResources().getString(R.string.privacy_policy);
            int privacyPolicyStart = allStr.indexOf(privacyPolicyStr);
            int privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length();

            if (privacyPolicyStart > 0 && privacyPolicyStart < privacyPolicyEnd) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!PrivacyGuideDialog.this.isAdded()) {
                            return;
                        }
                        Intent intent = new Intent(PrivacyGuideDialog.this.getActivity(), WebViewActivity.class);
                        intent.putExtra("intent_uri", "https://static.weather.example/html/userPrivacy.html");
                        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
                        intent.putExtra("intent_web_type", 0);
                        PrivacyGuideDialog.this.getActivity().startActivity(intent);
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
            // Applied after both spans are attached, so the view receives the finished text.
            agreementText.setText(builder);
        }
        if (StringUtils.isNotEmpty(content)) {
            agreeButton.setText(content);
        }

        // A caller's agree listener replaces the default, which means no preference write and no
        // dismiss in that case.
        if (agreeListener != null) {
            agreeButton.setOnClickListener(agreeListener);
        } else {
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records acceptance through the application context, then closes the dialog.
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
        return R.layout.dialog_privacy_guide;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        agreementText = (TextView) view.findViewById(R.id.tv_agreement);
        agreeButton = (TextView) view.findViewById(R.id.tv_agree);
        // The cast requires the layout's scrollview to be a ScaleScrollView; it throws a
        // ClassCastException otherwise.
        scrollView = (ScaleScrollView) view.findViewById(R.id.scrollview);
        scrollView.setMaxScale(1.0f);
        setupContent();
    }

    @Override
    protected boolean onKeyBack() {
        return backCancelable;
    }
}
