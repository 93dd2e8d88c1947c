/* Stand-in for the Umeng feedback SDK (FeedbackAgent): the feedback service cannot be reached, so no feedback screen opens. */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
