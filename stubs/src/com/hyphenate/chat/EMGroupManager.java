/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager: there are no groups here.
 */
package com.hyphenate.chat;

/**
 * Does nothing here, while the Hyphenate SDK's loadAllGroups loads the stored groups into memory.
 */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
