/*
 * Builds and binds a large-picture ad row. A full-width picture carries a shadow overlay and a
 * white two-line title, and below it a bar holds a description, one tag and the attach-info view
 * on the right. initView builds the tree once, and updateItem fills it for each item. updateItem
 * picks the description text and the tag from the item's tag groups and hides whichever of the two
 * it cannot find. The title colour is forced back to white on every bind and after clicks, because
 * the title sits on the picture.
 */
package com.raltarel.feed.manager.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.ui.cells.AttachBaseCell;
import com.raltarel.feed.ui.widget.TagTextView;
import com.raltarel.feed.ui.widget.VideoAttachAdView;

import java.util.List;

/**
 * 信息流广告：大图
 */
public class VideoAdCell extends AttachBaseCell {

    /**
     * Description text in the bottom bar; hidden when no description text is found.
     */
    private TextView  descView;
    /**
     * The single tag shown to the right of the description; hidden when no tag is found.
     */
    private TagTextView tagView;
    protected ImageView mPicView1;

    public VideoAdCell(Context context) {
        super(context);

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Zero padding lets the picture span the cell's full width, which matches the
        // screen-width-based height below.
        setPadding(0, 0, 0, 0);

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setId(R.id.feed_item_content);
        //图片高度
        int height = (int) (BLDensity.getScreenWidth() / 1.78f);//16:9
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        addView(rl, rParams);
        // 底部：描述、标签、广告信息
        RelativeLayout descRl = new RelativeLayout(context);
        LinearLayout.LayoutParams descRlPs = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_video_info_height));
        addView(descRl, descRlPs);


        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPicView1 = new ImageView(context);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rl.addView(mPicView1, rlParams);

        // The shadow is added after the picture and the title after the shadow. RelativeLayout
        // draws children in the order they are added, so the shadow covers the picture and the
        // title stays above both.
        View shadow = new View(context);
        shadow.setBackgroundResource(R.drawable.araapp_feed_thr_shadow_video);
        rl.addView(shadow, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 标题显示在图片上，使用白色
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
        mTitle.setMaxLines(2);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_top_margin);
        titleParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_left_margin);
        titleParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_right_margin);
        rl.addView(mTitle, titleParams);

        descView = new TextView(context);
        descView.setId(R.id.feed_list_desc);
        // The size is given in raw pixels because getDimensionPixelSize has already converted the
        // dimension; passing it as sp would scale it a second time.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_big_ad_title_size));
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.CENTER_VERTICAL);
        descParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_left_right);
        descRl.addView(descView, descParams);

        // 标签
        tagView = new TagTextView(mContext);
        tagView.setId(R.id.feed_item_tag);
        RelativeLayout.LayoutParams descLpresParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);
        descLpresParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_left);
        descLpresParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF uses descView's id, set above, so the tag follows the description text.
        descLpresParams.addRule(RelativeLayout.RIGHT_OF, descView.getId());
        descRl.addView(tagView, descLpresParams);

        // 右下角来源评论、广告标签
        mAttachAdView = new VideoAttachAdView(mContext);
        mAttachAdView.setId(R.id.feed_item_attach_info);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_height_info));
        infoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The attach view is pinned to the right edge and also kept to the right of the tag.
        infoParams.addRule(RelativeLayout.RIGHT_OF, tagView.getId());
        descRl.addView(mAttachAdView, infoParams);
    }

    @Override
    public void onClicked() {
        // Sets white again after the base click handling, so the title ends white over the picture
        // whatever colour that handling leaves.
        super.onClicked();
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        // The colour is reset on every bind, so the title is white whatever an earlier item or
        // click left on it.
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
        // Only the first picture URL is used; with no pictures the image view is left as it was.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance()
                    .loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }

        // Group 0 supplies the description (its first entry's text) and the tag (its second
        // entry); group 1 only fills whichever of the two is still missing. For example, group 0 =
        // [A] and group 1 = [B, C] gives description A and tag C; no group 0 and group 1 = [B]
        // gives description B and no tag.
        SparseArray<List<TagItem>> tagList = item.getTagArray();
        if (tagList != null && tagList.size() > 0) {
            // SparseArray.get returns null for an absent key, and a non-empty array may still lack
            // key 0 or key 1; the null checks below cover both cases.
            List<TagItem> descTags = tagList.get(0);
            TagItem tag = null;
            String descTxt = "";

            if (descTags != null && descTags.size() > 0) {
                TagItem descTag = descTags.get(0);
                // A null or empty text counts as no description in the TextUtils.isEmpty checks
                // that follow.
                descTxt = descTag.getText();
                if (descTags.size() > 1) {
                    tag = descTags.get(1);
                }
            }
            // Group 1 is read only while something is still missing, and it never replaces a value
            // that group 0 supplied.
            if (TextUtils.isEmpty(descTxt) || tag == null) {
                List<TagItem> baoguangTag = tagList.get(1);
                if (TextUtils.isEmpty(descTxt) && baoguangTag != null && baoguangTag.size() > 0) {
                    TagItem descTag = baoguangTag.get(0);
                    descTxt = descTag.getText();
                }
                if (tag == null && baoguangTag != null && baoguangTag.size() > 1) {
                    TagItem descTag = baoguangTag.get(1);
                    tag = descTag;
                }
            }
            //描述
            if (!TextUtils.isEmpty(descTxt)) {
                Utils.setViewVisibale(descView, VISIBLE);
                descView.setText(descTxt);
            } else {
                Utils.setViewVisibale(descView, GONE);
            }

            //标签
            if (tag != null) {
                Utils.setViewVisibale(tagView, VISIBLE);
                tagView.setModel(tag);
            }else {
                Utils.setViewVisibale(tagView, GONE);
            }
        } else {
            // With no tag groups both views are hidden, so nothing from a previous item stays
            // visible.
            Utils.setViewVisibale(descView, GONE);
            Utils.setViewVisibale(tagView, GONE);
        }

    }

}
