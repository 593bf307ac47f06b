/*
 * Stand-in for ZrcListView's refresh header (no registry serves the library): a line of text
 * with a small coloured circle, shown by ZrcListView while a refresh runs.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {

	public SimpleHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 16, 0, 16);
	}

	public void setCircleColor(int color) {
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(color);
		circle.setIntrinsicWidth(24);
		circle.setIntrinsicHeight(24);
		setCompoundDrawablesWithIntrinsicBounds(circle, null, null, null);
		setCompoundDrawablePadding(12);
	}
}
