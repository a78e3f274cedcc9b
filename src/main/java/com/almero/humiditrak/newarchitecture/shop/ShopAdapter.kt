/*
 * Turns a ShopItem list into item_shop rows. onCreateViewHolder inflates a row and caches its four
 * views, and onBindViewHolder fills them from the item at that position, loading the picture with
 * Glide. setData replaces the whole list and redraws every row.
 */
package com.almero.humiditrak.newarchitecture.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.almero.humiditrak.R

import java.util.ArrayList

class ShopAdapter(var items : ArrayList<ShopItem>) : RecyclerView.Adapter<ShopAdapter.ViewHolder>() {

    /**
     * Assigned on each onCreateViewHolder call, so reading it before the first row is created
     * throws.
     */
    lateinit var context : Context

    override fun getItemCount(): Int = items.size

    fun setData(items : ArrayList<ShopItem>)
    {
        // Keeps the caller's list reference rather than copying it.
        this.items=items
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without these ids fail when the holder is created, not later at
         * bind time.
         */
        val descriptionTv = itemView.findViewById<TextView>(R.id.descriptionTv)!!
        val priceTv = itemView.findViewById<TextView>(R.id.priceTv)!!
        val ratingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)!!
        val pictureIv = itemView.findViewById<ImageView>(R.id.pictureIv)!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.descriptionTv.text = items[position].description
        // Shows the raw Float text, e.g. 1054.5f becomes "1054.5".
        holder.priceTv.text=items[position].price.toString()
        Glide.with(holder.pictureIv.context).load(items[position].imageUrl).into(holder.pictureIv)
        holder.ratingBar.rating=items[position].rank
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_shop,parent,false)
        context=parent.context
        return ViewHolder(inflater)
    }
}
