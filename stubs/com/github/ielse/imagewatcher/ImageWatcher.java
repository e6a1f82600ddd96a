// Stand-in for ImageWatcher (com.github.ielse.imagewatcher): a full-screen overlay that pages through the
// given images (drawn by the Loader, the error image on failure) with the IndexProvider's view on top; a tap
// on an image closes it. Listeners hear state 3 on showing and 4 on hiding.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    private static final int STATE_ENTER_DISPLAYING = 3, STATE_EXIT_HIDING = 4;
    private final ViewPager pager;
    private Loader loader;
    private IndexProvider indexProvider;
    private View indexView;
    private OnStateChangedListener stateListener;
    private int errorImageRes;
    private List<Uri> urls = new ArrayList<>();
    private SparseArray<ImageView> sources = new SparseArray<>();

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) indexProvider.onPageChanged(ImageWatcher.this, position, urls);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setIndexProvider(IndexProvider provider) {
        indexProvider = provider;
        if (indexView != null) removeView(indexView);
        indexView = provider.initialView(getContext());
        if (indexView != null) addView(indexView);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    /** Opens the overlay at the page of the clicked view (its key in imageGroupList). */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        urls = urlList;
        sources = imageGroupList;
        int index = imageGroupList.indexOfValue(clicked);
        int position = index < 0 ? 0 : imageGroupList.keyAt(index);
        pager.setAdapter(new Pages());
        pager.setCurrentItem(position, false);
        setVisibility(VISIBLE);
        if (indexProvider != null) indexProvider.onPageChanged(this, position, urls);
        notifyState(position, STATE_ENTER_DISPLAYING);
    }

    private void hide() {
        int position = pager.getCurrentItem();
        setVisibility(GONE);
        notifyState(position, STATE_EXIT_HIDING);
    }

    private void notifyState(int position, int state) {
        if (stateListener == null) return;
        Uri uri = position < urls.size() ? urls.get(position) : null;
        // No animation runs here, so the update comes once with 1f. The library reports progress
        // from 0 to 1 over many calls during its enter and exit animations.
        stateListener.onStateChangeUpdate(this, sources.get(position), position, uri, 1f, state);
        stateListener.onStateChanged(this, position, uri, state);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain FIT_CENTER image with none of the library's pinch or double-tap
            // zoom.
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap hides the overlay at once, without the library's exit animation back to the
            // clicked thumbnail.
            page.setOnClickListener(v -> hide());
            container.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) loader.load(getContext(), urls.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    page.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    page.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorImageRes != 0) page.setImageResource(errorImageRes);
                    else page.setImageDrawable(errorDrawable);
                }
            });
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
