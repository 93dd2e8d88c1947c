/*
 * Response that carries one feed item together with its tags, on top of the user list and user map
 * inherited from UserList. getTagMap turns the tag list into a key-to-value map on demand.
 */
package com.evnelia.huapipi.feed.model;

import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetail extends UserList {
    private Dynamic dynamic;
    private List<TagEntry> tags;
    /**
     * Starts as the immutable empty map, so getTagMap returns a non-null map when no tags have
     * been set.
     */
    private Map<Integer, String> tagMap = Collections.emptyMap();

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public List<TagEntry> getTags() {
        return tags;
    }

    public void setTags(List<TagEntry> tags) {
        this.tags = tags;
    }

    public Map<Integer, String> getTagMap() {
        // Each call that finds tags builds a fresh HashMap and replaces the field. On duplicate
        // keys the later entry wins, so tags (1,"a") then (1,"b") map 1 to "b". Without tags, the
        // last stored map is returned.
        if (CollectionUtils.isNotEmpty(getTags())) {
            tagMap = new HashMap<>();
            for (TagEntry tag : getTags()) {
                tagMap.put(tag.getK(), tag.getV());
            }
        }
        return tagMap;
    }



}
