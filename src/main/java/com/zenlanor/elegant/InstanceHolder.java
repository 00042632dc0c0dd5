/*
 * Holds the ConfigManager instance that ConfigManager.getInstance returns on each call.
 */
package com.zenlanor.elegant;

final class InstanceHolder {

    static final ConfigManager INSTANCE = new ConfigManager();

}
