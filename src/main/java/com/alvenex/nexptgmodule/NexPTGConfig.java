/*
 * Holds integer codes for statuses, device, frame, interpretation and material kinds, measurement
 * places and languages, plus notification settings kept in static fields. The codes are plain
 * ints, and the annotations below have no members. Interpretation branches on the raw numbers
 * directly, not on these names.
 */
package com.alvenex.nexptgmodule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// CONFIG FLAGS
public class NexPTGConfig {

    // CONFIG STATUS
    public static final int CONFIG_DOWNLOAD_SUCCESS = 0;
    /**
     * Success is 0 and the two failures differ in sign, so a test against 0 alone cannot tell them
     * apart.
     */
    public static final int CONFIG_DOWNLOAD_CONNECTION_ERROR = -1;
    public static final int CONFIG_DOWNLOAD_FILE_NOT_FOUND = 1;

    // DEVICE TYPE
    public static final int DEVICE_UNKNOWN = -1;
    /**
     * Interpretation handles device values 0, 1 and 3, which equal DEVICE_ADVANCED,
     * DEVICE_STANDARD and DEVICE_ECONOMIC; other values get level -1 there.
     */
    public static final int DEVICE_ADVANCED = 0;
    public static final int DEVICE_STANDARD = 1;
    public static final int DEVICE_PRO = 2;
    public static final int DEVICE_ECONOMIC = 3;
    public static final int DEVICE_ECONOMIC_PLUS = 4;
    public static final int DEVICE_STANDARD_PLUS = 5;
    public static final int DEVICE_CARBON = 6;

    // FRAME TYPE
    public static final int FRAME_FE = 1;
    public static final int FRAME_AL = 2;

    // SAPL TYPE
    public static final int SAPL_GENERAL_INTERPRETATION = 0;
    /**
     * getInterpretation tests only sapl == 0, so SAPL_GENERAL_INTERPRETATION gets one table and
     * all three values here share the other.
     */
    public static final int SAPL_ACCURATE_INTERPRETATION = 1;
    public static final int SAPL_DISABLED_INTERPRETATION = 2;
    public static final int SAPL_EXTENDED_INTERPRETATION = 3;

    // MATERIAL TYPE
    public static final int MATERIAL_UNKNOWN = -1;
    /**
     * getValues tests only material == 0, so MATERIAL_FE selects one table and every other value,
     * including -1, selects the other.
     */
    public static final int MATERIAL_FE = 0;
    public static final int MATERIAL_AL = 1;
    public static final int MATERIAL_FE_ZN = 2;

    public static final int STATUS_SEARCHING = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_DISCONNECTED = 3;
    public static final int STATUS_DEVICE_NOT_FOUND = 4;

    public static final int BODY = 0;
    public static final int BODY_INSIDE = 1;

    public static final int LANG_PL = 0;
    public static final int LANG_EN = 1;
    public static final int LANG_DE = 2;
    public static final int LANG_RU = 3;
    public static final int LANG_IT = 4;
    public static final int LANG_FR = 5;
    public static final int LANG_SP = 6;

    /**
     * SOURCE retention drops these annotations at compile time, and without members they name a
     * category but list no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SaplType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigDataStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MaterialType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MeasurementPlace {
    }

    /**
     * All three are null until setNotificationConfig runs, and each call overwrites them, so the
     * last call wins.
     */
    public static String notificationTitle;
    public static String notificationMessage;
    public static Class notificationTarget;
    public static final String NEXPTG_SERVICE_CHANNEL = "NEXPTG_SERVICE_CHANNEL";

    /**
     * Stores the title, message and target class used for the notification
     * @param notificationTitle Title of the notification
     * @param notificationMessage Message of the notification
     * @param intent Target class of the notification
     * @param <T> Type of the target class
     */
    public static <T> void setNotificationConfig(String notificationTitle, String notificationMessage, Class<T> intent) {
        NexPTGConfig.notificationTitle = notificationTitle;
        NexPTGConfig.notificationMessage = notificationMessage;
        NexPTGConfig.notificationTarget = intent;
    }

}
