/*
 * Lists TownHallImage entries with a title, a share action and an image loaded through Glide. Each
 * holder wraps an images_item data binding; onBindViewHolder sets the text, attaches two click
 * handlers bound to this position's item and starts the image load. Tapping the image opens
 * ImageViewActivity with the item's image and web URLs, while tapping share sends a plain-text
 * message built from AppController.PLAY_STORE_LINK and the app's package name. The backing list is
 * the one passed to the constructor.
 */
package com.evlelor.coc_bases.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlelor.coc_bases.AppController
import com.evlelor.coc_bases.ImageViewActivity
import com.evlelor.coc_bases.R
import com.evlelor.coc_bases.databinding.ImagesItemBinding
import com.evlelor.coc_bases.model.TownHallImage

class ImagesAdapter(var activity : Activity, private val imagesList : ArrayList<TownHallImage>) : RecyclerView.Adapter<ImagesAdapter.CustomHolder>() {
    inner class CustomHolder(var binding: ImagesItemBinding?) : RecyclerView.ViewHolder(binding?.llBases as View)
    /**
     * Overwritten with each newly inflated binding, so it refers only to the last holder created;
     * binding uses holder.binding instead.
     */
    var binding: ImagesItemBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomHolder {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.images_item, parent, false)
        return CustomHolder(binding)
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    fun getList(): ArrayList<TownHallImage> {
        return imagesList
    }

    fun getItem(position: Int): TownHallImage {
        return imagesList[position]
    }

    override fun onBindViewHolder(holder: CustomHolder, position: Int) {
        val imageModel = imagesList[position]

        holder.binding?.txtTitle?.text = imageModel.title

        holder.binding?.txtShare?.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // The shared text is the fixed prefix, then PLAY_STORE_LINK, then this app's package
            // name appended directly with no separator.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Download App from : " + AppController.PLAY_STORE_LINK + activity.applicationContext.packageName)
            // ACTION_SEND with a text/plain type lets the system offer any app that accepts plain
            // text.
            sendIntent.type = "text/plain"
            activity.startActivity(sendIntent)
        }

        holder.binding?.imgBase?.setOnClickListener {
            val intent = Intent(activity, ImageViewActivity::class.java)
            // ImageViewActivity reads these under the "image" and "web_url" extra keys, so the
            // names must match there.
            intent.putExtra("image", imageModel.imageUrl)
            intent.putExtra("web_url", imageModel.webUrl)
            activity.startActivity(intent)
        }

        // Glide ties the request to the activity's lifecycle and to the target view, so loading
        // into a recycled ImageView replaces the earlier request; ic_picture is shown both while
        // loading and when loading fails.
        Glide.with(activity).load(imageModel.imageUrl)
                .apply(RequestOptions().placeholder(R.drawable.ic_picture).error(R.drawable.ic_picture))
                .into(holder.binding?.imgBase)
    }

}
