/*
 * Serializable code and message pair, nested under "error" in ApiErrorModel. The message stays
 * null for connection-type failures.
 */
package com.evlelor.coc_bases.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Error : Serializable {
    @SerializedName("error_code")
    @Expose
    var errorCode: Int? = null
    @SerializedName("error_message")
    @Expose
    var errorMessage: String? = null
}
