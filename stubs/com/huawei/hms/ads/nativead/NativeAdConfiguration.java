// Stand-in for Huawei's ads SDK (not served here): only the members this app calls; it shows no ads.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {

    public static class Builder {
        public Builder setChoicesPosition(int choicesPosition) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
