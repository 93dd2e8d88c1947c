package com.evnelia.huapipi.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.original.myactivity.DraftBackUpActivity;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of local drafts for the older backup screen: the drawing, whether it was ever backed up
 * and whether the cloud copy is newer. The button asks the activity to back the draft up.
 * itemSize is the square cell side in pixels.
 */
public class DraftBackUpAdapter extends BaseAdapter {
	private final DraftBackUpActivity activity;
	private final List<WorkBean> drafts;
	private final int itemSize;

	public DraftBackUpAdapter(DraftBackUpActivity activity, List<WorkBean> drafts, int itemSize) {
		this.activity = activity;
		this.drafts = drafts;
		this.itemSize = itemSize;
	}

	@Override
	public int getCount() {
		return CollectionUtils.isNotEmpty(drafts) ? drafts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.backup_item, parent, false);
			convertView.findViewById(R.id.ll_backup_container)
					.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
		}
		WorkBean draft = drafts.get(position);
		ImageLoader.getInstance().displayImage("file://" + draft.getFilePath_h_syn(),
				(ImageView) convertView.findViewById(R.id.iv_backup), ImageOptions.noMemoryOptions);
		TextView dateText = (TextView) convertView.findViewById(R.id.tv_backup_date);
		dateText.setVisibility(draft.getYpid() == 0 ? View.VISIBLE : View.GONE);
		dateText.setText("未备份");
		TextView statusText = (TextView) convertView.findViewById(R.id.tv_backup_status);
		statusText.setVisibility(draft.isNew() ? View.VISIBLE : View.GONE);
		statusText.setText("云端有更新");
		Button backupButton = (Button) convertView.findViewById(R.id.btn_backup_back);
		backupButton.setText("备份");
		backupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.backUp(position);
			}
		});
		return convertView;
	}
}
