/*
 * Turns feed JSON into typed feed items and picks the view that renders each item, acting as a
 * catch-all content handler for every template and source. The static createItem(int, String)
 * parses the JSON into a FeedCdsBean and chooses a model subclass from its category, template,
 * native flag and URL. It then copies fields shared by every item and attaches report data.
 * createCell maps a feed type and template code to a cell view, and createPage picks a paged
 * small-video view. parseTime converts the feed's timestamp strings for both item creation paths.
 */
package com.raltarel.feed.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.cells.CommentEmptyCell;
import com.raltarel.feed.comment.ui.cells.CommentErrorCell;
import com.raltarel.feed.comment.ui.cells.CommentLoadingCell;
import com.raltarel.feed.ui.cells.DefaultCell;
import com.raltarel.feed.ui.cells.DownloadCell;
import com.raltarel.feed.ui.cells.HotSmallVideoCell;
import com.raltarel.feed.ui.cells.LastReadCell;
import com.raltarel.feed.ui.cells.LoadingCell;
import com.raltarel.feed.ui.cells.NoPicCell;
import com.raltarel.feed.ui.cells.OneBigPicCell;
import com.raltarel.feed.ui.cells.OneBigPicVideoCell;
import com.raltarel.feed.ui.cells.OnePicCell;
import com.raltarel.feed.ui.cells.OnePicVideoCell;
import com.raltarel.feed.ui.cells.RelateHeadCell;
import com.raltarel.feed.ui.cells.RelateNoPicCell;
import com.raltarel.feed.ui.cells.RelateOneBigPicCell;
import com.raltarel.feed.ui.cells.RelateOnePicCell;
import com.raltarel.feed.ui.cells.RelateOnePicVideoCell;
import com.raltarel.feed.ui.cells.RelateThreePicCell;
import com.raltarel.feed.ui.cells.SmallVideoCell;
import com.raltarel.feed.ui.cells.ThreePicCell;
import com.raltarel.feed.ui.cells.VideoAdCell;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.model.H5VideoItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.task.cds.AdApk;
import com.raltarel.feed.task.cds.FeedCdsBean;
import com.raltarel.feed.task.cds.FeedCdsItemBean;
import com.raltarel.feed.task.cds.VideoBean;
import com.raltarel.feed.ui.cells.VideoExpandCell;
import com.raltarel.feed.ui.componets.SmallVideoAdItemView;
import com.raltarel.feed.ui.componets.SmallVideoItemView;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Registers for every template and source through the ALL constants, so it can serve as the
 * fallback handler for any feed entry.
 */
public class DefaultContentHandler implements ContentManager.IContentHandler {

    @Override
    public int[] getSupportTemplates() {
        return new int[]{ContentManager.TEMPLATE_ALL};
    }

    @Override
    public int[] getSupportSources() {
        return new int[]{ContentManager.SOURCE_ALL};
    }

    @Override
    public ExtFeedItem createItem(String json) {
        // The type read from the JSON is passed on as the index, which ends up as the item's
        // DType.
        return createItem(new FeedCdsBean(json).getType(), json);
    }


    @Override
    public View createCell(Context context, int template, int feedType) {
        // Stays null for any unmatched feed type or template, and then falls through to
        // DefaultCell.
        ViewGroup item = null;
        // The feed-type blocks are separate ifs, not else-ifs, but each tests a distinct value, so
        // at most one of them assigns a cell.
        if (feedType == 1 || feedType == 3) {
            if (template == 102 // 3pic
                    || template == 113
                    ) {
                item = new ThreePicCell(context);
            } else if (template == 101) {// 1pic
                item = new OnePicCell(context);
            } else if (template == 104) {// 1pic_video
                item = new OnePicVideoCell(context);
            } else if (template == 103) {// 1pic_big
                item = new OneBigPicCell(context);
            } else if (template == 129) {
                item = new HotSmallVideoCell(context);
            } else if (template == 105 // 1pic_big_video
                    || template == 108
                    || template == 122 // video ad
                    ) {
                item = new OneBigPicVideoCell(context);
            } else if (template == 114 // Native video
                    || template == 123 // SmallVideo
                    ) {
                item = new VideoCell(context);
            } else if (template == 100) {// 1pic_nopic
                item = new NoPicCell(context);
            } else if (template == 299) {
                item = new LastReadCell(context);
            } else if (template == 298) {
                item = new LoadingCell(context);
            } else if (template == 107
                    || template == 111
                    ) {
                item = new DownloadCell(context);
            } else if (template == 119) {
                item = new VideoAdCell(context);
            }
        }
        // Every template handled here gets the same SmallVideoCell built with false. A template
        // outside 123, 101, 102 and 103 falls back to DefaultCell.
        if (feedType == 4) {
            if (template == 123) {//SMALLVIDEO
                item = new SmallVideoCell(context, false);
            } else if (template == 103 || template == 102 || template == 101) {
                item = new SmallVideoCell(context, false);
            }
        }
        // Template 105 reuses the main feed's OneBigPicVideoCell. Codes 1 to 4 pick comment list
        // cells rather than article cells.
        if (feedType == 2) {
            if (template == 297) {
                item = new RelateHeadCell(context);
            } else if (template == 124 || template == 100) {//关联新闻
                item = new RelateNoPicCell(context);
            } else if (template == 125 || template == 101) {//关联新闻
                item = new RelateOnePicCell(context);
            } else if (template == 102) {
                item = new RelateThreePicCell(context);
            } else if (template == 104) {
                item = new RelateOnePicVideoCell(context);
            } else if (template == 103) {
                item = new RelateOneBigPicCell(context);
            } else if (template == 105 // 1pic_big_video
                    ) {
                // The same big-picture video cell as feed types 1 and 3, so both feed types share
                // its layout.
                item = new OneBigPicVideoCell(context);
            } else if (template == 1) {
                item = new CommentCell(context);
            } else if (template == 4) {
                item = new CommentLoadingCell(context);
            } else if (template == 2) {
                item = new CommentEmptyCell(context);
            } else if (template == 3) {
                item = new CommentErrorCell(context);
            } else if (template == 296) {
                item = new VideoExpandCell(context);
            }
        }
        // Guarantees a non-null view for any input. An unknown template code shows a DefaultCell
        // instead of failing.
        if (item == null) {
            item = new DefaultCell(context);
        }
        return item;
    }

    /**
     * Branch order decides the model. The native checks come before the template-123 check, and
     * template 123 with category 2 skips the small-video branch so the ad branch handles it. Every
     * branch assigns f, and the shared fields below are then set on it. The one exception returns
     * null early, when template 129 has no sub-items.
     */
    public static ExtFeedItem createItem(int index, String json) {
        ExtFeedItem f = null;
        FeedCdsBean feed = new FeedCdsBean(json);
        if (feed.isNative() && feed.getCategory() == 3) {
            VideoItem v = new VideoItem();
            v.setType(1);
            f = v;
            v.setPlayCount(feed.getPlayCnt());
            v.setVideoUrl(feed.getVideoUrl());
            v.setTotalTime(feed.getVideoDura());
            //CDS size(M)
            v.setSize((long) (feed.getVideoSize() * 1024d * 1024d));//字节
            v.setAuther(feed.getAuthor());
        } else if (feed.isNative() && feed.getCategory() == 11) {
            GalleyItem v = new GalleyItem();
            v.setType(2);
            v.setFromId(feed.getFromId());
            v.setGalleryCount(feed.getImgCnt());
            f = v;
        } else if (feed.getTemplate() == 123 && feed.getCategory() != 2) {
            SmallVideoItem v = new SmallVideoItem();
            v.setType(3);
            v.setPlayCount(feed.getPlayCnt());
            v.setVideoUrl(feed.getVideoUrl());
            v.setTotalTime(feed.getVideoDura());
            v.setSize((long) (feed.getVideoSize() * 1024d * 1024d));//字节
            v.setAuther(feed.getAuthor());
            f = v;
        } else if (feed.getCategory() == 2) {
            // A category-2 entry becomes a video ad if its template is one of the four listed or
            // if it carries any non-empty video URL. Otherwise it is a plain AdItem.
            if (feed.getTemplate() == 108
                    || feed.getTemplate() == 119
                    || feed.getTemplate() == 122
                    || feed.getTemplate() == 123 // 小视频广告
                    || !TextUtils.isEmpty(feed.getVideoUrl())) {
                AdVideoItem v = new AdVideoItem();
                v.setPlayCount(feed.getPlayCnt());
                v.setVideoUrl(feed.getVideoUrl());
                v.setTotalTime(feed.getVideoDura());
                v.setSize((long) (feed.getVideoSize() * 1024d * 1024d));//字节
                v.setAuther(feed.getAuthor());
                f = v;
            } else {
                AdItem a = new AdItem();
                f = a;
                AuthorItem auther = feed.getAuthor();
                // With no author in the JSON, an author is built from the ad source name so the ad
                // still has a display name.
                if (auther == null) {
                    auther = new AuthorItem();
                    auther.setName(feed.getAdSource());
                }
                a.setAuther(auther);
            }
            // Set after either ad class is created. The casts below treat f as AdItem, so every
            // object built in this branch must be one.
            f.setType(4);
            AttachItem attach = null;
            if (feed.getTemplate() == 119) {
                attach = new AttachItem();
                // A template-119 ad always gets a fresh attach item. Its button type is "3" when
                // the action code is 202 and "1" for any other action.
                attach.setBtnType(feed.getAction() == 202 ? "3" : "1");
                ((AdItem) f).setAttachItem(attach);

            } else if (feed.getAttachItem() != null) {
                // Otherwise the JSON's own attach item, if present, is reused with the phone
                // number copied in.
                attach = feed.getAttachItem();
                attach.setTel(feed.getTel());
                ((AdItem) f).setAttachItem(attach);
            }
            AdItem adItem = (AdItem) f;
            adItem.setActionType(feed.getAction());
            adItem.setDownloadUrl(feed.getDownloadUrl());
            adItem.setDownloadText(feed.getDownloadText());
            adItem.setDownloadBtnTxt(feed.getBtnText());
            adItem.setAppMd5(feed.getDownloadMd5());// for download
            AdApk apk = feed.getAdApk();
            if (apk != null) {
                adItem.setAppIcon(apk.getIcon());
                adItem.setAppName(apk.getName());
                adItem.setPackageName(apk.getPkg());
                // The installed flag is checked against the device's packages when the item is
                // built, so it reflects install state at parse time only.
                adItem.setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(), adItem.getPackageName()));
            }

            // Registers the ad with the shared download helper after all download fields above are
            // set.
            FeedDownloadHelper.getSingleton().initDownloadItem(f.mChannelId, adItem);

        } else {
            if (feed.getTemplate() == 129) {
                f = new FeedHotSmallVideoItem();
                List<FeedCdsItemBean> items = feed.getItem();
                // Empty or missing sub-items make the whole entry null, so callers must handle a
                // null return.
                if (items == null || items.size() <= 0) {
                    return null;
                }
                ArrayList<SmallVideoItem> videoList = new ArrayList<>();
                SmallVideoItem videoItem = null;
                for (int i = 0; i < items.size(); i++) {
                    FeedCdsItemBean fbean = items.get(i);
                    // Sub-items with item category 2 are skipped and never reach the video list.
                    if (fbean.getItemCategory() != 2) {
                        videoItem = new SmallVideoItem();
                        videoItem.setType(3);
                        VideoBean video = fbean.getVideo();
                        // An entry whose video is missing or has an empty source is still added
                        // below, with only its type set.
                        if (video != null && !TextUtils.isEmpty(video.getSrc())) {
                            videoItem.setPlayCount(video.getPlayCnt());
                            videoItem.setVideoUrl(video.getSrc());
                            videoItem.setTotalTime(video.getDura());
                            // Size comes from the outer feed, not the sub-item, so every video in
                            // the group gets the same size.
                            videoItem.setSize((long) (feed.getVideoSize() * 1024d * 1024d));//Unit is BYTE
                            videoItem.setAuther(fbean.getAuthor());
                            videoItem.setID(fbean.getItemId());
                            videoItem.setTitle(fbean.getTitle());
                            videoItem.setURL(fbean.getUrl());
                            videoItem.setDeeplinkUrl(fbean.getDeeplinkUrl());
                            // Pictures for each sub-video are copied only when the outer feed
                            // reports images, checked once per sub-item.
                            if (feed.getImgSize() > 0) {
                                List<ImageItem> imgSrc = fbean.getImgs();
                                for (ImageItem vbean : imgSrc) {
                                    String url = vbean.getUrl();
                                    videoItem.addPic(url);
                                }
                            }
                            videoItem.setTemplate(feed.getTemplate());
                            videoItem.setCommentsCount(fbean.getComment());
                            videoItem.setFeedDate(parseTime(fbean.getFeedTime()));
                            videoItem.setTags(fbean.getTags());
                            //Report
                            videoItem.addDcBean(fbean.getSubDc());

                            videoItem.mRecInfo = fbean.getRecinfo();
                            videoItem.mToken = fbean.getToken();
                        }
                        videoList.add(videoItem);
                    }
                }
                // Type 10 is set only when at least one video was collected. Otherwise the group
                // item is returned without this type.
                if (videoList.size() > 0) {
                    FeedHotSmallVideoItem feedSmallVideoItem = (FeedHotSmallVideoItem) f;
                    feedSmallVideoItem.setFeedHotSmallVideos(videoList);
                    feedSmallVideoItem.setType(10);
                }
            } else if (feed.getCategory() == 33) {
                f = new H5VideoItem();
                f.setType(9);
                // Presetting template 104 keeps the shared template copy below from overwriting
                // it, because that copy runs only while the template is 0.
                f.setTemplate(104);
                Random rand = new Random();
                // A whole multiple of 1000 from 0 to 59000, so the total time lands between 180000
                // and 239000. For example, nextInt returning 7 gives 187000.
                long r = 1000 * rand.nextInt(60);
                ((H5VideoItem) f).setTotalTime(180000 + r);
            } else if (feed.getCategory() == 21) {
                f = new NewsItem();
                f.setType(5);
            } else if (feed.getUrl() != null
                    && feed.getUrl().startsWith("https://www.zhimawenda.com")) {
                // Entries whose URL starts with this prefix get the same type 5 as category 21.
                // Every other news entry gets type 0.
                f = new NewsItem();
                f.setType(5);
            } else {
                f = new NewsItem();
                f.setType(0);
            }
        }
        f.setID(feed.getId());
        f.setTitle(feed.getTitle());
        f.setURL(feed.getUrl());
        f.setDeeplinkUrl(feed.getDeeplinkUrl());
        if (feed.getImgSize() > 0) {
            List<ImageItem> imgs = feed.getImgs();
            for (ImageItem ib : imgs) {
                String url = ib.getUrl();
                f.addPic(url);
            }
        }
        // Only fills the template when no branch set one. The H5 branch presets 104, so its
        // template is kept.
        if (f.getTemplate() == 0) {
            f.setTemplate(feed.getTemplate());
        }
        f.setCommentsCount(feed.getComment());
        f.setDislike(feed.getNewDislike());
        f.setFeedDate(parseTime(feed.getFeedTime()));
        f.setTags(feed.getTags());
        f.mRecInfo = feed.getRecinfo();
        f.mToken = feed.getToken();

        //report
        if (feed.getTemplate() != 129) {
            f.addDcBean(feed.getDc());
            // Other items collect the feed's own report data plus the sub-report of every
            // sub-item, so one item can carry several report entries.
            if (!BLUtils.isEmpty(feed.getItem())) {
                List<FeedCdsItemBean> itemBeens = feed.getItem();
                for (FeedCdsItemBean itemBeen : itemBeens) {
                    f.addDcBean(itemBeen.getSubDc());
                }
            }
        }

        // Set last, from the caller's index. The single-argument createItem passes the parsed feed
        // type here.
        f.setDType(index);

        return f;
    }

    /**
     * Returns 0 for null, empty or unparseable input, so 0 means "no date" to callers.
     */
    public static long parseTime(String t) {
        if (t == null || t.length() == 0) {
            return 0;
        }
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The English
        // locale fixes how the pattern is parsed. The device's default time zone still applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        try {
            return sdf.parse(t).getTime();
        } catch (ParseException e) {
            BLLog.e(e);
        }
        return 0;
    }

    @Override
    public View createPage(Context context, FeedItem item) {
        // Ad items get the ad variant of the small-video page. Every other item, whatever its
        // class, gets the plain small-video view.
        if (item instanceof AdItem) {
            return new SmallVideoAdItemView(context);
        }
        return new SmallVideoItemView(context);
    }
}
