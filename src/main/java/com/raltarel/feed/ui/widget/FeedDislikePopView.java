/*
 * Builds a popup, entirely in code, for reporting why a feed item is disliked, and places it next
 * to the view that opened it. setDataToView stores the item and anchor, then calls three methods
 * in order. inflate creates the container, two arrows and a ViewFlipper. buildFirstItems fills the
 * first page and adds one sub page for each reason that has a sub menu. updateArrowPosition sets
 * the vertical margins and the arrow offset. Picking a leaf reason or a sub reason, or submitting
 * typed feedback, goes through reportDislike, which marks the view as submitted, dismisses the
 * bound FeedDislikePopWindow and queues a FeedDislikeReportTask.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;
import com.raltarel.feed.model.BaseDataBean;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewDislikeItem;
import com.raltarel.feed.model.SubDislikeItem;
import com.raltarel.feed.task.FeedDislikeReportTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fills its window, because inflate sets MATCH_PARENT both ways. A tap on it outside
 * popContainer dismisses the popup.
 */
public class FeedDislikePopView extends FrameLayout {

    /**
     * Gap in pixels kept from the screen edge when updateArrowPosition has to clamp the popup; it
     * is added to the matching list view margin.
     */
    private static final int arrowMargin = BLDensity.dp2px(3);

    /**
     * Item being rated. It is passed to the report task and the edit dialog, and returned by
     * getSubmitModel.
     */
    private FeedItem feedItem;
    /**
     * First-level reasons taken from the item. Each entry that has a sub menu gets a flipper page,
     * and the entry stores that page's child index.
     */
    private List<NewDislikeItem> dislikeItems;
    private Context context;
    /**
     * Window hosting this view. Every dismissal calls it, so bindPopWindow must run before the
     * first tap.
     */
    private FeedDislikePopWindow popWindow;
    /**
     * View the popup points at. Its screen position decides whether the popup sits above or below
     * it; when it is null, updateArrowPosition does nothing.
     */
    private View anchorView;
    /**
     * Holds the top arrow, the flipper and the bottom arrow. Its FrameLayout margins set the
     * popup's vertical position.
     */
    private LinearLayout popContainer;
    /**
     * Child 0 is firstLevelList, and child n is the sub page of the n-th reason that has a sub
     * menu.
     */
    private ViewFlipper flipper;
    private LinearLayout firstLevelList;
    /**
     * listViewItem 的间距，顶部位置
     */
    private int listViewMarginTop;
    /**
     * listViewItem 的间距,底部位置
     */
    private int listViewMarginBottom;
    /**
     * Set to true once any reason has been reported; read through isSubmit.
     */
    private boolean subbmit;

    /**
     * Each constructor only wires the tap-to-dismiss listener; no content exists until
     * setDataToView runs.
     */
    public FeedDislikePopView(Context context) {
        super(context);
        this.context = context;
        bindDismissListener();
    }

    public FeedDislikePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindDismissListener();
    }

    public FeedDislikePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindDismissListener();
    }


    /**
     * Types 1 to 4 get their own icons. Any other type, such as 0 or 7, keeps the default from the
     * first assignment, which is the same icon as type 1.
     */
    private int iconForType(int type) {
        int icon = R.drawable.araapp_feed_dislike_icon_dislike;
        switch (type) {
            case 1:
                icon = R.drawable.araapp_feed_dislike_icon_dislike;
                break;
            case 2:
                icon = R.drawable.araapp_feed_dislike_icon_feedback;
                break;
            case 3:
                icon = R.drawable.araapp_feed_dislike_icon_source;
                break;
            case 4:
                icon = R.drawable.araapp_feed_dislike_icon_shield;
                break;
        }
        return icon;
    }

    /**
     * Fallback reasons for sub pages. It parses a fixed JSON array of five objects, with ids -101
     * to -105 and a text each, into BaseDataBean. A parse failure is logged and returns whatever
     * was added before it, possibly an empty list. popTitle does not change the result.
     */
    private List<BaseDataBean> loadDefaultReasons(String popTitle) {
        List<BaseDataBean> list = new ArrayList<BaseDataBean>();
        String res = "[{\"id\":\"-101\",\"text\":\"\u4f4e\u4fd7\u8272\u60c5\"},{\"id\":\"-102\",\"text\":\"\u6807\u9898\u515a\"},{\"id\":\"-103\",\"text\":\"\u5185\u5bb9\u4e0d\u5b9e\"},{\"id\":\"-104\",\"text\":\"\u65e7\u95fb\u91cd\u590d\"},{\"id\":\"-105\",\"text\":\"\u5783\u573e\u5185\u5bb9\"}]";
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONArray array = new JSONArray(res);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // optString(i) yields the element's JSON text, which the BaseDataBean
                    // constructor receives.
                    list.add(new BaseDataBean(array.optString(i)));
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return list;
    }

    /**
     * Clicks on this full-screen root close the popup. Children that consume clicks, such as
     * popContainer and the rows, keep their taps from reaching here.
     */
    private void bindDismissListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
    }

    /**
     * Builds the page for one sub menu and appends it to flipper. Pages must be appended in the
     * same order as the indexes buildFirstItems assigns, because the index is used as the flipper
     * child position.
     */
    private void addSubPage(SubDislikeItem sub, String popTitle) {
        LinearLayout subPage = (LinearLayout) inflateSub();
        subPage.setTag(sub);
        LinearLayout backView = (LinearLayout) subPage.findViewById(R.id.araapp_dislike_sub_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back shows the first page again, then recomputes the margins because that page
                // has a different height. Passing false keeps the arrow's horizontal offset from
                // the first placement.
                flipper.setDisplayedChild(0);
                updateArrowPosition(false);
            }
        });
        TextView subTitle = (TextView) subPage.findViewById(R.id.araapp_dislike_sub_title);
        subTitle.setText(sub.getTitle());

        // The free-text entry appears only when showReport is exactly 1; any other value leaves it
        // GONE as inflateSub created it.
        if (sub.getShowReport() == 1) {
            View layoutTucao = subPage.findViewById(R.id.araapp_dislike_sub_tucao);
            layoutTucao.setVisibility(View.VISIBLE);
            layoutTucao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden while the dialog is open. The dialog's dismiss listener
                    // closes the whole window afterwards.
                    popContainer.setVisibility(View.GONE);
                    showEditDialog();
                }
            });
        }

        LinearLayout subItemList = (LinearLayout) subPage.findViewById(R.id.araapp_dislike_sub_content);
        fillSubItems(sub, popTitle, subItemList);

        flipper.addView(subPage);
    }

    /**
     * Adds one row per sub reason. A null or empty list is replaced by the defaults and written
     * back to sub, so later reads of sub's items see the same list.
     */
    private void fillSubItems(SubDislikeItem sub, String popTitle, LinearLayout subItemList) {
        List<BaseDataBean> subSubList = sub.getItems();
        if ((subSubList == null) || (subSubList.size() == 0)) {
            subSubList = loadDefaultReasons(popTitle);
            sub.setItems(subSubList);
        }
        for (int j = 0; j < subSubList.size(); j++) {
            BaseDataBean subSubItem = subSubList.get(j);
            LinearLayout item = inflateSecond();
            item.setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);
            // The click listener reads the reason from the clicked view's tag, so each row reports
            // its own id and text.
            item.setTag(subSubItem);
            TextView title = (TextView) item.findViewById(R.id.araapp_dislike_second_item_title);
            title.setText(subSubItem.getText());

            // Only the last row hides its divider; with five reasons, that is the row at j == 4.
            if (j == subSubList.size() - 1) {
                View divider = item.findViewById(R.id.araapp_dislike_second_item_divider);
                divider.setVisibility(View.GONE);
            }

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDataBean item = (BaseDataBean) v.getTag();
                    if (item != null) {
                        reportDislike(item.getId(), item.getText());
                    }
                }
            });
            subItemList.addView(item);
        }
    }

    /**
     * Wraps one reason in a JSON array string such as [{"id":"-101","text":...}], closes the
     * popup, then queues the report on the master executor with that string and feedItem. The flag
     * is set before onDismiss, so anything the dismissal triggers already sees isSubmit() as true.
     */
    private void reportDislike(String id, String text) {
        subbmit = true;
        JSONArray ids = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", id);
            obj.put("text", text);
            ids.put(obj);
        } catch (Exception e) {
            BLLog.e(e);
        }
        onDismiss();
        MsgApplication.getMasterExecutor().execute(new FeedDislikeReportTask(ids.toString(), feedItem));
    }

    /**
     * 更新箭头位置
     *
     * @param updateArrow 如果为首次弹出时，需要计算箭头的位置，否则不需要
     */
    private void updateArrowPosition(boolean updateArrow) {
        if (anchorView == null) {
            return;
        }
        ImageView topArrow = (ImageView) findViewById(R.id.araapp_top_arrow);
        ImageView bottomArrow = (ImageView) findViewById(R.id.araapp_bottom_arrow);
        // Both arrows are reset to VISIBLE because an earlier call may have hidden one; the unused
        // one is hidden again just below.
        bottomArrow.setVisibility(VISIBLE);
        topArrow.setVisibility(VISIBLE);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int fullDeviceHeight = BLDensity.getFullDeviceHeight();
        // Width available to popContainer: the screen minus the two 15dp side margins set in
        // inflate. At density 3 that is 1080 - 2 * 45 = 990.
        int screenWidth = BLDensity.getScreenWidth() - BLDensity.dp2px(15) * 2;
        // An anchor in the lower half puts the popup above it with the arrow underneath. For
        // example, with a height of 2000 and anchor y of 1500, 1500 > 1000.
        if (location[1] > fullDeviceHeight / 2) {
            //箭头位于弹出窗口的下方
            topArrow.setVisibility(GONE);
        } else {
            bottomArrow.setVisibility(GONE);
        }
        // measure(0, 0) passes UNSPECIFIED specs, so measured sizes of the container and arrows
        // exist before layout. It runs after the visibility changes so the hidden arrow is not
        // counted in the height.
        measure(0, 0);
        FrameLayout.LayoutParams layoutPara = (LayoutParams) popContainer.getLayoutParams();
        if (location[1] > fullDeviceHeight / 2) {
            //弹出窗口位于anchorView 的顶部
            int paddingTop = anchorView.getPaddingTop();
            // Any padding under 9dp is replaced by -9dp, so subtracting half of it moves the popup
            // further from the anchor. At density 3, a paddingTop of 0 becomes -27.
            if (paddingTop < BLDensity.dp2px(9)) {
                //paddingTop 小于 9dp 时按 -9dp 处理
                paddingTop = -BLDensity.dp2px(9);
            }
            // Distance from the device bottom to the anchor's top, less half the padding. Example:
            // 2000 - 1500 - (-27 / 2) = 2000 - 1500 + 13 = 513, since int division truncates -13.5
            // to -13.
            int bottomMargin = (fullDeviceHeight - location[1] - paddingTop / 2);

            // The popup's top sits at fullDeviceHeight - bottomMargin - height. If that leaves
            // less than arrowMargin + listViewMarginBottom above it, the popup is pinned to that
            // gap and the bottom arrow is hidden. Example: with height 1600 and arrowMargin 9,
            // 2000 - 513 - 1600 = -113, so bottomMargin becomes 391 - listViewMarginBottom.
            if ((fullDeviceHeight - bottomMargin - popContainer.getMeasuredHeight()) < (arrowMargin + listViewMarginBottom)) {
                bottomMargin = fullDeviceHeight - (arrowMargin + listViewMarginBottom) - popContainer.getMeasuredHeight();
                bottomArrow.setVisibility(GONE);
            }

            layoutPara.bottomMargin = bottomMargin;
            // BOTTOM gravity makes bottomMargin count up from the bottom of this full-screen view.
            layoutPara.gravity = Gravity.BOTTOM;
            if (updateArrow) {
                //需要更新箭头的位置,计算anchorView的中心位置
                int arrowXOffset = bottomArrow.getMeasuredWidth() - BLDensity.dp2px(6);
                int marginLeft = layoutPara.leftMargin;
                int left = location[0] + (anchorView.getMeasuredWidth() + anchorView.getPaddingLeft() - anchorView.getPaddingRight()) / 2 - arrowXOffset - marginLeft;
                // Keeps the arrow's right edge 6dp inside the available width. For left 888: 888 +
                // 30 = 918, which is within 972, so it is unchanged. For anchor x 1000, left is
                // 988 and is clamped to 990 - 18 - 30 = 942.
                if ((left + bottomArrow.getMeasuredWidth()) > (screenWidth - BLDensity.dp2px(6))) {
                    left = (screenWidth - BLDensity.dp2px(6) - bottomArrow.getMeasuredWidth());
                }
                // The offset is applied only while the bottom arrow is still shown; a clamped
                // popup has no bottom arrow.
                if (bottomArrow.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams structParams = (LinearLayout.LayoutParams) bottomArrow.getLayoutParams();
                    structParams.leftMargin = (int) left;
                    bottomArrow.setLayoutParams(structParams);
                }
            }
        } else {
            //箭头位于anchorView 的底部
            int paddingBottom = anchorView.getPaddingBottom();

            if (paddingBottom < BLDensity.dp2px(9)) {
                paddingBottom = -BLDensity.dp2px(9);
            }
            int topMargin = location[1] + anchorView.getMeasuredHeight() - paddingBottom / 2;
            // If the space below the popup is under arrowMargin + listViewMarginTop, the popup is
            // raised so its bottom sits that far from the device bottom, and the top arrow is
            // hidden.
            if ((fullDeviceHeight - topMargin - popContainer.getMeasuredHeight()) < (arrowMargin + listViewMarginTop)) {
                topMargin = fullDeviceHeight - (arrowMargin + listViewMarginTop) - popContainer.getMeasuredHeight();
                topArrow.setVisibility(GONE);
            }
            layoutPara.topMargin = topMargin;
            if (updateArrow) {
                int arrowXOffset = topArrow.getMeasuredWidth() - BLDensity.dp2px(6);
                int marginLeft = layoutPara.leftMargin;
                int left = location[0] + (anchorView.getMeasuredWidth() + anchorView.getPaddingLeft() - anchorView.getPaddingRight()) / 2 - arrowXOffset - marginLeft;
                if ((left + topArrow.getMeasuredWidth()) > (screenWidth - BLDensity.dp2px(6))) {
                    left = (screenWidth - BLDensity.dp2px(6) - topArrow.getMeasuredWidth());
                }
                // Unlike the bottom branch, the offset is written even when the clamp above hid
                // the top arrow.
                LinearLayout.LayoutParams structParams = (LinearLayout.LayoutParams) topArrow.getLayoutParams();
                structParams.leftMargin = (int) left;
                topArrow.setLayoutParams(structParams);
            }
        }

        // Writes the mutated margins back so the container is laid out again at the new position.
        popContainer.setLayoutParams(layoutPara);
    }

    /**
     * Fills the first page with one row per reason. A reason with a sub menu gets the next index
     * (1, 2, and so on), and its page is appended in the same pass so the index matches its
     * flipper position. For reasons [A without sub, B with sub, C with sub], B gets 1 and C gets
     * 2, and A's next arrow is hidden.
     */
    private void buildFirstItems() {
        NewDislikeItem item;
        LinearLayout layout;
        // 记录有下一级菜单的计数器
        int nextMenuCount = 0;
        for (int i = 0; i < dislikeItems.size(); i++) {
            item = dislikeItems.get(i);
            layout = (LinearLayout) inflateFirst();
            layout.setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);
            layout.setTag(item);
            ImageView icon = (ImageView) layout.findViewById(R.id.araapp_dislike_first_item_icon);
            TextView desc = (TextView) layout.findViewById(R.id.araapp_dislike_first_item_title);
            TextView subDesc = (TextView) layout.findViewById(R.id.araapp_dislike_first_item_desc);
            ImageView next = (ImageView) layout.findViewById(R.id.araapp_dislike_first_item_next);
            icon.setImageResource(iconForType(item.getType()));
            desc.setText(item.getText());
            if (!TextUtils.isEmpty(item.getDesc())) {
                subDesc.setText(item.getDesc());
            } else {
                subDesc.setVisibility(View.GONE);
            }
            if (item.getSub() != null) {
                nextMenuCount++;
                // 更新item的index
                item.setIndex(nextMenuCount);
                // 如果有下一级菜单
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored index is the flipper child position of this reason's sub
                        // page. Margins are recomputed because the shown page's height changes.
                        flipper.setDisplayedChild(((NewDislikeItem) v.getTag()).getIndex());
                        updateArrowPosition(false);
                    }
                });
                // The type, as a string, is passed as popTitle; it only reaches
                // loadDefaultReasons.
                addSubPage(item.getSub(), "" + item.getType());
            } else {
                next.setVisibility(View.GONE);
                // 如果没有下一级菜单
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewDislikeItem item = (NewDislikeItem) v.getTag();
                        if (item != null) {
                            // A leaf reason reports its id, with its desc used as the text.
                            reportDislike(item.getId(), item.getDesc());
                        }
                    }
                });
            }
            // The last row hides its divider.
            if (i == dislikeItems.size() - 1) {
                View divider = layout.findViewById(R.id.araapp_dislike_first_item_divider);
                divider.setVisibility(View.GONE);
            }
            firstLevelList.addView(layout);
        }
    }

    /**
     * Opens the edit dialog for feedItem. Submit reports id "-100" with the typed text and closes
     * the dialog. However the dialog closes, its dismiss listener also closes the popup window.
     */
    private void showEditDialog() {
        final FeedDislikeEditDialog dialog = new FeedDislikeEditDialog(context);
        dialog.setModel(feedItem);
        dialog.setSubmitListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDataBean item = new BaseDataBean();
                item.setId("-100");
                item.setText(dialog.getInput());
                reportDislike("-100", dialog.getInput());
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FeedDislikePopView.this.onDismiss();
            }
        });
        dialog.show();
    }

    /**
     * Must run before any tap, since onDismiss calls this window directly.
     */
    public void bindPopWindow(FeedDislikePopWindow dislikePopWindow) {
        popWindow = dislikePopWindow;
    }

    /**
     * Returns the item set by setDataToView; null before that call.
     */
    public FeedItem getSubmitModel() {
        return feedItem;
    }

    /**
     * 整体结构：
     * FrameLayout
     * -------LinearLayout  popContainer
     * ------------ImageView (top arrow)
     * ------------ViewFlipper
     * ------------ImageView (bottom arrow)
     */
    public void inflate() {
        // Builds the fixed structure. It must run before buildFirstItems and updateArrowPosition,
        // which use popContainer, flipper, firstLevelList and the arrow ids set here.
        Context context = getContext();

        FrameLayout.LayoutParams layoutParam;
        LinearLayout.LayoutParams linParam;

        ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootParam.width = LayoutParams.MATCH_PARENT;
        rootParam.height = LayoutParams.MATCH_PARENT;
        setLayoutParams(rootParam);

        popContainer = new LinearLayout(context);
        // Clickable so that taps inside the popup are consumed and never reach the root's dismiss
        // listener.
        popContainer.setClickable(true);
        popContainer.setOrientation(LinearLayout.VERTICAL);
        layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.width = LayoutParams.MATCH_PARENT;
        layoutParam.height = LayoutParams.WRAP_CONTENT;
        // These 15dp side margins are why updateArrowPosition subtracts twice this width and this
        // leftMargin.
        layoutParam.leftMargin = BLDensity.dp2px(15);
        layoutParam.rightMargin = BLDensity.dp2px(15);
        addView(popContainer, layoutParam);

        //-------------------top arrow--------------------------------------------------
        ImageView imgTopArrow = new ImageView(context);
        // The ids let updateArrowPosition find the arrows through findViewById.
        imgTopArrow.setId(R.id.araapp_top_arrow);
        imgTopArrow.setImageResource(R.drawable.araapp_feed_dislike_top_arrow);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.START;
        popContainer.addView(imgTopArrow, linParam);
        //-------------------top arrow - end---------------------------------------------

        //-------------------flipper-----------------------------------------------------
        flipper = new ViewFlipper(context);
        flipper.setBackgroundResource(R.drawable.araapp_feed_dislike_layout_bg);
        // With measureAllChildren false, the flipper sizes itself only to children that are not
        // GONE, so the popup's height follows the page on display.
        flipper.setMeasureAllChildren(false);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        popContainer.addView(flipper, linParam);

        firstLevelList = new LinearLayout(context);
        firstLevelList.setOrientation(LinearLayout.VERTICAL);

        layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.width = LayoutParams.MATCH_PARENT;
        layoutParam.height = LayoutParams.WRAP_CONTENT;
        // Added first, so it is child 0 and is shown initially.
        flipper.addView(firstLevelList, layoutParam);
        //-------------------flipper - end-----------------------------------------------

        //-------------------bottom arrow------------------------------------------------
        ImageView bottomArrow = new ImageView(context);
        bottomArrow.setId(R.id.araapp_bottom_arrow);
        bottomArrow.setImageResource(R.drawable.araapp_feed_dislike_bottom_arrow);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.START;
        popContainer.addView(bottomArrow, linParam);
        //-------------------bottom arrow - end------------------------------------------
    }

    /**
     * 结构：
     * LinearLayout --
     *  ------LinearLayout
     *      -------ImageView   araapp_dislike_first_item_icon
     *      -------LinearLayout
     *          -------TextView  araapp_dislike_first_item_title
     *          -------TextView  araapp_dislike_first_item_desc
     *      -------ImageView  -- araapp_dislike_first_item_next
     *  -------View             araapp_dislike_first_item_divider
     * @return root view
     */
    public LinearLayout inflateFirst() {
        // Builds one first-level row. Its ids match the lookups in buildFirstItems, and every row
        // gets a next arrow and a divider that buildFirstItems may hide.
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = BLDensity.dp2px(69);
        root.addView(container,linParam);

        //----ImageView
        ImageView imgIcon = new ImageView(context);
        imgIcon.setId(R.id.araapp_dislike_first_item_icon);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.CENTER_VERTICAL;
        linParam.leftMargin = BLDensity.dp2px(14.33f);
        linParam.rightMargin = BLDensity.dp2px(12.67f);
        container.addView(imgIcon, linParam);

        //----LinearLayout
        LinearLayout textpanel = new LinearLayout(context);
        textpanel.setOrientation(LinearLayout.VERTICAL);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 gives the text panel all the space between the icon and the next
        // arrow; single-line texts are ellipsized at the end.
        linParam.width = BLDensity.dp2px(0);
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.CENTER_VERTICAL;
        linParam.weight = 1.0f;
        container.addView(textpanel, linParam);
            //--TextView
            TextView title = new TextView(context);
            title.setId(R.id.araapp_dislike_first_item_title);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine(true);
            title.setTextColor(Color.parseColor("#222222"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
            linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linParam.width = LayoutParams.WRAP_CONTENT;
            linParam.height = LayoutParams.WRAP_CONTENT;
            textpanel.addView(title, linParam);
            //
            TextView subDesc = new TextView(context);
            subDesc.setId(R.id.araapp_dislike_first_item_desc);
            subDesc.setEllipsize(TextUtils.TruncateAt.END);
            subDesc.setSingleLine(true);
            subDesc.setTextColor(Color.parseColor("#999999"));
            subDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12));
            linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linParam.width = LayoutParams.WRAP_CONTENT;
            linParam.height = LayoutParams.WRAP_CONTENT;
            linParam.topMargin = BLDensity.sp2px(2);
            textpanel.addView(subDesc, linParam);

        //----ImageView-next
        ImageView imgArrow = new ImageView(context);
        imgArrow.setId(R.id.araapp_dislike_first_item_next);
        imgArrow.setImageResource(R.drawable.araapp_feed_dislike_icon_arrow);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.CENTER_VERTICAL;
        linParam.leftMargin = BLDensity.dp2px(12.67f);
        linParam.rightMargin = BLDensity.dp2px(21.33f);
        container.addView(imgArrow, linParam);

        View divider = new View(context);
        divider.setId(R.id.araapp_dislike_first_item_divider);
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = BLDensity.dp2px(0.67f);
        linParam.leftMargin = BLDensity.sp2px(15);
        linParam.rightMargin = BLDensity.dp2px(17.67f);
        root.addView(divider, linParam);

        return root;
    }


    /**
     * Builds one sub-menu reason row: a single-line title 46 units high and a divider, which
     * fillSubItems hides for the last row.
     */
    public LinearLayout inflateSecond() {
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;

        TextView title = new TextView(context);
        title.setId(R.id.araapp_dislike_second_item_title);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setSingleLine(true);
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = BLDensity.sp2px(46);
        linParam.leftMargin = BLDensity.sp2px(14.67f);
        linParam.rightMargin = BLDensity.sp2px(14.67f);
        root.addView(title, linParam);

        View divider = new View(context);
        divider.setId(R.id.araapp_dislike_second_item_divider);
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = BLDensity.sp2px(0.33f);
        linParam.leftMargin = BLDensity.sp2px(15);
        linParam.rightMargin = BLDensity.sp2px(17.67f);
        root.addView(divider, linParam);

        return root;
    }

    /**
     * 结构：
     * LinearLayout (root)
     * -----LinearLayout
     * ------------FrameLayout
     * ----------------LinearLayout   araapp_dislike_sub_back
     * --------------------ImageView  (back image)
     * --------------------TextView   (back text)
     * ----------------TextView       araapp_dislike_sub_title
     * ------------View
     * ------------LineaLayout        araapp_dislike_sub_content
     * -----LinearLayout   araapp_dislike_sub_tucao
     * ------------View
     * ------------FrameLayout
     * ----------------TextView (编辑框)
     * @return root view
     */
    public LinearLayout inflateSub() {
        // The tucao section stays GONE until addSubPage shows it, and fillSubItems fills the items
        // list found through araapp_dislike_sub_content.
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        root.addView(content, linParam);

        //--FrameLayout
        FrameLayout barLayout = new FrameLayout(context);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        // A 46dp bar. The back button and the title are stacked in a FrameLayout, so the title
        // stays centered whatever the back button's width.
        linParam.height = BLDensity.dp2px(46);
        content.addView(barLayout, linParam);

        //----LinearLayout  araapp_dislike_sub_back
        LinearLayout backlayout = new LinearLayout(context);
        backlayout.setId(R.id.araapp_dislike_sub_back);
        backlayout.setOrientation(LinearLayout.HORIZONTAL);
        backlayout.setPadding(BLDensity.dp2px(18.67f), BLDensity.dp2px(0),
                BLDensity.dp2px(9.67f), BLDensity.dp2px(0));
        FrameLayout.LayoutParams layoutPlay;
        layoutPlay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutPlay.width = LayoutParams.WRAP_CONTENT;
        layoutPlay.height = LayoutParams.MATCH_PARENT;
        barLayout.addView(backlayout, layoutPlay);

        ImageView backImg = new ImageView(context);
        backImg.setImageResource(R.drawable.araapp_feed_dislike_icon_back_selector);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.CENTER_VERTICAL;
        linParam.rightMargin = BLDensity.dp2px(9.67f);
        backlayout.addView(backImg, linParam);

        TextView backText = new TextView(context);
        backText.setText(R.string.araapp_feed_news_comment_report_back);
        backText.setTextColor(Color.parseColor("#222222"));
        backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.WRAP_CONTENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        linParam.gravity = Gravity.CENTER_VERTICAL;
        backlayout.addView(backText, linParam);

        TextView subtitle = new TextView(context);
        subtitle.setId(R.id.araapp_dislike_sub_title);
        subtitle.setTextColor(Color.parseColor("#222222"));
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
        subtitle.setTypeface(null, Typeface.BOLD);
        layoutPlay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutPlay.width = LayoutParams.WRAP_CONTENT;
        layoutPlay.height = LayoutParams.WRAP_CONTENT;
        layoutPlay.gravity = Gravity.CENTER;
        barLayout.addView(subtitle, layoutPlay);

        View title_divider = new View(context);
        title_divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = BLDensity.dp2px(0.67f);
        content.addView(title_divider, linParam);

        LinearLayout items = new LinearLayout(context);
        items.setId(R.id.araapp_dislike_sub_content);
        items.setOrientation(LinearLayout.VERTICAL);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        content.addView(items, linParam);

        LinearLayout tucao = new LinearLayout(context);
        tucao.setId(R.id.araapp_dislike_sub_tucao);
        tucao.setOrientation(LinearLayout.VERTICAL);
        tucao.setVisibility(View.GONE);
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        root.addView(tucao, linParam);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = BLDensity.dp2px(0.33f);
        linParam.leftMargin = BLDensity.dp2px(15);
        linParam.rightMargin = BLDensity.dp2px(17.67f);
        tucao.addView(divider, linParam);

        //--FrameLayout
        FrameLayout inputLayout = new FrameLayout(context);
        inputLayout.setPadding(BLDensity.dp2px(15), BLDensity.dp2px(8.67f),
                BLDensity.dp2px(10.67f), BLDensity.dp2px(8.67f));
        linParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParam.width = LayoutParams.MATCH_PARENT;
        linParam.height = LayoutParams.WRAP_CONTENT;
        tucao.addView(inputLayout, linParam);

        // A plain TextView showing a prompt. Tapping the tucao section opens the dialog where text
        // is actually typed.
        TextView input = new TextView(context);
        input.setBackgroundResource(R.drawable.araapp_feed_dislike_second_input_bg);
        input.setCompoundDrawablePadding(BLDensity.dp2px(2.53f));
        input.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.araapp_feed_dislike_icon_edit), null, null, null);
        input.setGravity(Gravity.CENTER_VERTICAL);
        input.setPadding(BLDensity.dp2px(15), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        input.setText(R.string.araapp_feed_dislike_input);
        input.setTextColor(Color.parseColor("#222222"));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));
        layoutPlay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutPlay.width = LayoutParams.MATCH_PARENT;
        layoutPlay.height = BLDensity.dp2px(28.33f);
        inputLayout.addView(input, layoutPlay);

        return root;
    }

    /**
     * True once reportDislike has run for this view.
     */
    public boolean isSubmit() {
        return subbmit;
    }

    /**
     * Requires bindPopWindow to have been called, since popWindow is used without a check.
     */
    public void onDismiss() {
        popWindow.dismiss();
    }

    /**
     * Entry point. Its order matters: fields are set first, then inflate builds the views,
     * buildFirstItems adds rows and pages, and updateArrowPosition(true) places the popup.
     * feedItem.getDislike() must return a list for buildFirstItems to iterate.
     */
    public void setDataToView(FeedItem model, View anchor) {
        BLLog.d("setDataToView " + model.getTitle());
        feedItem = model;
        anchorView = anchor;
        dislikeItems = feedItem.getDislike();
        inflate();
        buildFirstItems();
        updateArrowPosition(true);
    }

    /**
     * Index 0 becomes the bottom gap and index 1 the top gap. A null or shorter array leaves both
     * unchanged. Call it before setDataToView for its placement to use them.
     */
    public void setListViewMargin(int[] location) {
        if (location != null && location.length >= 2) {
            listViewMarginBottom = location[0];
            listViewMarginTop = location[1];
        }
    }

}
