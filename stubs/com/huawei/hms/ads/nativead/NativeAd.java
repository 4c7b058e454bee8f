// Stand-in for Huawei's ads SDK (not served here): only the members this app calls; it shows no ads.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoOperator;

/** An empty ad: no title, media, source or call to action, and no video. */
public class NativeAd {

    private final VideoOperator videoOperator = new VideoOperator();

    public String getTitle() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
    }

    public void destroy() {
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
