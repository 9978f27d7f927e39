/*
 * Shows one base image in a zoomable PhotoView, with an underlined link that opens its web page.
 * Both values come from the launching intent's extras: "image" holds the picture and "web_url" the
 * link, which the click handler reads again.
 */
package com.evlelor.coc_bases

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView

class ImageViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view)
        // Turns on the Up arrow, which onSupportNavigateUp handles below.
        supportActionBar?.setDisplayHomeAsUpEnabled(true);

        val extras: Bundle? = intent.extras
        val string = SpannableString(extras?.getString("web_url") ?: "")
        // Underlines the full length of the text so it reads as a link.
        string.setSpan(UnderlineSpan(), 0, string.length, 0)
        val textView = findViewById<TextView>(R.id.txt_share)
        textView?.text = string
        textView?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(extras?.getString("web_url") ?: "")
            startActivity(intent)
        }
        // The same drawable is shown while the image loads and also replaces it if the load fails.
        Glide.with(this)
            .load(extras?.getString("image") ?: "")
            .apply(
                RequestOptions()
                        .placeholder(R.drawable.ic_picture)
                        .error(R.drawable.ic_picture)
            )
            .into(findViewById<PhotoView>(R.id.img_base))

    }

    /**
     * Up acts like Back and closes this screen. Returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
