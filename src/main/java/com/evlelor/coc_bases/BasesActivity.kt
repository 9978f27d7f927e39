/*
 * Shows a list of town hall entries fetched through ApiServices, with a banner and a full-screen
 * interstitial ad around it. onCreate builds one AdRequest for both ads, sets up the RecyclerView,
 * then calls getBases. getBases opens a progress dialog and gives ApiServices a callback. That
 * callback closes the dialog, hides the inline progress bar, and either shows an error text or
 * binds the returned list to a BasesAdapter. rvList is the only view kept as a field, because the
 * callback needs it after onCreate has returned.
 */
package com.evlelor.coc_bases

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evlelor.coc_bases.adapter.BasesAdapter
import com.evlelor.coc_bases.controls.PPProgressBar
import com.evlelor.coc_bases.model.TownHall
import com.evlelor.coc_bases.network.ApiErrorModel
import com.evlelor.coc_bases.network.ApiResponseInterface
import com.evlelor.coc_bases.network.ApiServices
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class BasesActivity : AppCompatActivity() {

    /**
     * Created in onCreate and read again by showInterstitial when the load listener fires, so it
     * must live beyond onCreate.
     */
    var mInterstitialAd : InterstitialAd ?= null

    var rvList: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bases)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd?.adUnitId = getString(R.string.interstitial_full_screen)
        val request = AdRequest.Builder()
            .addTestDevice("9C91812BAACD690968B972F94DE113F5")
            .build()
        mInterstitialAd?.loadAd(request);
        // show the interstitial as soon as it has loaded
        mInterstitialAd?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                showInterstitial();
            }
        }
        // The banner reuses the same request object, so both ads carry the same test-device
        // setting.
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(request);


        rvList = findViewById(R.id.rv_list)
        // The layout manager is set here, before getBases runs, so the list can lay out its rows
        // as soon as the callback attaches an adapter.
        rvList?.layoutManager = LinearLayoutManager(this)

        getBases()
    }

    private fun showInterstitial() {
        // A null ad makes isLoaded null, which is not true, so nothing is shown then.
        if(mInterstitialAd?.isLoaded == true){
            mInterstitialAd?.show();
        }
    }

    private fun getBases() {
        PPProgressBar.showProgressDialog(this,"Please Wait Progress..",false)
        val services = ApiServices(object : ApiResponseInterface {
            override fun onComplete(responseObject: Any?, errorObject: Any?) {
                PPProgressBar.dismissProgressDialog()
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                progressBar?.visibility = View.GONE
                // An error takes priority over any response. The text shows the server's message,
                // or the fixed connection hint when the model carries none.
                if (errorObject != null) {
                    val errorModel = errorObject as ApiErrorModel
                    val txtLst = findViewById<TextView>(R.id.txt_no_list)
                    txtLst?.text = errorModel.error?.errorMessage ?: "Please check your connection and try again."
                    txtLst?.visibility = View.VISIBLE
                } else {
                    //response ok
                    if(responseObject == null){
                        val txtLst = findViewById<TextView>(R.id.txt_no_list)
                        txtLst?.visibility = View.VISIBLE
                    }
                    if (responseObject != null) {
                        val respList = responseObject as ArrayList<TownHall>
                        val commonAdapter = BasesAdapter(this@BasesActivity, respList)
                        rvList?.visibility = View.VISIBLE
                        val txtLst = findViewById<TextView>(R.id.txt_no_list)
                        // The text is hidden first so a non-empty list clears it. For example,
                        // three items keep it hidden, while zero items bind an empty adapter and
                        // show the text again.
                        txtLst?.visibility = View.GONE
                        rvList?.adapter = commonAdapter;
                        if(respList.size == 0){
                            txtLst?.visibility = View.VISIBLE
                        }
                    }

                }
            }
        },false ,this)

        services.getTownHall()
    }

}
