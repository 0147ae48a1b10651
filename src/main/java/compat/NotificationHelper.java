package compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.annotation.RequiresApi;

/**
 * API 29+ form of Service.startForeground that names the service type: the gauge service keeps a
 * connected Bluetooth device.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    @RequiresApi(29)
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
