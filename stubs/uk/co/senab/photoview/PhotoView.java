// Stand-in for PhotoView (uk.co.senab.photoview; the served 1.2.4 lacks onOutsidePhotoTap): an ImageView
// fitting its picture to the view, whose taps go to a PhotoViewAttacher.
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        // There is no pinch or double-tap zoom, unlike PhotoView.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
