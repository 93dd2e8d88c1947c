/*
 * Binds cloud-stored paintings (PaintItem) in a DraftRecoverActivity to cards that reuse the
 * backup card layout, each with a recover button. On each bind it looks up the local DrawBean for
 * the item's cloud pid through DaoQueries. It then compares that bean's backup and update times
 * with the item's version to choose a status label, and it records on the PaintItem whether the
 * local copy is newer. The date shown is the cloud version read as epoch milliseconds.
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
import com.evnelia.huapipi.activity.draft.DraftRecoverActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.db.DaoQueries;
import com.evnelia.huapipi.paint.PaintItem;
import com.evnelia.huapipi.util.AppUtil;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class RecoverAdapter extends BaseAdapter {
	private List<PaintItem> items;
	/**
	 * Used on every bind to find the local copy of each cloud painting by its pid.
	 */
	private RuntimeExceptionDao<DrawBean, Integer> dao;

	DraftRecoverActivity activity;

	private Context context;
	private int itemSize;
	private LayoutInflater inflater;

	public RecoverAdapter(RuntimeExceptionDao<DrawBean, Integer> dao,
			Context context, List<PaintItem> s, int itemSize) {
		this.context = context;
		// Throws ClassCastException unless the context is a DraftRecoverActivity.
		activity = (DraftRecoverActivity) context;
		this.itemSize = itemSize;
		items = s;
		this.dao = dao;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecoverViewHolder holder;
		// The setup matches BackUpAdapter: size and left/top margins are set only at inflation,
		// and the shared button gets a fixed recover label.
		if (convertView == null) {
			holder = new RecoverViewHolder(this);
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
			holder.recoverButton = (Button) convertView
					.findViewById(R.id.btn_backup_back);
			holder.recoverButton.setText("恢复");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
			if (position % 2 == 0) {
				params.setMargins(margin, margin, 0, 0);
			} else {
				params.setMargins(margin, margin, 0, 0);
			}
			holder.itemView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (RecoverViewHolder) convertView.getTag();
		}

		PaintItem item = items.get(position);
		int ypid = item.getYpid();
		// A new listener per bind carries the item's cloud pid and current position.
		holder.recoverButton.setOnClickListener(new RecoverClickListener(this,
				ypid, position));
		// The thumbnail comes from the item's remote url, not from a local file.
		ImageLoader.getInstance().displayImage(item.getUrl(),
				holder.thumbnail, ImageOptions.noMemoryOptions);
		// A database lookup runs every time a row is bound.
		DrawBean bean = DaoQueries.queryDrawCloundPid(dao, ypid);
		if (bean != null) {
			// Worked cases with version 1000: backup 800 shows the cloud-update label. Backup 1000
			// with update 1500 shows the local-update label and sets the flag true. Backup 1000
			// with update 1000 clears the text and sets it false. Backup 1000 with update 900, or
			// backup 1200, leaves the text empty and the flag unchanged.
			if (bean.getBackUpTime() < item.getVer()) {
				holder.statusText.setText("云端有更新");
			} else {
				holder.statusText.setText("");
			}
			if (bean.getBackUpTime() == item.getVer()) {
				if (bean.getUpdateTime() > item.getVer()) {
					holder.statusText.setText("本地有更新");
					items.get(position).setNewRecover(true);
				} else {
					if (bean.getUpdateTime() == item.getVer()) {
						holder.statusText.setText("");
						items.get(position).setNewRecover(false);
					}
				}
			}

		} else {
			// No local copy means no status label.
			holder.statusText.setText("");
		}

		// Status visibility follows whether its text is blank, so an empty label takes no space.
		if (StringUtils.isBlank(holder.statusText.getText().toString())) {
			holder.statusText.setVisibility(View.GONE);
		} else {
			holder.statusText.setVisibility(View.VISIBLE);
		}

		/**
		 * 备份日期
		 */
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		// The cloud version is read as epoch milliseconds and shown as yyyy-MM-dd in the default
		// locale.
		cal.setTimeInMillis(item.getVer());
		String backupdate = format.format(cal.getTime());
		holder.dateText.setText(backupdate);
		if (StringUtils.isBlank(holder.statusText.getText().toString())) {
			holder.statusText.setVisibility(View.GONE);
		} else {
			holder.statusText.setVisibility(View.VISIBLE);
		}
		// The date view is hidden only if the formatted date comes out blank.
		if (StringUtils.isBlank(holder.dateText.getText().toString())) {
			holder.dateText.setVisibility(View.GONE);
		} else {
			holder.dateText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Replaces the list reference only; the caller must notify the adapter.
	 */
	public void setList(List<PaintItem> items) {
		this.items = items;
	}

}
