/*
 * Robolectric tests of the draft screens, run against the test server's Store. They cover the
 * upgrade of a version 15 database, whose old work table gets moved into the draft table, and the
 * draft list's redraw, save, upload and delete actions. They also cover cloud backup with its
 * overwrite prompt, recovery with its failure case, and paging of the cloud list. Each test logs
 * in with its own number and builds drafts with draft(), which writes real PNG layers and their
 * md5s; save() stores them. Every helper session from db() is released in a finally block, and
 * server work is awaited by polling with await.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.ShareActivity;
import com.evnelia.huapipi.activity.draft.DraftActivity;
import com.evnelia.huapipi.activity.draft.DraftBackUpActivity;
import com.evnelia.huapipi.activity.draft.DraftRecoverActivity;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.utils.Md5Util;
import com.evnelia.huapipi.paint.PaintItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;

/** Local drafts, their table's upgrade, and their cloud backup and recovery. */
public class DraftJobsTest extends AppTest {

	/**
	 * Runs before each test so that the first db() call or activity of the test builds a new
	 * helper instead of reusing one bound to an earlier test's files.
	 */
	@Before
	public void freshDatabase() {
		DrawingJobsTest.freshDatabase();
	}

	/** A draft as a board saves it: real layer files and their md5s. */
	static DrawBean draft(int uid, String from, String type, long time, int layers) throws Exception {
		// Creates the app folders; image() also creates its own parent folder, so this matters
		// only for the other folders.
		DrawingJobsTest.makeDirs();
		List<FloorInfo> floors = new ArrayList<FloorInfo>();
		// Layers are numbered from 1, and each layer's floor type is its index. With layers 2 and
		// time 1000, the files are 1_1000.png and 2_1000.png, and their stroke counts (i + 2) are
		// 3 and 4.
		for (int i = 1; i <= layers; i++) {
			File f = DrawingJobsTest.image(new File(AppState.handDrawnDir, i + "_" + time + ".png"));
			FloorInfo floor = new FloorInfo();
			floor.setFloorType(i);
			floor.setLocalPath(f.getPath());
			// The md5 is taken from the bytes just written, so any later rewrite of the file makes
			// the stored md5 disagree with the file.
			floor.setFloorMd5(Md5Util.md5(f));
			floor.setNumStroke(i + 2);
			floors.add(floor);
		}
		File syn = DrawingJobsTest.image(new File(AppState.handDrawnDir, "syn_" + time + ".png"));
		DrawBean d = new DrawBean();
		d.setUid(uid);
		d.setFrom(from);
		d.setType(type);
		d.setCreateTime(time);
		d.setUpdateTime(time);
		// A zero backup time is the state backUpDrafts expects for a draft that has never been
		// sent.
		d.setBackUpTime(0L);
		d.setSynPath(syn.getPath());
		d.setSynMd5(Md5Util.md5(syn));
		// Seven matches the num_syn that draftsAfterUpgrade writes into its old-table row; the
		// vcode becomes, for example, vc3000 for time 3000, which is what the cloud record is
		// checked against.
		d.setNum_syn(7);
		d.setVcode("vc" + time);
		// The layers are kept as one JSON array string, and the tests read it back with
		// JSON.parseArray.
		d.setFloorWrok(JSON.toJSONString(floors));
		return d;
	}

	/**
	 * Each call takes one reference on the shared helper, and the caller must balance it with
	 * OpenHelperManager.releaseHelper; every caller in this file does so in a finally block.
	 */
	static AppDatabaseHelper db() {
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDatabaseHelper.class);
	}

	/** The draft list's row views, bound as the list binds them. */
	static View row(DraftActivity a, int position) {
		ListView list = a.findViewById(R.id.draft_list);
		// With no view to recycle, getView binds a new row on each call, so the tests fetch a new
		// row before each click instead of holding one.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * With the table upgrade: a draft in the old table of a version 15 database survives the
	 * upgrade, moves to the draft list beside a newer one; redraw, a tampered layer, save to the
	 * gallery, upload and delete.
	 */
	@Test
	public void draftsAfterUpgrade() throws Exception {
		int uid = loginAs("13900035001");
		// Two layers at time 1000 give the files 1_1000.png, 2_1000.png and syn_1000.png, which
		// the old-layout row below points to.
		DrawBean old = draft(uid, "TEMP", "TRACING", 1000L, 2);
		List<FloorInfo> oldFloors = JSON.parseArray(old.getFloorWrok(), FloorInfo.class);
		// The file is written under the name the helper opens, so the helper's first open finds
		// version 15 here and runs its upgrade on this file.
		File dbFile = RuntimeEnvironment.getApplication().getDatabasePath("huapp.db");
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase v15 = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		v15.execSQL("CREATE TABLE new_work_image (id INTEGER PRIMARY KEY AUTOINCREMENT, workID BIGINT, uid BIGINT,"
				+ " num_syn INTEGER, num_stroke INTEGER, num_color INTEGER, strokeMD5 VARCHAR, colorMD5 VARCHAR, synMD5 VARCHAR,"
				+ " createTime BIGINT, modifyTime BIGINT, type VARCHAR, draw_from VARCHAR, filePath_h_stroke VARCHAR,"
				+ " filePath_h_color VARCHAR, filePath_h_syn VARCHAR)");
		// The first layer becomes the stroke columns and the second the colour columns; num_stroke
		// 3 and num_color 4 match the stroke counts draft() gave those layers.
		ContentValues row = new ContentValues();
		row.put("uid", uid);
		row.put("num_syn", 7);
		row.put("num_stroke", 3);
		row.put("num_color", 4);
		row.put("strokeMD5", oldFloors.get(0).getFloorMd5());
		row.put("colorMD5", oldFloors.get(1).getFloorMd5());
		row.put("synMD5", old.getSynMd5());
		row.put("createTime", 1000L);
		row.put("modifyTime", 1000L);
		row.put("type", "TRACING");
		row.put("draw_from", "TEMP");
		row.put("filePath_h_stroke", oldFloors.get(0).getLocalPath());
		row.put("filePath_h_color", oldFloors.get(1).getLocalPath());
		row.put("filePath_h_syn", old.getSynPath());
		v15.insert("new_work_image", null, row);
		// The version is set before closing so the helper, on open, sees an older schema and
		// upgrades it instead of creating tables afresh.
		v15.setVersion(15);
		v15.close();

		// Only the files of this draft exist yet; its row is inserted after the upgrade so that it
		// lands in the upgraded draft table.
		DrawBean newer = draft(uid, "CREATION", "BLANK", 2000L, 1);
		AppDatabaseHelper db = db();
		try {
			// Right after the upgrade, the old table still holds its one row with the same cover
			// path; the row is moved only once the draft list opens.
			List<WorkBean> kept = db.getWorkDataDao().queryForAll();
			assertEquals(1, kept.size());
			assertEquals(old.getSynPath(), kept.get(0).getFilePath_h_syn());
			List<String> columns = new ArrayList<String>();
			try (Cursor c = db.getReadableDatabase().rawQuery("PRAGMA table_info(new_work_image)", null)) {
				while (c.moveToNext()) {
					columns.add(c.getString(c.getColumnIndex("name")));
				}
			}
			assertTrue(columns.containsAll(Arrays.asList("ypid", "vcode", "updateTime", "isNew", "localImagePath")));
			db.getDrawDataDao().create(newer);
		} finally {
			OpenHelperManager.releaseHelper();
		}

		// Opening the list moves the old row into the draft table. The draft with time 2000 is
		// listed before the moved one with time 1000.
		DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
		ListAdapter adapter = ((ListView) drafts.findViewById(R.id.draft_list)).getAdapter();
		assertEquals(2, adapter.getCount());
		DrawBean first = (DrawBean) adapter.getItem(0);
		DrawBean moved = (DrawBean) adapter.getItem(1);
		assertEquals("CREATION", first.getFrom());
		assertEquals("TRACING", moved.getType());
		assertEquals(old.getSynPath(), moved.getSynPath());
		// The moved draft's first layer keeps the old row's num_stroke of 3.
		assertEquals(3, JSON.parseArray(moved.getFloorWrok(), FloorInfo.class).get(0).getNumStroke());
		db = db();
		try {
			// An empty old table shows that the row was moved rather than copied.
			assertEquals(0, db.getWorkDataDao().countOf());
		} finally {
			OpenHelperManager.releaseHelper();
		}

		// The tracing draft in row 1 opens the tracing board, and the board's intent carries the
		// old colour file as its second layer; the blank draft in row 0 opens the blank board.
		row(drafts, 1).findViewById(R.id.iv_draft).performClick();
		Intent redraw = shadowOf(drafts).getNextStartedActivity();
		assertEquals(LMDSDrawingBoardActivity.class.getName(), redraw.getComponent().getClassName());
		assertEquals(oldFloors.get(1).getLocalPath(), JSON.parseArray(((DrawBean) redraw.getSerializableExtra("draw"))
				.getFloorWrok(), FloorInfo.class).get(1).getLocalPath());
		row(drafts, 0).findViewById(R.id.iv_draft).performClick();
		assertEquals(BlankDrawnActivity.class.getName(), shadowOf(drafts).getNextStartedActivity().getComponent().getClassName());

		// a layer changed outside the app is refused
		String layer = JSON.parseArray(first.getFloorWrok(), FloorInfo.class).get(0).getLocalPath();
		// Three bytes replace the PNG, so its md5 no longer matches the stored one; the click then
		// starts nothing and a toast shows instead.
		Files.write(new File(layer).toPath(), new byte[] { 1, 2, 3 });
		row(drafts, 0).findViewById(R.id.iv_draft).performClick();
		assertNull(shadowOf(drafts).getNextStartedActivity());
		assertEquals("作品存在异常", ShadowToast.getTextOfLatestToast());

		ByteArrayOutputStream gallery = new ByteArrayOutputStream();
		// The /1 row of the images URI is registered as the one the first insert is expected to
		// yield, so the bytes the save writes there land in this stream.
		shadowOf(drafts.getContentResolver()).registerOutputStream(
				Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
		row(drafts, 1).findViewById(R.id.btn_draft_save).performClick();
		// The first insert's values carry the PNG MIME type, and a non-empty stream shows that
		// image bytes were written.
		ContentValues saved = shadowOf(drafts.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertTrue(gallery.size() > 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已成功保存至"));

		// The upload passes draft as true and the string extra under the key "form", with the
		// value yun_paint.
		row(drafts, 1).findViewById(R.id.btn_draft_upload).performClick();
		Intent upload = shadowOf(drafts).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), upload.getComponent().getClassName());
		assertTrue(upload.getBooleanExtra("draft", false));
		assertEquals("yun_paint", upload.getStringExtra("form"));

		// Deleting asks first; confirming removes the row from the list, deletes the cover and
		// layer files, and leaves the database holding only the moved draft.
		row(drafts, 0).findViewById(R.id.btn_draft_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(1, adapter.getCount());
		assertFalse(new File(first.getSynPath()).exists());
		assertFalse(new File(layer).exists());
		db = db();
		try {
			assertEquals(1, db.getDrawDataDao().countOf());
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * All the drafts are created in one helper session; ORMLite's create fills the generated id
	 * into each bean, which the tests later read with getId().
	 */
	static void save(DrawBean... drafts) {
		AppDatabaseHelper db = db();
		try {
			for (DrawBean d : drafts) {
				db.getDrawDataDao().create(d);
			}
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Reads the row again from the database by id, so polls see changes made in the background;
	 * get(0) throws if no row has that id.
	 */
	static DrawBean stored(long id) {
		AppDatabaseHelper db = db();
		try {
			return db.getDrawDataDao().queryForEq("id", id).get(0);
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Fetches the whole body at a URL so that uploaded files can be compared byte for byte with
	 * the local ones.
	 */
	static byte[] read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The grid cell of a backup or recover screen, bound as the grid binds it. */
	static View cell(Activity a, int position) {
		// Like row(), this binds a new cell on each call, so each click goes to a newly bound
		// view.
		GridView grid = a.findViewById(R.id.impression_gird);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Back up a tracing draft (layers, cover, stencil); a newer cloud copy is overwritten after asking. */
	@Test
	public void backUpDrafts() throws Exception {
		int uid = loginAs("13900036001");
		DrawBean tracing = draft(uid, "ALBUM", "TRACING", 3000L, 2);
		// The stencil goes in paintDir, so the backup also has a stencil to send as tempUrl.
		tracing.setStenicLocalPath(DrawingJobsTest.image(new File(AppState.paintDir, "temp_3000.png")).getPath());
		DrawBean blank = draft(uid, "CREATION", "BLANK", 4000L, 1);
		save(tracing, blank);
		DraftBackUpActivity backup = Robolectric.buildActivity(DraftBackUpActivity.class).setup().get();
		// Two drafts are shown, with the time 4000 blank draft in cell 0 and the time 3000 tracing
		// draft in cell 1.
		assertEquals(2, ((GridView) backup.findViewById(R.id.impression_gird)).getAdapter().getCount());
		assertEquals("未备份", ((TextView) cell(backup, 1).findViewById(R.id.tv_backup_date)).getText().toString());
		cell(backup, 1).findViewById(R.id.btn_backup_back).performClick();
		// The backup runs off the main thread, and a non-zero cloud id on the stored row marks it
		// as done.
		assertTrue(await(() -> stored(tracing.getId()).getCloudPid() != 0));
		assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
		DrawBean done = stored(tracing.getId());
		// The cloud record and the local row must agree: ypid equals the local cloud id, and ver
		// equals the local backup time.
		JSONObject cloud = Store.first("draft", d -> d.getIntValue("uid") == uid);
		assertEquals(done.getCloudPid(), cloud.getIntValue("ypid"));
		assertEquals((long) done.getBackUpTime(), cloud.getLongValue("ver"));
		assertEquals("vc3000", cloud.getString("vcode"));
		assertEquals(3000L, cloud.getLongValue("mCreateTime"));
		JSONArray files = cloud.getJSONArray("files");
		assertEquals(2, files.size());
		List<FloorInfo> floors = JSON.parseArray(tracing.getFloorWrok(), FloorInfo.class);
		// Floor type 1 is uploaded as LINE and floor type 2 as COLOR, in that order.
		assertEquals("LINE", files.getJSONObject(0).getString("type"));
		assertEquals("COLOR", files.getJSONObject(1).getString("type"));
		for (int i = 0; i < 2; i++) {
			assertArrayEquals(Files.readAllBytes(new File(floors.get(i).getLocalPath()).toPath()), read(files.getJSONObject(i).getString("url")));
		}
		// The cover goes to url and the stencil to tempUrl.
		assertArrayEquals(Files.readAllBytes(new File(tracing.getSynPath()).toPath()), read(cloud.getString("url")));
		assertArrayEquals(Files.readAllBytes(new File(tracing.getStenicLocalPath()).toPath()), read(cloud.getString("tempUrl")));

		// another device backed up a newer copy: the user is asked before it is overwritten
		cloud.put("ver", cloud.getLongValue("ver") + 5000);
		DraftBackUpActivity again = Robolectric.buildActivity(DraftBackUpActivity.class).setup().get();
		assertTrue(await(() -> "云端有更新".equals(((TextView) cell(again, 1).findViewById(R.id.tv_backup_status)).getText().toString())));
		cell(again, 1).findViewById(R.id.btn_backup_back).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is the one that goes on with the overwrite here. After it, the cloud
		// ver rises past the raised value, the local backup time catches up with it, and the uid
		// still has one cloud record, so the record was replaced rather than duplicated.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		long newer = cloud.getLongValue("ver");
		assertTrue(await(() -> cloud.getLongValue("ver") > newer));
		assertTrue(await(() -> stored(tracing.getId()).getBackUpTime() == cloud.getLongValue("ver")));
		assertEquals(1, Store.count("draft", d -> d.getIntValue("uid") == uid));
	}

	/**
	 * Recover a cloud draft: its layers, cover and stencil downloaded, the local copy
	 * replaced; a second recovery of a newer copy keeps every file of the draft.
	 */
	@Test
	public void recoverDraft() throws Exception {
		int uid = loginAs("13900037001");
		DrawingJobsTest.makeDirs();
		// One PNG serves all four cloud files: r0 as the cover, r1 as the stencil, r2 as the COLOR
		// layer and r3 as the LINE layer.
		byte[] png = Files.readAllBytes(DrawingJobsTest.image(new File(AppState.paintDir, "cloud.png")).toPath());
		String[] urls = new String[4];
		for (int i = 0; i < 4; i++) {
			Store.putFile("yun/r" + i + ".png", png, "image/png");
			urls[i] = Server.getBaseUrl() + "/files/yun/r" + i + ".png";
		}
		JSONObject cloud = new JSONObject();
		cloud.put("uid", uid);
		// The insert assigns the id, and ypid is then set equal to it.
		Store.insert("draft", cloud);
		cloud.put("ypid", cloud.getLongValue("id"));
		cloud.put("type", "TRACING");
		cloud.put("from", "ALBUM");
		cloud.put("vcode", "vc5000");
		cloud.put("url", urls[0]);
		cloud.put("tempUrl", urls[1]);
		cloud.put("strokes", 9);
		cloud.put("mCreateTime", 5000L);
		cloud.put("mUpdateTime", 5000L);
		JSONArray files = new JSONArray();
		// COLOR comes first here with 4 strokes, and LINE second with 5; the recovered layers get
		// COLOR as floor type 2 and LINE as floor type 1.
		for (int i = 0; i < 2; i++) {
			JSONObject f = new JSONObject();
			f.put("ypid", cloud.getLongValue("ypid"));
			f.put("type", i == 0 ? "COLOR" : "LINE");
			f.put("url", urls[2 + i]);
			f.put("strokes", 4 + i);
			files.add(f);
		}
		cloud.put("files", files);
		// an older local copy of the same cloud draft
		DrawBean local = draft(uid, "ALBUM", "TRACING", 5000L, 2);
		local.setCloudPid(cloud.getIntValue("ypid"));
		local.setBackUpTime(1000L);
		save(local);

		// recovered, then recovered again once a newer copy is in the cloud
		for (long ver : new long[] { 6000L, 8000L }) {
			cloud.put("ver", ver);
			// Clearing the toasts lets the wait see only this round's toast.
			ShadowToast.reset();
			DraftRecoverActivity recover = Robolectric.buildActivity(DraftRecoverActivity.class).setup().get();
			GridView grid = recover.findViewById(R.id.impression_gird);
			assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
			assertEquals("云端有更新", ((TextView) cell(recover, 0).findViewById(R.id.tv_backup_status)).getText().toString());
			cell(recover, 0).findViewById(R.id.btn_backup_back).performClick();
			assertTrue(await(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast())));
		}
		// a newer copy whose line layer cannot be fetched leaves the draft as it was
		files.getJSONObject(1).put("url", Server.getBaseUrl() + "/files/yun/gone.png");
		cloud.put("ver", 9000L);
		ShadowToast.reset();
		DraftRecoverActivity failed = Robolectric.buildActivity(DraftRecoverActivity.class).setup().get();
		assertTrue(await(() -> ((GridView) failed.findViewById(R.id.impression_gird)).getCount() == 1));
		cell(failed, 0).findViewById(R.id.btn_backup_back).performClick();
		assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
		assertFalse(await(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()), 1000));

		AppDatabaseHelper db = db();
		try {
			// One row remains, with a backup time of 8000 rather than 9000, so the failed round
			// changed nothing. num_syn is 9 from the cloud strokes, the COLOR layer is floor type
			// 2 with 4 strokes, and the old local cover is gone because the first recovery
			// replaced it.
			List<DrawBean> rows = db.getDrawDataDao().queryForEq("uid", uid);
			assertEquals(1, rows.size());
			DrawBean back = rows.get(0);
			assertEquals(cloud.getIntValue("ypid"), back.getCloudPid());
			assertEquals(8000L, (long) back.getBackUpTime());
			assertEquals(9, back.getNum_syn());
			assertEquals("vc5000", back.getVcode());
			List<FloorInfo> floors = JSON.parseArray(back.getFloorWrok(), FloorInfo.class);
			assertEquals(2, floors.size());
			assertEquals(2, floors.get(0).getFloorType());
			assertEquals(4, floors.get(0).getNumStroke());
			assertEquals(1, floors.get(1).getFloorType());
			for (FloorInfo f : floors) {
				assertEquals(Md5Util.md5(f.getLocalPath()), f.getFloorMd5());
			}
			assertTrue(new File(back.getSynPath()).length() > 0);
			assertTrue(new File(back.getStenicLocalPath()).length() > 0);
			assertFalse(new File(local.getSynPath()).exists());
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Refusals and paging: a changed layer is not backed up; the cloud list pages
	 * by the last row's ver; a cloud draft deleted meanwhile answers the server's reason.
	 */
	@Test
	public void cloudRefusalsAndPaging() throws Exception {
		int uid = loginAs("13900037002");
		DrawBean changed = draft(uid, "TEMP", "TRACING", 7000L, 2);
		save(changed);
		// Overwriting the second layer with one byte breaks its md5.
		Files.write(new File(JSON.parseArray(changed.getFloorWrok(), FloorInfo.class).get(1).getLocalPath()).toPath(),
				new byte[] { 7 });
		DraftBackUpActivity backup = Robolectric.buildActivity(DraftBackUpActivity.class).setup().get();
		cell(backup, 0).findViewById(R.id.btn_backup_back).performClick();
		assertEquals("作品存在异常", ShadowToast.getTextOfLatestToast());
		// One second of looper time lets any posted work run before the check that nothing reached
		// the Store.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, Store.count("draft", d -> true));

		// The 25 cloud rows get the vers 10001 to 10025.
		for (int i = 1; i <= 25; i++) {
			JSONObject cloud = new JSONObject();
			cloud.put("uid", uid);
			Store.insert("draft", cloud);
			cloud.put("ypid", cloud.getLongValue("id"));
			cloud.put("ver", 10000L + i);
		}
		DraftRecoverActivity recover = Robolectric.buildActivity(DraftRecoverActivity.class).setup().get();
		GridView grid = recover.findViewById(R.id.impression_gird);
		// The first page holds 20 rows, vers 10025 down to 10006.
		assertTrue(await(() -> grid.getAdapter() != null && grid.getCount() == 20));
		// The test captures the grid's scroll listener, moves to the last visible row, and reports
		// an idle scroll, which asks for the next page.
		OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
		grid.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		scroll.onScrollStateChanged(grid, OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(await(() -> grid.getCount() == 25));
		// The second page continues after the last row's ver of 10006 and brings 10005 to 10001,
		// for 25 rows ending at 10001.
		assertEquals(10001L, ((PaintItem) grid.getAdapter().getItem(24)).getVer());
		grid.setSelection(24);
		shadowOf(Looper.getMainLooper()).idle();
		scroll.onScrollStateChanged(grid, OnScrollListener.SCROLL_STATE_IDLE);
		// A scroll at the last row again finds nothing more; a toast shows and the count stays at
		// 25.
		assertTrue(await(() -> "哇咔咔，木有更多了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(25, grid.getCount());

		// The record with ver 10025 is the one in cell 0, so recovering it finds it gone and shows
		// the server's reason.
		Store.removeWhere("draft", d -> d.getLongValue("ver") == 10025L);
		cell(recover, 0).findViewById(R.id.btn_backup_back).performClick();
		assertTrue(await(() -> "云端草稿不存在".equals(ShadowToast.getTextOfLatestToast())));
	}
}
