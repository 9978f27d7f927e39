/*
 * Gson-mapped town hall record that the getTownHall endpoint returns as a list. Gson can use the
 * no-argument constructor, so a field whose key is missing from the JSON keeps its empty string.
 */
package com.evlelor.coc_bases.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TownHall {
    @SerializedName("id")
    @Expose
    var id: String=""
    @SerializedName("village_id")
    @Expose
     var villageId: String=""
    @SerializedName("th_type")
    @Expose
     var thType: String=""
    @SerializedName("created_time")
    @Expose
     var createdTime: String=""
    @SerializedName("image_url")
    @Expose
     var imageUrl: String=""
}
