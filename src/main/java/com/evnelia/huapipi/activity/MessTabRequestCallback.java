/*
 * Binds a JSON response handler to MessTabActivity and overrides none of its callbacks, so every
 * response gets the base class's handling.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;

class MessTabRequestCallback
  extends JsonResponseHandler
{
  final MessTabActivity activity;
  
  MessTabRequestCallback(MessTabActivity paramMessTabActivity)
  {
    super();
    this.activity = paramMessTabActivity;
  }
}
