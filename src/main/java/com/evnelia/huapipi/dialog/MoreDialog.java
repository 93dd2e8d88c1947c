/*
 * The constructor records the work, keeps only the first picture url and works out the camera
 * album path. onCreate shows save only for http(s) urls and shows delete according to canDelete.
 * Every tap first calls onClickWithType, then acts. Save closes the menu, shows the shared loading
 * dialog and loads the picture with SaveImageListener, which receives this dialog. Report hands
 * the work to DialogUtils.jubao. Delete calls delete() without closing first.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.StringUtils;

/**
 * The "more" menu of a work: save its picture to the camera album, report it, delete it (shown for
 * the viewer's own works, or when the caller allows it), cancel. Delete calls delete(), which the
 * caller overrides to confirm and remove the work; every item also calls onClickWithType.
 */
public class MoreDialog extends Dialog implements View.OnClickListener {

	/**
	 * These values are the first argument passed to onClickWithType.
	 */
	public static final int MORE_ITEM_SAVE = 1;
	public static final int MORE_ITEM_REPORT = 2;
	public static final int MORE_ITEM_DELETE = 3;

	Context context;
	/** The camera album the picture is saved into, and its MediaStore bucket id. */
	String cameraDir;
	String cameraDirHash;
	private final String level;
	private final long did;
	private final long rid;
	private final String imageUrl;
	private final int ownerUid;
	private final boolean deletable;

	/**
	 * level: "l1" or "l2" (module of the work); did: the work's id; rid: the id reported with it;
	 * url: its picture (the first of a comma-separated list is used); ftype: its type; ownerUid: its
	 * author. The int before deletable is 0 at every call and not read.
	 */
	public MoreDialog(Context context, int theme, String level, long did, long rid, String url,
			String ftype, int ownerUid, int unused, boolean deletable) {
		super(context, theme);
		this.context = context;
		this.level = level;
		this.did = did;
		this.rid = rid;
		// For example "a.jpg,b.jpg" keeps "a.jpg". A null url stays null, which also hides the
		// save item.
		this.imageUrl = url == null ? null : url.split(",")[0];
		this.ownerUid = ownerUid;
		this.deletable = deletable;
		cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
				+ "/Camera";
		// The path is lower-cased before hashing, because the same path in other letter case gives
		// a different String.hashCode; the value is kept as its decimal string.
		cameraDirHash = String.valueOf(cameraDir.toLowerCase().hashCode());
	}

	/** The last three identify the row (position, id, tag) for a subclass; the dialog does not read them. */
	public MoreDialog(Context context, int theme, String level, long did, long rid, String url,
			String ftype, int ownerUid, int unused, boolean deletable, int position, long id, String tag) {
		// The trailing position, id and tag are dropped here.
		this(context, theme, level, did, rid, url, ftype, ownerUid, unused, deletable);
	}

	/** Called when delete is chosen; closes the menu. Callers override it to confirm the deletion. */
	public void delete() {
		dismiss();
	}

	/** Called first on every item with its MORE_ITEM_* type, the author's uid, the picture url and whether delete shows. */
	public void onClickWithType(int type, long uid, String concernNumber, boolean revealState) {
	}

	private boolean canDelete() {
		// For example, with ownerUid 42 and AppState.userId 42, delete shows even when deletable
		// is false.
		return deletable || ownerUid == AppState.userId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_more);
		setCanceledOnTouchOutside(true);
		View saveButton = findViewById(R.id.btn_more_save);
		View deleteButton = findViewById(R.id.btn_more_del);
		// StringUtils.startsWith is null-safe and matches both http and https; local paths hide
		// the save item.
		saveButton.setVisibility(StringUtils.startsWith(imageUrl, "http") ? View.VISIBLE : View.GONE);
		deleteButton.setVisibility(canDelete() ? View.VISIBLE : View.GONE);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.btn_more_report).setOnClickListener(this);
		findViewById(R.id.btn_more_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_save:
			// onClickWithType runs before dismiss, so an override still sees the dialog showing.
			onClickWithType(MORE_ITEM_SAVE, ownerUid, imageUrl, canDelete());
			dismiss();
			// The check keeps a second loading dialog from stacking on one that is already
			// showing.
			if (!LoadingDialog.isShowing()) {
				LoadingDialog.show(context, "保存中...", false, false);
			}
			// The load continues after the menu has closed.
			ImageLoader.getInstance().loadImage(imageUrl, new SaveImageListener(this));
			break;
		case R.id.btn_more_report:
			onClickWithType(MORE_ITEM_REPORT, ownerUid, imageUrl, canDelete());
			dismiss();
			DialogUtils.jubao(level, rid, String.valueOf(did), imageUrl, context);
			break;
		case R.id.btn_more_del:
			onClickWithType(MORE_ITEM_DELETE, ownerUid, imageUrl, canDelete());
			// Unlike the other items, this branch does not dismiss; the base delete() does, and an
			// override must do so too.
			delete();
			break;
		case R.id.btn_more_cancle:
			dismiss();
			break;
		default:
			break;
		}
	}
}
