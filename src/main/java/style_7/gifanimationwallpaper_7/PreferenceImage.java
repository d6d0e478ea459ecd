/*
 * Shows the image at a persisted URI string in the row widget. Each bind records the row view and
 * calls loadImage, which parses the stored string and hands the URI to the ImageView.
 */
package style_7.gifanimationwallpaper_7;

import android.content.Context;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import style_7.gifanimationwallpapers_7.R;

public class PreferenceImage extends Preference {
	public View itemView;

	public PreferenceImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_image_widget);
	}

	public void loadImage() {
		try {
			// Any exception, such as an unbound row or a bad URI, is swallowed and leaves the
			// image as it was.
			Uri uri = Uri.parse(getPersistedString(""));
			ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
			imageView.setImageURI(uri);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		itemView = view;
		loadImage();
	}
}
