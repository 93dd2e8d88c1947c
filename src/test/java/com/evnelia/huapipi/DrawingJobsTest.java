/*
 * Robolectric tests of the drawing flows. They cover the template grid loaded from the server,
 * starting a board from a blank page, an album photo or a camera shot, and a camera result that
 * arrives after process death. They also cover the blank board's pages, undo, eyedropper and save,
 * and the tracing board's strokes, zoom, eraser, colour picker and save. The helpers at the end
 * create touch input (stroke, longPress, pinch through two, and tap) and read screen colours with
 * shown. Every test that reads pixels runs in NATIVE graphics mode. image, makeDirs and
 * freshDatabase are also used by DraftJobsTest, and saved drafts are checked by reading the draft
 * table through a helper that is released in a finally block.
 */
package com.evnelia.huapipi;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.activity.ColorPanelActivity;
import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.ShareActivity;
import com.evnelia.huapipi.activity.send.SendComicActivity;
import com.evnelia.huapipi.bean.WorkImageLmdBean;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.canves.CanvasView;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.canves.PaintView;
import com.evnelia.huapipi.canves.ScaleView;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.utils.Md5Util;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.view.ColorView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The drawing jobs: starting a drawing, the tracing board, the blank board. */
public class DrawingJobsTest extends AppTest {

	@Before
	public void fresh() {
		freshDatabase();
	}

	/**
	 * The database helper its activities share is static; an activity a test left open keeps the
	 * one of an earlier test's files. Each test opens its own.
	 */
	static void freshDatabase() {
		// The next getHelper call then builds a new helper on the database file as it is at that
		// moment; draftsAfterUpgrade relies on this so that the upgrade runs on its hand-made
		// file.
		OpenHelperManager.setHelper(null);
	}

	/** The templates come from the server; a tap opens the tracing board on that template. */
	@Test
	public void templateOpensTracingBoard() throws Exception {
		loginAs("13900030001");
		SendComicActivity comic = Robolectric.buildActivity(SendComicActivity.class).setup().get();
		PullToRefreshGridView grid = comic.findViewById(R.id.tracing_dragdropgrid);
		GridView view = (GridView) grid.getRefreshableView();

		// The test server serves three templates; the item at position 1 is the second one, and
		// its id and square image carry into the board's draft.
		assertTrue(await(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3));
		view.performItemClick(null, 1, 1);
		Intent next = started(comic);
		assertEquals(LMDSDrawingBoardActivity.class.getName(), next.getComponent().getClassName());
		DrawBean draw = (DrawBean) next.getSerializableExtra("draw");
		assertEquals(602L, draw.getStencilID());
		assertTrue(draw.getStenicUrl().endsWith("/files/static/template-square.png"));
	}

	/** With the server unreachable the empty view shows; a tap on it loads the templates once it answers. */
	@Test
	public void templatesAfterFailure() throws Exception {
		loginAs("13900030003");
		// Stopping the server before the screen opens makes its first load fail, which hides the
		// grid and shows the empty view.
		Server.stop();
		SendComicActivity comic = Robolectric.buildActivity(SendComicActivity.class).setup().get();
		View empty = comic.findViewById(R.id.tracing_empty_view);
		View grid = comic.findViewById(R.id.tracing_dragdropgrid);
		assertTrue(await(() -> grid.getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, empty.getVisibility());
		// Port 0 picks a free port, so the base URL can change; the property is set to the new
		// address so the retry reaches the restarted server.
		Server.start(0);
		System.setProperty("huapipi.server", Server.getBaseUrl());
		empty.performClick();
		assertTrue(await(() -> grid.getVisibility() == View.VISIBLE));
		assertEquals(3, ((GridView) ((PullToRefreshGridView) grid).getRefreshableView()).getAdapter().getCount());
	}

	/** The menu's blank board, an album photo and a camera photo each open a board. */
	@Test
	public void blankAlbumAndCamera() throws Exception {
		loginAs("13900030002");
		makeDirs();
		SendComicActivity comic = Robolectric.buildActivity(SendComicActivity.class).setup().get();
		// This click shows the menu with the blank, album and camera entries.
		comic.findViewById(R.id.paint_more_image).performClick();
		assertEquals(View.VISIBLE, comic.findViewById(R.id.tracing_ornigal).getVisibility());

		comic.findViewById(R.id.tracing_ornigal).performClick();
		Intent blank = shadowOf(comic).getNextStartedActivity();
		assertEquals(BlankDrawnActivity.class.getName(), blank.getComponent().getClassName());
		DrawBean blankDraw = (DrawBean) blank.getSerializableExtra("draw");
		assertEquals("CREATION", blankDraw.getFrom());
		// A blank board starts as CREATION with exactly one layer.
		assertEquals(1, JSON.parseArray(blankDraw.getFloorWrok(), FloorInfo.class).size());

		comic.findViewById(R.id.tracing_album).performClick();
		Intent pick = shadowOf(comic).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Clearing the started activities leaves getNextStartedActivity to report only boards
		// started after this point.
		shadowOf(comic).clearNextStartedActivities();
		shadowOf(comic).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(comic).getNextStartedActivity());
		assertEquals("您取消了操作", ShadowToast.getTextOfLatestToast());
		File photo = image(new File(AppState.paintDir, "photo.png"));
		// The picked photo arrives as a file: URI, and its path becomes the album draft's stencil
		// path.
		shadowOf(comic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:" + photo.getPath())));
		DrawBean album = (DrawBean) shadowOf(comic).getNextStartedActivity().getSerializableExtra("draw");
		assertEquals("ALBUM", album.getFrom());
		assertEquals(photo.getPath(), album.getStenicLocalPath());

		comic.findViewById(R.id.tracing_camera).performClick();
		Intent capture = shadowOf(comic).getNextStartedActivityForResult().intent;
		shadowOf(comic).clearNextStartedActivities();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		Uri output = capture.getParcelableExtra("output");
		// The test writes the picture to the capture's output path itself, and the result comes
		// back with null data because the photo is already at that path.
		image(new File(output.getPath()));
		shadowOf(comic).receiveResult(capture, Activity.RESULT_OK, null);
		Intent camera = shadowOf(comic).getNextStartedActivity();
		assertEquals(LMDSDrawingBoardActivity.class.getName(), camera.getComponent().getClassName());
		DrawBean shot = (DrawBean) camera.getSerializableExtra("draw");
		assertEquals("CAMERA", shot.getFrom());
		assertEquals(output.getPath(), shot.getStenicLocalPath());

		// the board opens on the album photo as its stencil
		LMDSDrawingBoardActivity board = Robolectric.buildActivity(LMDSDrawingBoardActivity.class,
				new Intent().putExtra("draw", album)).setup().get();
		// A non-null bitmap on this ScaleView shows that the album photo loaded as the stencil.
		assertNotNull(((ScaleView) board.findViewById(2131165390)).getBitmap());
	}

	/** A camera photo still opens a board when the app was killed while the camera was open. */
	@Test
	public void cameraAfterProcessDeath() throws Exception {
		loginAs("13900030003");
		makeDirs();
		ActivityController<SendComicActivity> before = Robolectric.buildActivity(SendComicActivity.class).setup();
		before.get().findViewById(R.id.paint_more_image).performClick();
		before.get().findViewById(R.id.tracing_camera).performClick();
		Uri output = shadowOf(before.get()).getNextStartedActivityForResult().intent.getParcelableExtra("output");
		image(new File(output.getPath()));
		Bundle state = new Bundle();
		// The pause, save and stop steps fill the bundle that the new activity is restored from.
		before.pause().saveInstanceState(state).stop();
		AppState.currentPaintName = null; // the killed process takes the static with it
		SendComicActivity comic = Robolectric.buildActivity(SendComicActivity.class).setup(state).get();
		// The result is delivered with null data straight to the restored activity; the stencil
		// path can then come only from the saved state.
		comic.onActivityResult(2, Activity.RESULT_OK, null);
		DrawBean shot = (DrawBean) shadowOf(comic).getNextStartedActivity().getSerializableExtra("draw");
		assertEquals(output.getPath(), shot.getStenicLocalPath());
	}

	/** The blank board: pages (at most three, delete one), undo/redo, eyedropper, save. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void blankBoardPagesAndSave() throws Exception {
		int uid = loginAs("13900032001");
		makeDirs();
		SendComicActivity comic = Robolectric.buildActivity(SendComicActivity.class).setup().get();
		comic.findViewById(R.id.tracing_ornigal).performClick();
		Intent start = shadowOf(comic).getNextStartedActivity();
		BlankDrawnActivity board = Robolectric.buildActivity(BlankDrawnActivity.class, start).setup().get();
		// Idling runs the posted layout work so that the first page exists before strokes are
		// sent.
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout pages = board.findViewById(R.id.drawBoardCanvasPanelContainer);
		assertEquals(1, pages.getChildCount());
		CanvasView first = (CanvasView) pages.getChildAt(0);
		stroke(board, 20, 120, 200, 140);
		stroke(board, 20, 170, 200, 190);
		// Undo takes the count from 2 to 1 and fills the redo list; redo brings back 2 and empties
		// the list again.
		assertEquals(2, first.getNumStroke());
		board.findViewById(R.id.undo).performClick();
		assertEquals(1, first.getNumStroke());
		assertTrue(!first.isRedoEmpty());
		board.findViewById(R.id.redo).performClick();
		assertEquals(2, first.getNumStroke());
		assertTrue(first.isRedoEmpty());

		// Three clicks on top of the starting page leave three pages, so the third click adds
		// nothing.
		for (int i = 0; i < 3; i++) {
			board.findViewById(R.id.drawBoardRightPanelAddPageBtn).performClick();
		}
		assertEquals(3, pages.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// This stroke lands only on the newest page at index 2, and the first page keeps its 2
		// strokes.
		stroke(board, 50, 150, 60, 250);
		assertEquals(1, ((CanvasView) pages.getChildAt(2)).getNumStroke());
		assertEquals(2, first.getNumStroke());
		// the second page goes
		((ListView) board.findViewById(R.id.layerSelectorDialogPageList)).performItemClick(null, 1, 1);
		board.findViewById(R.id.drawBoardRightPanelDeletePageBtn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_button2).performClick();
		assertEquals(2, pages.getChildCount());

		// a long press on the white board picks white, one on the stroke under the finger its black
		CanvasView current = (CanvasView) pages.getChildAt(1);
		longPress(board, 300, 300);
		assertEquals(Color.WHITE, current.getmBrushColor());
		assertEquals(Color.BLACK, shown(board, 55, 200));
		longPress(board, 55, 200);
		assertEquals(Color.BLACK, current.getmBrushColor());

		board.findViewById(R.id.drawboard_title_write).performClick();
		assertTrue(await(() -> started(board) != null));
		assertEquals(ShareActivity.class.getName(), started(board).getComponent().getClassName());
		AppDatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
		try {
			DrawBean saved = db.getDrawDataDao().queryForEq("uid", uid).get(0);
			assertEquals("CREATION", saved.getFrom());
			// The remaining pages hold 2 + 1 = 3 strokes, which is the draft's num_syn.
			assertEquals(3, saved.getNum_syn());
			List<FloorInfo> floors = JSON.parseArray(saved.getFloorWrok(), FloorInfo.class);
			assertEquals(2, floors.size());
			assertEquals(2, floors.get(0).getNumStroke());
			assertEquals(1, floors.get(1).getNumStroke());
			for (FloorInfo f : floors) {
				assertEquals(Md5Util.md5(f.getLocalPath()), f.getFloorMd5());
			}
			assertTrue(new File(saved.getSynPath()).length() > 0);
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/** A draft page whose image is taller than wide opens on the blank board with that image. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void blankBoardPortraitPage() throws Exception {
		makeDirs();
		File page = new File(AppState.handDrawnDir, "portrait.png");
		// Sixty pixels tall by thirty wide, all red, so the centre pixel shows red only if the
		// image is drawn onto the page.
		BufferedImage img = new BufferedImage(30, 60, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 30; x++) {
			for (int y = 0; y < 60; y++) {
				img.setRGB(x, y, 0xff0000);
			}
		}
		ImageIO.write(img, "png", page);
		FloorInfo floor = new FloorInfo();
		floor.setLocalPath(page.getPath());
		DrawBean draft = new DrawBean();
		draft.setFrom("CREATION");
		draft.setFloorWrok(JSON.toJSONString(List.of(floor)));
		BlankDrawnActivity board = Robolectric.buildActivity(BlankDrawnActivity.class,
				new Intent().putExtra("draw", draft)).setup().get();
		Bitmap shown = ((CanvasView) ((FrameLayout) board.findViewById(R.id.drawBoardCanvasPanelContainer)).getChildAt(0)).getBitmap();
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	/** Trace a server template: strokes with undo/redo limits, eraser and sizes, colour layer with a picked colour, save. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void traceTemplateAndSave() throws Exception {
		int uid = loginAs("13900031001");
		makeDirs();
		DrawBean template = new DrawBean();
		template.setStencilID(601L);
		template.setStenicUrl(Server.getBaseUrl() + "/files/static/template-circle.png");
		template.setFrom("TEMP");
		template.setType("TRACING");
		LMDSDrawingBoardActivity board = Robolectric.buildActivity(LMDSDrawingBoardActivity.class,
				new Intent().putExtra("draw", template)).setup().get();
		ScaleView stencil = board.findViewById(2131165390);
		// The stencil downloads in the background, and one row then appears in the template cache.
		assertTrue(await(() -> stencil.getBitmap() != null));
		assertTrue(await(() -> cachedStencils() == 1));
		PaintView strokes = board.findViewById(2131165597);
		PaintView colours = board.findViewById(2131165596);

		// zoom in with two fingers
		pinch(board, 160, 200, 30, 120);
		assertTrue(strokes.matrixValues[Matrix.MSCALE_X] > 1.1f);
		assertEquals(strokes.matrixValues[Matrix.MSCALE_X], colours.matrixValues[Matrix.MSCALE_X], 0.001f);

		// 23 strokes: the history keeps 21, older ones are baked in
		for (int i = 0; i < 23; i++) {
			stroke(board, 20, 120 + i * 5, 120, 130 + i * 5);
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
		// After one undo and a new stroke the count is back at 23. The stroke from (30, 300) to
		// (90, 320) passes (60, 310) at its middle, which must show the brush colour.
		undo.performClick();
		stroke(board, 30, 300, 90, 320);
		assertTrue("a new stroke clears the redo list", strokes.isRedoEmpty());
		assertEquals(strokes.getmBrushColor(), shown(board, 60, 310));

		// eraser of the stroke layer, thinnest width
		board.findViewById(2131165750).performClick();
		board.findViewById(2131165754).performClick();
		assertTrue(strokes.eraser);
		board.findViewById(2131165757).performClick();
		// The eraser takes width index 0, while the pencil's index stays at 1.
		assertEquals(0, strokes.getBrushIndex_eraser());
		assertEquals(1, strokes.getBrushIndex_pencil());

		// colour layer: pick a colour, widest brush, two strokes
		board.findViewById(2131165747).performClick();
		board.findViewById(2131165606).performClick();
		Intent pick = started(board);
		assertEquals(ColorPanelActivity.class.getName(), pick.getComponent().getClassName());
		ColorPanelActivity panel = Robolectric.buildActivity(ColorPanelActivity.class, pick).setup().get();
		ColorView colorView = panel.findViewById(R.id.color_view);
		// A tap a third of the way across must give a colour other than that fixed one, so the tap
		// changed the colour.
		tap(colorView, colorView.getWidth() / 3, colorView.getHeight() / 2);
		int picked = colorView.getColor();
		assertTrue(picked != Color.rgb(101, 219, 213));
		panel.findViewById(R.id.quickaction_btn_ok).performClick();
		// The picked colour goes to the front of AppState.paletteColors.
		assertEquals(picked, (int) AppState.paletteColors.get(0));
		// Separately built activities are not linked, so the panel's result is handed to the board
		// by hand.
		shadowOf(board).receiveResult(pick, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
		assertEquals(picked, colours.getmBrushColor());
		board.findViewById(2131165618).performClick();
		assertEquals(4, colours.getBrushIndex_pencil());
		stroke(board, 40, 160, 140, 260);
		// The two strokes cross at (90, 210), the midpoint of both, which must show the picked
		// colour.
		stroke(board, 40, 260, 140, 160);
		assertEquals(2, colours.getNumStroke());
		assertEquals(picked, shown(board, 90, 210));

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
			// The stroke layer's 23 strokes plus the colour layer's 2 make num_syn 25.
			assertEquals(23 + 2, saved.getNum_syn());
			assertTrue(saved.getVcode().length() == 32);
			assertEquals(Md5Util.md5(saved.getSynPath()), saved.getSynMd5());
			List<FloorInfo> floors = JSON.parseArray(saved.getFloorWrok(), FloorInfo.class);
			assertEquals(2, floors.size());
			assertEquals(1, floors.get(0).getFloorType());
			// Layer files are named by layer and the draft's create time, and each file's md5 must
			// match the stored one.
			assertTrue(floors.get(0).getLocalPath().endsWith("/stroke_" + saved.getCreateTime() + ".png"));
			assertTrue(floors.get(1).getLocalPath().endsWith("/color_" + saved.getCreateTime() + ".png"));
			for (FloorInfo f : floors) {
				assertTrue(new File(f.getLocalPath()).length() > 0);
				assertEquals(Md5Util.md5(f.getLocalPath()), f.getFloorMd5());
			}
			assertEquals(2, floors.get(1).getNumStroke());
			// The template cache holds one row whose file exists, and the publish screen gets the
			// draft with the saved row's id.
			List<WorkImageLmdBean> cached = db.getTempDao().queryForAll();
			assertEquals(1, cached.size());
			assertTrue(new File(cached.get(0).getFilePath_l()).isFile());
			DrawBean passed = (DrawBean) started(board).getSerializableExtra("draw");
			assertEquals(saved.getId(), passed.getId());
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Branches: back in colour mode returns to stroke mode, a cancelled picker keeps the
	 * colour, back in stroke mode asks and "save" keeps the draft without publishing.
	 */
	@Test
	public void boardBackAndCancel() throws Exception {
		int uid = loginAs("13900031002");
		makeDirs();
		DrawBean album = new DrawBean();
		album.setStencilID(0L);
		album.setStenicLocalPath(image(new File(AppState.paintDir, "p.png")).getPath());
		album.setFrom("ALBUM");
		album.setType("TRACING");
		LMDSDrawingBoardActivity board = Robolectric.buildActivity(LMDSDrawingBoardActivity.class,
				new Intent().putExtra("draw", album)).setup().get();
		// Idling lets the board load the album photo before any clicks.
		shadowOf(Looper.getMainLooper()).idle();
		TextView mode = board.findViewById(2131165748);
		board.findViewById(2131165747).performClick();
		assertEquals("保存", mode.getText().toString());
		PaintView colours = board.findViewById(2131165596);
		int before = colours.getmBrushColor();
		board.findViewById(2131165606).performClick();
		ColorPanelActivity panel = Robolectric.buildActivity(ColorPanelActivity.class, started(board)).setup().get();
		panel.findViewById(R.id.quickaction_btn_cancel).performClick();
		shadowOf(board).receiveResult(started(board), shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
		assertEquals(before, colours.getmBrushColor());
		// Back in colour mode returns to stroke mode instead of asking to leave, as the changed
		// mode label shows.
		board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		assertEquals("涂颜色", mode.getText().toString());

		stroke(board, 20, 150, 200, 190);
		board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		// After a stroke, back asks; this button saves the draft and finishes the board. The only
		// start still queued is the colour panel opened earlier, so nothing is published.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button3).performClick();
		assertTrue(board.isFinishing());
		assertEquals(ColorPanelActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(board).getNextStartedActivity());
		AppDatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
		try {
			DrawBean saved = db.getDrawDataDao().queryForEq("uid", uid).get(0);
			// The one stroke made before leaving gives num_syn 1.
			assertEquals(1, saved.getNum_syn());
			assertEquals("ALBUM", saved.getFrom());
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/** A small real PNG (or JPEG by name) at the given file. */
	static File image(File f) throws Exception {
		f.getParentFile().mkdirs();
		// One red pixel at (10, 10) on a black 40 × 40 image keeps the file from being a single
		// colour; names not ending in .png are written as JPEG.
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		img.setRGB(10, 10, 0xff0000);
		ImageIO.write(img, f.getName().endsWith(".png") ? "png" : "jpg", f);
		return f;
	}

	/** The folders the launcher makes at start. */
	static void makeDirs() {
		for (String d : new String[] { AppState.handDrawnDir, AppState.handCashDir, AppState.paintDir }) {
			new File(d).mkdirs();
		}
	}

	/** A finger drawn from one point to another over the activity's window. */
	static void stroke(Activity a, float x0, float y0, float x1, float y1) {
		// All events share one down time. For (20, 120) to (200, 140), the moves pass (65, 125),
		// (110, 130), (155, 135) and (200, 140), 10 ms apart, and the finger lifts at 50 ms.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, ACTION_UP, x1, y1, 0));
	}

	/** A finger held still at a point of the activity until the long press has fired. */
	static void longPress(Activity a, float x, float y) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, x, y, 0));
		// 700 ms of looper time pass between down and up, so the view's long-press callback runs
		// before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, ACTION_UP, x, y, 0));
	}

	/** The colour the window shows at a point of the activity. */
	static int shown(Activity a, int x, int y) {
		View window = a.getWindow().getDecorView();
		// The whole decor view is drawn into a window-sized bitmap, so x and y must lie inside the
		// window.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		return screen.getPixel(x, y);
	}

	/** Two fingers around (cx, cy) moving apart from a distance of 2 * from to 2 * to. */
	static void pinch(Activity a, float cx, float cy, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// The first finger goes down alone at cx − from, then the second joins as pointer index 1.
		// For pinch(160, 200, 30, 120), the fingers start at 130 and 190 and end at 40 and 280.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, cx - from, cy, 0));
		a.dispatchTouchEvent(two(t, t + 10, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
		for (int i = 1; i <= 5; i++) {
			a.dispatchTouchEvent(two(t, t + 10 + i * 20, ACTION_MOVE, cx, cy, from + (to - from) * i / 5));
		}
		a.dispatchTouchEvent(two(t, t + 140, ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, ACTION_UP, cx - to, cy, 0));
	}

	/**
	 * Builds one touchscreen event with two fingers, ids 0 and 1, placed at cx − d and cx + d on
	 * the same y.
	 */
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
		return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	static void tap(View v, float x, float y) {
		// The coordinates are in the view's own space, because the events go straight to the view
		// rather than through the window.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, ACTION_UP, x, y, 0));
	}

	/** Rows of the template cache the board writes once the template has loaded. */
	private static long cachedStencils() {
		AppDatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
		try {
			return db.getTempDao().countOf();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}
}
