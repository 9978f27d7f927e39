/*
 * Gson-mapped village record with an id and a name, returned as a list by getVillage.
 */
package com.evlelor.coc_bases.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Village {
    @SerializedName("id")
    @Expose
     var id: String=""

    @SerializedName("village_name")
    @Expose
     var villageName: String=""


}
