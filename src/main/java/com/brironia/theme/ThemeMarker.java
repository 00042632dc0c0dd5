/*
 * Marker interface with no methods; a type takes part only by implementing it.
 */
package com.brironia.theme;

public interface ThemeMarker
{
}
