/*
 * Binds one cell of a photo picker grid for a single folder. Each image is sized to a third of the
 * screen width and marked when its full path is in the static selectedPaths list. Taps are handled
 * by ImageSelectListener, which edits the same list, so selections persist across adapter
 * instances and folders.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.util.AppUtil;

import java.util.LinkedList;
import java.util.List;

public class ImageGridAdapter3 extends BaseListAdapter<String>{


	private Context context2;
	String folderPath;
	/**
	 * Holds full paths built as folder + "/" + file name. Because it is static, every instance and
	 * listener shares one selection.
	 */
	public static List<String> selectedPaths = new LinkedList<String>();
	int disabledColor;
	int enabledColor;

	Toast toast;

	public ImageGridAdapter3(Context context2, List<String> list,
			int resLayout, String folderPath) {
		super(context2, list, resLayout);
		this.folderPath = folderPath;
		this.context2 = context2;
		disabledColor = context2.getResources().getColor(R.color.gray);
		enabledColor = context2.getResources().getColor(R.color.text_mine);
	}

	@Override
	public void convert(CommonViewHolder helper, final String item, final int position) {
		// The image, check mark and filter are reset first because cells are reused and may still
		// show another photo's state.
		helper.setImageResource(R.id.grid_itemChild_image, R.drawable.default_selectphoto);
		helper.setImageResource(R.id.grid_itemChild_checkMark, R.drawable.choose_normal);

		helper.setImageByUrl(R.id.grid_itemChild_image, folderPath+"/"+item);
		final ImageView imageView = (ImageView) helper.getView(R.id.grid_itemChild_image);
		final ImageView checkMark = (ImageView) helper
				.getView(R.id.grid_itemChild_checkMark);

		int padding = AppUtil.dip2Pix(3, context2);
		int padding2 = AppUtil.dip2Pix(24, context2);

		// For example, if the 24 dp gap converts to 72 px on a 1080 px wide screen, each cell is
		// (1080 - 72) / 3 = 336 px square.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(ScreenConfig.screenSize.width-padding2)/3,
				(ScreenConfig.screenSize.width-padding2)/3);
		params.setMargins(padding, padding * 2, padding, 0);
		imageView.setLayoutParams(params);
		imageView.setColorFilter(null);

		imageView.setOnClickListener(new ImageSelectListener(ImageGridAdapter3.this, item, checkMark, imageView));

		// Selected cells get the tick and a dark overlay.
		if (selectedPaths.contains(folderPath + "/" + item)) {
			checkMark.setImageResource(R.drawable.choose_normal_tip);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

}
