package com.brironia.launcher;

/**
 * Plain holder for a shortcut's icon, title and intent, each stored as a string.
 */
public final class ShortcutInfo2 {
	
	public String iconUri;
	
	public String title;
	public String intentUri;
	
	public ShortcutInfo2() {
		
	}
}
