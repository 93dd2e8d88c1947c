/*
 * Adapter over a list of Dynamic works and a map from uid to UserInfo2, both held by reference.
 * setType and setList swap them, and the caller then has to notify. Each cell's square picture
 * side is derived from ScreenConfig.screenSize.width and the current type.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Cells of paintings: the picture, the author's nickname and the like count. Type 1 gives cells
 * as wide as the screen (one column), any other type half the screen (two columns). The host
 * handles clicks through the AdapterView.
 */
public class PaintGridAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Stored as given, not copied, so rows the caller adds to this list appear after a notify.
	 */
	private List<Dynamic> works;
	private Map<Integer, UserInfo2> users;
	private int type;

	public PaintGridAdapter(Context context, List<Dynamic> works, Map<Integer, UserInfo2> users, int type) {
		this.context = context;
		this.works = works;
		this.users = users;
		this.type = type;
	}

	/** Does not notify. */
	public void setType(int type) {
		this.type = type;
	}

	/** Does not notify. */
	public void setList(List<Dynamic> works, Map<Integer, UserInfo2> users) {
		this.works = works;
		this.users = users;
	}

	@Override
	public int getCount() {
		// An empty works list gives zero cells.
		return CollectionUtils.isNotEmpty(works) ? works.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the work's own id, not its position.
		return works.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the inflated view is reused. The three child views are looked up again on every
		// bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.paint_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.paint_grid_image);
		TextView nickname = (TextView) convertView.findViewById(R.id.paint_grid_nickname);
		TextView likes = (TextView) convertView.findViewById(R.id.paint_grid_likes);

		// Example: on a 1080-pixel-wide screen, type 1 gives 1080 by 1080 and any other type gives
		// 540 by 540. Odd widths round down, so 1081 / 2 = 540.
		int side = type == 1 ? ScreenConfig.screenSize.width : ScreenConfig.screenSize.width / 2;
		// The size is set on every bind because a recycled cell may have been laid out under the
		// other type.
		image.setLayoutParams(new LinearLayout.LayoutParams(side, side));

		Dynamic work = works.get(position);
		// A work with no content passes a null URL to the image loader.
		String url = work.getContent() == null ? null : work.getContent().getUrl();
		// A picture post keeps several URLs separated by commas; the first one is shown.
		if (url != null && url.contains(",")) {
			// Example: "a.png,b.png" shows a.png, while a single URL is used as it is.
			url = url.split(",")[0];
		}
		ImageLoader.getInstance().displayImage(url, image, ImageOptions.plainPicOptions);
		// A missing user map or an unknown uid leaves the nickname empty instead of failing.
		UserInfo2 user = users == null ? null : users.get(work.getUid());
		nickname.setText(user == null ? "" : user.getNickname());
		likes.setText(String.valueOf(work.getLikes()));
		return convertView;
	}
}
