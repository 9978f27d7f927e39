/*
 * Opening screen: it loads a banner ad with the request from AppController and starts
 * BasesActivity when the img_head button is tapped.
 */
package com.evlelor.coc_bases

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.evlelor.coc_bases.controls.PPProgressBar
import com.evlelor.coc_bases.network.ApiErrorModel
import com.evlelor.coc_bases.network.ApiResponseInterface
import com.evlelor.coc_bases.network.ApiServices
import com.google.android.gms.ads.AdView

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val adView = findViewById<AdView>(R.id.adView)
        // Uses the request held by AppController rather than building one here, as the list
        // screens do.
        adView.loadAd(AppController.adRequest);
        val imgHead = findViewById<Button>(R.id.img_head)
        imgHead?.setOnClickListener {
            // An explicit intent with no extras, because BasesActivity fetches its own data once
            // it starts.
            val intent = Intent(this,BasesActivity::class.java)
            startActivity(intent);
        }
    }

    private fun getBases() {
        PPProgressBar.showProgressDialog(this,"Please Wait Progress..",false)
        val services = ApiServices(object : ApiResponseInterface {
            override fun onComplete(responseObject: Any?, errorObject: Any?) {
                PPProgressBar.dismissProgressDialog()
                if (errorObject != null) {
                    val errorModel = errorObject as ApiErrorModel
                }
            }
        },false ,this)

        services.getVillage()
    }
}
