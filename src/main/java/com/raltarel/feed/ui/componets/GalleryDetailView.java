/*
 * Shows a gallery item as a full-screen photo pager, with a title bar, a bottom description panel,
 * a loading view and a one-time guide cover layered on top. load stores the item, registers the
 * message handler, sets up the first page and fills PhotoPageAdapter. The adapter shows one page
 * per photo, then an optional advert page, then an optional related page. Page selection and taps
 * on photos switch the bars between shown and hidden through the shared barsHidden flag. Download
 * and package events from Messager update the advert's AdItem and refresh the advert page until
 * onDestroy removes the handler.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.R;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.GalleyItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailView extends RelativeLayout {
    protected final String TAG = getClass().getSimpleName();

    // download status changes, download completion, app installed, app uninstalled
    private static final int[] messageIds = new int[] {
            88801001,
            88801000,
            58000001,
            58000002
    };

    /**
     * The view's own reference to the item, set in load and read by the page listener and event
     * handlers; the adapter keeps a separate one.
     */
    private GalleyItem galleyItem;
    private ViewPager viewPager;
    private PhotoPageAdapter pageAdapter;
    private PhotosDescScrollWrapper descScrollWrapper;
    private View relatedCover;
    private PhotoLoadingView loadingView;
    private PhotoTitleBar titleBar;
    private PhotoDescLayout descLayout;
    /**
     * Flipped on each photo tap and read on page selection, so a photo page reached by swiping
     * keeps the bars as the user last left them.
     */
    private boolean barsHidden;

    private TextView titleView, subtitleView;

    /**
     * Forwards each Messager message to handleEvent; it is registered only by a load with a
     * non-null item and removed in onDestroy.
     */
    private MsgHandler messageHandler = new MsgHandler(messageIds) {

        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public GalleryDetailView(Context context) {
        super(context);
        initViews(context);
    }

    private void showGuideAnimation() {
        // The setting defaults to true and is set to false before the animation starts, so the
        // cover shows once even if the animation is cut short.
        if (BLSettings.getBooleanValue(getContext(), "feedsdk", "guide_first_show", true) && relatedCover != null) {
            BLSettings.setBooleanValue(getContext(), "feedsdk", "guide_first_show", false);

            relatedCover.setVisibility(View.VISIBLE);
            Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.araapp_feed_top_enter);
            // The enter animation waits 300 ms before it begins.
            inAnimation.setStartOffset(300);

            final Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.araapp_feed_top_exit);
            outAnimation.setAnimationListener(new ShowDismissAniListener(relatedCover, View.GONE));
            // The exit animation starts on the same view when the enter animation ends. The view
            // takes the exit animation's 3.5 s start offset before it is hidden.
            outAnimation.setStartOffset(3500);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    relatedCover.startAnimation(outAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            relatedCover.startAnimation(inAnimation);

        }
    }

    /**
     * Child order sets stacking: pager at the bottom, then bottom panel, title bar, the two text
     * views, the guide cover, and the loading view on top.
     */
    private void initViews(Context context) {
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        pageAdapter = new PhotoPageAdapter(context);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pageAdapter.setListener(pageClickListener);
        viewPager.setAdapter(pageAdapter);
        addView(viewPager);

        PhotoDetailBottomView bottomView = new PhotoDetailBottomView(context);
        LayoutParams lpBottom = new LayoutParams(0, 0);
        lpBottom.width = LayoutParams.MATCH_PARENT;
        lpBottom.height = LayoutParams.WRAP_CONTENT;
        lpBottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomView, lpBottom);

        descScrollWrapper = bottomView.getScrollWraperView();
        descLayout = bottomView.getDescLayout();

        titleBar = new PhotoTitleBar(context);
        titleBar.setId(R.id.araapp_photo_title_bar);
        titleBar.onCreate();
        LayoutParams lpTitlebar = new LayoutParams(0, 0);
        lpTitlebar.width = LayoutParams.MATCH_PARENT;
        // The bar is 45 dp tall plus the status bar height, and the top padding below pushes its
        // content clear of the status bar.
        lpTitlebar.height = BLDensity.dp2px(45) + BLPlatform.getStatusBarHeight(context);
        titleBar.setPadding(0, BLPlatform.getStatusBarHeight(context), 0, 0);
        lpTitlebar.addRule(ALIGN_PARENT_TOP);
        addView(titleBar, lpTitlebar);

        // These two text views get no layout rules; onDragScroll only changes their alpha.
        titleView = new TextView(context);
        addView(titleView);

        subtitleView = new TextView(context);
        addView(subtitleView);

        relatedCover = LayoutInflater.from(context).inflate(R.layout.araapp_feed_photo_related_cover, null);
        relatedCover.setVisibility(View.GONE);
        LayoutParams lpCover = new LayoutParams(0, 0);
        lpCover.width = LayoutParams.MATCH_PARENT;
        lpCover.height = LayoutParams.MATCH_PARENT;
        // The top margin keeps the cover below the status bar.
        lpCover.topMargin = BLPlatform.getStatusBarHeight(getContext());
        addView(relatedCover, lpCover);

        loadingView = new PhotoLoadingView(context);
        RelativeLayout.LayoutParams loadingLp = new RelativeLayout.LayoutParams(0, 0);
        loadingLp.width = LayoutParams.MATCH_PARENT;
        loadingLp.height = LayoutParams.MATCH_PARENT;
        // Placing the loading view below the title bar leaves the bar visible while loading or
        // retry is shown.
        loadingLp.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(loadingView, loadingLp);
        loadingView.showLoading();
    }

    public View getDragContentView() {
        return viewPager;
    }

    public PhotosDescScrollWrapper getPartialScrollListener() {
        return descScrollWrapper;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            BLLog.d(TAG, "onPageSelected: " + position);
            // The related test runs before the advert test; with both present they name different
            // indexes, so the order only matters when deciding which title is shown.
            if (pageAdapter.isCurrentPageRecommend(position)) {
                titleBar.setVisibility(View.VISIBLE);

                titleBar.setCenterTitle(getResources().getString(R.string.appara_feed_photo_relate_title));
                titleBar.showCenterTtile();
                descScrollWrapper.setVisibility(View.GONE);
                showGuideAnimation();
            } else if (pageAdapter.isCurrentPageAdvert(position)) {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setCenterTitle(getResources().getString(R.string.appara_feed_ad));
                titleBar.showCenterTtile();
                descScrollWrapper.setVisibility(View.GONE);

                // Only the advert page is told when it becomes the selected page.
                pageAdapter.onAdvertPageSelected();
            } else {
                titleBar.hideCenterTtile();
                if (barsHidden) {
                    descScrollWrapper.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                } else {
                    descScrollWrapper.setVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                }

                // Position is zero-based, so the panel gets a one-based index, e.g. position 0 of
                // 5 photos gives 1 and 5.
                descLayout.setText(position + 1, galleyItem.getPhotos().size(), galleyItem.getTag(),
                        galleyItem.getPhotos().get(position).mDes);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            BLLog.d(TAG, "scrollStateChanged: " + state);
        }
    };

    private OnClickListener pageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AlphaWithVisibilityAnimation ani;
            if (!barsHidden) {
                // The title bar and panel each get their own instance, because startAnimation
                // binds the instance's listener to a single target view.
                ani = new AlphaWithVisibilityAnimation(1f, 0f, true);
                ani.startAnimation(titleBar);
                ani = new AlphaWithVisibilityAnimation(1f, 0f, true);
            } else {
                ani = new AlphaWithVisibilityAnimation(0f, 1f, false);
                ani.startAnimation(titleBar);
                ani = new AlphaWithVisibilityAnimation(0f, 1f, false);
            }
            ani.startAnimation(descScrollWrapper);

            barsHidden = !barsHidden;
        }
    };

    public class PhotoPageAdapter extends PagerAdapter {

        private ArrayList<PhotoDetailPage> recycledPages = new ArrayList<PhotoDetailPage>();
        private Context context;
        private GalleyItem galleyItem;
        private OnClickListener clickListener;
        private boolean hasRelated;
        private boolean hasAd;
        private PhotoRelatedPage relatedPage;
        private PhotoAdvertPage advertPage;

        public PhotoPageAdapter(Context context) {
            this.context = context;
        }

        public PhotoAdvertPage getAdvertPage() {
            return advertPage;
        }

        /**
         * With both extras the advert sits just before the related page, e.g. 5 photos, ad and
         * related give a count of 7, so the advert is index 5 and related is index 6.
         */
        public boolean isCurrentPageAdvert(int currentIndex) {
            if (hasAd) {
                if (hasRelated) {
                    return currentIndex + 2 == getCount();
                } else {
                    return currentIndex + 1 == getCount();
                }
            }
            return false;
        }

        public boolean isCurrentPageRecommend(int currentIndex) {
            if (hasRelated) {
                return currentIndex + 1 == getCount();
            }

            return false;
        }

        public void setListener(OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * Both flags are cleared first; a related page needs at least three related entries. On a
         * null or empty item the previous item stays in place, so the count falls back to its
         * photos alone.
         */
        public void updateData(GalleyItem galleyItem) {
            hasRelated = false;
            hasAd = false;
            if (galleyItem != null && galleyItem.getPhotos() != null && galleyItem.getPhotos().size() > 0) {
                if (galleyItem.getPhotoRelate() != null && galleyItem.getPhotoRelate().size() >= 3) {
                    hasRelated = true;
                }
                if (galleyItem.getPhotoAdInfo() != null) {
                    hasAd = true;
                }

                this.galleyItem = galleyItem;
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only PhotoDetailPage instances go into the recycle list, and at most once each; the
            // related and advert pages are held in their own fields instead.
            if (object instanceof View && container != null) {
                View view = (View) object;
                container.removeView(view);
                if (object instanceof PhotoDetailPage) {
                    if (!recycledPages.contains(object))
                        recycledPages.add((PhotoDetailPage) object);
                }
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Any exception from the base finishUpdate is caught and dropped.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {

            }
        }

        @Override
        public int getCount() {
            // The count is photos plus one for an advert and one for related pages.
            int ret = 0;
            if (galleyItem != null && galleyItem.getPhotos() != null) {
                ret = galleyItem.getPhotos().size();
            }

            if (hasAd)
                ret++;
            if (hasRelated)
                ret++;
            return ret;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoAbsPage page = null;

            // Positions past the last photo are extras: the final one is the related page when
            // present, and otherwise the advert page. Related and advert pages are created once
            // and reused with fresh data.
            if ((galleyItem.getPhotos() != null) && (position >= galleyItem.getPhotos().size())) {
                if (hasRelated && (position + 1 == getCount())) {
                    if (relatedPage == null)
                        relatedPage = new PhotoRelatedPage(context);
                    relatedPage.setData(galleyItem.getPhotoRelate());

                    page = relatedPage;
                } else if (hasAd) {
                    if (advertPage == null)
                        advertPage = new PhotoAdvertPage(context);
                    advertPage.setData(galleyItem.getPhotoAdInfo(), hasRelated);

                    page = advertPage;
                }
            }

            if (page == null) {
                // Photo pages are reused from the recycle list before new ones are made, then
                // rebound to the photo at this position and to the tap listener.
                if (recycledPages.size() > 0) {
                    page = recycledPages.remove(0);
                } else {
                    page = new PhotoDetailPage(context);
                }
                PhotoDetailPage detailPage = (PhotoDetailPage) page;
                detailPage.setData(galleyItem.getPhotos().get(position).mUrl, position);
                detailPage.setOnImageClickListener(clickListener);
            }
            page.setNews(galleyItem);
            // A reused page may still be attached to a parent, and adding a view that already has
            // a parent fails, so it is detached first.
            if (page.getParent() instanceof ViewGroup)
                ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void onAdvertPageSelected() {
            if (advertPage != null) {
                advertPage.onPageSelected();
            }
        }
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        // Each id casts obj to a different type: a download item for the first two, a package name
        // for the others.
        switch (what) {
            case 88801001:
            case 88801000:
                onAdDownloadChanged((BLDownloadManager.DownloadItem) obj);
                break;
            case 58000001:
                onAppInstalled3((String) obj);
                break;
            case 58000002:
                onAppUninstalled((String) obj);
                break;
        }
    }

    private void onAdDownloadChanged(BLDownloadManager.DownloadItem downloadItem) {
        if (!isAdDownloadItem(downloadItem))
            return;

        // The new download item is stored on the AdItem before the page is refreshed, so a
        // later-created advert page reads current state.
        galleyItem.getPhotoAdInfo().setDownloadItem(downloadItem);
        if (pageAdapter.getAdvertPage() != null)
            pageAdapter.getAdvertPage().onDownloadStatusChanged(galleyItem.getPhotoAdInfo().getDownloadItem());
    }

    private void onAppInstalled3(String packageName) {
        if (!isAdPackage(packageName))
            return;

        galleyItem.getPhotoAdInfo().setInstalled(true);
        if (pageAdapter.getAdvertPage() != null)
            pageAdapter.getAdvertPage().onAppInstalled();
    }

    private void onAppUninstalled(String packageName) {
        if (!isAdPackage(packageName))
            return;

        // After an uninstall the page is refreshed with the stored download item rather than told
        // of an install.
        galleyItem.getPhotoAdInfo().setInstalled(false);
        if (pageAdapter.getAdvertPage() != null)
            pageAdapter.getAdvertPage().onDownloadStatusChanged(galleyItem.getPhotoAdInfo().getDownloadItem());
    }

    private boolean isAdPackage(String packageName) {
        AdItem adItem = galleyItem.getPhotoAdInfo();
        if (adItem == null)
            return false;

        if (!packageName.equals(adItem.getPackageName()))
            return false;

        return true;
    }

    // Matches a download against the gallery's ad by md5, then channel and news id, then download id
    private boolean isAdDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
        AdItem adInfo = galleyItem.getPhotoAdInfo();
        if (adInfo == null)
            return false;

        String md5 = null, channelId = null, aid = null;
        if (!TextUtils.isEmpty(downloadItem.mExtra)) {
            try {
                JSONObject json = new JSONObject(downloadItem.mExtra);
                md5 = json.optString("md5");
                channelId = json.optString("cid");
                aid = json.optString("newsId");
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        // optString gives an empty string for a missing key, and unparsable JSON leaves all three
        // null, so missing values fall through. An md5 decides alone; a differing channel rejects;
        // a news id decides next; otherwise the download ids are compared.
        if (!TextUtils.isEmpty(md5)) {
            return md5.equals(adInfo.getAppMd5());
        } else if (!TextUtils.isEmpty(channelId) && !channelId.equals(adInfo.mChannelId)) {
            return false;
        }

        if (!TextUtils.isEmpty(aid))
            return aid.equals(adInfo.getID());

        return downloadItem.mDownloadId == adInfo.getDownloadId();
    }

    /**
     * A null item changes nothing and registers no handler.
     */
    public void load(GalleyItem item) {
        if (item != null) {
            Messager.addListener(messageHandler);

            this.galleyItem = item;
            titleBar.setData(item);
            // This runs before updateData, so the adapter flags still hold earlier values (false
            // on first load) and page 0 is handled as a photo page, reading the item's first
            // photo.
            pageChangeListener.onPageSelected(0);

            pageAdapter.updateData(item);
            loadingView.hide();
        }
    }

    public void showLoading() {
        if (loadingView != null)
            loadingView.showLoading();
    }

    public void showFailAndRetry(OnClickListener onClickListener) {
        if (loadingView != null) {
            loadingView.showRetry();
            loadingView.setRetryClickListener(onClickListener);
        }
    }

    public void select(int index) {
        // The jump is made without a smooth scroll.
        viewPager.setCurrentItem(index, false);
    }

    public void onDestroy() {
        Messager.removeListener(messageHandler);

        titleBar.onDestroy();
    }

    /**
     * The drag distance is used without its sign. Example on a 1920 px screen: a 160 px drag gives
     * ratio 0.25, background alpha 239 and bar alpha 0.5; a 320 px drag gives ratio 0.5, alpha 191
     * and bar alpha 0. The background clears fully at a third of the screen height, while the bars
     * vanish at a sixth.
     */
    public void onDragScroll(float dragRatio) {
        if (dragRatio < 0)
            dragRatio = -dragRatio;
        float ratio = 3.0f * dragRatio / BLDensity.getScreenHeight();
        if (ratio > 1.0f)
            ratio = 1.0f;
        int alpha = (int) (255 * (1.0f - ratio * ratio));
        setBackgroundColor(Color.argb(alpha, 0, 0, 0));

        ratio = 1.0f - ratio * 2.0f;
        if (ratio < 0.0f)
            ratio = 0.0f;
        titleView.setAlpha(ratio);
        subtitleView.setAlpha(ratio);
        descScrollWrapper.setAlpha(ratio);
        titleBar.setAlpha(ratio);
    }

    /**
     * Always returns 0.
     */
    public int getPercent() {
        return 0;
    }

    public class AlphaWithVisibilityAnimation extends AlphaAnimation {
        private boolean hideOnEnd;
        private View targetView;

        /**
         * Each instance runs for 200 ms with an accelerating curve; outAni selects whether
         * View.GONE or View.VISIBLE is handed to the end listener.
         */
        public AlphaWithVisibilityAnimation(float fromAlpha, float toAlpha, boolean outAni) {
            super(fromAlpha, toAlpha);
            this.hideOnEnd = outAni;
            setDuration(200);
            setInterpolator(new AccelerateInterpolator(1.5f));
        }

        public void startAnimation(View v) {
            this.targetView = v;
            if (hideOnEnd) {
                this.setAnimationListener(new ShowDismissAniListener(targetView, View.GONE));
            } else {
                this.setAnimationListener(new ShowDismissAniListener(targetView, View.VISIBLE));
                // A fade-in target is made visible before starting, so the rise from alpha 0 can
                // be seen.
                targetView.setVisibility(View.VISIBLE);
            }
            // Clearing first cancels any animation still running on the view, such as the opposite
            // fade from a quick second tap.
            targetView.clearAnimation();
            v.startAnimation(this);
        }
    }

}
