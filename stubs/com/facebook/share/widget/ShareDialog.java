/*
 * Stand-in for the Facebook SDK's ShareDialog (the served facebook-share 5.x needs the pre-AndroidX
 * support library at run time; as a share service it is not rebuilt): offers the link to the
 * apps that take text shares, through the system chooser.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static void show(Activity activity, ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        activity.startActivity(Intent.createChooser(send, null));
    }
}
