/*
 * One shortcut label with its candidate components and fallback intent URIs, both in priority
 * order.
 */
package com.brironia.launcher;

import java.util.ArrayList;
import java.util.List;

final class ShortcutSpec {
	String label = "n/a";
	boolean searchFallback = false;

	List<ComponentEntry> components = new ArrayList<ComponentEntry>();
	List<String> intentUris = new ArrayList<String>();
}
