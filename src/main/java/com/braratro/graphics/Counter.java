/*
 * Holds one integer count, exposed read-only through getValue.
 */
package com.braratro.graphics;

public final class Counter {// 计数器对象
	private int value;// 计数器

	public final int getValue() {
		return this.value;
	}
}
