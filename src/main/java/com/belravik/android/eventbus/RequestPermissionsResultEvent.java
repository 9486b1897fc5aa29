package com.belravik.android.eventbus;

/**
 * A permission result that RootActivity passes on to its fragments.
 */
public class RequestPermissionsResultEvent {
    private final int[] grantResults;

    public RequestPermissionsResultEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
