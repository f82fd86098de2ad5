/*
 * Stand-in for the Kakao SDK's WebSharerClient (the Kakao SDK is not served here; as a share
 * service it is not rebuilt): the address to open in a browser when KakaoTalk is missing is the
 * shared content's own link.
 */
package com.kakao.sdk.link

import android.net.Uri
import com.kakao.sdk.template.model.FeedTemplate

class WebSharerClient {
    fun defaultTemplateUri(template: FeedTemplate): Uri = template.content.link.uri()

    companion object {
        val instance by lazy { WebSharerClient() }
    }
}
