package com.evnelia.huapipi.adapter;

/**
 * Adapter type of the older album screen (original AlbumActivity), which only declares a field of it.
 */
public class AlbumAdapter {
}
