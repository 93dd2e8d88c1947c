package com.evnelia.huapipi.adapter;

/**
 * Adapter type of the older comic screen (original SendComicActivity), which only declares a field of it.
 */
public class ComicAdapter {
}
