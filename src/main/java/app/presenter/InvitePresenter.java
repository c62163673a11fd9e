/*
 * Fetches friend-invite data and shares it to WeChat. onStart requests the invite data; a response
 * is stored in inviteData and shown while the screen is alive. shareInvite uses the stored data,
 * falling back to string resources for an empty title or content, and loads a thumbnail from the
 * invite URL when one is set. It passes the bitmap, or none when loading fails, to shareToWeChat,
 * which substitutes a 40dp bundled icon and sends a web-page message to a chat session.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.FriendInviteData;
import com.bellevio.weather.http.response.FriendInviteResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellevio.weather.ImageLoader;
import app.share.wx.WeChatShareHelper;
import app.util.ApiClient;
import app.util.BitmapUtils;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.contract.FriendInvitePresenter;
import app.view.FriendInviteView;

public class InvitePresenter implements FriendInvitePresenter {
    private FriendInviteView view = null;

    /**
     * Null until requestInvite succeeds; shareInvite does nothing while it is null.
     */
    private FriendInviteData inviteData;

    public InvitePresenter(FriendInviteView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.view = view;
    }

    private void prepare() {
    }

    private void shareToWeChat(int shareScene, String url, String title, String desc, Bitmap bitmap, boolean textOption) {
        IWXAPI api = WeChatShareHelper.getApi(WeatherApplication.getContext());

        // Sharing happens only when the installed WeChat reports a support API level of at least
        // this constant and the URL is not empty; otherwise the call does nothing and gives no
        // feedback.
        if (api.getWXAppSupportAPI() >= 0x21020001 && StringUtils.isNotEmpty(url)) {
            if (bitmap == null) {
                // A missing thumbnail is replaced by a bundled icon decoded at 40dp in each
                // dimension, converted to pixels for the view's display.
                bitmap = BitmapUtils.decodeSampledResource(view.getContext(), R.drawable.ic_task_friend_invite_mini, DensityUtils.dpToPx(view.getContext(), 40.0F),
                        DensityUtils.dpToPx(view.getContext(), 40.0F));
            }
            WeChatShareHelper.shareWebpage(WeatherApplication.getContext(), api, shareScene, url, title, desc, bitmap, textOption);
        }
    }

    public void requestInvite() {
        Call<FriendInviteResponse> inviteCall = ApiClient.getInstance().getApiService().getInvite();
        inviteCall.enqueue(new Callback<FriendInviteResponse>() {
            @Override
            public void onResponse(Call<FriendInviteResponse> call, Response<FriendInviteResponse> response) {
                // After the activity is gone neither inviteData nor the view is updated.
                if (view == null || view.isActivityDead()) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getData() != null) {
                    inviteData = response.body().getData();
                    view.showInviteCode(inviteData);
                    LogUtils2.logDebug("TaskCenterPresenterImpl", " requestCompleteNotice ");
                }
            }

            @Override
            public void onFailure(Call<FriendInviteResponse> call, Throwable t) {
                LogUtils2.logDebug("TaskCenterPresenterImpl", " requestCompleteNotice fail ");
            }
        });
    }

    @Override
    public FriendInviteData getInviteData() {
        return inviteData;
    }

    @Override
    public void start() {
        prepare();
        view.initViews();
    }

    @Override
    public void onStart() {
        requestInvite();
    }

    @Override
    public void shareInvite() {
        if (inviteData == null) {
            return;
        }
        String inviteTitle = inviteData.getTitle();
        String inviteContent = inviteData.getContent();
        // An empty server title or content falls back to string resources; both are final because
        // the anonymous image target captures them.
        final String shareTitle = StringUtils.isEmpty(inviteTitle) ? view.getContext().getResources().getString(R.string.friend_invite_share_title) : inviteTitle;
        final String shareContent = StringUtils.isEmpty(inviteContent) ? view.getContext().getResources().getString(R.string.friend_invite_share_content) : inviteContent;
        // getUrl supplies the thumbnail image, while getH5Url is the page that gets shared.
        if (StringUtils.isNotEmpty(inviteData.getUrl())) {
            // The image load is asynchronous; the share is sent from whichever of the two
            // callbacks runs.
            ImageLoader.with(view.getContext()).asBitmap().load(inviteData.getUrl()).fitCenter().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The screen may have closed while the image loaded, so the share is dropped
                    // then.
                    if (view.isActivityDead()) {
                        return;
                    }
                    shareToWeChat(SendMessageToWX.Req.WXSceneSession, inviteData.getH5Url(), shareTitle, shareContent, resource, false);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (view.isActivityDead()) {
                        return;
                    }
                    // On load failure the share still goes out with a null bitmap, which
                    // shareToWeChat swaps for the bundled icon.
                    shareToWeChat(SendMessageToWX.Req.WXSceneSession, inviteData.getH5Url(), shareTitle, shareContent, null, false);
                }
            });
        } else {
            shareToWeChat(SendMessageToWX.Req.WXSceneSession, inviteData.getH5Url(), shareTitle, shareContent, null, false);
        }
    }
}
