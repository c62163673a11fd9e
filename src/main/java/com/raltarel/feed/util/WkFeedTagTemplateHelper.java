/*
 * Keeps one shared list of tag templates, which updateTagTemplates swaps out whole and
 * getTagTemplate searches by id, both under the class lock.
 */
package com.raltarel.feed.util;

import com.raltarel.feed.model.TagTemplateItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WkFeedTagTemplateHelper {

    private static List<TagTemplateItem> templates = new ArrayList<>();

    public static TagTemplateItem getTagTemplate(int tid) {
        synchronized (WkFeedTagTemplateHelper.class) {
            // A null list set through updateTagTemplates lands here and counts as empty.
            if (templates != null && templates.size() > 0) {
                Iterator iterator = templates.iterator();
                while (iterator.hasNext()) {
                    TagTemplateItem temp = (TagTemplateItem) iterator.next();
                    // With duplicate ids, the first match in list order wins.
                    if (temp.getId() == tid) {
                        return temp;
                    }
                }
            }
        }
        // When no template matches, the caller gets a new empty item, never null.
        return new TagTemplateItem();
    }

    public static void updateTagTemplates(List<TagTemplateItem> list) {
        synchronized (WkFeedTagTemplateHelper.class) {
            // Keeps the caller's list itself rather than a copy.
            templates = list;
        }
    }

}
