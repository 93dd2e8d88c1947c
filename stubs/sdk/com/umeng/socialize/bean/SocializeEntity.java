/* Stand-in for the Umeng social SDK's SocializeEntity: only a parameter type of the listeners. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
