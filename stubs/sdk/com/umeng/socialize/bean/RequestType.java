/* Stand-in for the Umeng social SDK's com.umeng.socialize.bean.RequestType (the code also imports a controller.RequestType). */
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
