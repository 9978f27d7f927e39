/*
 * Callback that ApiServices calls per request with a parsed body or an ApiErrorModel, never both.
 */
package com.evlelor.coc_bases.network

interface ApiResponseInterface {

    fun onComplete(responseObject: Any?, errorObject: Any?)
}
