/*
 * Binds the local draft list of a DraftActivity. Each row shows a square thumbnail read from the
 * draft's synthesized image file, the draft's getNum_syn value in bold, and save, delete and
 * upload buttons. The thumbnail and each button get their own DraftClickListener carrying the
 * row's position and DrawBean. That listener picks its action from the clicked view's id. The
 * context must be a DraftActivity, because the constructor casts it.
 */
package com.evnelia.huapipi.adapter.draft;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.draft.DraftActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("InflateParams")
public class DraftAdapter extends BaseAdapter {
	private List<DrawBean> drafts;
	DraftActivity activity;
	private Context context;

	public DraftAdapter(Context context, List<DrawBean> list) {
		this.context = context;
		this.activity = (DraftActivity) context;
		drafts = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return drafts == null ? 0 : drafts.size();
	}

	@Override
	public Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DraftViewHolder holder;
		if (convertView == null) {
			holder = new DraftViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.draft_item, null);
			// The thumbnail is made square, using the screen width for both sides, and this
			// happens only when a view is first inflated.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenConfig.screenSize.width,
					ScreenConfig.screenSize.width);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.iv_draft);
			holder.thumbnail.setLayoutParams(params);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_draft_step);
			holder.saveButton = (Button) convertView
					.findViewById(R.id.btn_draft_save);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_draft_delete);
			holder.uploadButton = (Button) convertView
					.findViewById(R.id.btn_draft_upload);
			convertView.setTag(holder);
		} else {
			holder = (DraftViewHolder) convertView.getTag();
		}

		DrawBean bean = drafts.get(position);
		// Html.fromHtml renders the number in bold, followed by a fixed unit label.
		holder.countText.setText(Html.fromHtml("<font><b>"
				+ bean.getNum_syn() + "</b></font>笔"));
		ImageLoader.getInstance().displayImage("file://"
				+ bean.getSynPath(), holder.thumbnail,
				ImageOptions.noMemoryOptions);
		// Fresh listeners are made on each bind so a recycled row acts on its current position and
		// bean; one listener class serves all four views.
		holder.thumbnail.setOnClickListener(new DraftClickListener(this,
				position, bean));
		holder.saveButton.setOnClickListener(new DraftClickListener(this,
				position, bean));
		holder.deleteButton.setOnClickListener(new DraftClickListener(this,
				position, bean));
		holder.uploadButton.setOnClickListener(new DraftClickListener(this,
				position, bean));
		return convertView;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setList(List<DrawBean> drafts) {
		this.drafts = drafts;
	}

}
