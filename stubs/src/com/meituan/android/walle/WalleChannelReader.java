// Stand-in for Walle's channel reader (not served by Maven Central). Reading a channel out of an APK's signing block
// is beyond this stand-in: it answers null (no channel info), as for an APK packed without a channel, which is what
// the app runs as here; callers then use their default channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
