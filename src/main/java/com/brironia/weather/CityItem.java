/*
 * Plain holder for one row's title and address in the city list.
 */
package com.brironia.weather;

final class CityItem {
	public String title;
	public String address;
}
