/*
 * Fills a horizontal strip with one equal-weight white TextView per title, with 1×48 px white
 * dividers between neighbours, on the popup background drawable. Each item gets a
 * LayoutClickListener built with this layout, the titles and the title's index. Calling initViews
 * again clears and rebuilds the strip. A null or empty title list throws.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.util.DisplayUtil;

import java.util.List;

/**
 * 弹出窗口布局(小布局)
 */
public class PopUpwindowLayout extends LinearLayout {

	OnLayoutItemClickListener clickListener;
	Context context;

	public PopUpwindowLayout(Context context) {
		this(context, null);
	}

	public PopUpwindowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PopUpwindowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.popupwindow_layerbg);
	}

	private void buildViews(Context context, List<String> titles,
			boolean typeicon) {
		// Clears earlier items, so repeated initViews calls replace the strip instead of appending
		// to it.
		this.removeAllViews();
		if (titles != null && titles.size() > 0) {
			// Items are built only when typeicon is false, and the two-argument initViews passes
			// true, which leaves the strip empty after clearing.
			if (!typeicon) {
				for (int i = 0; i < titles.size(); i++) {
					TextView item = new TextView(context);
					item.setText(titles.get(i));
					item.setTextColor(getContext().getResources().getColor(
							R.color.white));
					// getDimension returns pixels and TextView.setTextSize(float) expects sp,
					// hence the conversion.
					item.setTextSize(DisplayUtil.px2sp(context, getContext()
							.getResources()
							.getDimension(R.dimen.text_size_small_small)));
					item.setGravity(Gravity.CENTER);
					item.setPadding(20, 0, 20, 0);
					LinearLayout.LayoutParams lp = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1f);
					lp.gravity = Gravity.CENTER;
					item.setLayoutParams(lp);
					this.addView(item);
					// Dividers go only between items: 3 titles give 5 children, so the index
					// passed to the listener is the title index, not the child index.
					if (i < titles.size() - 1) {
						LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
								1, 48);
						lps.gravity = Gravity.CENTER_VERTICAL;
						View v = new View(context);
						v.setLayoutParams(lps);
						v.setBackgroundResource(R.color.white);
						this.addView(v);
					}
					item.setOnClickListener(new LayoutClickListener(this, titles, i));
				}
			}
		} else {
			// 抛出异常
			throw new RuntimeException("标题个数小于0");
		}
	}

	public void initViews(Context context, List<String> titles) {
		initViews(context, titles, true);
	}

	public void initViews(Context context, List<String> titles,
			boolean typeicon) {
		this.context = context;
		buildViews(this.context, titles, typeicon);
	}

	public void setClickListener(OnLayoutItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
