/*
 * Binds a grid of locally saved drawings to backup cards. Each card shows the drawing's
 * synthesized image, its last backup date and a status label, plus a button wired to a
 * BackUpClickListener that holds the row position. The context must be a DraftBackUpActivity: the
 * constructor casts it and keeps it in the package-visible activity field for use by listeners.
 * setList only swaps the backing list, so the caller must notify the adapter before the grid
 * redraws.
 */
package com.evnelia.huapipi.adapter.draft;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.draft.DraftBackUpActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BackUpAdapter extends BaseAdapter {
	private List<DrawBean> backups;
	DraftBackUpActivity activity;
	private Context context;
	/**
	 * Width and height in pixels given to every card container.
	 */
	private int itemSize;
	private LayoutInflater inflater;

	public BackUpAdapter(Context context, List<DrawBean> s, int itemSize) {
		this.context = context;
		// Throws ClassCastException if any other kind of Context is passed.
		activity = (DraftBackUpActivity) context;
		this.itemSize = itemSize;
		backups = s;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (CollectionUtils.isNotEmpty(backups)) {
			return backups.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return backups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackUpViewHolder holder;
		// Size and margins are set only when a view is first inflated; a recycled view keeps what
		// it already has. The margin is 8 dip converted to pixels, applied on the left and top
		// only.
		if (convertView == null) {
			holder = new BackUpViewHolder(this);
			convertView = inflater.inflate(R.layout.backup_item, null);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.iv_backup_cover);
			int margin = AppUtil.dip2Pix(8, context);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.iv_backup);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_backup_date);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_backup_status);
			holder.itemView = convertView
					.findViewById(R.id.ll_backup_container);
			holder.backupButton = (Button) convertView
					.findViewById(R.id.btn_backup_back);
			holder.backupButton.setText("备份");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
			if (position % 2 == 0) {
				params.setMargins(margin, margin, 0, 0);
			} else {
				params.setMargins(margin, margin, 0, 0);
			}
			holder.itemView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (BackUpViewHolder) convertView.getTag();
		}

		// A null entry becomes a blank DrawBean, which then shows as not backed up.
		DrawBean item = backups.get(position);
		if (item == null) {
			item = new DrawBean();
		}

		// The listener is replaced on every bind so a recycled button reports the current
		// position, not the one it was first created for.
		holder.backupButton.setOnClickListener(new BackUpClickListener(this,
				position));
		ImageLoader.getInstance().displayImage("file://" + item.getSynPath(),
				holder.thumbnail, ImageOptions.noMemoryOptions);

		// Tags the status view with the drawing's cloud pid.
		holder.statusText.setTag(item.getCloudPid());
		// A null or zero backup time means the drawing was never backed up: the date view shows a
		// fixed label and the status view is hidden.
		if (item.getBackUpTime() == null || item.getBackUpTime() == 0L) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText("未备份");
			holder.statusText.setVisibility(View.GONE);
		} else {
			/**
			 * 备份日期
			 */
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			// The backup time is read as epoch milliseconds and shown as yyyy-MM-dd in the default
			// locale.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(item.getBackUpTime());
			String backupdate = format.format(cal.getTime());
			holder.dateText.setText(backupdate);

			// Status is hidden first so a recycled card does not keep an old label. The isNew
			// check wins over the time check: with update time 2000 and backup time 1000, the
			// local-update label shows only when isNew is false.
			holder.statusText.setVisibility(View.GONE);

			if (item.isNew()) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("云端有更新");
			} else if (item.getUpdateTime() > item.getBackUpTime()) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("本地有更新");
			}
		}

		return convertView;
	}

	public void setList(List<DrawBean> items) {
		backups = items;
	}

}
