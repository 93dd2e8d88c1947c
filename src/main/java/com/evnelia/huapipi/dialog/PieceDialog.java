/*
 * Shows two side-by-side panels inside a container and flips the container with a
 * Rotate3dAnimation when either panel is tapped. The animation reports its progress to
 * interpolatedTime, which swaps the panels' visibility once past the halfway point, while the
 * container is turned edge-on. Views are created in onContentChanged rather than onCreate.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.InterpolatedTimeListener;
import com.evnelia.huapipi.view.Rotate3dAnimation;

public class PieceDialog extends Dialog implements View.OnClickListener, InterpolatedTimeListener {
	private RelativeLayout leftPanel;
	private RelativeLayout rightPanel;
	private RelativeLayout container;
	private LayoutInflater inflater;
	/**
	 * Set on each panel tap and cleared after the swap, so the swap runs once per animation.
	 */
	private boolean pendingHint;
	private int clickedId;
	private Context context;
	private boolean contentSet;

	public PieceDialog(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
		if (pendingHint) {
			if (interpolatedTime > 0.5f) {
				setHint();
				pendingHint = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		clickedId = v.getId();
		if (clickedId == R.id.left_panel || clickedId == R.id.right_panel) {
			pendingHint = true;
			Rotate3dAnimation animation = null;

			// The rotation pivots on the container's centre, e.g. a 400 by 300 pixel container
			// gives 200, 150.
			float centerX = container.getWidth() / 2.0f;
			float centerY = container.getHeight() / 2.0f;

			if (clickedId == R.id.left_panel) {
				animation = new Rotate3dAnimation(centerX, centerY, true);
			} else if (clickedId == R.id.right_panel) {
				animation = new Rotate3dAnimation(centerX, centerY, false);
			}

			if (animation != null) {
				animation.setInterpolatedTimeListener(this);
				animation.setFillAfter(true);
				container.startAnimation(animation);
			}
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView below fires onContentChanged again; the flag stops that recursion and
		// keeps the layout from being inflated twice.
		if (contentSet) {
			return;
		}
		contentSet = true;
		View dialogContent = inflater.inflate(R.layout.group_login_choose, null);
		setContentView(dialogContent);
		leftPanel = (RelativeLayout) findViewById(R.id.left_panel);
		rightPanel = (RelativeLayout) findViewById(R.id.right_panel);
		container = (RelativeLayout) findViewById(R.id.panel_container);
		leftPanel.setOnClickListener(this);
		rightPanel.setOnClickListener(this);
		// The container also gets this listener, but onClick only acts on the two panel ids.
		container.setOnClickListener(this);
	}

	public void setHint() {
		leftPanel.setVisibility(View.GONE);
		rightPanel.setVisibility(View.GONE);

		// Shows only the panel opposite the tapped one: tapping left leaves right visible, and
		// tapping right leaves left visible.
		if (clickedId == R.id.left_panel) {
			rightPanel.setVisibility(View.VISIBLE);
		} else if (clickedId == R.id.right_panel) {
			leftPanel.setVisibility(View.VISIBLE);
		}
	}

}
