/*
 * Routes taps on feed items, ad buttons, comments, pictures and URLs to the right screen or
 * action. open picks a detail fragment by item type. It adds that fragment to the current host
 * through IFragmentInterface when the context is a DetailActivity or the item's scene is
 * "lockscreen". Otherwise it launches a detail activity through startDetailActivity, which puts
 * the fragment name into the argument bundle. The ad paths (clickDownloadButton, clickAttachButton
 * and clickDownloadCell) lead to handleDownloadAction, which launches, installs, pauses, resumes
 * or starts a download according to the item's download status. open and openComment share the
 * static lastClickTime through isFastClick, so a tap within 500 ms of the last accepted one is
 * dropped.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.CommentDetailFragment;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.AdDetailFragment;
import com.raltarel.feed.ui.AdVideoDetailFragment;
import com.raltarel.feed.ui.ArticleDetailActivity;
import com.raltarel.feed.ui.ArticleDetailFragment;
import com.raltarel.feed.ui.BrowserPictureFragment;
import com.raltarel.feed.ui.DeeplinkDetailActivity;
import com.raltarel.feed.ui.DeeplinkDetailFragment;
import com.raltarel.feed.ui.DetailActivity;
import com.raltarel.feed.ui.GalleryDetailFragment;
import com.raltarel.feed.ui.H5VideoDetailFragment;
import com.raltarel.feed.ui.SmallVideoDetailFragment;
import com.raltarel.feed.ui.VideoDetailActivity;
import com.raltarel.feed.ui.VideoDetailFragment;
import com.raltarel.feed.ui.WebDetailFragment;
import com.raltarel.feed.ui.WenDaDetailFragment;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.util.ArrayList;
import java.util.UUID;

public class OpenHelper {
    /**
     * Time in milliseconds of the last click isFastClick accepted, shared by every caller because
     * it is static; it starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    /**
     * Picks the confirmation text for clickDownloadCell from the same status codes
     * handleDownloadAction acts on, so the message matches what OK will run: 1, 2 and 100 pause, 4
     * resume, 8 install; any other status, including -1 and 16, keeps the generic download
     * message.
     */
    private static int getDownloadDialogMessage(int downloadStatus) {
        int msgId = R.string.araapp_feed_download_dlg_msg;
        switch (downloadStatus) {
            case 1:
            case 2:
            case 100:
                msgId = R.string.araapp_feed_download_dlg_msg_pause;
                break;
            case 4:
                msgId = R.string.araapp_feed_download_dlg_msg_resume;
                break;
            case 8:
                msgId = R.string.araapp_feed_download_dlg_msg_install;
                break;
        }
        return msgId;
    }

    /**
     * True only for type 4 items with template 0x7b; open sends these to the small-video screen
     * instead of the ad download or ad detail paths.
     */
    private static boolean isSpecialAdTemplate(FeedItem feedItem) {
        if(feedItem.getType() == 4 && feedItem.getTemplate() == 0x7b) {
            return true;
        }
        return false;
    }

    /**
     * Runs one action, checked in this order: an installed package is launched even if a download
     * status is also set, status 8 installs the file at the download path, 4 resumes, 1, 2 or 100
     * pause, and -1 or 16 start a new download; any other status does nothing.
     */
    private static void handleDownloadAction(Context context, AdItem item) {
        if (item.isInstalled()) {
            Utils.startActivity(context, item.getPackageName());
        } else if (item.getDownloadStatus() == 8) {
            BLPackageManager.install(context, item.getDownloadPath());
        } else if (item.getDownloadStatus() == 4) {
            FeedApp.getSingleton().getDownloadManager().resume(item.getDownloadId());
        } else if (item.getDownloadStatus() == 1
                || item.getDownloadStatus() == 2
                || item.getDownloadStatus() == 100) {
            FeedApp.getSingleton().getDownloadManager().pause(item.getDownloadId());
        } else if (item.getDownloadStatus() == -1
                || item.getDownloadStatus() == 16) {
            // With no URL there is nothing to download, so the click is ignored without a message.
            if (TextUtils.isEmpty(item.getDownloadUrl()))
                return;
            long downloadId = FeedApp.getSingleton().getDownloadManager().start(item.getDownloadUrl(),
                    FeedDownloadHelper.getDownloadExtra("native", item), item.getDownloadName(), null);
            // A positive id means the manager accepted the download, so the ad is registered under
            // that id with FeedDownloadHelper; otherwise a failure toast is shown.
            if (downloadId > 0) {
                BLUtils.show(context, R.string.araapp_browser_download_start);
                FeedDownloadHelper.getSingleton().putDownloadAdItem(downloadId, item);
            } else {
                BLUtils.show(context, R.string.araapp_browser_download_fail_app);
            }
        }
    }

    /**
     * Handles the extra button attached to an ad. The click is reported before the null check, so
     * it is counted even when the ad has no attach item. Button type "3" runs the download action,
     * "4" dials the attach item's number, and any other type, including null, opens its URL in a
     * non-fullscreen page.
     */
    public static void clickAttachButton(final Context context, int place, AdItem item) {
        ReportManager.getSingleton().reportItemAttachClick(item, place);
        if (item.getAttachItem() == null) {
            return;
        }
        item.setClickPos("additional");
        AttachItem attachItem = item.getAttachItem();
        String btnType = attachItem.getBtnType();
        if ("3".equals(btnType)) {
            handleDownloadAction(context, item);
        } else if ("4".equals(btnType)) {
            BLTelephony.dial(context, attachItem.getTel());
        } else {
            openUrl(context, attachItem.getUrl(), false);
        }

    }

    /**
     * For template 111, or template 0x77 whose attach button type is "1", the deeplink is tried
     * first. Without a deeplink intent, template 111 with a download URL downloads, and every
     * other case, including all 0x77 ones, falls back to open, which reports the click itself and
     * may drop it as a fast click. All other templates report and run the download action
     * directly.
     */
    public static void clickDownloadButton(final Context context, int place, AdItem item) {
        item.setClickPos("downloadbtn");
        if (item.getTemplate() == 111 || (item.getTemplate() == 0x77 && item.getAttachItem() != null && "1".equals(item.getAttachItem().getBtnType()))) {
            String deeplinkUrl = item.getDeeplinkUrl();
            Intent deeplinkIntent = null;
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                deeplinkIntent = Utils.getHandleIntent(context, deeplinkUrl);
            }
            if (deeplinkIntent != null) {
                ReportManager.getSingleton().reportItemClick(item, place);
                BLUtils.safeStartActivity(context, deeplinkIntent);
                return;
            } else if (!TextUtils.isEmpty(item.getDownloadUrl())
                    && item.getTemplate() != 0x77) {
                ReportManager.getSingleton().reportItemClick(item, place);
                handleDownloadAction(context, item);
                return;
            } else {
                open(context, place, item);
                return;
            }
        }
        ReportManager.getSingleton().reportItemClick(item, place);
        handleDownloadAction(context, item);
    }

    /**
     * Installed apps launch and status 8 installs at once, with no dialog. Statuses -1 and 16
     * without a URL return silently, as do pause and resume statuses when FeedConfig disables
     * pausing. Every other case asks for confirmation first.
     */
    public static void clickDownloadCell(final Context context, final AdItem item) {
        if (item.isInstalled()) {
            Utils.startActivity(context, item.getPackageName());
            return;
        } else if (item.getDownloadStatus() == 8) {
            BLPackageManager.install(context, item.getDownloadPath());
            return;
        } else if ((item.getDownloadStatus() == -1 || item.getDownloadStatus() == 16)
                && TextUtils.isEmpty(item.getDownloadUrl())) {
            return;
        } else if (!FeedConfig.isPauseEnable() &&
                (item.getDownloadStatus() == 4
                        || item.getDownloadStatus() == 1
                        || item.getDownloadStatus() == 2
                        || item.getDownloadStatus() == 100)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        String msg = context.getString(getDownloadDialogMessage(item.getDownloadStatus()));
        // For statuses -1 and 16 the ad's own download text, when present, replaces the resource
        // message.
        if ((item.getDownloadStatus() == -1
                || item.getDownloadStatus() == 16)
                && !TextUtils.isEmpty(item.getDownloadText())) {
            msg = item.getDownloadText();
        }
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(R.string.araapp_framework_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The status is read again when OK is pressed, so a status change while
                        // the dialog is open changes the action taken.
                        handleDownloadAction(context, item);
                    }
                });
        builder.setNegativeButton(context.getString(R.string.araapp_framework_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Debounces with a 500 ms window. lastClickTime moves only on accepted clicks, so rapid taps
     * do not extend the window: with clicks at 1000, 1300 and 1600 ms, 1300 is fast (300 < 500)
     * and 1600 passes (600 since 1000).
     */
    public static boolean isFastClick() {
        boolean isFastClick;
        long curClickTime = System.currentTimeMillis();
        isFastClick = (curClickTime - lastClickTime) < 500;
        if (!isFastClick) {
            lastClickTime = curClickTime;
        }
        return isFastClick;
    }

    /**
     * A null item or a fast click returns before anything is reported. The click is reported with
     * a fresh random sid, which is also passed to the detail screen or deeplink intent so both
     * carry the same id. extras carry an optional position, page number and shared object, whose
     * expected types differ per branch.
     */
    public static void open(final Context context, int place, FeedItem item, Object... extras) {
        if (item == null) {
            BLLog.e("invalid item");
            return;
        } else if (isFastClick()) {
            BLLog.e("fast click");
            return;
        }
        String sid = UUID.randomUUID().toString();
        ReportManager.getSingleton().reportItemClick(sid, item, place);

        boolean isAd = item instanceof AdItem;
        // Ads with action type 202 skip history and detail screens and go to the download cell
        // flow; place 1004 is recorded as "downloadbtn", any other place as "formal".
        if (isAd && ((AdItem) item).getActionType() == 202 && !isSpecialAdTemplate(item)) {
            AdItem adItem = (AdItem) item;
            adItem.setClickPos(place == 1004 ? "downloadbtn" : "formal");
            clickDownloadCell(context, adItem);
            return;
        } else if (FeedConfig.isHistoryEnable() && (item.getType() != 4) && (item.getType() != 3) && (item.getType() != 10) && (item instanceof ExtFeedItem) && !((ExtFeedItem) item).isHistoryItem()) {
            DatabaseHelper.asyncInsertHistory(item);
        }

        // Items that are not ExtFeedItem keep "default"; a "lockscreen" scene below forces the
        // fragment onto the current host.
        String scene = "default";
        if (item instanceof ExtFeedItem) {
            ExtFeedItem extFeedItem = (ExtFeedItem) item;
            scene = extFeedItem.mScene;
        }
        // Small video list
        if (item.getType() == 3 || isSpecialAdTemplate(item)) {
            // Small-video branch, also used for the special ad template. extras[0] is cast to an
            // int position, extras[1] to an int page number, and extras[2] is stored in
            // BLShareObject with only its returned key put in the bundle; the fragment slides in
            // from the bottom.
            Bundle args = new Bundle();
            args.putInt("place", place);
            args.putString("sid", sid);
            int[] anim = new int[]{R.animator.araapp_framework_fragment_slide_bottom_enter_no_alpha, R.animator.araapp_framework_fragment_no_anim,
                    R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_slide_bottom_exit_no_alpha};
            if (extras != null) {
                if (extras.length >= 1) {
                    args.putInt("pos", (int) extras[0]);
                }
                if (extras.length >= 2) {
                    args.putInt("pageno", (int) extras[1]);
                }
            }
            if (extras != null && extras.length >= 3) {
                args.putString("extra", BLShareObject.put(extras[2]));
            }
            // The context is cast to IFragmentInterface without a check, so a DetailActivity or
            // the lockscreen host must implement it; the same holds for each such branch below.
            if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                ((IFragmentInterface) context).addFragment(SmallVideoDetailFragment.class.getName(), args, anim);
            } else {
                startDetailActivity(context, SmallVideoDetailFragment.class.getName(), args);
            }
        } else if (item.getType() == 1) {
            // Video branch: extras[0] is cast to a long here rather than an int, extras[1] is the
            // shared object, and outside a detail host VideoDetailActivity is launched instead of
            // the configured detail activity.
            Class<?> detail = VideoDetailFragment.class;
            Bundle args = new Bundle();
            args.putInt("place", place);
            args.putString("sid", sid);
            args.putString("item", item.toString());
            if (extras != null && extras.length >= 1) {
                args.putLong("pos", (long) extras[0]);
            }
            if (extras != null && extras.length >= 2) {
                args.putString("extra", BLShareObject.put(extras[1]));
            }
            if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                ((IFragmentInterface) context).addFragment(detail.getName(), args);
            } else {
                startDetailActivity(context, VideoDetailActivity.class.getName(), detail.getName(), args);
            }
        } else {
            Class<?> detail = DetailActivity.class;
            String detailFragment = null;

            Bundle args = new Bundle();
            args.putInt("place", place);
            args.putString("sid", sid);
            args.putString("item", item.toString());

            // Gallery checks IFragmentInterface instead of DetailActivity and ignores the
            // lockscreen scene, so any host implementing the interface gets the fragment with the
            // slide-from-bottom animation.
            if (item.getType() == 2) {
                detail = GalleryDetailFragment.class;
                int[] anim = new int[]{R.animator.araapp_framework_fragment_slide_bottom_enter_no_alpha, R.animator.araapp_framework_fragment_no_anim,
                        R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_slide_bottom_exit_no_alpha};
                if (context instanceof IFragmentInterface) {
                    ((IFragmentInterface) context).addFragment(detail.getName(), args, anim);
                } else {
                    startDetailActivity(context, detail.getName(), args);
                }
            } else if (item.getType() == 9) {
                detail = H5VideoDetailFragment.class;
                if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                    ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
                } else {
                    startDetailActivity(context, detail.getName(), args);
                }
            } else {
                // Articles try the deeplink first, with the sid added to the intent. Without a
                // handler, the fragment named in FeedConfig is used, or ArticleDetailFragment when
                // that is empty, inside ArticleDetailActivity.
                if (item.getType() == 0) {
                    String url = item.getDeeplinkUrl();
                    Intent deeplinkIntent = null;
                    if (!TextUtils.isEmpty(url)) {
                        deeplinkIntent = Utils.getHandleIntent(context, url);
                    }
                    if (deeplinkIntent != null) {
                        deeplinkIntent.putExtra("sid", sid);
                        BLUtils.safeStartActivity(context, deeplinkIntent);
                        return;
                    } else {
                        detail = ArticleDetailFragment.class;
                        detailFragment = FeedConfig.getArticleDetailFragment();
                        detailFragment = TextUtils.isEmpty(detailFragment) ? detail.getName() : detailFragment;
                        if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                            ((IFragmentInterface) context).addFragment(detailFragment, args, true);
                        } else {
                            startDetailActivity(context, ArticleDetailActivity.class.getName(), detailFragment, args);
                        }
                        return;
                    }
                } else if (item.getType() == 4) {
                    String url = item.getDeeplinkUrl();
                    Intent deeplinkIntent = null;
                    if (!TextUtils.isEmpty(url)) {
                        deeplinkIntent = Utils.getHandleIntent(context, url);
                    }
                    if (deeplinkIntent != null) {
                        deeplinkIntent.putExtra("sid", sid);
                        BLUtils.safeStartActivity(context, deeplinkIntent);
                        return;
                    } else if (item instanceof AdVideoItem) {
                        if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                            detail = AdVideoDetailFragment.class;
                            ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
                            return;
                        } else {
                            detail = AdVideoDetailFragment.class;
                        }
                    } else if (isAd) {
                        if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                            detail = AdDetailFragment.class;
                            ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
                            return;
                        } else {
                            detail = AdDetailFragment.class;
                        }
                    } else {
                        return;
                    }
                } else if (item.getType() == 5) {
                    if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                        detail = WenDaDetailFragment.class;
                        ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
                        return;
                    } else {
                        detail = WenDaDetailFragment.class;
                    }
                } else if (item.getType() == 49) {
                    // Type 49 builds a fresh bundle that carries the item's URL instead of its
                    // string form, for WebDetailFragment.
                    args = new Bundle();
                    args.putInt("place", place);
                    args.putString("sid", sid);
                    args.putString("url", item.getURL());
                    if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                        detail = WebDetailFragment.class;
                        ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
                        return;
                    } else {
                        detail = WebDetailFragment.class;
                    }
                } else {
                    // Unknown types are logged and shown as a web page for the item's URL, the
                    // same way as type 49.
                    BLLog.e("Current version not support:" + item);
                    args = new Bundle();
                    args.putInt("place", place);
                    args.putString("sid", sid);
                    args.putString("url", item.getURL());
                    if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                        detail = WebDetailFragment.class;
                        ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
                        return;
                    } else {
                        detail = WebDetailFragment.class;
                    }
                }
                // Reached only from the type 4, 5, 49 and unknown-type branches when the fragment
                // was not added to the current host.
                startDetailActivity(context, detail.getName(), args);
            }
        }
    }

    /**
     * A null list or a pos outside 0 to size minus 1 is logged and ignored, so an empty list is
     * always rejected; the viewer fades in and out.
     */
    public static void openBrowserPictures(Context context, ArrayList<String> urls, int pos) {
        if (urls == null) {
            BLLog.e("urls is null");
            return;
        } else if (pos < 0 || pos >= urls.size()) {
            BLLog.e("pos is invalid:" + pos);
            return;
        }

        Bundle args = new Bundle();
        args.putStringArrayList("urls", urls);
        args.putInt("pos", pos);
        Class<?> detail = BrowserPictureFragment.class;

        int[] anim = new int[]{R.animator.araapp_framework_fragment_enter_alpha, R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_exit_alpha};
        if (context instanceof IFragmentInterface) {
            ((IFragmentInterface) context).addFragment(detail.getName(), args, anim);
        } else {
            startDetailActivity(context, detail.getName(), args);
        }
    }

    /**
     * Both items are required, and this shares the 500 ms click guard with open; both go into the
     * bundle as their string forms.
     */
    public static void openComment(Context context, int place, FeedItem item, CommentItem commentItem) {
        if (item == null || commentItem == null) {
            BLLog.e("invalid item");
            return;
        } else if (isFastClick()) {
            BLLog.e("fast click");
            return;
        }
        Bundle args = new Bundle();
        args.putString("item", item.toString());
        args.putString("commentItem", commentItem.toString());
        Class<?> detail = CommentDetailFragment.class;
        if (context instanceof IFragmentInterface) {
            ((IFragmentInterface) context).addFragment(detail.getName(), args, true);
        } else {
            startDetailActivity(context, detail.getName(), args);
        }
    }

    /**
     * Only URLs starting with "http" are opened, in DeeplinkDetailActivity; null, empty and other
     * URLs return silently. Unlike startDetailActivity, a failed launch is not retried.
     */
    public static void openDeeplinkUrl(Context context, String url, String sid, String scene, String viewData) {
        if (url == null || url.length() == 0 || !url.startsWith("http")) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("sid", sid);
        args.putString("scene", scene);
        args.putString("item", viewData);
        String fragmentName = DeeplinkDetailFragment.class.getName();
        args.putString("fragment", fragmentName);
        Intent tmp = new Intent();
        tmp.setClassName(context, DeeplinkDetailActivity.class.getName());
        tmp.putExtras(args);
        // A non-Activity context has no task to start into, so Android requires NEW_TASK for
        // startActivity.
        if (!(context instanceof Activity)) {
            tmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(tmp);
    }

    /**
     * Null or empty URLs show a toast. URLs starting with "http" open in WebDetailFragment, with
     * "screen" set to 1 for fullScreen; any other URL goes to Utils.getHandleIntent and is dropped
     * if no intent comes back.
     */
    public static void openUrl(Context context, String url, boolean fullScreen) {
        if (url == null || url.length() == 0) {
            BLUtils.show(context, "Invalid URL");
            return;
        }
        if (url.startsWith("http")) {
            Bundle args = new Bundle();
            args.putString("url", url);
            if (fullScreen) {
                args.putInt("screen", 1);
            }
            Class<?> detail = WebDetailFragment.class;
            if (context instanceof IFragmentInterface) {
                ((IFragmentInterface) context).addFragment(detail.getName(), args);
            } else {
                startDetailActivity(context, detail.getName(), args);
            }
        } else {
            Intent tmp = Utils.getHandleIntent(context, url);
            if (tmp != null) {
                BLUtils.safeStartActivity(context, tmp);
            }
        }
    }

    /**
     * Uses the detail activity named in FeedConfig, or DetailActivity when that name is empty.
     */
    public static void startDetailActivity(Context context, String name, Bundle args) {
        String detail = FeedConfig.getDetailActivity();
        detail = TextUtils.isEmpty(detail) ? DetailActivity.class.getName() : detail;
        startDetailActivity(context, detail, name, args);
    }

    /**
     * Writes the fragment name into the caller's own args under "fragment". If the launch throws,
     * for example because no activity matches the configured class, the error is logged and the
     * launch is retried once with DetailActivity; an exception from the retry propagates.
     */
    public static void startDetailActivity(Context context, String detail, String name, Bundle args) {
        args.putString("fragment", name);

        try {
            Intent tmp1 = new Intent();
            tmp1.setClassName(context, detail);
            tmp1.putExtras(args);
            if (!(context instanceof Activity)) {
                tmp1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(tmp1);
        } catch (Exception e) {
            BLLog.e(e);

            Intent tmp2 = new Intent();
            tmp2.setClassName(context, DetailActivity.class.getName());
            tmp2.putExtras(args);
            if (!(context instanceof Activity)) {
                tmp2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(tmp2);
        }
    }
}
