package com.elretra.onlinegirlsup.core

/**
 * The config server's answer: whether to show custom content, and its url.
 */
data class ResponseModel(
    val result: Boolean,
    val url: String?
)
