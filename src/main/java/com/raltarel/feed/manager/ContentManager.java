/*
 * Routes feed items to pluggable handlers. register indexes each IContentHandler by the source ids
 * and template ids it declares. createItem and createPage look handlers up by source, while
 * createCell looks them up by template. Each lookup tries the exact id first and then the
 * SOURCE_ALL or TEMPLATE_ALL entry. A handler exception is logged and turned into a null result.
 */
package com.raltarel.feed.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;

import java.util.HashMap;

/**
 * 根据数据源和模板尝试分发给不同的数据处理模块
 * 
 */
public class ContentManager {
    /**
     * A handler registered for source -1 acts as the fallback for unregistered sources;
     * TEMPLATE_ALL does the same for templates.
     */
    public static final int SOURCE_ALL = -1; // 默认
    public static final int TEMPLATE_ALL = -1; // 默认

    /**
     * Keyed by id, so one handler may appear under many ids.
     */
    private HashMap<Integer, IContentHandler> sourceHandlers = new HashMap<Integer, IContentHandler>();
    private HashMap<Integer, IContentHandler> templateHandlers = new HashMap<Integer, IContentHandler>();

    /**
     * 数据对应 View<br/>
     */
    public View createCell(Context context, int supportTemplate, int hasInsertPos) {
        View ret = null;
        IContentHandler handler = templateHandlers.get(supportTemplate);
        if (handler == null) {
            handler = templateHandlers.get(TEMPLATE_ALL);
        }
        if (handler != null) {
            try {
                ret = handler.createCell(context, supportTemplate, hasInsertPos);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        // Handler views that come back without layout params get full width and wrapped height, so
        // every non-null cell returned has params set.
        if (ret != null && ret.getLayoutParams() == null) {
            ret.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return ret;
    }

    public ExtFeedItem createItem(int dType, String json) {
        IContentHandler handler = sourceHandlers.get(dType);
        if (handler == null) {
            handler = sourceHandlers.get(SOURCE_ALL);
        }
        if (handler != null) {
            try {
                return handler.createItem(json);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return null;
    }

    /**
     * 数据对应 View<br/>
     */
    public View createPage(Context context, FeedItem data) {
        View ret = null;
        // data must not be null, because getDType runs outside the try block.
        IContentHandler handler = sourceHandlers.get(data.getDType());
        if (handler == null) {
            handler = sourceHandlers.get(SOURCE_ALL);
        }
        if (handler != null) {
            try {
                ret = handler.createPage(context, data);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return ret;
    }

    /**
     * A later registration replaces an earlier one for the same id. A handler that returns null
     * for either array is simply left out of that map.
     */
    public void register(IContentHandler handler) {
        if (handler != null) {
            int[] sources = handler.getSupportSources();
            if (sources != null) {
                for (int id : sources) {
                    sourceHandlers.put(id, handler);
                }
            }
            int[] templates = handler.getSupportTemplates();
            if (templates != null) {
                for (int id : templates) {
                    templateHandlers.put(id, handler);
                }
            }
        }
    }

    /**
     * True only for exact registrations; the SOURCE_ALL fallback is not considered here.
     */
    public boolean supportSource(int dType) {
        return sourceHandlers.containsKey(dType);
    }

    public boolean supportTemplate(int supportTemplate) {
        return templateHandlers.containsKey(supportTemplate);
    }

    public static final int PLACE_FEED_LIST = 1; // Feed 流列表
    public static final int PLACE_RELAIVE_LIST = 2; // 相关推荐列表
    public static final int PLACE_FAV_LIST = 3; // 收藏列表
    public static final int PLACE_FEED_GRID = 4; // Feed 流 Grid

    public interface IContentHandler {
        int[] getSupportTemplates();

        int[] getSupportSources();

        View createCell(Context context, int template, int place);

        /**
         * 根据 JSON 产生对应 FeedItem
         */
        ExtFeedItem createItem(String json);

        /**
         * 数据对应 ContentPage<br/>
         * data 应在返回 page view 后不再持有，view 需要持有 data
         */
        View createPage(Context context, FeedItem item);
    }
}
