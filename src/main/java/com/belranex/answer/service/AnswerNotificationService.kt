/*
 * Keeps a foreground notification that shows the stored answer balance and opens MainActivity when
 * tapped. Callers start and stop it through the companion, which starts it only for a logged-in
 * user and uses startForegroundService on Android O and later. Each start command creates the
 * channel, enters the foreground, then refreshData reads the balance from MMKV into the shared
 * currentMoney and re-posts the notification under the same id. A HomeRefreshEvent from EventBus
 * triggers the same refresh, and the service stays registered with EventBus between onCreate and
 * onDestroy.
 */
package com.belranex.answer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import common.base.app.event.HomeRefreshEvent
import answer.common.config.AppConfig
import app.shared.core.util.helper.ResourceHelper
import common.base.app.support.widget.TextSpanBuilder
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
import com.gallatix.keeplive.ad.log
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerNotificationService : Service() {


    companion object ServiceLauncher {

        /**
         * Shared by every instance and read by buildRemoteViews; it holds the last value
         * refreshData loaded and is 0.0 before any refresh.
         */
        var currentMoney = 0.0

        fun startService(context: Context?) {
            log("startService: ", "AnswerService:")
            // Returns without starting anything when AppConfig reports no logged-in user;
            // stopService has no such check.
            if (!AppConfig.isLoggedIn()) {
                return
            }
            val intent = Intent(context, AnswerNotificationService::class.java)
            // From Android O a background start must use startForegroundService, which obliges the
            // service to call startForeground soon after, as onStartCommand does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        fun stopService(context: Context?) {
            log("stopService: ", "AnswerService:")
            val intent = Intent(context, AnswerNotificationService::class.java)
            // A null context makes this a no-op through the safe call.
            context?.stopService(intent)
        }
    }


    /**
     * Set in onCreate; until then the safe calls in refreshData and the channel setup skip their
     * work.
     */
    private var notificationManager: NotificationManager? = null

    fun buildNotification(): Notification {
        val builder: NotificationCompat.Builder
        // Both branches set the same title, text and custom view; only the O+ branch sets high
        // priority, and only the older branch clears the sound, sets the timestamp and adds the
        // ongoing flag. The channel id must match the one created in
        // createChannelAndStartForeground.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationCompat.Builder(this, "id_answer")
                    .setSmallIcon(R.mipmap.icon_launcher)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setContentTitle(ResourceHelper.getString(com.qq.e.R.string.app_name))
                    .setContentText(ResourceHelper.getString(com.qq.e.R.string.app_name))
                    .setCustomContentView(buildRemoteViews())
                    .build()
        } else {
            builder = NotificationCompat.Builder(this, "id_answer")
            return builder.setContentTitle(ResourceHelper.getString(com.qq.e.R.string.app_name))
                    .setContentText(ResourceHelper.getString(com.qq.e.R.string.app_name))
                    .setCustomContentView(buildRemoteViews())
                    .setSound(null)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.icon_launcher)
                    .build()
                    .apply {
                        // keep the notification ongoing on devices without channels
                        flags = flags or Notification.FLAG_ONGOING_EVENT
                    }
        }
    }

    fun buildRemoteViews(): RemoteViews {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("param_source", "notification")
        // NEW_TASK is needed because the activity is launched from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild reuse one PendingIntent and
        // refresh its extras; FLAG_IMMUTABLE stops other apps from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
                this,
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val remoteViews = RemoteViews(packageName, R.layout.layout_item_notification)

        // Uses Double.toString, so 0.5 shows as "0.5元" and 2.0 as "2.0元".
        val moneyStr = "${currentMoney}元"
        // the withdraw hint is shown from a balance of 0.3 on
        val tips = if (currentMoney >= 0.3) "，可提现" else ""

        // A balance of 0.5 gives "余额：0.5元，可提现" while 0.2 gives "余额：0.2元"; the amount substring is
        // passed separately to TextSpanBuilder.
        val balanceText = TextSpanBuilder.build("余额：${moneyStr}${tips}", arrayOf(moneyStr))

        remoteViews.setTextViewText(R.id.tv_tips, balanceText)
        remoteViews.setOnClickPendingIntent(R.id.notification_parent, pendingIntent)
        return remoteViews
    }


    fun createChannelAndStartForeground() {
        // Before Android O nothing happens here, so on those versions the service never enters the
        // foreground and the notification is posted only by refreshData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its user-visible settings,
            // so repeating this on every start command keeps what the user chose.
            val channel = NotificationChannel("id_answer", "answer", NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.setSound(null, null)
            notificationManager?.createNotificationChannel(channel)
            // Uses the same id as refreshData so later notify calls replace this notification
            // instead of adding a second one.
            startForeground(121314, buildNotification())
        }
    }

    fun refreshData() {
        // Falls back to 0.0 when the key has never been written.
        currentMoney = MMKV.defaultMMKV().decodeDouble(AnswerViewModel.KEY_CURRENT_MONEY, 0.0)
        log("refreshData: $currentMoney", "AnswerService:")
        notificationManager?.notify(121314, buildNotification())
    }

    override fun onCreate() {
        super.onCreate()
        log("onCreate: ", "AnswerService:")
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // EventBus throws on a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy: ", "AnswerService:")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Passing true also removes the foreground notification.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand: ", "AnswerService:")
        createChannelAndStartForeground()
        refreshData()
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent, which is unused here.
        return START_STICKY
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the RemoteViews are rebuilt
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(event: HomeRefreshEvent) {
        Log.d("AnswerService:", "onUserInfoChangeEvent: ")
        refreshData()
    }

    /**
     * Binding is not supported; clients only start and stop the service.
     */
    override fun onBind(intent: Intent?): IBinder? = null


}
