package com.evnelia.huapipi.original.myactivity.mess;

import com.evnelia.huapipi.activity.MessTabActivity;

/**
 * The message list the older message screens open from their top-right corner: the main
 * screen's list of likes and comments (extra "from": like or comment, like when absent).
 */
public class MessSocialActivity extends MessTabActivity {
}
