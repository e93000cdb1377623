/*
 * Asks the package manager which activities resolve a view intent on a twitter timeline link; an
 * empty list means no app handles such links.
 */
package com.dallero.mopub.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * True when an installed app opens twitter:// links.
     */
    public static boolean canHandleTwitterUrl(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://timeline"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
