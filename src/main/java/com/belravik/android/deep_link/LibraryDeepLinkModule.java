/*
 * An empty class with no fields or methods, so it holds no behavior.
 */
package com.belravik.android.deep_link;

public class LibraryDeepLinkModule {
}
