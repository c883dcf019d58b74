package app.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

/** An image view that shows the GIF at a Uri and plays it. */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public void setImageResource(Uri uri) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getContentResolver(), uri));
            setImageDrawable(drawable);
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
        } catch (Exception e) {
            Log.e("GifImageView", "cannot show " + uri, e);
        }
    }
}
