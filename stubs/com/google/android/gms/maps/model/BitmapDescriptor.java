/* Stand-in for Google Play services (not served; a host program that Robolectric lacks): plain in-memory behaviour so the app runs. */
package com.google.android.gms.maps.model;

/** An icon for a marker; the stand-in draws none. */
public final class BitmapDescriptor {
}
