/*
 * Tests the full-screen picture screens: a post's picture pager, a single chat or local picture,
 * and the preview of pictures chosen for a post. Pictures come from the server's static files or
 * from copies written into the cache from Store, and the checks tell them apart by intrinsic width
 * (160 or 120). gallery() registers one buffer on the shadow content resolver for image ids 1 to
 * 9, so a save is captured whichever of those ids it lands on. savedWidth() then decodes that
 * buffer. The buffer is registered anew before each save.
 */
package com.evnelia.huapipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evnelia.huapipi.activity.ImageCartonActivity;
import com.evnelia.huapipi.activity.PreViewPicActivity;
import com.evnelia.huapipi.activity.ShowBigImageActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;

/** Pictures full screen and saved to the gallery. */
public class PictureJobsTest extends AppTest {

	/** The width of the picture the pager's child at the index shows. */
	private static int width(ViewPager pager, int child) {
		// The pager may not have created that child yet; returning 0 keeps an await poll going
		// instead of throwing.
		if (pager.getChildCount() <= child) {
			return 0;
		}
		return ((ImageView) pager.getChildAt(child).findViewById(R.id.subsamplingsaleimageview)).getDrawable().getIntrinsicWidth();
	}

	/** What the activity writes into the gallery's next new image. */
	private static ByteArrayOutputStream gallery(Activity activity) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All nine ids share one buffer, so the test need not know which id the insert will
		// receive.
		for (int id = 1; id < 10; id++) {
			shadowOf(activity.getContentResolver()).registerOutputStream(
					ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), out);
		}
		return out;
	}

	private static int savedWidth(ByteArrayOutputStream saved) {
		Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
		// decodeByteArray gives null for empty or undecodable bytes, and 0 then fails the width
		// check plainly.
		return image == null ? 0 : image.getWidth();
	}

	/**
	 * A post's pictures page by page from the tapped one, the shown one saved to the
	 * gallery; a chat picture fetched, shown full screen and saved; a local one saved on its first view.
	 */
	@Test
	public void picturesSavedToGallery() throws Exception {
		loginAs("13819000001");
		String base = Server.getBaseUrl() + "/files/static/";
		// url carries both picture links joined by a comma. position 1 opens on the second, and
		// suffix is empty.
		ImageCartonActivity carton = Robolectric.buildActivity(ImageCartonActivity.class, new Intent()
				.putExtra("url", base + "splash.png," + base + "banner-level.png").putExtra("position", 1)
				.putExtra("suffix", "")).setup().get();
		ViewPager pager = carton.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// each page shows its picture in place of the 16-pixel placeholder once loaded
		assertTrue(await(() -> width(pager, 0) == 160 && width(pager, 1) == 120));
		// Registered before the click so the write goes into this buffer and not into one from an
		// earlier activity.
		ByteArrayOutputStream saved = gallery(carton);
		carton.findViewById(R.id.butSave).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The saved bytes must decode to the 160-wide picture.
		assertEquals(160, savedWidth(saved));

		File remote = new File(RuntimeEnvironment.getApplication().getCacheDir(), "remote-splash.png");
		// The fixture is copied into the cache so that remotepath names a file that exists.
		Files.write(remote.toPath(), Store.file("static/splash.png"));
		ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class, new Intent()
				.putExtra("remotepath", remote.getPath()).putExtra("secret", "s")).setup().get();
		ImageView image = big.findViewById(R.id.image);
		// Requiring a BitmapDrawable with width 120 rules out a placeholder or default drawable.
		assertTrue(await(() -> image.getDrawable() instanceof BitmapDrawable && image.getDrawable().getIntrinsicWidth() == 120));
		saved = gallery(big);
		big.findViewById(R.id.picture_save).performClick();
		// Only the prefix is compared, because the saved location follows it.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已成功保存至："));
		assertEquals(120, savedWidth(saved));

		File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local-splash.png");
		Files.write(local.toPath(), Store.file("static/splash.png"));
		// The picture is passed as a file uri and not as remotepath.
		ShowBigImageActivity first = Robolectric.buildActivity(ShowBigImageActivity.class, new Intent()
				.putExtra("uri", Uri.fromFile(local))).setup().get();
		ImageView shown = first.findViewById(R.id.image);
		assertTrue(await(() -> shown.getDrawable() instanceof BitmapDrawable && shown.getDrawable().getIntrinsicWidth() == 120));
		saved = gallery(first);
		first.findViewById(R.id.picture_save).performClick();
		assertEquals(120, savedWidth(saved));
	}

	/** The pictures chosen for a post previewed full screen; removing them one by one, then the preview closes. */
	@Test
	public void previewOfChosenPictures() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// selectedPaths is static and outlives a test, so it is cleared before the three chosen
		// paths are added.
		ImageGridAdapter3.selectedPaths.clear();
		for (String name : new String[] { "splash.png", "banner-level.png", "event.png" }) {
			File f = new File(dir, name);
			Files.write(f.toPath(), Store.file("static/" + name));
			ImageGridAdapter3.selectedPaths.add(f.getPath());
		}
		PreViewPicActivity preview = Robolectric.buildActivity(PreViewPicActivity.class, new Intent().putExtra("position", 1))
				.setup().get();
		ViewPager pager = preview.findViewById(R.id.pre_view_pager);
		// The preview must open at the requested position 1.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null
				&& ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() == 160));
		// Each close removes the shown picture. From position 1 that is banner-level.png, which
		// leaves splash.png and event.png with event.png at index 1.
		preview.findViewById(R.id.large_pre_close).performClick();
		assertEquals(2, ImageGridAdapter3.selectedPaths.size());
		assertTrue(ImageGridAdapter3.selectedPaths.get(1).endsWith("event.png"));
		assertEquals(2, pager.getAdapter().getCount());
		preview.findViewById(R.id.large_pre_close).performClick();
		// Two more closes empty the list, and an empty list makes the preview finish.
		preview.findViewById(R.id.large_pre_close).performClick();
		assertTrue(ImageGridAdapter3.selectedPaths.isEmpty());
		assertTrue(preview.isFinishing());
	}

	/** A chat picture that cannot be fetched shows the default image, and saving it saves nothing and says so. */
	@Test
	public void unfetchablePictureSavesNothing() throws Exception {
		loginAs("13819100001");
		// The file is never written, so fetching it must fail.
		File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
		ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class, new Intent()
				.putExtra("remotepath", missing.getPath())).setup().get();
		ImageView image = big.findViewById(R.id.image);
		assertTrue(await(() -> image.getDrawable() != null
				&& shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_image));
		ByteArrayOutputStream saved = gallery(big);
		big.findViewById(R.id.picture_save).performClick();
		// Nothing was written to the gallery buffer.
		assertEquals(0, saved.size());
		assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
	}
}
