/*
 * Search engine choices. Each carries an int value equal to its declaration position, from None at
 * 0 to Yahoo at 4.
 */
package com.brironia.search;

public enum SearchEngine {
	None(0), Baidu(1), Bing(2), Google(3), Yahoo(4);
	public int value;

	SearchEngine(int value) {
		this.value = value;
	}
}
