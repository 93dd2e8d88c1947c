/*
 * Opens OpusActivity for the tapped search result, passing that user's uid as the tuid extra. A
 * missing item becomes an empty UserInfo2, so the activity still opens.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.feed.model.UserInfo2;

class SearchUserItemClickListener implements AdapterView.OnItemClickListener {
    final SearchUserActivity activity;


    SearchUserItemClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo2 follower = (UserInfo2) activity.adapter.getItem(position);
        if (follower == null)
            follower = new UserInfo2();
        Intent intent = new Intent(activity, OpusActivity.class);
        intent.putExtra("tuid", follower.getUid());
        activity.startActivity(intent);
    }

}
