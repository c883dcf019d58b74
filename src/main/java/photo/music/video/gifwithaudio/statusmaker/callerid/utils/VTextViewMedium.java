/*
 * A text view that sets its typeface from the asset font app_font.ttf when inflated from XML.
 * Drawing is left to the parent class.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VTextViewMedium extends AppCompatTextView {

	public VTextViewMedium(Context context, AttributeSet attrs) {
		super(context, attrs);
		// createFromAsset throws if the asset is missing, and it loads the font anew for each
		// instance.
		String Path = "app_font.ttf";
		Typeface tf =
				Typeface.createFromAsset(context.getAssets(), Path);
		this.setTypeface(tf);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
}
