/*
 * Declares the three Retrofit endpoints, each picked by the method query parameter on one PHP
 * script. The relative paths resolve against the base URL of the Retrofit instance that
 * AppController builds. The two GET calls take no arguments, while the images call sends an
 * ImagesRequest as its body. Each call yields an ArrayList of the matching model.
 */
package com.evlelor.coc_bases.network

import com.evlelor.coc_bases.model.ImagesRequest
import com.evlelor.coc_bases.model.TownHall
import com.evlelor.coc_bases.model.TownHallImage
import com.evlelor.coc_bases.model.Village

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiServiceInterface {

    //---------------------------------------------------------------- Get Town Hall
    @GET("town_hall_api.php?method=getTownHall")
    fun callGetTownHall(): Call<ArrayList<TownHall>>

    //---------------------------------------------------------------- Get Village
    @GET("town_hall_api.php?method=getVillage")
    fun callGetVillage(): Call<ArrayList<Village>>

    //---------------------------------------------------------------- Get Town Hall Images
    @POST("town_hall_api.php?method=getTownHallImagesList")
    fun callGetTownHallImages(@Body request: ImagesRequest): Call<ArrayList<TownHallImage>>
}
