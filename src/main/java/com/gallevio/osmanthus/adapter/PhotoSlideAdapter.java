/*
 * Builds one SlidePageFragment per photo up front, in list order, and serves them to the pager by
 * position, so page N shows the N-th photo and the page count is the size of that prebuilt list.
 */
package com.gallevio.osmanthus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gallevio.osmanthus.bean.Photo;
import com.gallevio.osmanthus.fragment.SlidePageFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoSlideAdapter extends FragmentStatePagerAdapter {

    private List<Photo> mPhotos;
    private List<SlidePageFragment> mSlides;

    public PhotoSlideAdapter(FragmentManager fm, List<Photo> photos) {

        super(fm);
        this.mPhotos = photos;
        this.mSlides = new ArrayList<SlidePageFragment>();

        // Fragments are created here only, so a photo added to the list after construction never
        // gets a page; an empty list gives zero pages.
        for (int index = 0; index < mPhotos.size(); index++) {
            SlidePageFragment slideFragment = new SlidePageFragment();
            slideFragment.setPhoto(mPhotos.get(index));
            mSlides.add(slideFragment);
        }

    }

    @Override
    public Fragment getItem(int position) {
        return mSlides.get(position);
    }

    @Override
    public int getCount() {
        return mSlides.size();
    }
}
