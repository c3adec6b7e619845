package com.zaldarel;

/**
 * What is open over the map: an NPC talks only when neither a dialog nor a menu is open.
 */
public final class GameManager {
    public static GameManager current = new GameManager();

    /** Id of the open dialog, 0 when none. */
    public int activeDialog;
    /** Id of the open menu, 0 when none. */
    public int activeMenu;
}
