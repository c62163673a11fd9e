package com.raltarel.feed.model;

import java.util.List;

/**
 * The Model Report News Info Class
 *
 */
public class WkFeedReportInfo {

    /**
     * news id
     */
    public String newsId;

    /**
     * report news id
     */
    public String rptNewsId;

    /**
     * Customize reporting information
     */
    public String customReason;

    /**
     * Reporting information list
     */
    public List<DislikeItem> reasons;

    /**
     * Complaint Time
     */
    public long reportTime;

    /**
     * Complaint URLs
     */
    public String[] url;

}
