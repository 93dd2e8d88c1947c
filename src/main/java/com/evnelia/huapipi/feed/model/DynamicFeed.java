/*
 * Response for a page of feed items: the rows, a total, banners, tags and a tag map, plus the
 * users inherited from UserList. getRows removes null entries from the stored list each time it is
 * read. The tag map here is a plain field set through setTagMap and, unlike the one in
 * DynamicDetail, is not built from tags.
 */
package com.evnelia.huapipi.feed.model;

import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DynamicFeed extends UserList {

    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    private List<Dynamic> rows;
    /**
     * Set independently of rows, so removing nulls in getRows does not lower it.
     */
    private int total;
    private List<TagEntry> tags;
    private Map<Integer, String> tagMap;

    public List<Dynamic> getRows() {
        // Removes null items in place through the iterator, which also changes the list that was
        // passed to setRows; [a, null, b] becomes [a, b]. The list must support Iterator.remove,
        // otherwise an unmodifiable list throws UnsupportedOperationException.
        if (CollectionUtils.isNotEmpty(rows)) {
            for (Iterator<Dynamic> iterator = rows.iterator(); iterator.hasNext(); ) {
                Dynamic next = iterator.next();
                if (next == null) {
                    iterator.remove();
                }
            }
        }
        return rows;
    }

    public void setRows(List<Dynamic> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TagEntry> getTags() {
        return tags;
    }

    public void setTags(List<TagEntry> tags) {
        this.tags = tags;
    }

    public Map<Integer, String> getTagMap() {
        return tagMap;
    }

    public void setTagMap(Map<Integer, String> tagMap) {
        this.tagMap = tagMap;
    }

}
