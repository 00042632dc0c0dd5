package com.brironia.launcher;

/**
 * An explicit package and activity class tried for a shortcut.
 */
final class ComponentEntry
{
	/**
	 * The name of the component's package
	 */
	public String packageName;

	/**
	 * The component's fully qualified class name
	 */
	public String className;
}
