/*
 * Opens OpusActivity for the tapped contact's uid and expects a result back under request code 3.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.feed.model.UserInfo2;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactActivity activity;

	ContactItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The position is one ahead of the adapter, so position 1 reads adapter item 0.
		UserInfo2 user = (UserInfo2) activity.contactAdapter
				.getItem(position - 1);
		// A null item is replaced by an empty UserInfo2, so the intent is still built and carries
		// that object's default uid.
		if (user == null)
			user = new UserInfo2();
		final Intent intent = new Intent(activity, OpusActivity.class);
		intent.putExtra("tuid", user.getUid());
		intent.putExtra("contact", "0");
		activity.startActivityForResult(intent, 3);
	}
}
