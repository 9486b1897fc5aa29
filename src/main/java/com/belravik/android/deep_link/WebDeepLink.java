/*
 * Each path given here expands under both prefixes, so "/map" yields an http link and an https
 * link.
 */
package com.belravik.android.deep_link;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

@DeepLinkSpec(prefix = {"http://rental.example", "https://rental.example"})
public @interface WebDeepLink {
    String[] value() ;
}
