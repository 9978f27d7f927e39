// Stand-in for com.github.chrisbanes:PhotoView, which no registry here serves: a plain ImageView
// with the constructors that layout inflation needs, without PhotoView's zoom.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attrs, defStyle)
