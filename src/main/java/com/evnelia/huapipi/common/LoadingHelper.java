/*
 * Declares no fields or methods, so it carries no behavior.
 */
package com.evnelia.huapipi.common;

public class LoadingHelper {

}
