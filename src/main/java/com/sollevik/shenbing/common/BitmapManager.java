package com.sollevik.shenbing.common;

/**
 * 图片管理（图片由 ImageLoader 加载）
 */
public class BitmapManager {
}
