/*
 * Shows the positive-feedback screen. It adds a WhaleBackgroundFragment into its layout, displays
 * a like counter kept in preferences, and offers a share button. The counter is read, raised by
 * randomizeCount and written back each time the view is created, so it grows on every visit. A
 * like click changes only the display, and sharing sends a summary of the first stored city
 * through WeChatShareHelper when the installed client is new enough.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.ui.view.custom.SharedDialogFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import config.AdConfigManager;

import util.Analytics;

import app.share.wx.WeChatShareHelper;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;

public class FeedbackGoodFragment extends Fragment {
    private TextView likeHintView;
    private ImageView likeIcon;
    private TextView likeCountView;
    private ImageView shareButton;

    // random number
    private int likeCount;

    // state
    private boolean liked;

    /**
     * A stored count of 0 or less is replaced by a fresh value in 20000..69999. A positive count
     * gets 0..999 added, so 30000 becomes 30000..30999. Math.random stays below 1, so the upper
     * bounds are never reached.
     */
    private int randomizeCount(int initialCount) {
        if (initialCount > 0) {
            return (int) (Math.random() * 1000) + initialCount;
        } else {
            return (int) (Math.random() * 50000) + 20000;
        }
    }

    private void hideLikeHint() {
        if (isAdded()) {
            likeHintView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows likeCount + 1 and the liked icon, then hides the hint after 2000 ms. liked and the
     * stored preferences are not changed here, so repeated clicks keep showing the same number.
     */
    private void onLikeClick(View view) {
        likeCountView.setText(String.valueOf(likeCount + 1));
        likeIcon.setImageResource(R.drawable.ic_public_feedback_liked);
        likeHintView.setVisibility(View.VISIBLE);
        // The no-argument Handler posts to the calling thread's looper. hideLikeHint checks
        // isAdded because the delay can outlast the fragment.
        new Handler().postDelayed(() -> hideLikeHint(), 2000);
        Analytics.onEvent("feedbackGoodLike");
    }

    private void onShareClick(View view) {
        new SharedDialogFragment();
        Analytics.onEvent("feedbackGoodShareClick");
        final IWXAPI api = WeChatShareHelper.getApi(getActivity());
        // A client that reports an API level below this threshold gets a toast, and nothing is
        // shared.
        if (api.getWXAppSupportAPI() < 553779201) {
            Toast.makeText(getActivity(), R.string.share_not_support, Toast.LENGTH_SHORT).show();
            return;
        }
        City city = DatabaseHelper.getInstance().queryFirst(City.class);
        WeChatShareHelper.shareMiniProgramHome(getActivity(), api, WeatherTextHelper.buildCitySummary(city), "", "FeedbackGoodFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_feedback_good, container, false);

        // whale background
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        // A new WhaleBackgroundFragment is added on every onCreateView. It goes through the
        // activity's fragment manager, not a child manager.
        transaction.add(R.id.whale_fragment_layout, new WhaleBackgroundFragment());
        transaction.commit();

        liked = PreferenceUtils.getBoolean(getActivity(), "feedbackLike", false);
        likeCount = PreferenceUtils.getInt(getActivity(), "feedbackLikeCount", 0);
        likeCount = randomizeCount(likeCount);
        PreferenceUtils.putInt(getActivity(), "feedbackLikeCount", likeCount);

        // like
        likeHintView = (TextView) layoutView.findViewById(R.id.like_hint);
        likeIcon = (ImageView) layoutView.findViewById(R.id.like_icon);
        likeCountView = (TextView) layoutView.findViewById(R.id.like_count);

        // share
        shareButton = (ImageView) layoutView.findViewById(R.id.share_button);

        likeCountView.setText(String.valueOf(likeCount));
        // The like listener is attached only when not yet liked, so an already-liked screen shows
        // the filled icon and ignores clicks on it.
        if (liked) {
            PreferenceUtils.putBoolean(getActivity(), "feedbackLike", true);
            likeIcon.setImageResource(R.drawable.ic_public_feedback_liked);
        } else {
            likeIcon.setImageResource(R.drawable.ic_public_feedback_like);
            likeIcon.setOnClickListener((view) -> onLikeClick(view));
        }
        shareButton.setOnClickListener((view) -> onShareClick(view));

        // Share visibility is set after the listener is attached, so a hidden button still keeps
        // its listener.
        if (AdConfigManager.isShareEnabled()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("feedbackGoodFragment");
    }
}
