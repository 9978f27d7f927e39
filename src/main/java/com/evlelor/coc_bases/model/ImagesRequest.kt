package com.evlelor.coc_bases.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImagesRequest {
    @SerializedName("town_hall_id")
    @Expose
    private var town_HallId:String=""

    var id: String
        get() = town_HallId
        set(id) {
            town_HallId=id
        }
}
