/*
 * The constructor passes the liker uids, the user map and the like count straight to
 * PortraitGridAdapter. likes is the total count, which can exceed the size of likeUids.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;

import com.evnelia.huapipi.feed.model.UserInfo2;

import java.util.List;
import java.util.Map;

/**
 * Likers' avatars under a feed row. Same cells as PortraitGridAdapter: at most ten portraits,
 * and with more than ten likes the tenth cell shows the badge that opens the full like list.
 */
class LikeGridAdapter extends PortraitGridAdapter {

	LikeGridAdapter(Context context, List<Integer> likeUids, Map<Integer, UserInfo2> users, int likes) {
		super(context, likeUids, users, likes);
	}
}
