package com.evnelia.huapipi.adapter;

/**
 * Adapter type of the talk list of the older user zone (original ZoneActivity), which only declares a field of it.
 */
public class TalkAdapter {
}
