/*
 * Maps a reading to a numbered level and its integer band, and lists the band start points for the
 * same tables. For device 0 the bands are fixed numbers. For devices 1 and 3 they are offsets from
 * a reference reading, and a flag picks one of two tables. Any other device falls through both
 * methods: getInterpretation returns level -1 with band 0 to 0, and getValues returns an empty
 * list.
 */
package com.alvenex.nexptgmodule;

import java.util.ArrayList;

public class Interpretation {

    /**
     * Result holder; to stays 0 for the top level 5, whose band has no upper end.
     */
    public static class IntResult {
        public int level;
        public int from;
        public int to;
    }

    /**
     * Checks run from the lowest threshold upward, and the first one met wins, so each upper bound
     * is inclusive: value 69 is level 0 and 70 is level 1 when device and sapl are 0.
     */
    public static IntResult getInterpretation(int device, int sapl, float material, float value) {
        int level = -1;
        int from = 0;
        int to = 0;
        if (device == 0) {
            // sapl 0 uses the wider table; every other sapl value uses the narrower one.
            if (sapl == 0) {

                if (value <= 69) {
                    level = 0;
                    from = 0;
                    to = 69;
                }
                else if (value <= 165) {
                    level = 1;
                    from = 70;
                    to = 165;
                }
                else if (value <= 300) {
                    level = 2;
                    from = 166;
                    to = 300;
                }
                else if (value <= 500) {
                    level = 3;
                    from = 301;
                    to = 500;
                }
                else if (value <= 700) {
                    level = 4;
                    from = 501;
                    to = 700;
                }
                else {
                    level = 5;
                    from = 701;
                }
            }
            else {
                if (value <= 39) {
                    level = 0;
                    from = 0;
                    to = 39;
                }
                else if (value <= 90) {
                    level = 1;
                    from = 40;
                    to = 90;
                }
                else if (value <= 150) {
                    level = 2;
                    from = 91;
                    to = 150;
                }
                else if (value <= 350) {
                    level = 3;
                    from = 151;
                    to = 350;
                }
                else if (value <= 550) {
                    level = 4;
                    from = 351;
                    to = 550;
                }
                else {
                    level = 5;
                    from = 551;
                }
            }
        }
        else if (device == 1 || device == 3) {
            if (sapl == 0) {
                // Thresholds are relative to material. With material 100 and value 150, 150 > 64
                // and 150 > 135 but 150 <= 270, so this gives level 2 with band 136 to 270.
                if (value <= material - 36) {
                    level = 0;
                    from = 0;
                    to = (int)(material - 36);
                }
                else if (value <= material + 35) {
                    level = 1;
                    from = (int)(material - 35);
                    // Clamped because a small reference makes the start negative: material 20
                    // gives -15, which becomes 0.
                    if (from < 0) from = 0;
                    to = (int)(material + 35);
                }
                else if (value <= material + 170) {
                    level = 2;
                    from = (int)(material + 36);
                    to = (int)(material + 170);
                }
                else if (value <= material + 370) {
                    level = 3;
                    from = (int)(material + 171);
                    to = (int)(material + 370);
                }
                else if (value <= material + 570) {
                    level = 4;
                    from = (int)(material + 371);
                    to = (int)(material + 570);
                }
                else {
                    level = 5;
                    from = (int)(material + 571);
                }
            }
            else {
                // Same shape as the sapl 0 table with tighter offsets; material 100 gives a level
                // 1 band of 70 to 130.
                if (value <= material - 31) {
                    level = 0;
                    from = 0;
                    to = (int)(material - 31);
                }
                else if (value <= material + 30) {
                    level = 1;
                    from = (int)(material - 30);
                    if (from < 0) from = 0;
                    to = (int)(material + 30);
                }
                else if (value <= material + 90) {
                    level = 2;
                    from = (int)(material + 31);
                    to = (int)(material + 90);
                }
                else if (value <= material + 290) {
                    level = 3;
                    from = (int)(material + 91);
                    to = (int)(material + 290);
                }
                else if (value <= material + 490) {
                    level = 4;
                    from = (int)(material + 291);
                    to = (int)(material + 490);
                }
                else {
                    level = 5;
                    from = (int)(material + 491);
                }
            }
        }
        IntResult res = new IntResult();
        res.level = level;
        res.from = from;
        res.to = to;
        return res;
    }

    /**
     * Returns six integers: the start of levels 1 to 5 for device 0, or of levels 1 to 5 around
     * the reference for devices 1 and 3, followed by 2500 as a fixed end. Here material picks the
     * table and value plays the reference role that material plays in getInterpretation.
     */
    public static ArrayList<Integer> getValues(int device, int material, float value) {
        ArrayList<Integer> toReturn = new ArrayList<>();
        if (device == 0) {
            if (material == 0) {
                toReturn.add(70);
                toReturn.add(166);
                toReturn.add(301);
                toReturn.add(501);
                toReturn.add(701);
                toReturn.add(2500);
            }
            else {

                toReturn.add(40);
                toReturn.add(91);
                toReturn.add(151);
                toReturn.add(351);
                toReturn.add(551);
                toReturn.add(2500);
            }
        }
        else if (device == 1  || device == 3) {
            if (material == 0) {
                // With value 100 this table yields 65, 136, 271, 471, 671, 2500, matching the band
                // starts getInterpretation gives for material 100 and sapl 0.
                int lower = (int)(value - 35);
                if (lower  < 0) lower = 0;
                toReturn.add(lower);
                toReturn.add((int)(value + 36));
                toReturn.add((int)(value + 171));
                toReturn.add((int)(value + 371));
                toReturn.add((int)(value + 571));
                toReturn.add(2500);
            }
            else {
                int lower = (int)(value - 30);
                if (lower  < 0) lower = 0;
                toReturn.add(lower);
                toReturn.add((int)(value + 31));
                toReturn.add((int)(value + 91));
                toReturn.add((int)(value + 291));
                toReturn.add((int)(value + 491));
                toReturn.add(2500);
            }
        }
        return toReturn;
    }
}
