/*
 * Collects negative feedback. The checked radio button picks a localized feedback title, and two
 * of the choices, "other" and "info exception", reveal a free-text field with the soft keyboard.
 * Submitting disables the button and sends the title, type 2 and the text through the API service.
 * The reply goes to FeedbackSubmitCallback, which calls back into onSubmitFailed on failure. The
 * about link and the secondary button both open customer service through WeChatShareHelper.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.http.request.RequestCommentFeedbackModel;

import app.util.ApiClient;
import util.Analytics;

import app.share.wx.WeChatShareHelper;

public class FeedbackBadFragment extends Fragment {
    private RadioGroup feedbackTypeGroup;
    private EditText inputEditText;
    private Button submitButton;
    private TextView aboutLink;
    private Button secondaryButton;

    private String selectedFeedbackType = "";

    /**
     * An id that is not in this list leaves selectedFeedbackType unchanged, so it keeps its
     * initial value until a known option is checked. That initial value is also what gets
     * submitted as the title if no option is ever checked.
     */
    private void onFeedbackTypeChanged(RadioGroup radioGroup, int checkId) {
        if (checkId == R.id.type_no_forecast) {
            selectedFeedbackType = getString(R.string.feedback_type_no_forecast);
        } else if (checkId == R.id.type_forecast_inaccurate) {
            selectedFeedbackType = getString(R.string.feedback_type_forecast_inaccurate);
        } else if (checkId == R.id.type_forecast_hours) {
            selectedFeedbackType = getString(R.string.feedback_type_forecast_hours);
        } else if (checkId == R.id.content_error) {
            selectedFeedbackType = getString(R.string.feedback_type_content_error);
        } else if (checkId == R.id.info_exception) {
            selectedFeedbackType = getString(R.string.feedback_type_info_exception);
        } else if (checkId == R.id.other) {
            selectedFeedbackType = getString(R.string.feedback_type_other);
        }
        // Visibility is decided separately from the title mapping. Only these two ids show the
        // input; every other id, including unknown ones, hides it and dismisses the keyboard
        // through the field's window token.
        if (checkId == R.id.other || checkId == R.id.info_exception) {
            inputEditText.setVisibility(View.VISIBLE);
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            InputMethodManager methodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.showSoftInput(inputEditText, 0);
        } else {
            inputEditText.setVisibility(View.GONE);
            inputEditText.clearFocus();
            InputMethodManager methodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    /**
     * The button stays disabled until onSubmitFailed re-enables it. On success the callback
     * finishes the activity instead, so a second tap cannot send a duplicate request.
     */
    private void onSubmitClick(View view) {
        submitButton.setEnabled(false);
        // submit the feedback
        RequestCommentFeedbackModel requestModel = new RequestCommentFeedbackModel();
        requestModel.setTitle(selectedFeedbackType);
        requestModel.setFeedbackType(2); // bad feedback
        // The text is read even when the field is hidden. Text typed under "other" and left there
        // after switching to another type is still sent.
        requestModel.setInputContent(inputEditText.getText().toString());

        // log the action
        Analytics.onEvent("feedbackBadSubmitClick");
        // enqueue runs the request asynchronously. The callback keeps a reference to this fragment
        // and checks isAdded before touching it.
        ApiClient.getInstance().getApiService().postCommentFeedback(requestModel).enqueue(new FeedbackSubmitCallback(this));
    }

    /**
     * Package-private so that FeedbackSubmitCallback can call it. The isAdded check drops replies
     * that arrive after the fragment is detached, when getActivity and the views may no longer be
     * usable.
     */
    final void onSubmitFailed() {
        if (!this.isAdded()) {
            return;
        }

        // enable the button again and use a toast
        submitButton.setEnabled(true);
        Analytics.onEvent("feedbackBadSubmitFailure");
        Toast.makeText(getActivity(), "反馈提交失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_feedback_bad, container, false);
        feedbackTypeGroup = (RadioGroup)layoutView.findViewById(R.id.type_group);
        inputEditText = (EditText)layoutView.findViewById(R.id.content_input);
        submitButton = (Button)layoutView.findViewById(R.id.submit_btn);

        feedbackTypeGroup.setOnCheckedChangeListener((view, checkId) -> onFeedbackTypeChanged(view, checkId));
        submitButton.setOnClickListener((view) -> onSubmitClick(view));

        aboutLink = (TextView)layoutView.findViewById(R.id.about_link);
        aboutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatShareHelper.openCustomerService(WeChatShareHelper.getApi(FeedbackBadFragment.this.getActivity()));
            }
        });

        secondaryButton = (Button)layoutView.findViewById(R.id.secondary_btn);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatShareHelper.openCustomerService(WeChatShareHelper.getApi(FeedbackBadFragment.this.getActivity()));
            }
        });
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("feedbackBadFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
