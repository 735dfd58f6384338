/*
 * Shows the URL list in the "images" extra as swipeable pages, one new ImageView per page, filled
 * by Glide. The view opens at the index in "item". The up arrow closes the screen. PostActivity's
 * slider tap sends the full photo list and the tapped index.
 */
package ru.almefen.firstappalice.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ru.almefen.firstappalice.R;

/**
 * Shows the photos of the "images" extra, one swipeable page each, opened at the index in "item".
 */
public class PhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent must carry "images"; getCount and instantiateItem both read this list.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, because instantiateItem returns the
                // view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                Glide.with(PhotoActivity.this).load(images.get(position)).into(image);
                // The view is added to the container here, and destroyItem removes that same
                // object when the pager drops the page.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index refers to the loaded pages; without "item" the
        // viewer opens on the first photo.
        pager.setCurrentItem(getIntent().getIntExtra("item", 0));
    }

    /**
     * The up arrow acts like Back, as in PostActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
