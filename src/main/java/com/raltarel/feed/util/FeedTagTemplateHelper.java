/*
 * Holds a static list of tag templates that updateTagTemplates replaces as a whole and
 * getTagTemplate searches by id, with both using the class lock. When no template matches, the
 * lookup returns a new empty TagTemplateItem, not null.
 */
package com.raltarel.feed.util;

import com.raltarel.feed.model.TagTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class FeedTagTemplateHelper {
    private static List<TagTemplateItem> tagTemplates = new ArrayList<TagTemplateItem>();

    public static TagTemplateItem getTagTemplate(int id) {
        synchronized (FeedTagTemplateHelper.class) {
            if (tagTemplates != null && tagTemplates.size() > 0) {
                for (TagTemplateItem tag : tagTemplates) {
                    if (tag.getId() == id) {
                        return tag;
                    }
                }
            }
            return new TagTemplateItem();
        }
    }

    public static void updateTagTemplates(List<TagTemplateItem> tagTemplates) {
        synchronized (FeedTagTemplateHelper.class) {
            // The caller's list is stored as given, so later changes to that list show up in
            // lookups.
            FeedTagTemplateHelper.tagTemplates = tagTemplates;
        }
    }
}
