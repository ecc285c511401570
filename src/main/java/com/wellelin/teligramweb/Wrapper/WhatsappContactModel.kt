/*
 * Serializable contact record; isSelected sits outside the constructor, so equals and copy ignore
 * it.
 */
package com.wellelin.teligramweb.Wrapper

import java.io.Serializable

data class WhatsappContactModel(
    val _id:String,
    val PersonName:String,
    val phoneNumber:String
) : Serializable
{
    val displayName: String get() = PersonName
    var isSelected: Boolean = false
}
