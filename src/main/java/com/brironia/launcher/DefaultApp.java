package com.brironia.launcher;

/**
 * One default app assignment (DefaultAppConfig): its key (such as "clock") and the package and
 * class of the app assigned to it.
 */
public final class DefaultApp {
	
	public String packageName;
	
	public String key;
	public String className;
	
	/**
	 * Fields start null and are set one by one after construction.
	 */
	public DefaultApp() {
		
	}
}
