/*
 * Empty class with no fields or methods.
 */
package com.sollevik.shenbing.bean;

public class Bean {
}
