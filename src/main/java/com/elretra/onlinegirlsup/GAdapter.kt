package com.elretra.onlinegirlsup

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

class GAdapter(var images: ArrayList<Gimage>) :
    RecyclerView.Adapter<GAdapter.GalleryImageViewHolder>() {

    fun updateImages(newImages: List<Gimage>) {
        images.clear()
        images.addAll(newImages)
        notifyDataSetChanged()
    }

    fun ViewGroup.inflate(layout: Int) =
        LayoutInflater.from(context).inflate(layout, this, false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryImageViewHolder {
        val view = parent.inflate(R.layout.item_search)
        return GalleryImageViewHolder(view)
    }

    override fun getItemCount() = images.size


    override fun onBindViewHolder(holder: GalleryImageViewHolder, position: Int) {
        holder.bind(images[position])
    }

    inner class GalleryImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.item_search_img)
        private val titleTxt = itemView.findViewById<TextView>(R.id.item_search_txt)

        internal val btnClap = itemView.findViewById<Button>(R.id.item_search_btn_clap)
        private val btnOpenAccount = itemView.findViewById<Button>(R.id.item_search_btn_message)
        private val clapTextColors = btnClap.textColors

        fun bind(gimage: Gimage) {
            imageView.setImageResource(gimage.image)
            titleTxt.text = gimage.title

            // A recycled holder may still show another item's clap, so the look follows this item's flag.
            btnClap.setCompoundDrawables(null, null, null, null)
            btnClap.setTextColor(clapTextColors)
            btnClap.setOnClickListener {
                gimage.isClap = true
                val dClap = it.context.resources.getDrawable(R.drawable.ic_clap_active)
                dClap.setBounds(0, 0, 60, 60)
                btnClap.setCompoundDrawables(dClap, null, null, null)
                btnClap.setTextColor(it.context.resources.getColor(R.color.bottomActive))
            }
            if (gimage.isClap) btnClap.callOnClick()

            btnOpenAccount.setOnClickListener{
                val mIntent = Intent(it.context, AccountActivity::class.java)
                mIntent.putExtra(AccountActivity.EXTRA_IMAGE, gimage.image)
                mIntent.putExtra(AccountActivity.EXTRA_NAME, gimage.title)
                it.context.startActivity(mIntent)
            }
        }
    }
}
