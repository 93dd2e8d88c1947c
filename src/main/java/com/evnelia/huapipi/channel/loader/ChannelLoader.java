package com.evnelia.huapipi.channel.loader;

/**
 * Channel loader type of the older send screens (original SendPicActivity, SendTalkActivity), which only declare a field of it.
 */
public class ChannelLoader {
}
