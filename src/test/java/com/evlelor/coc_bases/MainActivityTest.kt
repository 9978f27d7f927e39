/*
 * Opens MainActivity under Robolectric and checks that the application built the banner's ad
 * request, that the banner carries the expected ad unit id, and that tapping img_head starts
 * BasesActivity.
 */
package com.evlelor.coc_bases

import android.widget.Button

import com.google.android.gms.ads.AdView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun entryScreenShowsBannerAndOpensTheTownHallList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // adRequest is lateinit, so this read would throw rather than return null if
        // Application.onCreate had not run.
        assertNotNull(AppController.adRequest)
        assertEquals("ca-app-pub-3940256099942544/6300978111", activity.findViewById<AdView>(R.id.adView).adUnitId)

        activity.findViewById<Button>(R.id.img_head).performClick()

        assertEquals(BasesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
