package com.belravik.android.deep_link;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

/**
 * Each value is a path appended to "belravik:", so "/map" registers "belravik:/map".
 */
@DeepLinkSpec(prefix = {"belravik:"})
public @interface AppDeepLink {
    String[] value() ;
}
