package com.evlelor.coc_bases

import android.app.Application

import com.google.android.gms.ads.AdRequest

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Application: holds the banner's ad request, the store link and the web API's address.
 */
class AppController : Application() {

    companion object {
        const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id="

        // The web API's address: the stand-in API in stubs/ on this machine.
        var BASE_URL = "http://localhost:8080/"

        lateinit var adRequest: AdRequest
    }

    override fun onCreate() {
        super.onCreate()
        adRequest = AdRequest.Builder()
            .addTestDevice("9C0892F2F0784779592092090A333064")
            .build()
    }

    fun getRetrofitInstance(isBasicTokenNeeded: Boolean): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
