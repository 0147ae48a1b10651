/*
 * Builds a lookup table from each Bodywork enum ordinal to a fixed case number from 1 to 15,
 * filled once when the class is first initialised. The table is sized from values() at runtime.
 * Each entry is written in its own try block, so a constant missing from the loaded enum raises a
 * NoSuchFieldError that is swallowed, and that slot stays at 0 like any other slot that is never
 * assigned.
 */
package app.report.db;

import pl.alvenex.ConfigKt;

public abstract class BodyworkSwitchMap {

    // Maps each Bodywork ordinal to a 1-based case index.
    public static final int[] BODYWORK_SWITCH_MAP = new int[ConfigKt.Bodywork.values().length];

    static {
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.SEDAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.ESTATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.HATCHBACK_3D.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.HATCHBACK_5D.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.LIFTBACK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.COUPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.VAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.CABRIOLET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.PICKUP_2D.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.PICKUP_4D.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.SUV.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.MINIVAN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.TRUCK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            BODYWORK_SWITCH_MAP[ConfigKt.Bodywork.INSIDE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
