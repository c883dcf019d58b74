/*
 * Decodes an image from a Uri with ImageDecoder and shows it, starting the animation when the
 * decoded drawable is animated. Resource Uris are turned into a resource id first; other Uris go
 * through the content resolver. Any failure is only logged, and the view keeps its earlier
 * drawable.
 */
package app.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;

/** An image view that shows the GIF at a Uri (a file, content or android.resource address) and plays it. */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public void setImageResource(Uri uri) {
        try {
            ImageDecoder.Source source;
            if ("android.resource".equals(uri.getScheme())) {
                List<String> path = uri.getPathSegments();
                source = ImageDecoder.createSource(getResources(), getResources().getIdentifier(path.get(1), path.get(0), uri.getAuthority()));
            } else {
                source = ImageDecoder.createSource(getContext().getContentResolver(), uri);
            }
            Drawable drawable = ImageDecoder.decodeDrawable(source);
            setImageDrawable(drawable);
            // An animated drawable does not play until start is called. Still images decode to
            // other drawable types and are only shown.
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
        } catch (Exception e) {
            Log.e("GifImageView", "cannot show " + uri, e);
        }
    }
}
