package com.elretra.onlinegirlsup

data class Gimage (
    var title: String,
    var image: Int,
    var isClap: Boolean = false
)
