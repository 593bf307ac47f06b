package com.sollevik.shenbing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImgTextWrapper1 {
	ImageView imageView;
	TextView textView;

}
