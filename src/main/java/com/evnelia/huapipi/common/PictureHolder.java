/*
 * One static mutable list, shared by every class that touches it.
 */
package com.evnelia.huapipi.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the pictures the legacy preview pages through.
 */
public class PictureHolder {

	public static List<String> pictures = new ArrayList<String>();

}
