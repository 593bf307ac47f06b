/*
 * Package-private pair of ImageView and TextView references with no behavior.
 */
package com.sollevik.shenbing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImgTextWrapper {
	
	ImageView imageView;
	TextView textView;

}
