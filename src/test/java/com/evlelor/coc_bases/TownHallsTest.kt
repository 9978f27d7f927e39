/*
 * Runs BasesActivity, the town hall list, under Robolectric against a MockWebServer whose address
 * is written into AppController.BASE_URL before each test. Each open() queues one answer and
 * builds the activity; waitUntil then pumps the main looper until the answer shows as rows or as
 * the no-list message. Progress is checked both on the progress_bar view and on the dialog reached
 * through PPProgressBar.progressDialog, which may be null once dismissed.
 */
package com.evlelor.coc_bases

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evlelor.coc_bases.controls.PPProgressBar

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Two town halls; the tests check the second row, whose title is "Town Hall 10" and whose id is
 * "10".
 */
private const val TOWN_HALLS = """[{"id":"9","th_type":"Town Hall 9"},{"id":"10","th_type":"Town Hall 10"}]"""

@RunWith(RobolectricTestRunner::class)
class TownHallsTest {
    @get:Rule
    val server = MockWebServer()

    @Before
    fun pointTheAppAtTheServer() {
        AppController.BASE_URL = server.url("/").toString()
    }

    private fun open(response: MockResponse): BasesActivity {
        server.enqueue(response)
        return Robolectric.buildActivity(BasesActivity::class.java).setup().get()
    }

    private fun BasesActivity.noListVisibility() = findViewById<View>(R.id.txt_no_list).visibility

    @Test
    fun listsTownHallsWhileShowingProgress() {
        // The 300 ms body delay keeps the request in flight, so the progress dialog can be seen
        // showing right after setup returns.
        val activity = open(MockResponse().setBody(TOWN_HALLS).setBodyDelay(300, TimeUnit.MILLISECONDS))
        assertTrue(PPProgressBar.progressDialog!!.isShowing)
        val rows = activity.findViewById<RecyclerView>(R.id.rv_list)

        waitUntil { rows.childCount == 2 }

        assertEquals("/town_hall_api.php?method=getTownHall", server.takeRequest().path)
        assertEquals("Town Hall 10", rows.getChildAt(1).findViewById<Button>(R.id.btn_title).text)
        // Comparing with true lets a null dialog and a hidden dialog both count as not showing.
        assertFalse(PPProgressBar.progressDialog?.isShowing == true)
        assertEquals(View.GONE, activity.noListVisibility())
    }

    @Test
    fun tappingATownHallOpensItsImages() {
        val activity = open(MockResponse().setBody(TOWN_HALLS))
        val rows = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil { rows.childCount == 2 }

        rows.getChildAt(1).findViewById<Button>(R.id.btn_title).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TownHallImagesActivity::class.java.name, started.component?.className)
        assertEquals("10", started.getStringExtra("id"))
    }

    @Test
    fun emptyAnswersShowNoListAndErrorsHideProgress() {
        // Three activities are opened in turn, each enqueueing its own answer just before it is
        // built, so each consumes the response meant for it.
        val empty = open(MockResponse().setBody("[]"))
        waitUntil { empty.noListVisibility() == View.VISIBLE }

        // A 204 with no body is expected to be treated like an empty list.
        val noContent = open(MockResponse().setResponseCode(204))
        waitUntil { noContent.noListVisibility() == View.VISIBLE }

        // On a 500 the error_message from the JSON body ("down") must appear in txt_no_list, with
        // both the progress bar and the dialog hidden.
        val failed = open(MockResponse().setResponseCode(500).setBody("""{"error":{"error_code":500,"error_message":"down"}}"""))
        val progress = failed.findViewById<ProgressBar>(R.id.progress_bar)
        waitUntil { progress.visibility == View.GONE }
        assertFalse(PPProgressBar.progressDialog?.isShowing == true)
        assertEquals(View.VISIBLE, failed.noListVisibility())
        assertEquals("down", failed.findViewById<TextView>(R.id.txt_no_list).text)
    }

    @Test
    fun interstitialIsRequestedOnOpenAndShownOnlyOnceLoaded() {
        val activity = open(MockResponse().setBody("[]"))
        val interstitial = activity.mInterstitialAd!!
        assertEquals(activity.getString(R.string.interstitial_full_screen), interstitial.adUnitId)
        // Building the activity is expected to start loading an interstitial with the unit id from
        // the interstitial_full_screen string.
        assertTrue(interstitial.isLoading)

        // onAdLoaded is called by hand although no ad arrived, so isLoaded stays false and the
        // activity must neither show an ad nor start another activity.
        interstitial.adListener.onAdLoaded()

        assertFalse(interstitial.isLoaded)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
