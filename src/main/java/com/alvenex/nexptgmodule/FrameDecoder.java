/*
 * Converts one raw text frame into a NexPTGDataFrame. The native decode call supplies an int
 * array, and parseFrame reads frequency, serial number and battery voltage from fixed slots in it.
 * The frame type comes from the input text itself, and the voltage is bucketed into a level and a
 * percentage.
 */
package com.alvenex.nexptgmodule;

import helper.DecoderHelper;

class FrameDecoder {

    public final DecoderHelper decoderHelper;

    static {
        // Runs once when the class loads, so decode is bound before any instance exists; a missing
        // library fails class initialization.
        System.loadLibrary("auth");
    }

    public native int[] decode(String data);

    public FrameDecoder() {
        this.decoderHelper = new DecoderHelper(29, 0);
    }

    public final NexPTGDataFrame parseFrame(String readData) {
        // Indices 0 to 5 are read below, so a non-null result needs at least six entries; null is
        // passed on as a null frame.
        int[] data = this.decode(readData);
        NexPTGDataFrame frame;
        if (data == null) {
            frame = null;
        } else {
            frame = new NexPTGDataFrame();
            int batteryLevel = 1;
            // Two values combined big-endian: data[1]=1 and data[2]=44 give 256+44=300.
            frame.frequency = ((long) data[1] << 8) + data[2];
            // Subtracting 48 turns a digit character into its value ('2' gives 2); readData needs
            // at least four characters.
            frame.type = readData.charAt(3) - 48;
            frame.serialNumber = ((long) data[3] << 16) + ((long) data[4] << 8) + data[5];
            // voltage in hundredths of a volt, truncated
            float voltage = (int) ((frame.batteryVoltage = data[0] / 10.0F) * 100.0F);
            // voltage is hundredths of a volt: data[0]=25 gives 2.5 V, voltage 250, so level 6.
            if (voltage >= 280.0F || voltage > 260.0F) {
                batteryLevel = 7;
            } else if (voltage > 250.0F && voltage <= 260.0F || voltage > 240.0F && voltage <= 250.0F) {
                batteryLevel = 6;
            } else if (voltage > 230.0F && voltage <= 240.0F || voltage > 220.0F && voltage <= 230.0F) {
                batteryLevel = 5;
            } else if (voltage > 210.0F && voltage <= 220.0F) {
                batteryLevel = 4;
            } else if (voltage > 200.0F && voltage <= 210.0F) {
                batteryLevel = 3;
            } else if (voltage > 190.0F && voltage <= 200.0F) {
                batteryLevel = 2;
            } else if (!(voltage > 180.0F) || !(voltage <= 190.0F)) {
                batteryLevel = 0;
            }
            frame.batteryLevel = batteryLevel;
            // Finer bands than the level: 250 gives 70, 185 gives 15, at or below 180 gives 10.
            frame.batteryPercent = voltage >= 280.0F ? 100
                    : voltage > 260.0F ? 90
                    : voltage > 250.0F && voltage <= 260.0F ? 80
                    : voltage > 240.0F && voltage <= 250.0F ? 70
                    : voltage > 230.0F && voltage <= 240.0F ? 60
                    : voltage > 220.0F && voltage <= 230.0F ? 50
                    : voltage > 210.0F && voltage <= 220.0F ? 40
                    : voltage > 200.0F && voltage <= 210.0F ? 30
                    : voltage > 190.0F && voltage <= 200.0F ? 20 : voltage > 180.0F && voltage <= 190.0F ? 15 : 10;
        }
        return frame;
    }
}
