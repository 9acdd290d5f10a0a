package com.norrarix.oxygentest.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norrarix.oxygentest.R

/**
 * The background service that keeps the watch connection. Splash, Main and Connect start it
 * (as a foreground service from API 26) and stop it.
 */
class ConnectService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "CONNECT_SERVICE",
                "CONNECT_SERVICE",
                NotificationManager.IMPORTANCE_LOW
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            NotificationCompat.Builder(applicationContext, "CONNECT_SERVICE")
        } else {
            NotificationCompat.Builder(applicationContext)
        }
        builder.setContentTitle(getString(R.string.app_name))
            .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) applicationInfo.icon else R.drawable.logo_notify)
            .setOngoing(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        } else {
            startForeground(NOTIFICATION_ID, builder.build())
        }
        return START_STICKY
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 101
    }
}
