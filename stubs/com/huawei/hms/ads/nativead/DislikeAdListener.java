// Stand-in for Huawei's ads SDK (not served here): only the members this app calls; it shows no ads.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
