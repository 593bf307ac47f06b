/*
 * Stand-in for ZrcListView's load-more footer (no registry serves the library): the same
 * text-and-circle line as SimpleHeader, shown while the next page loads.
 */
package zrc.widget;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {

	public SimpleFooter(Context context) {
		super(context);
	}
}
