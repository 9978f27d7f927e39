/*
 * Exposes an images_item row's views: the root cast to LinearLayout, which throws for any other
 * root type, plus its title text, share view and image.
 */
package com.evlelor.coc_bases.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evlelor.coc_bases.R

/** The binding of images_item.xml. */
class ImagesItemBinding(root: View) : ItemBinding(root) {
    val llBases = root as LinearLayout
    val txtTitle = root.findViewById<TextView>(R.id.txt_title)
    val txtShare = root.findViewById<View>(R.id.txt_share)
    val imgBase = root.findViewById<ImageView>(R.id.img_base)
}
