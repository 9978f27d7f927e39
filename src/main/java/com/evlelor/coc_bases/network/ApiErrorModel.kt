/*
 * Error wrapper that ApiServices hands to onComplete. hasUnknownError is true for transport
 * failures and for error responses without a readable body.
 */
package com.evlelor.coc_bases.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ApiErrorModel : Serializable {
    @SerializedName("error")
    @Expose
    var error: Error? = null

    var hasUnknownError: Boolean? = false
}
