package com.app.data;

/**
 * Script and event state kept in the save (null until a script sets it).
 */
public final class ScriptData {
    public static short[] switches;
    public static short[] variables;
    public static short[] counters;
}
