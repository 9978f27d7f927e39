/*
 * Runs TownHallImagesActivity and ImageViewActivity under Robolectric against a MockWebServer
 * whose address is written into AppController.BASE_URL before each test. Each test queues one JSON
 * answer, opens the images screen for town hall "9", and pumps the main looper with waitUntil
 * until rows or the no-list message appear. It then checks the POST request, the row contents and
 * placeholder, the share and full-screen intents, and the picture screen's underlined link and
 * home button.
 */
package com.evlelor.coc_bases

import android.content.Intent
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImagesTest {
    @get:Rule
    val server = MockWebServer()
    /**
     * A real file on disk is used as image_url so the picture can load without the network; the
     * same string is expected back as the "image" extra.
     */
    private val picture = File("stubs/api/images/th9_war.png").absolutePath

    @Before
    fun pointTheAppAtTheServer() {
        // The rule starts a new server on a new port for every test, and BASE_URL is a companion
        // var that keeps its value, so it must be repointed before any activity is built.
        AppController.BASE_URL = server.url("/").toString()
    }

    private fun openImages(body: String): TownHallImagesActivity {
        server.enqueue(MockResponse().setBody(body))
        val intent = Intent().putExtra("id", "9")
        // setup() drives the activity through create, start and resume, so the request is already
        // sent when this returns.
        return Robolectric.buildActivity(TownHallImagesActivity::class.java, intent).setup().get()
    }

    private fun openFirstRow(): Pair<TownHallImagesActivity, View> {
        val activity = openImages("""[{"title":"War Base","image_url":"$picture","web_url":"https://example.com/war"}]""")
        val rows = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The answer comes back on another thread and reaches the list through the main looper, so
        // rows exist only after waitUntil has idled it.
        waitUntil { rows.childCount == 1 }
        return Pair(activity, rows.getChildAt(0))
    }

    @Test
    fun listsTheImagesOfThePostedTownHall() {
        // Both image_url values name a file that cannot load, so the row below is expected to keep
        // the ic_picture placeholder.
        val activity = openImages("""[{"title":"War Base","image_url":"missing.png"},{"title":"Farm Base","image_url":"missing.png"}]""")
        val rows = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil { rows.childCount == 2 }

        val request = server.takeRequest()
        // The town hall id from the "id" extra must travel as a JSON body on a POST, with the
        // method chosen by the query string.
        assertEquals("POST /town_hall_api.php?method=getTownHallImagesList HTTP/1.1", request.requestLine)
        assertEquals("""{"town_hall_id":"9"}""", request.body.readUtf8())
        assertEquals("Farm Base", rows.getChildAt(1).findViewById<TextView>(R.id.txt_title).text)
        val image = rows.getChildAt(1).findViewById<ImageView>(R.id.img_base)
        waitUntil { image.drawable != null }
        assertEquals(R.drawable.ic_picture, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun noImagesShowsNoList() {
        val activity = openImages("[]")
        // An empty array gives no rows; the test passes only once txt_no_list turns visible and
        // fails with "timed out" after about 5 s otherwise.
        waitUntil { activity.findViewById<View>(R.id.txt_no_list).visibility == View.VISIBLE }
    }

    @Test
    fun anUnreachableServerShowsAMessage() {
        // Shutting the server down first makes the connection fail, so the queued "[]" is never
        // served and the error path runs instead.
        server.shutdown()
        val message = openImages("[]").findViewById<TextView>(R.id.txt_no_list)
        waitUntil { message.visibility == View.VISIBLE }
        assertEquals("Please check your connection and try again.", message.text)
    }

    @Test
    fun shareSendsTheStoreLink() {
        val (activity, row) = openFirstRow()

        row.findViewById<View>(R.id.txt_share).performClick()

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        // The expected text is PLAY_STORE_LINK with the package name appended after "Download App
        // from : ".
        assertEquals("Download App from : https://play.google.com/store/apps/details?id=com.evlelor.coc_bases",
            sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun tappingAnImageOpensItFullScreen() {
        val (activity, row) = openFirstRow()

        row.findViewById<View>(R.id.img_base).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ImageViewActivity::class.java.name, started.component?.className)
        // The image path and web_url from the row's JSON are expected to be passed through
        // unchanged as extras.
        assertEquals(picture, started.getStringExtra("image"))
        assertEquals("https://example.com/war", started.getStringExtra("web_url"))
    }

    @Test
    fun pictureViewShowsThePictureAndItsLink() {
        val intent = Intent().putExtra("image", picture).putExtra("web_url", "https://example.com/war")
        val activity = Robolectric.buildActivity(ImageViewActivity::class.java, intent).setup().get()
        val image = activity.findViewById<ImageView>(R.id.img_base)
        // Waiting only for a non-null drawable would pass on the placeholder, so the loop also
        // requires a drawable not created from ic_picture.
        waitUntil { image.drawable != null && shadowOf(image.drawable).createdFromResId != R.drawable.ic_picture }

        val link = activity.findViewById<TextView>(R.id.txt_share)
        val text = link.text as Spanned
        assertEquals("https://example.com/war", text.toString())
        val underline = text.getSpans(0, text.length, UnderlineSpan::class.java).single()
        // The single UnderlineSpan must cover the whole link text: its end minus its start equals
        // the text length.
        assertEquals(text.length, text.getSpanEnd(underline) - text.getSpanStart(underline))
        link.performClick()
        val viewed = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewed.action)
        assertEquals("https://example.com/war", viewed.dataString)

        // Selecting the home item is expected to finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
