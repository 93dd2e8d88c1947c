/*
 * ListView that, on each touch down on a row, picks a rounded-corner selector drawable based on
 * whether that row is the only, first, last or a middle row, then leaves the event to normal
 * ListView handling. Touches outside any row keep the current selector.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import com.evnelia.huapipi.R;

public class ConerListview extends ListView {
	public ConerListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ConerListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConerListview(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int id = pointToPosition((int) ev.getX(), (int) ev.getY());
			// pick the selector drawable matching the item's place in the list
			if (id != -1 ) {
				if (id == 0) {
					// A list of one row uses the drawable rounded on all corners, since that row
					// is both first and last.
					if (id == getAdapter().getCount() - 1) {
						setSelector(R.drawable.app_list_corner_round);
					} else {
						setSelector(R.drawable.app_list_corner_round_top);
					}

				} else if (id == getAdapter().getCount() - 1) {
					setSelector(R.drawable.app_list_corner_round_bottom);
				} else {
					setSelector(R.drawable.app_list_corner_round_center);
				}

			}
			break;
		default:
			break;
		}
		// The event is never intercepted here; only the selector changes.
		return super.onInterceptTouchEvent(ev);
	}
}
