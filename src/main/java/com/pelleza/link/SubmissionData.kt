/*
 * Immutable holder for an optional phone number, birth date and string parameter map.
 */
package com.pelleza.link

data class SubmissionData(
    val phoneNumber: String? = null,
    val dateOfBirth: String? = null,
    val params:Map<String,String>? = null
)
