/*
 * Drives a report flow from a single shared instance: a reason-picking dialog, an optional
 * free-text edit dialog, and a background task that submits either a comment report or a news
 * report. reportComment or reportNews first stores the target in fields, loads the reason list and
 * shows the reason dialog. The two dialogs switch between each other with hide and show, so
 * selections and text survive the switch. Submitting from either dialog calls finishReport, which
 * sends the report and then calls release; cancelling either dialog calls release alone. release
 * drops both dialogs and the reason list, so each flow starts fresh.
 */
package com.raltarel.feed.jubao;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.raltarel.core.android.BLSettings;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;
import com.raltarel.feed.model.DislikeItem;
import com.raltarel.feed.model.WkFeedReportInfo;
import com.raltarel.feed.model.ReportReasonItem;
import com.raltarel.feed.model.ReportReasonList;
import com.raltarel.feed.task.FeedReportTask;
import com.raltarel.feed.task.GetCommentReportReasonTask;
import com.raltarel.feed.task.ReportCommentTask;

import java.util.ArrayList;
import java.util.List;

public class WkFeedReportHelper {
    private Context context;
    /**
     * Chooses which submit path finishReport takes. obtainReportDialog also reads it, but only
     * while creating the dialog.
     */
    private boolean isNewsReport;
    private String newsId;
    private WkFeedReportDialog reportDialog;
    private WkFeedReportEditDialog reportEditDialog;
    /**
     * Read when submitting to find the selected reasons. Starts as an empty list but is set to
     * null by release.
     */
    private List<ReportReasonItem> reportReasons = new ArrayList<>();
    private String commentId;
    private String sourceId;
    private int reportType;
    private String url;
    private View anchorView;

    /**
     * Private constructor; the single instance comes from InstanceHolder.
     */
    private WkFeedReportHelper() {
    }

    /**
     * Comment fields not set here, such as url and anchorView, keep whatever values an earlier
     * call left. submitComment does not read them.
     */
    public void reportComment(Context context, String newsId, String sourceId, String commentId, int type) {
        this.isNewsReport = false;
        this.context = context;
        this.newsId = newsId;
        this.sourceId = sourceId;
        this.commentId = commentId;
        this.reportType = type;
        // Both calls return the same lazily created dialog, so the reasons are set on the instance
        // that is then shown.
        obtainReportDialog(context).setReportReason(loadReportReasons());
        obtainReportDialog(context).show();
    }

    public void reportNews(Context context, String newsId, String sourceId, String url, View anchorView) {
        this.isNewsReport = true;
        this.context = context;
        this.newsId = newsId;
        this.sourceId = sourceId;
        this.url = url;
        this.anchorView = anchorView;
        obtainReportDialog(context).setReportReason(loadNewsReportReasons());
        obtainReportDialog(context).show();
    }

    /**
     * Creates the dialog and wires its listeners only on first use after a release, otherwise
     * returning the existing one. If a news report starts while a comment dialog is still alive,
     * that dialog is reused without the news text below.
     */
    private WkFeedReportDialog obtainReportDialog(Context context) {
        if (this.reportDialog == null) {
            this.reportDialog = new WkFeedReportDialog(context);
            if (this.isNewsReport) {
                this.reportDialog.getInput().setText(R.string.araapp_feed_report_edit);
            }

            // A cancel, such as a tap outside, ends the flow without submitting.
            this.reportDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    WkFeedReportHelper.this.release();
                }
            });
            this.reportDialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WkFeedReportHelper.this.finishReport();
                }
            });
            this.reportDialog.setReportEditListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide keeps the dialog and its selections for the return trip, and fires no
                    // cancel listener, so release is not triggered.
                    WkFeedReportHelper.this.obtainReportDialog(WkFeedReportHelper.this.context).hide();
                    WkFeedReportHelper.this.obtainEditDialog(WkFeedReportHelper.this.context).show();
                }
            });
        }

        return this.reportDialog;
    }

    /**
     * Parses the stored setting, or the built-in default when no value is stored, reading each
     * item's text from the "content" field.
     */
    private List<ReportReasonItem> loadReportReasons() {
        String defValue = "[{\n\t\t\t\"id\": 1,\n\t\t\t\"content\": \"淫秽,色情\"\n\t\t}, {\n\t\t\t\"id\": 2,\n\t\t\t\"content\": \"违法信息\"\n\t\t}, {\n\t\t\t\"id\": 4,\n\t\t\t\"content\": \"营销广告\"\n\t\t}, {\n\t\t\t\"id\": 8,\n\t\t\t\"content\": \"恶意攻击谩骂\"\n\t\t}]";
        String rawString = BLSettings.getStringValue(MsgApplication.getAppContext(), "feedsdk", "cmt_report_reason", defValue);
        // When the stored value is empty, the field keeps its previous value. After a release that
        // value is null, so the method returns null and starts the fetch below.
        if (!TextUtils.isEmpty(rawString)) {
            this.reportReasons = (new ReportReasonList(rawString, "content")).getContent();
        }

        // The fetch task runs in the background. This call still returns the current, possibly
        // empty, list.
        if (this.reportReasons == null || this.reportReasons.size() == 0) {
            MsgApplication.getMasterExecutor().execute(new GetCommentReportReasonTask());
        }

        return this.reportReasons;
    }

    /**
     * Same lazy pattern as obtainReportDialog. The edit dialog's back action, whether the row or
     * the back key, returns to the reason dialog instead of ending the flow.
     */
    private WkFeedReportEditDialog obtainEditDialog(Context context) {
        if (this.reportEditDialog == null) {
            this.reportEditDialog = new WkFeedReportEditDialog(context);
            this.reportEditDialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WkFeedReportHelper.this.finishReport();
                }
            });
            this.reportEditDialog.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WkFeedReportHelper.this.obtainEditDialog(WkFeedReportHelper.this.context).hide();
                    WkFeedReportHelper.this.obtainReportDialog(WkFeedReportHelper.this.context).show();
                }
            });
            this.reportEditDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    WkFeedReportHelper.this.release();
                }
            });
        }

        return this.reportEditDialog;
    }

    /**
     * Unlike loadReportReasons, this starts from a new empty list and reads each item's text from
     * the "text" field, so an empty setting yields an empty list rather than null.
     */
    private List<ReportReasonItem> loadNewsReportReasons() {
        this.reportReasons = new ArrayList<>();
        String defaultStr = "[{\"id\":-201,\"text\":\"标题夸张\"},{\"id\":-202,\"text\":\"低俗色情\"},{\"id\":-203,\"text\":\"错别字多\"},{\"id\":-204,\"text\":\"旧闻重复\"},{\"id\":-205,\"text\":\"广告软文\"},{\"id\":-206,\"text\":\"内容不实\"},{\"id\":-207,\"text\":\"涉嫌违法犯罪\"},{\"id\":-208,\"text\":\"侵权（抄袭、侵犯名誉等）\"}]";
        String rawString = BLSettings.getStringValue(MsgApplication.getAppContext(), "feedsdk", "report.items.1", defaultStr);
        if (!TextUtils.isEmpty(rawString)) {
            this.reportReasons = (new ReportReasonList(rawString, "text")).getContent();
        }

        return this.reportReasons;
    }

    private void submitComment() {
        // The selected ids are combined with XOR. With the default ids 1, 2, 4 and 8, which are
        // distinct bits, picking 1 and 4 gives 5, the same as a bitwise OR.
        int reasonId = 0;
        if (this.reportReasons != null && this.reportReasons.size() > 0) {
            for (ReportReasonItem item : this.reportReasons) {
                if (item.selected) {
                    reasonId ^= item.id;
                }
            }
        }

        // If the edit dialog was never opened, this creates one whose input is empty, and release
        // drops it right after.
        String input = this.obtainEditDialog(this.context).getInput();
        // Nothing is sent, and no toast is shown, when no reason is selected and the free text is
        // empty.
        if (reasonId != 0 || !TextUtils.isEmpty(input)) {
            MsgApplication.getMasterExecutor().execute(new ReportCommentTask(this.newsId, this.sourceId, this.commentId, this.reportType, reasonId, input));
            BLUtils.show(this.context, R.string.araapp_feed_news_comment_report_submit);
        }

    }

    private void submitNews() {
        List<DislikeItem> results = new ArrayList<>();
        if (this.reportReasons != null && this.reportReasons.size() > 0) {
            for (ReportReasonItem item : this.reportReasons) {
                if (item.selected) {
                    DislikeItem dislikeItem = new DislikeItem();
                    // The numeric id is turned into a string. For example, the default id -203
                    // becomes "-203".
                    dislikeItem.setId("" + item.id);
                    dislikeItem.setText(item.content);
                    results.add(dislikeItem);
                }
            }
        }

        String input = this.obtainEditDialog(this.context).getInput();
        if (results.size() > 0 || !TextUtils.isEmpty(input)) {
            WkFeedReportInfo info = new WkFeedReportInfo();
            info.newsId = this.newsId;
            info.reasons = results;
            info.customReason = input;
            info.reportTime = System.currentTimeMillis();
            info.rptNewsId = this.newsId;
            // The URL is sent as a one-element array.
            info.url = new String[]{this.url};
            MsgApplication.getMasterExecutor().execute(new FeedReportTask(info, this.anchorView));
            BLUtils.show(this.context, R.string.araapp_feed_news_comment_report_submit);
        }

    }

    /**
     * Dismissing does not fire the cancel listeners, so release is not triggered early. The submit
     * methods run before release because release clears reportReasons and the edit dialog that
     * they read.
     */
    private void finishReport() {
        // Only submit ends up here. Cancelling a dialog releases the flow without submitting.
        if (this.reportDialog != null && this.reportDialog.isShowing()) {
            this.reportDialog.dismiss();
        }

        if (this.reportEditDialog != null && this.reportEditDialog.isShowing()) {
            this.reportEditDialog.dismiss();
        }

        if (!this.isNewsReport) {
            this.submitComment();
        } else {
            this.submitNews();
        }

        // Ends the flow so the next report builds new dialogs and reloads its reasons.
        this.release();
    }

    public static WkFeedReportHelper getInstance() {
        return WkFeedReportHelper.InstanceHolder.instance;
    }

    /**
     * Opens a news report with fixed placeholder values and no anchor view.
     */
    public static void testCode(Context context) {
        getInstance().reportNews(context, "di", "d", "url", null);
    }

    /**
     * Can be called repeatedly. It leaves context, the ids, url and the report kind untouched, and
     * the next report call overwrites them.
     */
    public void release() {
        if (this.reportDialog != null && this.reportDialog.isShowing()) {
            this.reportDialog.dismiss();
        }

        this.reportDialog = null;
        if (this.reportEditDialog != null && this.reportEditDialog.isShowing()) {
            this.reportEditDialog.dismiss();
        }

        this.reportEditDialog = null;
        this.reportReasons = null;
        this.anchorView = null;
    }

    /**
     * Holder class; the instance is created when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static WkFeedReportHelper instance = new WkFeedReportHelper();
    }
}
