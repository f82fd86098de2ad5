/*
 * Stand-in for the Kakao SDK's KakaoCustomTabsClient (the Kakao SDK is not served here): opens an
 * address in a browser through an ACTION_VIEW Intent.
 */
package com.kakao.sdk.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object KakaoCustomTabsClient {
    /** Opens uri in the default browser; throws UnsupportedOperationException when there is none. */
    fun openWithDefault(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?: throw UnsupportedOperationException("no default browser")
        context.startActivity(intent)
    }

    /** Opens uri in any browser; startActivity throws ActivityNotFoundException when there is none. */
    fun open(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
