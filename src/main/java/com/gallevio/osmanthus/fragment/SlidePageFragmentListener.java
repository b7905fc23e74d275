/*
 * Contract for a page that receives the photo it should show.
 */
package com.gallevio.osmanthus.fragment;

import com.gallevio.osmanthus.bean.Photo;

public interface SlidePageFragmentListener {
    void setPhoto(Photo photo);
}
