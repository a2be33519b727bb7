/*
 * Supplies a ViewPager with pages built from parallel arrays of image resources and captions,
 * inflating one slide per position and removing it when the pager discards it.
 */
package com.valrovel.earnymax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

public class MyCustomPagerAdapter extends PagerAdapter {

    Context context;
    String[] title;
    int[] images;
    LayoutInflater layoutInflater;
    public MyCustomPagerAdapter(Context context, int[] images, String[] title) {
        this.context = context;
        this.images = images;
        this.title = title;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Page count follows images, so title needs at least as many entries or instantiateItem
        // fails.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the inflated view itself, whose root must be a LinearLayout for the
        // casts here and in destroyItem.
        return view == ((LinearLayout) o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.image_slider_item, container, false);
        ImageView imageView =  itemView.findViewById(R.id.image);
        imageView.setImageResource(images[position]);
        TextView textView = itemView.findViewById(R.id.title);
        textView.setText(title[position]);
        // The page is added to the container here before being returned as its key.
        container.addView(itemView);

        //listening to image click
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is zero-based, so the first slide reports image 1.
                Toast.makeText(context, "you clicked image " + (position+1), Toast.LENGTH_LONG).show();
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
