/*
 * Exposes a base_item row: its root, cast to LinearLayout (throwing otherwise), and its title
 * button.
 */
package com.evlelor.coc_bases.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.evlelor.coc_bases.R

/** The binding of base_item.xml. */
class BaseItemBinding(root: View) : ItemBinding(root) {
    val llBases = root as LinearLayout
    val btnTitle = root.findViewById<Button>(R.id.btn_title)
}
