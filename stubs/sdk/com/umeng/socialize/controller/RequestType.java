/* Stand-in for the Umeng social SDK's RequestType as imported from com.umeng.socialize.controller (the code also imports bean.RequestType). */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
