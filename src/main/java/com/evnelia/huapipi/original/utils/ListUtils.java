/*
 * Small List helpers: toListString builds a comma-separated string with no spaces and no trailing
 * comma, and isEmpty treats null like an empty list.
 */
package com.evnelia.huapipi.original.utils;

import java.util.List;

public class ListUtils {

    /**
     * Joins the items with commas, e.g. [a, b] gives "a,b"; an empty or null list gives "".
     */
    public static String toListString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The comma goes before every item but the first, so a single item is returned
                // alone.
                if (i > 0) {
                    builder.append(",");
                }
                // A null item is written out as the text null.
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
