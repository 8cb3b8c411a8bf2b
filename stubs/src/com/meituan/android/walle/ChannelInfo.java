// Stand-in for Walle's channel reader (not served by Maven Central): the channel an APK was packed for.
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
