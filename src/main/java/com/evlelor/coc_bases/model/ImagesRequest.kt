/*
 * Request body for the town hall images call, where id reads and writes the single serialized
 * town_hall_id field.
 */
package com.evlelor.coc_bases.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImagesRequest {
    @SerializedName("town_hall_id")
    @Expose
    private var townHallId:String=""

    var id: String
        get() = townHallId
        set(id) {
            townHallId=id
        }
}
