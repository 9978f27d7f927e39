/*
 * Drives ApiServices directly against a MockWebServer. Each call builds an ApiServices whose
 * listener stores whatever onComplete receives, runs one request and waits on the main looper for
 * that callback. The tests check the path each endpoint hits, that parsed lists reach the caller,
 * and how an empty answer, HTTP error codes, unreadable or mistyped bodies and an unreachable
 * server are turned into an ApiErrorModel.
 */
package com.evlelor.coc_bases.network

import com.evlelor.coc_bases.AppController
import com.evlelor.coc_bases.model.Village
import com.evlelor.coc_bases.waitUntil

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {
    @get:Rule
    val server = MockWebServer()

    @Before
    fun pointTheAppAtTheServer() {
        AppController.BASE_URL = server.url("/").toString()
    }

    /**
     * Holds one callback's two arguments.
     */
    private class Result(val response: Any?, val error: ApiErrorModel?)

    private fun call(request: (ApiServices) -> Unit): Result {
        var result: Result? = null
        /**
         * The error object is cast to ApiErrorModel?, so the callback expects either null or that
         * type.
         */
        request(ApiServices(object : ApiResponseInterface {
            override fun onComplete(responseObject: Any?, errorObject: Any?) {
                result = Result(responseObject, errorObject as ApiErrorModel?)
            }
        }, false, null))
        /**
         * result is set only inside onComplete; if the callback never comes within about 5 s of
         * looper idling, waitUntil fails with "timed out".
         */
        waitUntil { result != null }
        return result!!
    }

    private fun townHallsAnswering(response: MockResponse): Result {
        server.enqueue(response)
        return call { it.getTownHall() }
    }

    @Test
    fun getVillageHandsTheVillagesToItsCaller() {
        server.enqueue(MockResponse().setBody("""[{"id":"1","village_name":"Home Village"},{"id":"2","village_name":"Builder Base"}]"""))

        val villages = call { it.getVillage() }.response as List<*>

        assertEquals("/town_hall_api.php?method=getVillage", server.takeRequest().path)
        assertEquals(listOf("Home Village", "Builder Base"), villages.map { (it as Village).villageName })
    }

    @Test
    fun errorsReachTheCallerWithTheirCodes() {
        // A 204 is expected to complete with neither a response nor an error.
        val noContent = townHallsAnswering(MockResponse().setResponseCode(204))
        assertNull(noContent.response)
        assertNull(noContent.error)

        // A 401 without a body still yields code 401 with the fixed text "Unauthorized access".
        val unauthorized = townHallsAnswering(MockResponse().setResponseCode(401)).error!!.error!!
        assertEquals(401, unauthorized.errorCode)
        assertEquals("Unauthorized access", unauthorized.errorMessage)

        // When a 400 carries a JSON error body, code 12 and its message come from the body, not
        // from the HTTP status.
        val refused = townHallsAnswering(MockResponse().setResponseCode(400)
            .setBody("""{"error":{"error_code":12,"error_message":"town_hall_id is required"}}""")).error!!.error!!
        assertEquals(12, refused.errorCode)
        assertEquals("town_hall_id is required", refused.errorMessage)

        // A 500 whose body is not JSON is expected to be reported with code 555.
        val unreadable = townHallsAnswering(MockResponse().setResponseCode(500).setBody("<html>")).error!!.error!!
        assertEquals(555, unreadable.errorCode)

        val malformed = townHallsAnswering(MockResponse().setBody("""{"not":"a list"}""")).error!!
        // A 200 holding an object where a list is expected fails in Gson parsing and is reported
        // as -1001 with Gson's message.
        assertEquals(-1001, malformed.error!!.errorCode)
        assertTrue(malformed.error!!.errorMessage, "${malformed.error!!.errorMessage}".contains("Expected BEGIN_ARRAY"))

        server.shutdown()
        // With the server gone the request fails before any answer, reported as -1001 with a null
        // message.
        val unreachable = call { it.getTownHall() }.error!!.error!!
        assertEquals(-1001, unreachable.errorCode)
        assertNull(unreachable.errorMessage)
    }
}
