// Stand-in for Huawei's ads SDK (not served here): only the members this app calls; it shows no ads.
package com.huawei.hms.ads;

/** The stand-in's ads carry no video. */
public class VideoOperator {

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
    }

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
