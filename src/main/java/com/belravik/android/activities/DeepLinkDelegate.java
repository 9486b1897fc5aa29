/*
 * Starts the activity that a deep link URI maps to. dispatchFrom reads the data URI of the given
 * activity's intent and asks each Parser in turn for a matching entry. The first match gives the
 * target class and the parameters pulled from the URI, which are copied into a new intent before
 * it is started. The returned DeepLinkResult reports success, the URI string and an error text.
 */
package com.belravik.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Starts the activity that the first loader to match registers for the intent's URI. The
 * template's parameters become string extras, beside DeepLink's flag and the URI.
 */
public final class DeepLinkDelegate {
    private final List<Parser> loaders;

    public DeepLinkDelegate(Parser... loaders) {
        // The varargs array becomes the list, so loaders are tried in the order they were passed.
        // With no arguments every URI falls through to the failure result.
        this.loaders = Arrays.asList(loaders);
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        Uri uri = activity.getIntent().getData();
        // An intent without data stops here with a failure that carries no URI, and nothing is
        // started.
        if (uri == null) {
            return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
        }
        String uriString = uri.toString();
        for (Parser loader : loaders) {
            DeepLinkEntry entry = loader.parseUri(uriString);
            // A null entry means this loader has no template for the URI, so the loop moves on. If
            // several loaders match, the one passed earliest wins.
            if (entry != null) {
                Intent intent = new Intent(activity, entry.getActivityClass());
                for (Map.Entry<String, String> parameter : entry.getParameters(uriString).entrySet()) {
                    intent.putExtra(parameter.getKey(), parameter.getValue());
                }
                // These two extras are put after the template parameters, so they overwrite any
                // parameter with the same key.
                intent.putExtra(DeepLink.IS_DEEP_LINK, true);
                intent.putExtra(DeepLink.URI, uriString);
                activity.startActivity(intent);
                return new DeepLinkResult(true, uriString, null);
            }
        }
        // No loader matched, so no activity is started and the message names the URI.
        return new DeepLinkResult(false, uriString, "No registered entity to handle deep link: " + uriString);
    }
}
