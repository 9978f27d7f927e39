/*
 * Shows one clickable title button per TownHall in a RecyclerView and opens TownHallImagesActivity
 * for the tapped entry. Holders are built from inflated base_item data bindings, and binding fills
 * each button with its item's thType and a click handler that carries that item's id. The list
 * passed in is used directly, so getList and getItem read the same backing list the adapter
 * displays.
 */
package com.evlelor.coc_bases.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.evlelor.coc_bases.R
import com.evlelor.coc_bases.TownHallImagesActivity
import com.evlelor.coc_bases.databinding.BaseItemBinding
import com.evlelor.coc_bases.model.TownHall

class BasesAdapter(var activity : Activity, private val basesList : ArrayList<TownHall>) : RecyclerView.Adapter<BasesAdapter.CustomHolder>() {
    inner class CustomHolder(var binding: BaseItemBinding?) : RecyclerView.ViewHolder(binding?.llBases as View)
    /**
     * Holds only the most recently inflated binding and is overwritten on every onCreateViewHolder
     * call; each holder keeps its own binding for later binds.
     */
    var binding: BaseItemBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomHolder {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.base_item, parent, false)
        return CustomHolder(binding)
    }

    override fun getItemCount(): Int {
        return basesList.size
    }

    fun getList(): ArrayList<TownHall> {
        return basesList
    }

    fun getItem(position: Int): TownHall {
        return basesList[position]
    }

    override fun onBindViewHolder(holder: CustomHolder, position: Int) {
        val basesBean = basesList[position]
        // The listener captures this position's TownHall, and rebinding a recycled holder replaces
        // it, so taps always refer to the item currently shown.
        holder.binding?.btnTitle?.setOnClickListener {
            val intent = Intent(activity, TownHallImagesActivity::class.java)
            // The target activity receives the TownHall's id under the "id" extra.
            intent.putExtra("id", basesBean.id)
            activity.startActivity(intent)
        }
        holder.binding?.btnTitle?.text = basesBean.thType
    }

}
