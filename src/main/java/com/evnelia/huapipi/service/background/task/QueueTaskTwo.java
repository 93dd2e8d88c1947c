/*
 * Builds a form from the logged-in user's uid, token and device id plus the task's target user and
 * group, posts it synchronously and parses the reply as an ApiResult. Only a parsed result whose
 * isSuccess is true yields 1; every other path, including exceptions, yields 0.
 */
package com.evnelia.huapipi.service.background.task;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.AsyncTaskQueue;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Type 2: sends the group quit to the server again. The task runs on the queue's worker thread,
 * so the request is made there and waited for. Returns 1 when the server confirms, 0 otherwise.
 */
public class QueueTaskTwo implements Callable<Integer> {
	private final PendingTask task;

	public QueueTaskTwo(PendingTask task) {
		this.task = task;
	}

	@Override
	public Integer call() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", AppState.userId + ""));
		params.add(new BasicNameValuePair("atoken", AppState.userToken));
		params.add(new BasicNameValuePair("deviceId", AppState.deviceId));
		params.add(new BasicNameValuePair("tuid", task.getUserId()));
		params.add(new BasicNameValuePair("groupId", task.getGroupId()));
		try {
			// The quit URL goes through redirect, so the huapipi.server property applies here too;
			// parseObject still receives the unredirected URL.
			HttpPost post = new HttpPost(AsyncTaskQueue.redirect(ApiUrls.groupQuitUrl));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A fresh DefaultHttpClient per call blocks this thread until the response arrives,
			// with no callbacks involved.
			HttpResponse response = new DefaultHttpClient().execute(post);
			// Reads the whole body as UTF-8 text; a response without an entity throws, which the
			// catch turns into 0.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			ApiResult result = ApiReportUtils.parseObject(body, ApiResult.class, ApiUrls.groupQuitUrl);
			// A null result or an unsuccessful one returns 0, so the task is kept for the next
			// sweep.
			return result != null && result.isSuccess() ? 1 : 0;
		} catch (Exception e) {
			// Encoding, I/O and parsing failures all end here instead of propagating to the
			// caller.
			return 0;
		}
	}
}
