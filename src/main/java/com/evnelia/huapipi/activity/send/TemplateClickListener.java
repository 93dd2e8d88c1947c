/*
 * Opens the drawing board for a tapped tracing template. It records an analytics event, then
 * copies the template's id and image URL into a serializable DrawBean marked as a tracing
 * template. The bean is passed in the intent under the key draw.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.image.ImageItem;
import com.umeng.analytics.MobclickAgent;

class TemplateClickListener implements AdapterView.OnItemClickListener {
	
	final ComicHandler comicHandler;
	
	TemplateClickListener(ComicHandler comicHandler){
		this.comicHandler = comicHandler;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(comicHandler.activity, "PAINT_CLICK_TEMPLATE");
		// position indexes lmData directly, so the grid adapter must show lmData in the same
		// order.
		ImageItem imageItem = comicHandler.activity.lmData.get(position);
		DrawBean draw = new DrawBean();
		draw.setStencilID(imageItem.getId());
		draw.setStenicUrl(imageItem.getImgHURL());
		draw.setFrom("TEMP");
		draw.setType("TRACING");

		comicHandler.activity.intent = new Intent(comicHandler.activity, LMDSDrawingBoardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("draw", draw);
		comicHandler.activity.intent.putExtras(bundle);
		comicHandler.activity.startActivity(comicHandler.activity.intent);
	}
}
