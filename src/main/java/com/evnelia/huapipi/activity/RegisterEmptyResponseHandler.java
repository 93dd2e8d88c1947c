/*
 * Adds nothing to JsonResponseHandler, so every response goes through the base class's handling.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;

class RegisterEmptyResponseHandler extends JsonResponseHandler {
    final RegisterActivity activity;


    RegisterEmptyResponseHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }
}
