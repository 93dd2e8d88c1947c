package com.evnelia.huapipi.feature.list;

/**
 * Pager adapter type of the older channel choice screen (original SailActivity), which only declares a field of it.
 */
public class ChannelPagerAdapter {
}
