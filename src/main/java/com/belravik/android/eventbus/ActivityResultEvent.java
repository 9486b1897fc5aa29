package com.belravik.android.eventbus;

import android.content.Intent;

/**
 * An activity result that RootActivity passes on to its fragments.
 */
public class ActivityResultEvent {
    private final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
