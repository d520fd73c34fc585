// Stand-in for the CustomAutoCompleteTextView demo class (not served by Maven Central): its
// suggestions are HashMap rows (SimpleAdapterNew); a picked row fills the box with its "txt".
package in.wptrafficanalyzer.autocompletetextviewdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.Map;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {
	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		return String.valueOf(((Map<?, ?>) selectedItem).get("txt"));
	}
}
