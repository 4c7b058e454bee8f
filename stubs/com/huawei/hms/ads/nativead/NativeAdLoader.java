// Stand-in for Huawei's ads SDK (not served here): only the members this app calls; it shows no ads.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

/**
 * Hands the loaded listener one empty ad for each request, whatever the count asked, later on the
 * main thread, as an answer from the network would come.
 */
public class NativeAdLoader {

    private final NativeAd.NativeAdLoadedListener loadedListener;

    private NativeAdLoader(NativeAd.NativeAdLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void loadAds(AdParam adParam, int maxAdCount) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadedListener.onNativeAdLoaded(new NativeAd());
            }
        });
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(loadedListener);
        }
    }
}
