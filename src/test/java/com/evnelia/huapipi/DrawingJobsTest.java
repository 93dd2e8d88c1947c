package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.send.SendComicActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.PullToRefreshGridView;

import server.Server;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.activity.ColorPanelActivity;
import com.evnelia.huapipi.activity.ShareActivity;
import com.evnelia.huapipi.bean.WorkImageLmdBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.canves.PaintView;
import com.evnelia.huapipi.canves.ScaleView;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.utils.Md5Util;
import com.evnelia.huapipi.view.ColorView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The drawing jobs: starting a drawing, the tracing board, the blank board. */
public class DrawingJobsTest extends AppTest {

	/** Job 30: the templates come from the server; a tap opens the tracing board on that template. */
	@Test
	public void templateOpensTracingBoard() throws Exception {
		loginAs("13900030001");
		SendComicActivity comic = Robolectric.buildActivity(SendComicActivity.class).setup().get();
		PullToRefreshGridView grid = comic.findViewById(R.id.tracing_dragdropgrid);
		GridView view = (GridView) grid.getRefreshableView();

		assertTrue(await(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3));
		view.performItemClick(null, 1, 1);
		Intent next = started(comic);
		assertEquals(LMDSDrawingBoardActivity.class.getName(), next.getComponent().getClassName());
		DrawBean draw = (DrawBean) next.getSerializableExtra("draw");
		assertEquals(602L, draw.getStencilID());
		assertTrue(draw.getStenicUrl().endsWith("/files/static/template-square.png"));
	}

	/** Job 31: trace a server template: strokes with undo/redo limits, eraser and sizes, colour layer with a picked colour, save. */
	@Test
	public void traceTemplateAndSave() throws Exception {
		int uid = loginAs("13900031001");
		makeDirs();
		DrawBean template = new DrawBean();
		template.setStencilID(601L);
		template.setStenicUrl(Server.getBaseUrl() + "/files/static/template-circle.png");
		template.setFrom("TEMP");
		template.setType("TRACING");
		ActivityController<LMDSDrawingBoardActivity> c = Robolectric.buildActivity(LMDSDrawingBoardActivity.class,
				new Intent().putExtra("draw", template)).setup();
		LMDSDrawingBoardActivity board = c.get();
		ScaleView stencil = board.findViewById(2131165390);
		assertTrue(await(() -> stencil.getBitmap() != null));
		PaintView strokes = board.findViewById(2131165597);
		PaintView colours = board.findViewById(2131165596);

		// zoom in with two fingers
		pinch(board, 160, 200, 30, 120);
		assertTrue(strokes.matrixValues[android.graphics.Matrix.MSCALE_X] > 1.1f);
		assertEquals(strokes.matrixValues[android.graphics.Matrix.MSCALE_X], colours.matrixValues[android.graphics.Matrix.MSCALE_X], 0.001f);

		// 23 strokes: the history keeps 21, older ones are baked in
		for (int i = 0; i < 23; i++) {
			stroke(board, 20, 20 + i * 5, 120, 30 + i * 5);
		}
		assertEquals(23, strokes.getNumStroke());
		View undo = board.findViewById(2131165496);
		View redo = board.findViewById(2131165498);
		for (int i = 0; i < 25; i++) {
			undo.performClick();
		}
		assertTrue(strokes.isUndoEmpty());
		assertEquals(2, strokes.getNumStroke());
		for (int i = 0; i < 25; i++) {
			redo.performClick();
		}
		assertTrue(strokes.isRedoEmpty());
		assertEquals(23, strokes.getNumStroke());
		undo.performClick();
		stroke(board, 30, 200, 90, 220);
		assertTrue("a new stroke clears the redo list", strokes.isRedoEmpty());

		// eraser of the stroke layer, thinnest width
		board.findViewById(2131165750).performClick();
		board.findViewById(2131165754).performClick();
		assertTrue(strokes.eraser);
		board.findViewById(2131165757).performClick();
		assertEquals(0, strokes.getBrushIndex_eraser());
		assertEquals(1, strokes.getBrushIndex_pencil());

		// colour layer: pick a colour, widest brush, two strokes
		board.findViewById(2131165747).performClick();
		board.findViewById(2131165606).performClick();
		Intent pick = started(board);
		assertEquals(ColorPanelActivity.class.getName(), pick.getComponent().getClassName());
		ColorPanelActivity panel = Robolectric.buildActivity(ColorPanelActivity.class, pick).setup().get();
		ColorView colorView = panel.findViewById(R.id.color_view);
		tap(colorView, colorView.getWidth() / 3, colorView.getHeight() / 2);
		int picked = colorView.getColor();
		assertTrue(picked != android.graphics.Color.rgb(101, 219, 213));
		panel.findViewById(R.id.quickaction_btn_ok).performClick();
		assertEquals(picked, (int) AppState.paletteColors.get(0));
		shadowOf(board).receiveResult(pick, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
		assertEquals(picked, colours.getmBrushColor());
		board.findViewById(2131165618).performClick();
		assertEquals(4, colours.getBrushIndex_pencil());
		stroke(board, 40, 60, 140, 160);
		stroke(board, 40, 160, 140, 60);
		assertEquals(2, colours.getNumStroke());

		// save: layer PNGs, the draft row, the stencil cache, then the publish screen
		board.findViewById(2131165747).performClick();
		assertTrue(await(() -> started(board) != null && started(board).getComponent().getClassName().equals(ShareActivity.class.getName())));
		assertTrue(board.isFinishing());
		AppDatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
		try {
			List<DrawBean> rows = db.getDrawDataDao().queryForEq("uid", uid);
			assertEquals(1, rows.size());
			DrawBean saved = rows.get(0);
			assertEquals(601L, saved.getStencilID());
			assertEquals(23 + 2, saved.getNum_syn());
			assertTrue(saved.getVcode().length() == 32);
			assertEquals(Md5Util.md5(saved.getSynPath()), saved.getSynMd5());
			List<FloorInfo> floors = JSON.parseArray(saved.getFloorWrok(), FloorInfo.class);
			assertEquals(2, floors.size());
			assertEquals(1, floors.get(0).getFloorType());
			assertTrue(floors.get(0).getLocalPath().endsWith("/stroke_" + saved.getCreateTime() + ".png"));
			assertTrue(floors.get(1).getLocalPath().endsWith("/color_" + saved.getCreateTime() + ".png"));
			for (FloorInfo f : floors) {
				assertTrue(new File(f.getLocalPath()).length() > 0);
				assertEquals(Md5Util.md5(f.getLocalPath()), f.getFloorMd5());
			}
			assertEquals(2, floors.get(1).getNumStroke());
			List<WorkImageLmdBean> cached = db.getTempDao().queryForAll();
			assertEquals(1, cached.size());
			assertTrue(new File(cached.get(0).getFilePath_l()).isFile());
			DrawBean passed = (DrawBean) started(board).getSerializableExtra("draw");
			assertEquals(saved.getId(), passed.getId());
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/** The folders the launcher makes at start. */
	static void makeDirs() {
		for (String d : new String[] { AppState.handDrawnDir, AppState.handCashDir, AppState.paintDir }) {
			new File(d).mkdirs();
		}
	}

	/** A finger drawn from one point to another over the activity. */
	static void stroke(Activity a, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++) {
			a.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		a.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Two fingers around (cx, cy) moving apart from a distance of 2 * from to 2 * to. */
	static void pinch(Activity a, float cx, float cy, float from, float to) {
		long t = SystemClock.uptimeMillis();
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from, cy, 0));
		a.onTouchEvent(two(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
		for (int i = 1; i <= 5; i++) {
			a.onTouchEvent(two(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE, cx, cy, from + (to - from) * i / 5));
		}
		a.onTouchEvent(two(t, t + 140, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
		a.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, cx - to, cy, 0));
	}

	static MotionEvent two(long down, long time, int action, float cx, float cy, float d) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? cx - d : cx + d;
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
	}
}
