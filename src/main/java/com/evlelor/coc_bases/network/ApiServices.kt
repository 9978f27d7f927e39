/*
 * Runs the town hall API calls asynchronously through Retrofit and reports every outcome to one
 * ApiResponseInterface. Each public get method builds a Call from ApiServiceInterface and enqueues
 * it. Retrofit's onResponse goes to parseResponse and onFailure goes to parseResponseFailure, and
 * both end in a single onComplete carrying either the body or an ApiErrorModel. The Retrofit
 * instance comes from a new AppController and is configured by isBasicTokenNeeded.
 */
package com.evlelor.coc_bases.network

import android.app.Activity
import android.util.Log

import com.evlelor.coc_bases.AppController
import com.evlelor.coc_bases.model.ImagesRequest
import com.evlelor.coc_bases.model.TownHall
import com.evlelor.coc_bases.model.TownHallImage
import com.evlelor.coc_bases.model.Village

import java.util.ArrayList

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiServices(private val apiResponseInterface: ApiResponseInterface, isBasicTokenNeeded: Boolean, private val activity: Activity?) {

    private val apiServiceInterface: ApiServiceInterface

    init {
        // Built once per ApiServices. isBasicTokenNeeded is used only here and is not kept as a
        // field.
        apiServiceInterface = AppController().getRetrofitInstance(isBasicTokenNeeded).create(ApiServiceInterface::class.java)
    }

    //---------------------- Parse Response ---------------------------------
    private fun parseResponse(response: Response<*>) {
        // Any 2xx status counts as success. A 204 reports both arguments as null, so the listener
        // sees neither data nor error.
        if (response.isSuccessful) {
            if (response.code() == 204) {
                apiResponseInterface.onComplete(null, null)
            } else {
                // The body is the typed list of the enqueued call, passed as Any?, so the listener
                // has to cast it.
                apiResponseInterface.onComplete(response.body(), null)
            }
        } else // here error occurred
        {

            val apiErrorModel = ApiErrorModel()
            // Fully qualified so that this package's Error model is used, not kotlin.Error.
            val error = com.evlelor.coc_bases.network.Error()
            // A 401 is handled before any body is read, so a server message sent with it is
            // ignored.
            if (response.code() == 401) {
                error.errorCode = 401
                error.errorMessage = "Unauthorized access"
                apiErrorModel.error = error
                apiErrorModel.hasUnknownError = false
            } else if (response.errorBody() != null) {
                val data = response.errorBody().toString().trim { it <= ' ' }
                if (data != "") {
                    try {
                        // string() consumes the body stream, so the body is read once and the same
                        // text is used for both logging and parsing.
                        val errorBodyText = response.errorBody()!!.string()
                        Log.w("Error Body: ", "" + errorBodyText)
                        val jsonResult = JSONObject(errorBodyText)

                        // Expects {"error":{"error_code":int,"error_message":string}}. A non-JSON
                        // body or a missing key throws and lands in the 555 branch below.
                        val errorObj = jsonResult.getJSONObject("error")
                        error.errorCode = errorObj.getInt("error_code")

                        val errorMessage = errorObj.getString("error_message")

                        // Connection-level failures leave the message unset
                        if (!(errorMessage.toLowerCase().contains("unable to resolve host")
                                        || errorMessage.toLowerCase().contains("unable to connect")
                                        || errorMessage.toLowerCase().contains("failed to connect")
                                        || errorMessage.toLowerCase().contains(" timed out ")
                                        || errorMessage.toLowerCase().contains(" handshake ")
                                        || errorMessage.toLowerCase().contains(" ssl ")
                                        || errorMessage.toLowerCase().contains("connection reset by peer"))) {
                            // org.json's getString returns the text "null" for a JSON null. For
                            // example, {"error_message":null} gets this fallback message.
                            if (errorMessage == "null") {
                                error.errorMessage = "Unknown error, please refresh and try again."
                            } else {
                                error.errorMessage = errorMessage
                            }
                        }
                        apiErrorModel.error = error
                        apiErrorModel.hasUnknownError = false
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // 555 marks an error body that could not be parsed. hasUnknownError stays
                        // false here, unlike in the 999 branches.
                        error.errorCode = 555
                        error.errorMessage = "Oops, something went wrong, please try again."

                        apiErrorModel.error = error
                        apiErrorModel.hasUnknownError = false
                    }

                } else {
                    // Code 999 with hasUnknownError true covers an error body whose text is empty.
                    // The next else branch does the same when there is no body at all.
                    error.errorCode = 999
                    error.errorMessage = "Unknown error, please try again."
                    apiErrorModel.error = error
                    apiErrorModel.hasUnknownError = true
                }
            } else {
                error.errorCode = 999
                error.errorMessage = "Unknown error, please try again."
                apiErrorModel.error = error
                apiErrorModel.hasUnknownError = true
            }
            // Every non-2xx path ends here, so onComplete runs once with a null response object.
            apiResponseInterface.onComplete(null, apiErrorModel)
        }
    }

    //---------------------- Check Error ---------------------------------
    private fun parseResponseFailure(t: Throwable?) {

        val apiErrorModel = ApiErrorModel()
        val error = com.evlelor.coc_bases.network.Error()
        if (t != null) {

            // -1001 marks any transport failure. For the connection-type messages below, the
            // message stays null, so only the code is reported. For example, "Unable to resolve
            // host ..." gives code -1001 with a null message.
            error.errorCode = -1001
            // The matching differs from parseResponse. "timeout" needs surrounding spaces, while
            // "timed out", "handshake" and "ssl" match anywhere. "end of input" is also
            // suppressed.
            if (!("" + t.message).toLowerCase().contains("unable to resolve host")
                    && !("" + t.message).toLowerCase().contains("unable to connect")
                    && !("" + t.message).toLowerCase().contains("failed to connect")
                    && !("" + t.message).toLowerCase().contains(" timeout ")
                    && !("" + t.message).toLowerCase().contains("timed out")
                    && !("" + t.message).toLowerCase().contains("handshake")
                    && !("" + t.message).toLowerCase().contains("ssl")
                    && !("" + t.message).toLowerCase().contains("connection reset by peer")
                    && !("" + t.message).toLowerCase().contains("end of input")) {
                // Concatenating with "" turns a null message into the text "null", which gets the
                // refresh-and-retry message.
                if (("" + t.message) == "null") {
                    error.errorMessage = "Unknown error, please refresh and try again."
                } else {
                    error.errorMessage = "" + t.message
                }
            }
        } else {
            error.errorCode = 999
            error.errorMessage = "Unknown error, please try again."
        }
        apiErrorModel.error = error
        // Unlike in parseResponse, every failure path here sets hasUnknownError to true.
        apiErrorModel.hasUnknownError = true
        apiResponseInterface.onComplete(null, apiErrorModel)
    }

    private fun informFailure(failureMessage: String) {
        if (failureMessage.contains("at line")) {
        }
    }

    //---------------------- Get Town Hall  ---------------------------------
    fun getTownHall() {
        // enqueue returns at once, and the result arrives later through apiResponseInterface.
        val call = apiServiceInterface.callGetTownHall()
        call.enqueue(object : Callback<ArrayList<TownHall>> {
            override fun onResponse(call: Call<ArrayList<TownHall>>, response: Response<ArrayList<TownHall>>) {
                parseResponse(response)
            }

            override fun onFailure(call: Call<ArrayList<TownHall>>, t: Throwable) {
                parseResponseFailure(t)
            }
        })
    }

    //---------------------- Get Village  ---------------------------------
    fun getVillage() {
        // Same flow as getTownHall, with a list of Village as the body.
        val call = apiServiceInterface.callGetVillage()
        call.enqueue(object : Callback<ArrayList<Village>> {
            override fun onResponse(call: Call<ArrayList<Village>>, response: Response<ArrayList<Village>>) {
                parseResponse(response)
            }

            override fun onFailure(call: Call<ArrayList<Village>>, t: Throwable) {
                parseResponseFailure(t)
            }
        })
    }

    //---------------------- Get Town Hall Images  ---------------------------------
    fun getTownHallImages(imagesRequest: ImagesRequest) {
        // imagesRequest is sent as the POST body, and its id becomes town_hall_id.
        val call = apiServiceInterface.callGetTownHallImages(imagesRequest)
        call.enqueue(object : Callback<ArrayList<TownHallImage>> {
            override fun onResponse(call: Call<ArrayList<TownHallImage>>, response: Response<ArrayList<TownHallImage>>) {
                parseResponse(response)
            }

            override fun onFailure(call: Call<ArrayList<TownHallImage>>, t: Throwable) {
                parseResponseFailure(t)
            }
        })
    }

}
