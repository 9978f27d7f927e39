package com.evlelor.coc_bases.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evlelor.coc_bases.R

/** The binding of images_item.xml. */
class ImagesItemBinding(root: View) : ItemBinding(root) {
    val llBases = root as LinearLayout
    val txtTitle: TextView = root.findViewById(R.id.txt_title)
    val txtShare: View = root.findViewById(R.id.txt_share)
    val imgBase: ImageView = root.findViewById(R.id.img_base)
}
