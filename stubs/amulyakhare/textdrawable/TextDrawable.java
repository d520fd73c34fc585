// Stand-in for the TextDrawable library (not served by Maven Central): a round drawable of one
// colour with a text centred on it and an optional border in the text's colour.
package amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
	private final String text;
	private final int border;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private TextDrawable(Builder builder, String text, int color) {
		super(new OvalShape());
		getPaint().setColor(color);
		this.text = text;
		this.border = builder.border;
		textPaint.setColor(builder.textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Here the border takes the text colour; the library draws it in a darker shade of the
		// fill colour.
		borderPaint.setColor(builder.textColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(border);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		if (border > 0) {
			RectF oval = new RectF(r);
			oval.inset(border / 2f, border / 2f);
			canvas.drawOval(oval, borderPaint);
		}
		textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
		canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}

	public static class Builder {
		private int textColor = Color.WHITE;
		private int border;

		public Builder beginConfig() {
			return this;
		}

		public Builder withBorder(int thickness) {
			border = thickness;
			return this;
		}

		public Builder textColor(int color) {
			textColor = color;
			return this;
		}

		public Builder endConfig() {
			return this;
		}

		public TextDrawable buildRound(String text, int color) {
			return new TextDrawable(this, text, color);
		}
	}
}
