/*
 * Shows one photo as a pager page. setPhoto must be called before the view is created, because
 * onCreateView reads mPhoto and loads its pic URL into a Fresco view built in code, with no
 * layout.
 */
package com.gallevio.osmanthus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallevio.osmanthus.bean.Photo;

public class SlidePageFragment extends Fragment implements SlidePageFragmentListener {

    private Photo mPhoto;

    @Override
    public void setPhoto(Photo photo) {
        this.mPhoto = photo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleDraweeView photoView = new SimpleDraweeView(getActivity());
        // A page created without setPhoto fails here with a NullPointerException.
        photoView.setImageURI(mPhoto.getPicUrl());
        return photoView;
    }
}
