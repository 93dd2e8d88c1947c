/* Stand-in for the Umeng social SDK's SinaSsoHandler (Weibo single sign-on). */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
