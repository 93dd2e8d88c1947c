/*
 * A long press opens the join dialog for the pressed item's id as a string and returns true to
 * consume the event. It uses the same one-ahead position as the tap listener.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.AdapterView;

class PiecePaperGroupLongClickListener implements AdapterView.OnItemLongClickListener{
	final PiecePaperGroupActivity activity;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showJoinDialog(activity.pieceItems.get(position-1).getId()+"");
		return true;
	}

	PiecePaperGroupLongClickListener(PiecePaperGroupActivity piecePaperGroupActivity) {
		activity = piecePaperGroupActivity;
	}
}
