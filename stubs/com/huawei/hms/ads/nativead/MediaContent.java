// Stand-in for Huawei's ads SDK (not served here): only the members this app calls; it shows no ads.
package com.huawei.hms.ads.nativead;

/** What a native ad's media view shows; the stand-in's ads have none. */
public interface MediaContent {
}
