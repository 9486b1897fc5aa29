/*
 * Declares no members, so it carries no state or behavior of its own.
 */
package com.belravik.android.deep_link;

public class AppDeepLinkModule {
}
