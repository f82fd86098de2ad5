/*
 * Stand-in for the Kakao SDK's LinkClient (the Kakao SDK is not served here; as a share service
 * it is not rebuilt): builds the feed message as a text share addressed to the KakaoTalk app and
 * hands that Intent back for the caller to start.
 */
package com.kakao.sdk.link

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.kakao.sdk.template.model.FeedTemplate

class LinkResult(val intent: Intent)

class LinkClient {
    /** True when an installed KakaoTalk takes text shares. */
    fun isKakaoLinkAvailable(context: Context): Boolean =
        shareIntent("").resolveActivity(context.packageManager) != null

    fun defaultTemplate(context: Context, template: FeedTemplate, callback: (LinkResult?, Throwable?) -> Unit) {
        val intent = shareIntent(template.message())
        if (intent.resolveActivity(context.packageManager) == null) {
            callback(null, ActivityNotFoundException("KakaoTalk is not installed"))
        } else {
            callback(LinkResult(intent), null)
        }
    }

    private fun shareIntent(text: String) = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .setPackage("com.kakao.talk")
        .putExtra(Intent.EXTRA_TEXT, text)

    companion object {
        val instance by lazy { LinkClient() }
    }
}
