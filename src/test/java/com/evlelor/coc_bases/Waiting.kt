package com.evlelor.coc_bases

import android.os.Looper

import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, where the app's callbacks arrive, until the condition holds (at most 5 s). */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
