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

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
