/*
 * Turns a JSON page of comments into list updates for MessTabActivity and reports the outcome to
 * its handler by message code. A successful response with rows appends them to likeList, merges
 * the response's user map into cachedItems and sends 28. A successful but empty page sends 8. A
 * failed request, or a response whose success flag is false, sends 29.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.message2.CommentList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class MessTabListCallback
  extends JsonResponseHandler
{
  final MessTabActivity activity;
  
  MessTabListCallback(MessTabActivity paramMessTabActivity)
  {
    super();
    this.activity = paramMessTabActivity;
  }
  
  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    super.onFailure(paramThrowable, paramString);
    this.activity.handler.sendEmptyMessage(29);
  }
  
  @Override
  public void onSuccess(String paramString)
  {
    super.onSuccess(paramString);
    CommentList commentList = JSON.parseObject(paramString, CommentList.class);
    if (commentList.isSuccess())
    {
      if (CollectionUtils.isNotEmpty(commentList.getRows()))
      {
        this.activity.likeList.addAll(commentList.getRows());
        this.activity.cachedItems.putAll(commentList.getUserMap());
        this.activity.handler.sendEmptyMessage(28);
      }
      else
      {
        this.activity.handler.sendEmptyMessage(8);
      }
    }
    else
    {
      this.activity.handler.sendEmptyMessage(29);
    }
  }
}
