/*
 * Stores an int colour under this preference's key and shows it as an opaque swatch in the row
 * widget. Clicking the row opens a ColorPickerDialog seeded with the saved colour, and its OK
 * button persists currentColor() and repaints the swatch, while cancel saves nothing. saveColor
 * repaints through the row view captured in onBindView.
 */
package style_7.gifanimationwallpaper_7;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.color.ColorPickerDialog;

import style_7.gifanimationwallpapers_7.R;

public class PreferenceColor extends Preference {
	public View itemView;

	public PreferenceColor(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_color_widget);

		setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				final ColorPickerDialog colorDialog = new ColorPickerDialog(context,
						getSavedColor(), getTitle().toString());

				colorDialog.builder
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {
						saveColor(colorDialog.currentColor());
					}
				});	
				colorDialog.builder.show();
				// Returning false leaves the click unconsumed, so the Preference's normal click
				// handling still runs.
				return false;
			}
		});
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		itemView = view;

		int color = getSavedColor();
		// Writing the value back stores the default 0 when the key was never set.
		persistInt(color);

		LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.color);
		// Saved values may lack an alpha byte, so alpha is forced; for example, 0x00FF00 paints as
		// opaque green.
		layout.setBackgroundColor(0xFF000000 | color);
	}

	public void saveColor(int color) {
		persistInt(color);

		// Relies on itemView from onBindView; before the row is bound, this throws
		// NullPointerException.
		LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.color);
		layout.setBackgroundColor(0xFF000000 | color);
	}

	public int getSavedColor() {
		return getPersistedInt(0);
	}

	@Override
	public Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInteger(index, 0);
	}

	@Override
	public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// Only a fresh preference gets the XML default written; a restored one keeps its stored
		// value.
		if (!restoreValue) {
			persistInt((Integer) defaultValue);
		}
	}
}
