/*
 * Loads a bitmap into an image view through Glide, which ties the request to the view.
 */
package app.support;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadWithGlide(ImageView imageView, Bitmap bitmap) {
        Glide.with(imageView).load(bitmap).into(imageView);
    }
}
