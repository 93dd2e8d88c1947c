/*
 * When the image loader finishes a stencil, the listener looks in tempDao for a row with the
 * stencil's id. If there is no row, the bitmap is saved under handCashDir, the stencil's path is
 * changed to that file, and the bean is inserted. Otherwise the stored local path is reused.
 * Either way, the draw object gets the local path and the activity gets the loaded bitmap.
 * Cancelled, failed and started events are ignored.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.evnelia.huapipi.bean.WorkImageLmdBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.BitmapUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;

class StencilLoadingListener implements ImageLoadingListener {
	final LMDSDrawingBoardActivity activity;
	private final WorkImageLmdBean stencil;

	StencilLoadingListener(LMDSDrawingBoardActivity activity,WorkImageLmdBean imageLmdBean) {
		this.activity = activity;
		this.stencil = imageLmdBean;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	/**
	 * 底板图片加载完成时进行cache，同时更新数据库
	 * @param imageUri
	 * @param view
	 * @param loadedImage
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		WorkImageLmdBean imageLmdBean = null;
		/**
		 * 从数据库中查找在线底板图的对应本地对象
		 */
		if (stencil.getId() != 0) {
			try {
				QueryBuilder<WorkImageLmdBean, Integer> queryBuilder = activity.tempDao.queryBuilder();
				Where<WorkImageLmdBean, Integer> where = queryBuilder.where();
				where.eq("id", stencil.getId());
				imageLmdBean = queryBuilder.queryForFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if(imageLmdBean == null) {
			//数据库不存在，将在线图片保存到本地
			String stencilName = stencil.getFilePath_l().substring(stencil.getFilePath_l().lastIndexOf("/") + 1);
			String cachePath = AppState.handCashDir + "/" + stencilName;
			// The bean's path is switched to the local copy before create, so the inserted row
			// points at the cache file.
			stencil.setFilePath_l(cachePath);
			BitmapUtils.savaBitmap(loadedImage, cachePath);
			activity.draw.setStenicLocalPath(cachePath);
			//同时存储到数据库，以后在线相同图片直接取本地
			activity.tempDao.create(stencil);
		}else{
			//数据库存在，直接取本地
			activity.draw.setStenicLocalPath(imageLmdBean.getFilePath_l());
			// The stencil bean also takes the stored path, so both objects refer to the same local
			// file.
			stencil.setFilePath_l(imageLmdBean.getFilePath_l());
		}
		// The activity always receives the freshly loaded bitmap, even when a cached file already
		// exists.
		activity.setStencilBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
