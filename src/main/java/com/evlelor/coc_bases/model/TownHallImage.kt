/*
 * Gson-mapped image entry returned as a list by the town hall images endpoint. Each field keeps
 * its empty-string default when its key is absent.
 */
package com.evlelor.coc_bases.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TownHallImage {
    @SerializedName("town_hall_image_id")
    @Expose
    var townHallImageId: String=""
    @SerializedName("image_url")
    @Expose
     var imageUrl: String=""
    /**
     * The JSON key here is capitalized "Action", unlike the snake_case keys of the other fields.
     */
    @SerializedName("Action")
    @Expose
     var action: String=""
    @SerializedName("title")
    @Expose
    var title: String=""
    @SerializedName("web_url")
    @Expose
    var webUrl: String=""
}
