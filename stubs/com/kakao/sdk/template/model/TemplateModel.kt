/*
 * Stand-in for the Kakao SDK's share template model (the Kakao SDK is not served here): a feed
 * message of one content block and its buttons, each pointing at a Link. message() and uri() turn
 * them into the text and address the stand-in LinkClient and WebSharerClient share.
 */
package com.kakao.sdk.template.model

import android.net.Uri

data class FeedTemplate(val content: Content, val buttons: List<Button> = emptyList()) {
    /** Title, description and link of the content, then one line per button. */
    fun message(): String =
        (listOfNotNull(content.title, content.description, content.link.uri().toString()) +
                buttons.map { "${it.title}: ${it.link.uri()}" }).joinToString("\n")
}

/** The image is named by address only; the stand-in shares text, so it is not sent. */
data class Content(
    val title: String,
    val imageUrl: String,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null
)

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
) {
    /** The mobile web address (else the web one) with the Android execution parameters it lacks added to its query. */
    fun uri(): Uri = Uri.parse(mobileWebUrl ?: webUrl ?: "").let { address ->
        address.buildUpon().apply {
            androidExecutionParams?.filterKeys { address.getQueryParameter(it) == null }?.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build()
    }
}

data class Button(val title: String, val link: Link)
