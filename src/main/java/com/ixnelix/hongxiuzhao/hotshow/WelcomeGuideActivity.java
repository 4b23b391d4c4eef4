/*
 * Shows the first-run guide: three full-screen images in a ViewPager. Tapping the last image opens
 * the main screen and closes the guide. The first-run flag is cleared as soon as the guide opens.
 */
package com.ixnelix.hongxiuzhao.hotshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity {

    @BindView(R.id.viewpager) ViewPager viewpager;
    private ViewPagerAdapter adapter;

    /**
     * Called by SplashActivity on first run.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,WelcomeGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ButterKnife.bind(this);
        // Writing the flag on creation means the guide is skipped on later launches, however this
        // screen is left.
        PreferencesUtils.putBoolean(WelcomeGuideActivity.this,"is_frist",false);
        initViewPager();
    }

    private void gotoMain() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initViewPager(){
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        // The listener must be set before the adapter is attached, because instantiateItem reads
        // it when the last page is built.
        adapter.setLastViewClick(v -> gotoMain());
        viewpager.setAdapter(adapter);
    }

    /**
     * Builds one ImageView per drawable up front and reuses the same view objects as pages.
     * destroyItem only detaches a view and instantiateItem re-adds it. Each page's key is its
     * view, so isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private static final String TAG = "ViewPagerAdapter";
        List<ImageView> images = new ArrayList<>();
        /**
         * The page count follows this array's length. Adding a drawable adds a page and moves the
         * clickable last page.
         */
        int[] imageIds = new int[]{R.drawable.guide_1,
                R.drawable.guide_2,
                R.drawable.guide_3};

        View.OnClickListener listener;


        public ViewPagerAdapter(){
            LsLog.i(TAG,"construst ViewPagerAdapter");
            for (int imageId : imageIds) {
                ImageView imageView = new ImageView(WelcomeGuideActivity.this);
                imageView.setBackgroundResource(imageId);
                images.add(imageView);
                LsLog.i(TAG,"add view.. ");
            }
        }
        @Override
        public int getCount() {
            return images.size();
        }

        public void setLastViewClick(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            container.removeView(images.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(images.get(position));
            LsLog.i(TAG,"position = " + position);
            // Only the last index gets the click handler. With three images that is position 2;
            // earlier pages ignore taps.
            if (position == images.size() - 1){
                images.get(position).setOnClickListener(listener);
            }
            return images.get(position);
        }
    }
}
