/*
 * Supplies pager pages built from a list of drawable resource IDs: each page inflates policy_item
 * and has Glide load the image at that position into its ImageView. The inflated view itself is
 * the page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.elretra.onlinegirlsup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<Integer> privacyItemsList;

    /**
     * Keeps the caller's list reference rather than a copy, so getCount reports that list's
     * current size.
     */
    public ViewPagerAdapter(Context mContext, ArrayList<Integer> privacyItemsList){
        this.mContext = mContext;
        this.privacyItemsList = privacyItemsList;

    }
    @Override
    public int getCount() {
        return privacyItemsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false and adding the view to the container below lets the method return the
        // inflated root as the page key.
        View layout = inflater.inflate(R.layout.policy_item, container, false);
        int rId = privacyItemsList.get(position);
        ImageView privacyView = layout.findViewById(R.id.privacyItemView);
        Glide.with(mContext).load(rId).centerInside().into(privacyView);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
