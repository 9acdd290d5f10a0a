/*
 * Runs the main screen of a watch companion app. It switches between a dashboard fragment and a
 * settings fragment, drives the sync button and its animations, and reacts to connection state and
 * bus events by starting syncs, firmware checks, dialogs and notifications. State arrives through
 * the view model's LiveData observers and handleEvent, while flags such as canSync, isAutoSync,
 * isFirstConnect and isFakeShow decide what each later callback may do. taskHandler, on the main
 * looper, runs the connect retry loop, the hook replay and the delayed uploads. When the view
 * model emits GoogleFitData, sendToGoogleFit hands the work to a background executor, where the
 * upLoad* methods turn watch records into Google Fit data points and sessions and store the last
 * upload time for each device.
 */
package com.norrarix.oxygentest.ui.main

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.clj.fastble.BleManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Device
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.knightboot.spwaitkiller.SpWaitKiller
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityMainBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.DataSYNCPedometerData
import com.norrarix.oxygentest.model.DataSYNCPedometerDataNew
import com.norrarix.oxygentest.model.GoogleFitData
import com.norrarix.oxygentest.model.NotificationType
import com.norrarix.oxygentest.model.SleepTrackingData
import com.norrarix.oxygentest.model.SleepTrackingDataNew
import com.norrarix.oxygentest.model.SportModeOrHRData
import com.norrarix.oxygentest.model.SportModeOrHRDataNew
import com.norrarix.oxygentest.service.ConnectService
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.dashboard.DashboardFragment
import com.norrarix.oxygentest.ui.setting.SettingMainFragment
import com.norrarix.oxygentest.ui.setting.connect.TurnOnBleActivity
import com.norrarix.oxygentest.ui.setting.downloadData.DownloadRawDataFromServerActivity
import com.norrarix.oxygentest.ui.setting.upgrade.CheckMainFakeActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeFirstStepActivity
import com.norrarix.oxygentest.ui.teaching.FakeSettingActivity
import com.norrarix.oxygentest.ui.teaching.TeachingMainActivity
import com.norrarix.oxygentest.ui.teaching.sync.TroubleShootingActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.ServiceUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import com.norrarix.oxygentest.view.hookview.HookView

import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The lifecycle hooks, observers and event handler below all read and write the same private
 * flags, so changing what one flag means changes several callbacks at once. v is the generated
 * view binding and vm the view model, both inherited from BaseActivity.
 */
class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * canSync follows vm.isConnect. It is also set true on the CONNECT event and false on
     * DISCONNECT or CONNECT_ERROR. The sync button starts a real sync only while it is true.
     */
    private var canSync = false
    /**
     * isAutoSync is true from the moment the connect observer starts a sync by itself until
     * SYNC_STOP, a disconnect or onDestroy. While it is true, tapping the sync button does not
     * open the fake sync dialog, and SYNC_FAIL shows no snackbar.
     */
    var isAutoSync = false
    /**
     * isInSync is written only by isSyncData. onDestroy and the disconnect handler read it so that
     * they stop the rotation only when one is running.
     */
    var isInSync = false

    /**
     * isNotDownload is set by onRestart and by DOWNLOAD_RAW_END. Once it is true, the
     * isNeedDownload observer no longer starts a raw data download for this instance.
     */
    private var isNotDownload = false
    /**
     * isAutoOpenUpgrade is private and is only ever set to true, so the forced upgrade screen
     * opens at most once per activity instance. Afterwards, later CONNECT events also skip checkFW
     * and connectDevice.
     */
    private var isAutoOpenUpgrade = false

    /**
     * google fit
     */

    private var dataSourceCal: DataSource? = null
    /**
     * Both data sources are built in initData. The !! uses in the step and calorie uploads depend
     * on initData having run before any GoogleFitData arrives.
     */
    private var dataSourceStep: DataSource? = null

    /**
     * Only write access is requested. The same options object is used to check permissions and to
     * get the account, so adding a data type here also makes oAuthPermissionsApproved require that
     * type's permission.
     */
    private val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_STEP_COUNT_CADENCE, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
        .addDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
        .accessSleepSessions(FitnessOptions.ACCESS_WRITE)
        .accessActivitySessions(FitnessOptions.ACCESS_WRITE)
        .build()

    /**
     * Returns true only when the account already holds every permission listed in fitnessOptions.
     * onResume passes the result to vm.setGoogleFitType each time the screen resumes.
     */
    private fun oAuthPermissionsApproved() =
        GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)

    /**
     * Every Fitness client call in this class gets its account through this method, with the same
     * fitnessOptions.
     */
    private fun getGoogleAccount(): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(this, fitnessOptions)


    /**
     * used for google fit
     * */
    private val userHeight = App.userInfo.height
    /**
     * Kotlin property initializers run once, when the activity object is constructed. userHeight
     * and userWeight therefore keep the profile values from that moment, and the calorie math here
     * does not see later profile edits.
     */
    private val userWeight = App.userInfo.weight

    /**
     * check update
     * */
    private var isNeedCheckFW = true

    /**
     * wic is created in initView. isAppearanceLightStatusBars true means dark status bar icons for
     * the dashboard's light background; the settings switch sets it to false.
     */
    private lateinit var wic: WindowInsetsControllerCompat

    /**
     * isDashboard records which of the two fragments is on screen. The two bottom buttons use it
     * to ignore taps on the current tab, and onResume uses it to decide which fragment to rebuild.
     */
    private var isDashboard = true
    /**
     * isFirstConnect allows one automatic sync per connection. The connect observer clears it.
     * onResume sets it again once more than 300000 ms have passed since keepTime, and so does the
     * RESET_FIRST_CONNECT event.
     */
    private var isFirstConnect = true

    /**
     * keepTime holds SystemClock.elapsedRealtime from the last automatic sync start, and 0 before
     * any. Because it is 0 at first, the first onResume after more than 300000 ms of uptime always
     * resets isFirstConnect.
     */
    var keepTime = 0L

    /**
     * One step of the connect retry loop. It asks the view model to connect, counts the attempt,
     * and schedules run one second later; run calls back here, so the two alternate until run
     * stops.
     */
    private fun fakeSyncTask() {
        vm.connectDevice()
        times++
        taskHandler.postDelayed(run, 1000L)
    }

    /**
     * A single main-looper handler shared by the retry loop, the hook replay, the fake dialog
     * close, the delayed uploads and the delayed dialog open. onPause removes only run and
     * hookRunnable, so posts made with a token or as lambdas stay queued.
     */
    private val taskHandler = Handler(Looper.getMainLooper())
    /**
     * times counts fakeSyncTask calls since showConnectDialog reset it to 0.
     */
    private var times = 0
    /**
     * Example: showConnectDialog sets times to 0 and calls fakeSyncTask, so times becomes 1. Each
     * run that sees 1 through 14 calls fakeSyncTask again. After the 15th call the next run sees
     * 15, resets the counter and closes the dialog. The result is 15 connect attempts about one
     * second apart.
     */
    private val run = Runnable {
        if (times == 15) {
            times = 0
            if (this::fakeSyncDialog.isInitialized) {
                fakeSyncDialog.dismiss()
                fakeSyncDialog.cancel()
                isFakeShow = false
            }
            // The troubleshooting screen is opened only when failDialog has never been
            // initialized.
            if (this::failDialog.isInitialized.not()) {
                showConnectFailDialog()
            }
        } else if (isFakeShow && !isDestroyed) {
            // The loop keeps going only while the dialog still counts as shown and the activity is
            // alive. When the close button, onPause or the connect observer clears isFakeShow, the
            // next run falls through and the loop stops without showing the troubleshooting
            // screen.
            fakeSyncTask()
        }
    }
    /**
     * isFakeShow is true from showConnectDialog until the dialog is closed, onPause runs, or the
     * connect observer switches the dialog to its success state. While it is true, the connect
     * observer does not show the sync teaching overlay.
     */
    private var isFakeShow = false
    /**
     * fakeSyncDialog and fakeSyncView are created once, in showConnectDialog, and reused on later
     * shows. Every read elsewhere is guarded by isInitialized, because neither exists until the
     * first fake sync.
     */
    lateinit var fakeSyncDialog: AlertDialog
    /**
     * showTeachingDialog builds a new teachDialog on each call. The hook replay checks its
     * isShowing so the hook animation does not replay under the dialog.
     */
    lateinit var teachDialog: AlertDialog
    private lateinit var failDialog: AlertDialog
    lateinit var fakeSyncView: View


    override fun initView() {

        /**
         * lottie initView
         * */
        v.watchIv.imageAssetsFolder = "sync/images/"
        // The lottie asset folder and the animation file must match: the json refers to images
        // that are looked up under imageAssetsFolder.
        v.watchIv.setAnimation("sync/data.json")
        // A repeatCount of 99 means the animation plays once plus 99 repeats, 100 runs in all,
        // unless closeSyncTeach cancels it first.
        v.watchIv.repeatCount = 99

        wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.isAppearanceLightStatusBars = true
        /**
         * status bar color
         * */
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // The hook is the check-mark animation shown after a sync. When it ends, the listener may
        // schedule the next run of it, so the hook keeps replaying while the conditions below
        // hold.
        v.hookView.setOnAnimationListener(object : HookView.OnAnimationListener {
            override fun animationEnd() {
                // This re-enables the button that the sync click or the automatic sync disabled,
                // so a new sync is possible only after the hook finishes.
                v.sync.isEnabled = true
                // The token "hook" lets the sync click and the disconnect handler cancel this wait
                // with removeCallbacksAndMessages("hook"). Handler compares tokens by identity,
                // and Kotlin interns string literals, so every "hook" literal is the same object.
                HandlerCompat.postDelayed(
                    taskHandler,
                    {
                        HelperUtil.log("SYNC Test  End hook")
                        // When a teaching dialog exists, the hook replays only while that dialog
                        // is not on screen.
                        if (this@MainActivity::teachDialog.isInitialized) {
                            if (teachDialog.isShowing.not()) {
                                taskHandler.postDelayed({
                                    v.hookView.startAnim()
                                }, 3000)
                            }
                        } else {
                            // With no teaching dialog in this session, the replay depends on the
                            // stored counter. The "later" button adds 1 to it and the "yes" button
                            // sets it to 3, so replays stop once it reaches 3.
                            if (SharePUtil.showTeachingType < 3) {
                                // This inner 3-second post carries no token.
                                // removeCallbacksAndMessages("hook") cancels only the outer
                                // 10-second wait, not a replay that is already queued here.
                                taskHandler.postDelayed({
                                    v.hookView.startAnim()
                                }, 3000)
                            }
                        }
                    },
                    "hook",
                    10000L
                )
            }
        })
    }

    override fun initClick() {

        // Returning true consumes every touch on the teaching overlay, so taps do not reach the
        // views under it. Only cancelIcon and scanFakeUi close it.
        v.syncLL.setOnTouchListener { _, _ ->
            true
        }

        v.cancelIcon.setOnClickListener {
            closeSyncTeach()
        }
        v.scanFakeUi.setOnClickListener {
            closeSyncTeach()
        }

        // Decision order: Bluetooth off opens TurnOnBleActivity. Connected and not in workout mode
        // starts a sync. Connected in workout mode shows a snackbar. Not connected and not
        // auto-syncing opens the fake sync dialog. Otherwise only a workout-mode snackbar can
        // appear.
        v.sync.setOnClickListener {
            if (BleManager.getInstance().isBlueEnable) {
                if (canSync) {

                    if (App.inSportMode.not()) {
                        // The button stays disabled until the hook animation ends. Pending hook
                        // replays are cleared first, so the old check mark does not replay during
                        // the new sync.
                        v.sync.isEnabled = false
                        taskHandler.removeCallbacksAndMessages("hook")
                        HelperUtil.log("SYNC Test clean hook on click ")
                        v.hookView.cleanUI()
                        vm.syncData()
                    } else {
                        ToastUtil.showSnackBar(this, getString(R.string.workouts_mode_on))
                    }
                } else {
                    // With no connection, the teaching overlay is closed first so it does not
                    // cover the fake sync dialog, which then starts the 15-attempt connect loop.
                    if (isAutoSync.not()) {
                        if (v.syncLL.visibility == View.VISIBLE) {
                            closeSyncTeach()
                        }
                        showConnectDialog()
                    } else {
                        if (canSync.not()) {
                            if (App.inSportMode) {
                                ToastUtil.showSnackBar(
                                    this,
                                    getString(R.string.workouts_mode_on)
                                )
                            }
                        }
                    }
                }
            } else {
                // The UNLOCK extra is read by TurnOnBleActivity.
                val intent = Intent(this, TurnOnBleActivity::class.java)
                intent.putExtra("UNLOCK", true)
                startActivity(intent)
            }
        }

        // Taps are ignored when settings is already shown. The status bar switches to light icons
        // on the dark primary color before the fragment is swapped in.
        v.userSettingButton.setOnClickListener {
            if (isDashboard) {
                wic.isAppearanceLightStatusBars = false
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
                isDashboard = false

                // The settings fragment is created lazily and kept. replaceFragment hides the
                // dashboard instead of removing it, so both keep their state between switches
                // until removeFragment discards them.
                if (settingMainFragment == null) {
                    settingMainFragment = SettingMainFragment()
                }
                replaceFragment(settingMainFragment!!)
                supportActionBar?.hide()
            }
        }

        // This mirrors the settings switch: dark icons on the no_color_1 background, the dashboard
        // fragment shown, and the action bar visible again.
        v.dashboardButton.setOnClickListener {
            if (isDashboard.not()) {
                wic.isAppearanceLightStatusBars = true
                window.statusBarColor = ContextCompat.getColor(this, R.color.no_color_1)
                isDashboard = true
                if (dashboardFragment == null) {
                    dashboardFragment = DashboardFragment()
                }
                dashboardFragment?.let { replaceFragment(it) }
                supportActionBar?.show()
            }
        }
    }

    /**
     * sync button animation
     * */
    private fun isSyncData(isSync: Boolean, isDisconnect: Boolean = false) {
        // isSyncData(true) starts an endless spin of the sync button. isSyncData(false) first
        // fills the circular progress to 100. A normal stop then hands off, 200 ms later, to
        // hookRunnable, which stops the spin and plays the hook. A disconnect stop clears the spin
        // and the progress at once and plays no hook.
        HelperUtil.log("SYNC Test isSyncData + $isSync  isDisconnect + $isDisconnect")
        isInSync = isSync
        if (isSync) {
            // The pivot is the centre of the view (0.5 of its own size on both axes). Each turn
            // lasts 1000 ms at a constant speed because of the linear interpolator, and INFINITE
            // keeps it spinning until clearAnimation is called.
            val rotate = RotateAnimation(
                0f,
                359f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotate.repeatCount = Animation.INFINITE
            rotate.duration = 1000
            rotate.interpolator = LinearInterpolator()
            v.sync.startAnimation(rotate)
        } else {
            // The progress ring is filled to 100 before either branch so a finished or broken sync
            // briefly shows a full ring.
            v.cirProgress.setProgressNum(100f, 0)
            if (isDisconnect.not()) {
                // hookRunnable, not this method, clears the rotation. onPause removes a pending
                // hookRunnable, so a sync that stops just before pausing leaves the button
                // spinning until the next stop call.
                taskHandler.postDelayed(hookRunnable, 200)
            } else {
                v.sync.clearAnimation()
                v.cirProgress.setProgressNum(0f, 0)
            }
        }
    }

    /**
     * Both fragment references are set to null by removeFragment, so the next switch or the
     * onResume rebuild creates new instances.
     */
    private var dashboardFragment: DashboardFragment? = null
    private var settingMainFragment: SettingMainFragment? = null

    /**
     * keepDate stores the day of month recorded at the last fragment rebuild, and 0 before any.
     * onResume passes it to CheckUtil.checkResetDashboardUI.
     */
    private var keepDate = 0
    override fun initData() {

        /**
         * kill SharedPreferences wait on main thread
         * */
        SpWaitKiller.builder(application).build().work()

        /**
         * for google fit
         * */
        dataSourceCal = DataSource.Builder()
            .setAppPackageName(packageName)
            .setDevice(
                Device(
                    "ACME",
                    SharePUtil.deviceName,
                    SharePUtil.lastDeviceMAC,
                    Device.TYPE_WATCH
                )
            )
            .setDataType(DataType.TYPE_CALORIES_EXPENDED)
            .setStreamName("kcal data")
            .setType(DataSource.TYPE_RAW)
            .build()
        // Both sources take the device name and MAC from SharePUtil at this moment. A different
        // watch paired later is labelled with the old values until the activity is recreated.
        dataSourceStep = DataSource.Builder()
            .setAppPackageName(packageName)
            .setDevice(
                Device(
                    "ACME",
                    SharePUtil.deviceName,
                    SharePUtil.lastDeviceMAC,
                    Device.TYPE_WATCH
                )
            )
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setStreamName("step count")
            .setType(DataSource.TYPE_RAW)
            .build()
    }

    override fun initVM() {
        // A download runs only if this instance has not been restarted and has not already
        // finished one.
        vm.isNeedDownload.observe(this) {
            if (it && isNotDownload.not()) {
                vm.startDownloadRawData()
            }
        }

        vm.isShowRateDialog.observe(this) {
            if (it) {
                showRateAppDialog()
            }
        }

        vm.isShowTeachDialog.observe(this) {
            if (it) {
                showTeachingDialog()
            }
        }

        // isResetError carries a flag and a message. Only a true flag shows the message in a
        // one-button dialog.
        vm.isResetError.observe(this) {
            if (it.first) {
                defaultErrorDialog(it.second)
            }
        }

        vm.isFirstLogin.observe(this) {
            if (it) {
                /**
                 * show download raw data dialog
                 * */
                showDownloadRawDataDialog()
            }
        }

        // Every emission is uploaded. Deduplication happens only inside each upload, through the
        // contains checks.
        vm.googleFitData.observe(this) {
            sendToGoogleFit(it)
        }
        // Each connection change updates canSync and the button colour first. The teaching overlay
        // and the automatic sync are then decided from the same value.
        vm.isConnect.observe(this) {
            HelperUtil.log("App.inSportMode ${App.inSportMode}")
            canSync = it
            changeSyncButtonColor(it)

            // The overlay appears on disconnect only when no fake sync dialog is up, it has not
            // already been shown in this instance, and a watch MAC has been saved. Connecting
            // closes it if it is visible.
            if (it.not() && isFakeShow.not() && isShowTeachSync.not() && SharePUtil.lastDeviceMAC != "") {
                showSyncTeach()
            } else if (it) {
                if (v.syncLL.visibility == View.VISIBLE) {
                    closeSyncTeach()
                }
            }

            // An automatic sync needs all of these: the first connection in this window, no
            // workout mode, no background sync, and either this activity on top of the task or one
            // of the three dialogs showing. The match on the top activity is a substring test done
            // in isTopActivity.
            if (isFirstConnect && it && App.inSportMode.not() && App.isInBackSync.not() && (isTopActivity(
                    "MainActivity"
                ) || ((this::fakeSyncDialog.isInitialized && fakeSyncDialog.isShowing) || (this::failDialog.isInitialized && failDialog.isShowing) || (this::teachDialog.isInitialized && teachDialog.isShowing)))
            ) {

                // Clearing the flag here keeps repeated isConnect emissions from starting more
                // automatic syncs until onResume or RESET_FIRST_CONNECT sets it again.
                isFirstConnect = false

                // When the connection arrives while the fake sync dialog is open, the dialog
                // becomes a success view with the hook. Clearing isFakeShow stops the retry loop
                // at its next run. This branch does not call syncData.
                if (this::fakeSyncDialog.isInitialized && fakeSyncDialog.isShowing) {
                    isFakeShow = false
                    val title = fakeSyncView.findViewById<TextView>(R.id.title)
                    val subHeading = fakeSyncView.findViewById<TextView>(R.id.subHeading)
                    title.text = getString(R.string.watch_detected_sync_begin)
                    subHeading.visibility = GONE
                    val hookView = fakeSyncView.findViewById<HookView>(R.id.dialog_hookView)
                    fakeSyncView.findViewById<ProgressBar>(R.id.progress).visibility = GONE
                    fakeSyncView.findViewById<ImageView>(R.id.progressEnd).visibility = VISIBLE
                    hookView.visibility = VISIBLE
                    hookView.cleanUI()
                    hookView.startAnim()
                    // The token "fake" marks this close. The dialog is dismissed 2000 ms later,
                    // which leaves time for the hook animation in the dialog.
                    HandlerCompat.postDelayed(
                        taskHandler, {
                            if (this::fakeSyncDialog.isInitialized) {
                                fakeSyncDialog.dismiss()
                                fakeSyncDialog.cancel()
                            }
                        }, "fake", 2000L
                    )

                } else {
                    // The workout check is repeated here although the outer condition already
                    // requires it.
                    if (App.inSportMode.not()) {
                        if (this::failDialog.isInitialized && failDialog.isShowing) {
                            failDialog.dismiss()
                        }
                        isAutoSync = true
                        // Recording the start time here is what lets onResume allow another
                        // automatic sync only after 300000 ms.
                        keepTime = SystemClock.elapsedRealtime()

                        // The button is disabled as for a manual sync and is enabled again by the
                        // hook's animationEnd.
                        v.sync.isEnabled = false
                        vm.syncData()
                    }
                }
            }
        }


        // A true value records and posts the firmware update notification; false does nothing.
        vm.upgradeFWData.observe(this) {
            if (it) {
                /**
                 * notification
                 * */
                createNewNotification()
            }
        }
    }

    /**
     * The one-button dialog's click action is an empty lambda, so the button only closes it.
     */
    private fun defaultErrorDialog(message: String) {
        DialogUtil.showDialogOneButton(mContext, message, getString(android.R.string.ok)) {}
    }


    /**
     * Turns pedometer rows into step-delta points and calorie points. Rows with a zero interval or
     * zero steps, rows outside the time window, and rows at 10 or more steps per interval unit are
     * dropped. Each list is then sent in chunks, with the end time of the last accepted row.
     */
    private fun upLoadGoogleFitSteps(pedometerData: List<DataSYNCPedometerData>?) {
        if (pedometerData.isNullOrEmpty().not() && pedometerData!!.isNotEmpty()) {

            val pData = ArrayList<DataPoint>()
            val cData = ArrayList<DataPoint>()

            var endTime = 0L

            for (data in pedometerData) {

                // The calendar uses GMT+00, so the watch's date and time fields are read as UTC.
                val mCal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                // The upper bound is computed from now before set overwrites the calendar, so it
                // is current time plus 43200000 ms. Records stamped up to that far in the future
                // are still accepted.
                val googleFitFixUploadTimeTOLong = mCal.timeInMillis + 43200000

                // The watch stores the year as an offset and the month from 1, while Calendar
                // months start at 0, hence +2000 and -1. set does not clear the milliseconds taken
                // from getInstance, which is why later times are divided by 1000 and then
                // multiplied by 1000.
                mCal.set(
                    data.years + 2000,
                    data.month - 1,
                    data.day,
                    data.hour,
                    data.minute,
                    data.second
                )

                // Skipping rows with a zero interval also keeps the division below from dividing
                // by zero.
                if (data.interval_time >= 1 && data.interval_Pedometer >= 1) {

                    val time =
                        mCal.timeInMillis in 1630425600000..googleFitFixUploadTimeTOLong //2021/9/1 ~ now + 12h
                    if (time) {
                        // Integer division. Example: 599 steps over 60 gives 9 and the row is
                        // kept, while 600 over 60 gives 10 and it is dropped.
                        if (data.interval_Pedometer / data.interval_time < 10) {
                            // Example: a row at 10:00:00 with an interval of 60 gives an end of
                            // 10:00:59.999. The -1 keeps the next row's interval from starting at
                            // the same millisecond this one ends.
                            endTime = ((mCal.timeInMillis / 1000) * 1000) + (data.interval_time * 1000 - 1)
                            val dataStep = DataPoint.builder(
                                dataSourceStep!!
                            )
                                .setField(Field.FIELD_STEPS, data.interval_Pedometer)
                                .setTimeInterval(
                                    (mCal.timeInMillis / 1000) * 1000, endTime, TimeUnit.MILLISECONDS
                                )
                                .build()
                            pData.add(dataStep)

                            // The distance comes from MathUtil.getDistance, with the steps, the
                            // interval and the user's height as an Int.
                            val distance = if (data.interval_time != 0) {
                                MathUtil.getDistance(
                                    data.interval_Pedometer,
                                    data.interval_time,
                                    userHeight.toInt()
                                )
                            } else {
                                (data.interval_Pedometer * 70).toDouble() / 100.0f
                            }
                            // Example: a distance of 1500 and a weight of 60 give rint(1.5 * 60) =
                            // 90. rint rounds halves to the even integer, so results below 0.5
                            // become 0 and the next check drops them.
                            val kcal =
                                Math.rint(distance / 1000 * userWeight).toFloat()
                            if (kcal > 0) {
                                val dataCal = DataPoint.builder(
                                    dataSourceCal!!
                                )
                                    .setField(Field.FIELD_CALORIES, kcal)
                                    .setFloatValues(kcal)
                                    .setTimeInterval(
                                        (mCal.timeInMillis / 1000) * 1000,
                                        endTime,
                                        TimeUnit.MILLISECONDS
                                    )
                                    .build()
                                cData.add(dataCal)
                            }
                        }
                    }
                }
            }
            /**
             * upload
             * */
            if (pData.isNotEmpty()) {
                // Both uploads use the endTime of the last accepted row in list order. That value
                // becomes the stored upload time for this device.
                sendStepData(pData, endTime)
            }
            if (cData.isNotEmpty()) {
                sendCalData(cData, endTime)
            }

        }
    }

    /**
     * Same conversion as upLoadGoogleFitSteps, for the newer record layout. Differences: the
     * window extends 86400000 ms past now, rows with value 1 and 2 bracket a GPS run that becomes
     * a workout session, duplicate step points are skipped, and endTime advances even for rows the
     * cadence check rejects.
     */
    private fun upLoadGoogleFitStepsNew(pedometerData: List<DataSYNCPedometerDataNew>?) {
        if (pedometerData.isNullOrEmpty().not() && pedometerData!!.isNotEmpty()) {

            val pData = ArrayList<DataPoint>()
            val cData = ArrayList<DataPoint>()

            var endTime = 0L

            var gps = 0L
            pedometerData.forEachIndexed { index, data ->

                val mCal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                val googleFitFixUploadTimeTOLong = mCal.timeInMillis + 86400000

                mCal.set(
                    data.years + 2000,
                    data.month - 1,
                    data.day,
                    data.hour,
                    data.minute,
                    data.second
                )

                /**
                 * GPS RUN
                 * */
                if (data.value == 1) {
                    // Value 1 opens a run at this row's second. Value 2 closes it with this row's
                    // interval end, and only when a start was seen. Either way gps is reset, so an
                    // unmatched 2 creates no workout.
                    gps = (mCal.timeInMillis / 1000) * 1000
                } else if (data.value == 2) {
                    if (gps != 0L) {
                        makeWorkout(gps, (mCal.timeInMillis / 1000) * 1000 + (data.interval_Time * 1000 - 1))
                    }
                    gps = 0L
                }

                if (data.interval_Time >= 1 && data.interval_Steps >= 1) {

                    val time =
                        mCal.timeInMillis in 1630425600000..googleFitFixUploadTimeTOLong //2021/9/1 ~ now + 1 day
                    if (time) {
                        // Because endTime is set before the cadence check, the stored upload time
                        // can belong to a row that produced no point.
                        endTime = ((mCal.timeInMillis / 1000) * 1000) + (data.interval_Time * 1000 - 1)
                        if (data.interval_Steps / data.interval_Time < 10) {

                            val dataStep = DataPoint.builder(
                                dataSourceStep!!
                            )
                                .setField(Field.FIELD_STEPS, data.interval_Steps)
                                .setTimeInterval(
                                    (mCal.timeInMillis / 1000) * 1000, endTime, TimeUnit.MILLISECONDS
                                )
                                .build()
                            // contains uses DataPoint.equals, so an identical step point from a
                            // repeated row is added only once. Calorie points have no such check.
                            if (pData.contains(dataStep).not()) {
                                pData.add(dataStep)
                            }

                            val distance = if (data.interval_Time != 0) {
                                MathUtil.getDistance(
                                    data.interval_Steps,
                                    data.interval_Time,
                                    userHeight.toInt()
                                )
                            } else {
                                (data.interval_Steps * 70).toDouble() / 100.0f
                            }
                            val kcal =
                                Math.rint(distance / 1000 * userWeight).toFloat()
                            if (kcal > 0) {
                                val dataCal = DataPoint.builder(
                                    dataSourceCal!!
                                )
                                    .setField(Field.FIELD_CALORIES, kcal)
                                    .setFloatValues(kcal)
                                    .setTimeInterval(
                                        (mCal.timeInMillis / 1000) * 1000,
                                        endTime,
                                        TimeUnit.MILLISECONDS
                                    )
                                    .build()
                                cData.add(dataCal)
                            }

                        }
                    }
                }
            }
            /**
             * upload
             * */
            if (pData.isNotEmpty()) {
                sendStepData(pData, endTime)
            }
            if (cData.isNotEmpty()) {
                sendCalData(cData, endTime)
            }

        }
    }

    /**
     * The stream name includes startTime, so each workout gets its own data source. The session
     * identifier also includes startTime, so each workout gets its own session. The session and its single data point cover
     * exactly the same interval.
     */
    private fun makeWorkout(startTime: Long, endTime: Long) {
        // The activity data source has no Device, unlike the other sources here. The session and
        // the data set are sent in one insert request.
        val dataSource = DataSource.Builder()
            .setAppPackageName(packageName)
            .setDataType(DataType.TYPE_ACTIVITY_SEGMENT) //Create data source
            .setStreamName("OXYGO $startTime") //Identifier becomes stream name
            .setType(DataSource.TYPE_RAW)
            .build()

        val dataPoint = DataPoint.builder(dataSource)
            .setActivityField(Field.FIELD_ACTIVITY, "running")
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()


        val session = Session.Builder()
            .setName(getString(R.string.running)) //user friendly name of session e.g. "Afternoon run"
            .setIdentifier("OXYGO $startTime") //Unique per workout start time
            .setActivity("running") //Types found in [FitnessActivities] ex: FitnessActivities.RUNNING
            //Time interval must match that of activity data points
            .setStartTime(startTime, TimeUnit.MILLISECONDS)
            .setEndTime(endTime, TimeUnit.MILLISECONDS)
            .build()

        // The data set holds the single running segment that covers the whole session interval.
        val dataSet = DataSet.builder(dataSource).addAll(listOf(dataPoint)).build()
        val insertRequest =
            SessionInsertRequest.Builder().setSession(session).addDataSet(dataSet).build()

        // The catch only covers exceptions thrown while the request is issued. The returned Task
        // has no listener, so an upload that fails later is not logged.
        try {
            Fitness.getSessionsClient(this, getGoogleAccount())
                .insertSession(insertRequest) // The insert finishes in the background.
        } catch (e: java.lang.Exception) {
            HelperUtil.log(e.message.toString())
        }


    }

    /**
     * Sends step points in batches of at most 1000, recursing on the rest. Only the last, shorter
     * batch logs completion and saves endTime as the upload time, keyed by the device MAC with
     * colons removed and lowercased.
     */
    private fun sendStepData(dataPoint: List<DataPoint>, endTime:Long) {
        try {
            var needSave = false
            // needSave stays false for a full batch of 1000, so only the final partial batch
            // records the upload time.
            val s = if (dataPoint.size >= 1000){
                dataPoint.subList(0, 1000)
            }else{
                needSave = true
                dataPoint
            }
            val set = DataSet.builder(dataSourceStep!!).addAll(s).build()
            // addOnCompleteListener runs on success and on failure alike, so the upload time is
            // saved even when the insert fails. Tasks deliver this listener on the main thread.
            Fitness.getHistoryClient(this, getGoogleAccount()).insertData(set).addOnCompleteListener {
               if(needSave){
                   DataFormatUtil.saveBleLog(
                       "0000",
                       "send step to google fit complete in  ${StringFormat.getDate(endTime, "yyyy-MM-dd")}",
                       null,
                       SharePUtil.lastDeviceMAC
                   )
                   SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), endTime)
               }
            }
            // Example: 2500 points are sent as 1000, 1000 and 500, and the 500 call saves the
            // time. With exactly 1000 points, the second call gets an empty list and that call is
            // the one that saves.
            if (dataPoint.size >= 1000){
                sendStepData(dataPoint.subList(1000, dataPoint.size), endTime)
            }

        } catch (e: java.lang.Exception) {
            HelperUtil.log(e.message.toString())
        }


    }

    /**
     * Same batching and save rule as sendStepData, for calorie points and their data source.
     */
    private fun sendCalData(dataPoint: List<DataPoint>, endTime:Long) {

        try {
            var needSave = false
            val s = if (dataPoint.size >= 1000){
                dataPoint.subList(0, 1000)
            }else{
                needSave = true
                dataPoint
            }
            val set = DataSet.builder(dataSourceCal!!).addAll(s).build()
            Fitness.getHistoryClient(this, getGoogleAccount()).insertData(set).addOnCompleteListener {
                if(needSave) {
                    DataFormatUtil.saveBleLog(
                        "0000",
                        "send cal to google fit complete in ${
                            StringFormat.getDate(
                                endTime,
                                "yyyy-MM-dd"
                            )
                        }",
                        null,
                        SharePUtil.lastDeviceMAC
                    )
                    SharePUtil.saveGoogleFitUploadTime(
                        SharePUtil.lastDeviceMAC.replace(":", "").lowercase(Locale.ROOT),
                        endTime
                    )
                }
            }
            if (dataPoint.size >= 1000){
                sendCalData(dataPoint.subList(1000, dataPoint.size), endTime)
            }

        } catch (e: java.lang.Exception) {
            HelperUtil.log(e.message.toString())
        }

    }



    /**
     * Turns heart-rate and workout rows into a heart-rate session and an SpO2 session, and turns
     * GPS markers into workout sessions. In each row, status picks exactly one branch: heart rate,
     * SpO2, run start or run end. Time and value ranges drop other rows.
     */
    private fun upLoadGoogleFitHR(hrData: List<SportModeOrHRData>?) {
        if (hrData.isNullOrEmpty().not() && hrData!!.isNotEmpty()) {

            // The data source is rebuilt on each call, with the current saved device name and MAC.
            val hrDataSource = DataSource.Builder()
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setDevice(
                    Device(
                        "ACME",
                        SharePUtil.deviceName,
                        SharePUtil.lastDeviceMAC,
                        Device.TYPE_WATCH
                    )
                )
                .setAppPackageName(
                    packageName
                )
                .setStreamName("Heart Rate")
                .setType(DataSource.TYPE_RAW)
                .build()


            // SpO2 gets its own source and stream name, so its points are stored apart from heart
            // rate.
            val spDataSource = DataSource.Builder()
                .setDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION)
                .setDevice(
                    Device(
                        "ACME",
                        SharePUtil.deviceName,
                        SharePUtil.lastDeviceMAC,
                        Device.TYPE_WATCH
                    )
                )
                .setAppPackageName(
                    packageName
                )
                .setStreamName("SpO2")
                .setType(DataSource.TYPE_RAW)
                .build()

            // startTime and endTime bound the heart-rate session. Both stay 0 when no heart-rate
            // row passes, and then the session is skipped.
            var startTime = 0L
            var endTime = 0L

            val hrPoints = ArrayList<DataPoint>()
            val spData = ArrayList<DataPoint>()

            var gps = 0L
            // spo2Start is the first accepted SpO2 second and spo2End follows the last accepted
            // one, so both depend on list order.
            var spo2Start = 0L
            var spo2End = 0L

            hrData.forEachIndexed { index, data ->
                val mCal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                val googleFitFixUploadTimeTOLong = mCal.timeInMillis + 86400000

                mCal.set(
                    data.years + 2000,
                    data.month - 1,
                    data.day,
                    data.hour,
                    data.minute,
                    data.second
                )



                val timeinMillis = mCal.timeInMillis
                 // A heart-rate row needs status 0x00, a value from 1 to 300 and a time inside the
                 // window. The window runs from a fixed lower bound to now plus 86400000 ms.
                 if (data.status == 0x00 && data.data_Value in 1..300 && timeinMillis in 1630425600000..googleFitFixUploadTimeTOLong){

                     // The session start is the first accepted row in list order, not the earliest
                     // time. An unordered list can put later rows before the start.
                     if (startTime == 0L) {
                         startTime = ((timeinMillis / 1000) * 1000)
                     }
                     // Example: rows at 08:00:00 and 08:05:00 give an end of 08:05:00.100. The
                     // extra 100 ms keeps the last zero-length point inside the session.
                     if (((timeinMillis / 1000) * 1000) > endTime) {
                         endTime = (((timeinMillis / 1000) * 1000) + 100)
                     }

                     // A heart-rate sample is a point whose start and end are the same second.
                     val hr = DataPoint.builder(hrDataSource) //Data source
                         .setField(
                             Field.FIELD_BPM,
                             data.data_Value.toFloat()
                         ) //Field and values
                         .setTimeInterval(
                             (timeinMillis / 1000) * 1000,
                             (timeinMillis / 1000) * 1000,
                             TimeUnit.MILLISECONDS
                         )
                         .build()

                     // Repeated rows with the same second and value are added only once, by
                     // DataPoint equality.
                     if(hrPoints.contains(hr).not()){
                         hrPoints.add(hr)
                     }

                 }else if(data.status == 0x10 && data.data_Value in 80..100 && timeinMillis in 1630425600000..googleFitFixUploadTimeTOLong){
                     // An SpO2 row needs status 0x10 and a value from 80 to 100.
                     if (spo2Start == 0L){
                         spo2Start = ((timeinMillis / 1000) * 1000)
                     }
                     // The supplemental oxygen flow field is always set to 0 for these samples.
                     val sp = DataPoint.builder(spDataSource)
                         .setField(HealthFields.FIELD_OXYGEN_SATURATION, data.data_Value.toFloat())
                         .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE, 0f)
                         .setTimestamp(((timeinMillis / 1000) * 1000), TimeUnit.MILLISECONDS)
                         .build()

                     // spo2End is overwritten by every accepted row, so it is the last row plus
                     // 100 ms, not the latest time.
                     spo2End = (((timeinMillis / 1000) * 1000) + 100)

                     if(spData.contains(sp).not()){
                         spData.add(sp)
                     }
                 } else if (data.status == 1) {
                     // Status 1 opens a run and status 2 closes it at this row's own second;
                     // unlike the pedometer version, no interval is added.
                     gps = (timeinMillis / 1000) * 1000
                 } else if (data.status == 2) {
                     if (gps != 0L) {
                         makeWorkout(gps, (timeinMillis / 1000) * 1000)
                     }
                     gps = 0L
                 }


            }

            // For Heart Rate
            if (startTime != 0L && endTime != 0L) {

                // The heart-rate points are sent inside a session that spans startTime to endTime
                // and has no activity set.
                val set = DataSet.builder(hrDataSource)
                    .addAll(hrPoints)
                    .build()

                val session = Session.Builder()
                    .setName("Heart Rate")
                    .setStartTime(startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .build()


                val insertRequest =
                    SessionInsertRequest.Builder().setSession(session).addDataSet(set).build()

                try {
                    // The complete listener runs on success and on failure, so the log line and
                    // the saved upload time do not prove the insert worked.
                    Fitness.getSessionsClient(this, getGoogleAccount())
                        .insertSession(insertRequest).addOnCompleteListener {
                        //Upload complete
                        DataFormatUtil.saveBleLog(
                            "0000",
                            "send hr to google fit complete in ${
                                StringFormat.getDate(
                                    startTime,
                                    "yyyy-MM-dd"
                                )
                            } -  ${StringFormat.getDate(endTime, "yyyy-MM-dd")}",
                            null,
                            SharePUtil.lastDeviceMAC
                        )
                        SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), endTime)
                    }
                } catch (e: java.lang.Exception) {
                    HelperUtil.log(e.message.toString())
                }

            }

            // For SPO2
            if(spData.size > 0){
                // The SpO2 session is sent only when at least one point passed. It spans spo2Start
                // to spo2End.
                val set = DataSet.builder(spDataSource)
                    .addAll(spData)
                    .build()
                val session = Session.Builder()
                    .setName("SpO2")
                    .setStartTime(spo2Start, TimeUnit.MILLISECONDS)
                    .setEndTime(spo2End, TimeUnit.MILLISECONDS)
                    .build()

                val insertRequest =
                    SessionInsertRequest.Builder().setSession(session).addDataSet(set).build()

                try {
                    Fitness.getSessionsClient(this, getGoogleAccount())
                        .insertSession(insertRequest).addOnCompleteListener {
                        //Upload complete
                        DataFormatUtil.saveBleLog(
                            "0000",
                            "send spo2 to google fit complete in ${
                                StringFormat.getDate(
                                    spo2Start,
                                    "yyyy-MM-dd"
                                )
                            } -  ${StringFormat.getDate(spo2End, "yyyy-MM-dd")}",
                            null,
                            SharePUtil.lastDeviceMAC
                        )
                        SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), spo2End)
                    }
                } catch (e: java.lang.Exception) {
                    HelperUtil.log(e.message.toString())
                }

            }

        }
    }

    /**
     * Newer layout: each row carries both a heart rate and an SpO2 value, so one row can produce
     * one point of each. There are no GPS markers here. SpO2 needs mode 2 or 3, and the SpO2
     * session ends 1000 ms after the last accepted sample instead of 100 ms.
     */
    private fun upLoadGoogleFitHRNew(hrData: List<SportModeOrHRDataNew>?) {
        if (hrData.isNullOrEmpty().not() && hrData!!.isNotEmpty()) {

            val hrDataSource = DataSource.Builder()
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setDevice(
                    Device(
                        "ACME",
                        SharePUtil.deviceName,
                        SharePUtil.lastDeviceMAC,
                        Device.TYPE_WATCH
                    )
                )
                .setAppPackageName(
                    packageName
                )
                .setStreamName("Heart Rate")
                .setType(DataSource.TYPE_RAW)
                .build()


            val spDataSource = DataSource.Builder()
                .setDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION)
                .setDevice(
                    Device(
                        "ACME",
                        SharePUtil.deviceName,
                        SharePUtil.lastDeviceMAC,
                        Device.TYPE_WATCH
                    )
                )
                .setAppPackageName(
                    packageName
                )
                .setStreamName("SpO2")
                .setType(DataSource.TYPE_RAW)
                .build()

            var startTime = 0L
            var endTime = 0L

            val hrPoints = ArrayList<DataPoint>()
            val spData = ArrayList<DataPoint>()

            var spo2Start = 0L
            var spo2End = 0L

            hrData.forEachIndexed { index, data ->
                val mCal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                val googleFitFixUploadTimeTOLong = mCal.timeInMillis + 86400000

                mCal.set(
                    data.years + 2000,
                    data.month - 1,
                    data.day,
                    data.hour,
                    data.minute,
                    data.second
                )

                // Heart rate accepts values from 1 to 300 in the same time window, whatever the
                // mode.
                if (data.hr in 1..300 && mCal.timeInMillis in 1630425600000..googleFitFixUploadTimeTOLong){

                    if (startTime == 0L) {
                        startTime = ((mCal.timeInMillis / 1000) * 1000)
                    }
                    if (((mCal.timeInMillis / 1000) * 1000) > endTime) {
                        endTime = (((mCal.timeInMillis / 1000) * 1000) + 100)
                    }

                    val hr = DataPoint.builder(hrDataSource) //Data source
                        .setField(
                            Field.FIELD_BPM,
                            data.hr.toFloat()
                        ) //Field and values
                        .setTimeInterval(
                            (mCal.timeInMillis / 1000) * 1000,
                            (mCal.timeInMillis / 1000) * 1000,
                            TimeUnit.MILLISECONDS
                        )
                        .build()

                    if(hrPoints.contains(hr).not()){
                        hrPoints.add(hr)
                    }


                }

                // This is a separate if, not an else, so the row's SpO2 is checked even when its
                // heart rate was accepted.
                if(data.spo2 in 80..100 && data.mode in 2..3 && mCal.timeInMillis in 1630425600000..googleFitFixUploadTimeTOLong){

                    val sp = DataPoint.builder(spDataSource)
                        .setField(HealthFields.FIELD_OXYGEN_SATURATION, data.spo2.toFloat())
                        .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE, 0f)
                        .setTimestamp(((mCal.timeInMillis / 1000) * 1000), TimeUnit.MILLISECONDS)
                        .build()

                    if (spo2Start == 0L){
                        spo2Start = ((mCal.timeInMillis / 1000) * 1000)
                    }

                    // Example: a last sample at 07:30:00 gives a session end of 07:30:01.000.
                    spo2End = (((mCal.timeInMillis / 1000) * 1000) + 1000)

                    if(spData.contains(sp).not()){
                        spData.add(sp)
                    }

                }



            }

            // For Heart Rate
            if (startTime != 0L && endTime != 0L) {

                val set = DataSet.builder(hrDataSource)
                    .addAll(hrPoints)
                    .build()

                val session = Session.Builder()
                    .setName("Heart Rate")
                    .setStartTime(startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .build()


                val insertRequest =
                    SessionInsertRequest.Builder().setSession(session).addDataSet(set).build()

                try {
                    Fitness.getSessionsClient(this, getGoogleAccount())
                        .insertSession(insertRequest).addOnCompleteListener {
                            //Upload complete
                            DataFormatUtil.saveBleLog(
                                "0000",
                                "send hr to google fit complete in ${
                                    StringFormat.getDate(
                                        startTime,
                                        "yyyy-MM-dd"
                                    )
                                } -  ${StringFormat.getDate(endTime, "yyyy-MM-dd")}",
                                null,
                                SharePUtil.lastDeviceMAC
                            )
                            SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), endTime)
                        }
                } catch (e: java.lang.Exception) {
                    HelperUtil.log(e.message.toString())
                }

            }

            // For SPO2
            if(spData.size > 0){
                val set = DataSet.builder(spDataSource)
                    .addAll(spData)
                    .build()
                val session = Session.Builder()
                    .setName("SpO2")
                    .setStartTime(spo2Start, TimeUnit.MILLISECONDS)
                    .setEndTime(spo2End, TimeUnit.MILLISECONDS)
                    .build()

                val insertRequest =
                    SessionInsertRequest.Builder().setSession(session).addDataSet(set).build()

                try {
                    Fitness.getSessionsClient(this, getGoogleAccount())
                        .insertSession(insertRequest).addOnCompleteListener {
                            //Upload complete
                            DataFormatUtil.saveBleLog(
                                "0000",
                                "send spo2 to google fit complete in ${
                                    StringFormat.getDate(
                                        spo2Start,
                                        "yyyy-MM-dd"
                                    )
                                } -  ${StringFormat.getDate(spo2End, "yyyy-MM-dd")}",
                                null,
                                SharePUtil.lastDeviceMAC
                            )
                            SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), spo2End)
                        }
                } catch (e: java.lang.Exception) {
                    HelperUtil.log(e.message.toString())
                }

            }

        }
    }



    /**
     * Keeps sleep rows with status below 0xB0, maps the low hex digit of each to a Google Fit
     * sleep stage, and sends them as one session. The session runs from the first accepted segment
     * to the latest segment end.
     */
    private fun upLoadGoogleFitSleep(sleepTrackingData: List<SleepTrackingData>?) {
        if (sleepTrackingData.isNullOrEmpty().not() && sleepTrackingData!!.isNotEmpty()) {

            val sData = ArrayList<SleepTrackingData>()

            /**
             * filter track sleep
             * */
            sleepTrackingData.forEachIndexed { index, data -> //現在只塞0x00~0xAF
                if (data.status < 0xB0) {
                    // Rows at or above 0xB0 are dropped before the data source is built, so a list
                    // of only such rows sends nothing.
                    sData.add(data)
                }
            }

            if (sData.isNotEmpty() && sData.size > 0) {
                // The data source is rebuilt per call with the device name and MAC saved at that
                // moment.
                val sleepDataSource = DataSource.Builder()
                    .setAppPackageName(packageName)
                    .setDevice(
                        Device(
                            "ACME",
                            SharePUtil.deviceName,
                            SharePUtil.lastDeviceMAC,
                            Device.TYPE_WATCH
                        )
                    )
                    .setDataType(DataType.TYPE_SLEEP_SEGMENT)
                    .setStreamName("sleep")
                    .setType(DataSource.TYPE_RAW)
                    .build()

                var startTime = 0L
                var endTime = 0L

                val sleepData = ArrayList<DataPoint>()

                // A row is used only when its low hex digit is 0 to 3, the whole status is at most
                // 0x30, and its interval is at least 1. Example: 0x21 passes with digit 1, and
                // 0x31 fails because it exceeds 0x30.
                sData.forEachIndexed { index, data ->
                    if (data.status % 0x10 <= 0x03 && data.status <= 0x30 && data.interval_time >= 1) {
                        val mCal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))

                        mCal.set(
                            data.years + 2000,
                            data.month - 1,
                            data.day,
                            data.hour,
                            data.minute,
                            data.second
                        )

                        // Segments run from the row's second for interval_time seconds. With no
                        // -1, back-to-back segments share their boundary millisecond.
                        val sleepStart = (mCal.timeInMillis / 1000) * 1000
                        val sleepEnd =
                            (mCal.timeInMillis / 1000) * 1000 + (data.interval_time * 1000)

                        // startTime takes the first accepted row in list order, and endTime the
                        // largest segment end seen.
                        if (startTime == 0L) startTime = sleepStart
                        if (sleepEnd >= endTime) endTime = sleepEnd

                        var sleepType: Int
                        // Digits 0, 1 and 2 map to stage codes 1, 4 and 5. Digit 3 passes the
                        // filter but falls to else and is stored as 1. Example: 0x12 gives 5.
                        sleepType = when (data.status % 0x10) {
                            0x00 -> 1 //awake
                            0x01 -> 4 //light
                            0x02 -> 5 //deep
                            else -> 1
                        }
                        // An awake segment with an interval of exactly 1 is stored with code 3
                        // instead of 1.
                        if (data.status % 0x10 == 0x00 && data.interval_time == 1) sleepType = 3

                        val dataSleep = DataPoint.builder(sleepDataSource)
                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepType)
                            .setTimeInterval(sleepStart, sleepEnd, TimeUnit.MILLISECONDS)
                            .build()
                        sleepData.add(dataSleep)

                    }
                }

                // Both times are set together on the first accepted row, so this check fails only
                // when no row passed the filter.
                if (startTime > 0 && endTime > 0) {
                    //push to google fit
                    val sleepDataPush = DataSet.builder(sleepDataSource)
                        .addAll(sleepData)
                        .build()

                    // The session is named "sleep" and carries the "sleep" activity. Its interval
                    // covers every segment point.
                    val session = Session.Builder()
                        .setName("sleep")
                        .setStartTime(startTime, TimeUnit.MILLISECONDS)
                        .setEndTime(endTime, TimeUnit.MILLISECONDS)
                        .setActivity("sleep")
                        .build()


                    val insertRequest =
                        SessionInsertRequest.Builder().setSession(session)
                            .addDataSet(sleepDataPush).build()
                    try {
                        // As with the other uploads, the upload time is saved when the task
                        // completes, whether it succeeded or not.
                        Fitness.getSessionsClient(this, getGoogleAccount())
                            .insertSession(insertRequest).addOnCompleteListener {
                            //Upload complete
                            DataFormatUtil.saveBleLog(
                                "0000",
                                "send sleep to google fit complete in ${
                                    StringFormat.getDate(
                                        startTime,
                                        "yyyy-MM-dd"
                                    )
                                } -  ${StringFormat.getDate(endTime, "yyyy-MM-dd")}",
                                null,
                                SharePUtil.lastDeviceMAC
                            )
                            SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), endTime)
                        }
                    } catch (e: java.lang.Exception) {
                        HelperUtil.log(e.message.toString())
                    }
                }


            }
        }
    }

    /**
     * Same conversion as upLoadGoogleFitSleep for the newer layout. Rows are chosen by mode 2
     * instead of a status threshold, and the stage comes from activityType and intervalTime.
     */
    private fun upLoadGoogleFitSleepNew(sleepTrackingData: List<SleepTrackingDataNew>?) {
        if (sleepTrackingData.isNullOrEmpty().not() && sleepTrackingData!!.isNotEmpty()) {

            val sData = ArrayList<SleepTrackingDataNew>()

            /**
             * filter track sleep
             * */
            sleepTrackingData.forEachIndexed { index, data ->
                if (data.mode == 2) {
                    sData.add(data)
                }
            }

            if (sData.isNotEmpty() && sData.size > 0) {
                val sleepDataSource = DataSource.Builder()
                    .setAppPackageName(packageName)
                    .setDevice(
                        Device(
                            "ACME",
                            SharePUtil.deviceName,
                            SharePUtil.lastDeviceMAC,
                            Device.TYPE_WATCH
                        )
                    )
                    .setDataType(DataType.TYPE_SLEEP_SEGMENT)
                    .setStreamName("sleep")
                    .setType(DataSource.TYPE_RAW)
                    .build()

                var startTime = 0L
                var endTime = 0L

                val sleepData = ArrayList<DataPoint>()

                sData.forEachIndexed { index, data ->
                    if (data.activityType % 0x10 <= 0x03 && data.activityType <= 0x30 && data.intervalTime >= 1) {

                        // Each accepted row is logged with its type and interval before
                        // conversion.
                        HelperUtil.log("Sleep ${data.activityType}  ${data.intervalTime}")
                        val mCal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))

                        mCal.set(
                            data.years + 2000,
                            data.month - 1,
                            data.day,
                            data.hour,
                            data.minute,
                            data.second
                        )

                        val sleepStart = (mCal.timeInMillis / 1000) * 1000
                        val sleepEnd =
                            (mCal.timeInMillis / 1000) * 1000 + (data.intervalTime * 1000)

                        if (startTime == 0L) startTime = sleepStart
                        if (sleepEnd >= endTime) endTime = sleepEnd

                        var sleepType: Int
                        sleepType = when (data.activityType % 0x10) {
                            0x00 -> 1 //awake
                            0x01 -> 4 //light
                            0x02 -> 5 //deep
                            else -> 1
                        }
                        if (data.activityType % 0x10 == 0x00 && data.intervalTime == 1) sleepType = 3

                        val dataSleep = DataPoint.builder(sleepDataSource)
                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepType)
                            .setTimeInterval(sleepStart, sleepEnd, TimeUnit.MILLISECONDS)
                            .build()
                        sleepData.add(dataSleep)

                    }
                }

                if (startTime > 0 && endTime > 0) {
                    //push to google fit
                    val sleepDataPush = DataSet.builder(sleepDataSource)
                        .addAll(sleepData)
                        .build()

                    val session = Session.Builder()
                        .setName("sleep")
                        .setStartTime(startTime, TimeUnit.MILLISECONDS)
                        .setEndTime(endTime, TimeUnit.MILLISECONDS)
                        .setActivity("sleep")
                        .build()


                    val insertRequest =
                        SessionInsertRequest.Builder().setSession(session)
                            .addDataSet(sleepDataPush).build()
                    try {
                        Fitness.getSessionsClient(this, getGoogleAccount())
                            .insertSession(insertRequest).addOnCompleteListener {
                                //Upload complete
                                DataFormatUtil.saveBleLog(
                                    "0000",
                                    "send sleep to google fit complete in ${
                                        StringFormat.getDate(
                                            startTime,
                                            "yyyy-MM-dd"
                                        )
                                    } -  ${StringFormat.getDate(endTime, "yyyy-MM-dd")}",
                                    null,
                                    SharePUtil.lastDeviceMAC
                                )
                                SharePUtil.saveGoogleFitUploadTime(SharePUtil.lastDeviceMAC.replace(":","").lowercase(Locale.ROOT), endTime)
                            }
                    } catch (e: java.lang.Exception) {
                        HelperUtil.log(e.message.toString())
                    }
                }


            }
        }
    }

    /**
     * Each resume may re-arm the automatic sync, turns Bluetooth back on, asks the view model to
     * connect, refreshes the Google Fit flag, rebuilds the fragments when
     * CheckUtil.checkResetDashboardUI reports so, and makes sure the BLE service runs.
     */
    override fun onResume() {
        super.onResume()

        // Example: an automatic sync started at 1,000,000 ms of uptime. A resume at 1,200,000
        // keeps isFirstConnect false. A resume at 1,300,001 is more than 300000 later, so it
        // re-arms isFirstConnect and zeroes keepTime.
        if (SystemClock.elapsedRealtime() - keepTime > 300000) {
            isFirstConnect = true
            keepTime = 0L
        }

        /**
         * reopen ble
         * */
        if (CheckUtil.hasBLEPermission(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Bluetooth is turned on only when the permission check passes and the API level is
            // below 33.
            BleManager.getInstance().enableBluetooth()
        }

        // These flags are global on App and are set back to false in onDestroy.
        App.openMainActivity = true
        App.inConnectActivity = false
        /**
         * go to connect device
         * */
        vm.start()
        // vm.start runs before connectDevice on every resume, so a connection attempt is made each
        // time the screen comes back.
        vm.connectDevice()

        /**
         * is connect google fit ?
         * */
        vm.setGoogleFitType(oAuthPermissionsApproved())

        if (CheckUtil.checkResetDashboardUI(keepDate)) {
            isNeedCheckFW = true
            // On API 26 and higher the day comes from LocalDate, and below that from Calendar.
            // Both give the day of month in the default time zone.
            keepDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LocalDate.now().dayOfMonth else Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            // Both fragments are removed and the shown tab is rebuilt fresh. The other tab is
            // created again only when the user switches to it.
            removeFragment()
            if (isDashboard) {
                dashboardFragment = DashboardFragment()
                replaceFragment(dashboardFragment!!)
            } else {
                settingMainFragment = SettingMainFragment()
                replaceFragment(settingMainFragment!!)
            }
        }
        // Passing true means a missing permission opens the explanation dialog instead of
        // finishing the activity.
        startConnectService(true)
    }

    /**
     * The open dialogs are closed and the retry loop and the pending hook start are cancelled
     * before the activity leaves the foreground. Clearing isFakeShow also stops any run that
     * survives.
     */
    override fun onPause() {
        if (this::fakeSyncDialog.isInitialized && fakeSyncDialog.isShowing) {
            fakeSyncDialog.dismiss()
            isFakeShow = false
        }
        if (this::failDialog.isInitialized && failDialog.isShowing) {
            failDialog.dismiss()
        }
        // Removing run ends the retry loop. times is not reset here; showConnectDialog resets it
        // on the next open.
        taskHandler.removeCallbacks(run)
        taskHandler.removeCallbacks(hookRunnable)
        super.onPause()
    }

    /**
     * A restart means the user came back from another screen, so no raw data download is started
     * automatically again.
     */
    override fun onRestart() {
        isNotDownload = true
        super.onRestart()
    }

    /**
     * The sync UI is reset, the account is logged out and, unless App.goalSetting.gps is 1, the
     * service is stopped and every BLE connection is closed. The terminate log below can only run
     * when that teardown was skipped, because the teardown sets App.isConnect to false.
     */
    override fun onDestroy() {
        // The spin is stopped without the hook, because the activity is going away.
        if (isInSync) {
            HelperUtil.log("SYNC Test onStop")
            isSyncData(false, isDisconnect = true)
        }

        isAutoSync = false

        vm.fireBaseLogout()

        // With gps set to 1 the service and the BLE connection are left running after this
        // activity is destroyed.
        if (App.goalSetting.gps != 1) {
            stopService(Intent(this, ConnectService::class.java))
            DataFormatUtil.saveBleLog(
                "0000",
                "close main activity send disconnect",
                null,
                SharePUtil.lastDeviceMAC
            )
            BleManager.getInstance().disconnectAllDevice()
            BleManager.getInstance().destroy()
            BluetoothGattSingleton.getGatt()?.close()
            BluetoothGattSingleton.disconnect()
            App.bleDevice = null
            App.isConnect = false
        }
        /**
         * log save logout
         * */
        if (App.isConnect && App.bleDevice != null) {
            // The terminate log is written against the still-connected device's MAC.
            DataFormatUtil.saveBleLog("0000", "app terminate", null, App.bleDevice?.mac!!)
        }

        // The views are detached before super.onDestroy.
        v.root.removeAllViews()

        // Cleared here so other code can tell the main screen is gone.
        App.openMainActivity = false
        super.onDestroy()

    }

    /**
     * Back closes the sync teaching overlay when it is visible. Otherwise back goes through
     * BaseActivity's exit handling.
     */
    override fun exitOnBackPressed() {
        if (v.scanFakeUi.visibility == VISIBLE) {
            closeSyncTeach()
        } else {
            super.exitOnBackPressed()
        }
    }

    /**
     * start ble service
     * */
    private fun startConnectService(checkPermission: Boolean) {
        // The service starts only when the permissions are granted, it is not already running, and
        // a watch MAC is saved. On API 26 and higher it must start as a foreground service.
        // Without the permissions, checkPermission chooses between asking and finishing.
        if (hasBLEPermission()) {
            if (ServiceUtil.isServiceRunning(ConnectService::class.java).not() && TextUtils.isEmpty(SharePUtil.lastDeviceMAC).not()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(Intent(this, ConnectService::class.java))
                } else {
                    startService(Intent(this, ConnectService::class.java))
                }
            }
        } else {
            if (checkPermission) {
                getBLEPermission()
            } else {
                finish()
            }
        }
    }

    /**
     * The events are handled here first, then passed to BaseActivity's handleEvent, so this
     * class's changes are already in place when the base handler runs.
     */
    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            // The finished download is stored for this user and the teaching flow is requested
            // next. The user id is asserted non-null.
            EventCode.DOWNLOAD_RAW_END -> {
                SharePUtil.saveDownloadType(App.userInfo.userId!!, true)
                isNotDownload = true
                vm.getTeachType()
            }
            EventCode.SYNC_ANIMATION_START -> {
                HelperUtil.log("SYNC Test SYNC_ANIMATION_START")
                isSyncData(true)
            }
            EventCode.SYNC_ANIMATION_STOP -> {
                HelperUtil.log("SYNC Test SYNC_ANIMATION_STOP")
                isSyncData(false)
            }
            // The first-connection log is sent when a device MAC is known. An old firmware opens
            // the upgrade screen once; otherwise a firmware check may run and a connection request
            // is issued.
            EventCode.CONNECT -> {
                App.bleDevice?.mac?.let {
                    vm.sendFirstLog(it)
                }

                /**
                 * old firmware opens upgrade first
                 * */

                canSync = true
                // The firmware string is parsed by dropping its first character. Example: a watch
                // version below 3 and a tail of 129 open the upgrade screen, while 130 does not. A
                // null firmware or a non-numeric tail makes this line throw.
                if (CheckUtil.checkWatchVer() < 3 && App.watchStatus.apollo_FW!!.substring(1).toInt() < 130 && !isAutoOpenUpgrade) {
                    isAutoOpenUpgrade = true
                    val intent = Intent(this@MainActivity, UpgradeFirstStepActivity::class.java)
                    intent.putExtra("NO_SYNC", true)
                    startActivity(intent)
                }else if (isAutoOpenUpgrade.not()){
                    // isNeedCheckFW is true at first and after a fragment rebuild in onResume.
                    // DO_NOT_CHECK_UPGRADE turns it off.
                    if (isNeedCheckFW) {
                        vm.checkFW()
                    }
                    vm.connectDevice()
                }
            }
            EventCode.DO_NOT_CHECK_UPGRADE -> {
                isNeedCheckFW = false
            }
            // A lost or failed connection resets every sync-related flag, stops a running spin
            // without the hook, and cancels pending hook replays, so the UI shows the disconnected
            // state.
            EventCode.DISCONNECT, EventCode.CONNECT_ERROR -> {
                changeSyncButtonColor(false)
                canSync = false
                App.inSportMode = false
                isAutoSync = false
                App.isInBackSync = false
                if (isInSync) isSyncData(false, isDisconnect = true)
                taskHandler.removeCallbacksAndMessages("hook")
                v.hookView.cleanUI()

            }
            // On a finished sync, the background sync flags are cleared, a connection priority of
            // 0 is requested, the sync time is saved, the watch clock is reset, and the upload is
            // delayed by 1000 ms.
            EventCode.SYNC_STOP -> {
                HelperUtil.log("get SYNC_STOP")
                App.isInBackSync = false
                isAutoSync = false
                BleManager.getInstance().requestConnectionPriority(App.bleDevice, 0)
                SharePUtil.saveLastSyncTime()
                vm.resetRTC()
                taskHandler.postDelayed({
                    vm.uploadData()
                }, 1000)
            }
            // After an upgrade the same save and delayed upload happen, and the button runs its
            // normal stop with the hook.
            EventCode.UPGRADE_SYNC_STOP -> {
                SharePUtil.saveLastSyncTime()
                taskHandler.postDelayed({
                    vm.uploadData()
                }, 1000)
                isSyncData(false)
            }
            EventCode.SYNC_PROCESS_NUMBER -> {
                v.cirProgress.setProgressNum(msg.arg3.toFloat(), 0)
            }
            // A failed sync stops the spin without the hook. The snackbar appears only for syncs
            // the user started and only when arg1 is 232.
            EventCode.SYNC_FAIL -> {
                isSyncFail = true
                App.isInBackSync = false
                HelperUtil.log("SYNC Test SYNC_FAIL")
                isSyncData(false, isDisconnect = true)
                if (isAutoSync.not() && msg.arg1 == 232) {
                    ToastUtil.showSnackBar(this, getString(R.string.watch_is_detecting_power))
                }
            }

            EventCode.DELETE_ACCOUNT -> {
                finish()
            }
            // Other screens can re-arm the automatic sync through this event.
            EventCode.RESET_FIRST_CONNECT -> {
                isFirstConnect = true
            }
            // The token "delay" marks this 200 ms post that opens the fake sync dialog.
            EventCode.FAKE_SYNC_DIALOG -> {
                HandlerCompat.postDelayed(
                    taskHandler, {
                        showConnectDialog()
                    }, "delay", 200L
                )
            }
            EventCode.START_UPGRADE -> {
                vm.stopDownloadRawData()
            }
            // SharePUtil.checkLowPowerTime decides whether enough time has passed to post the low
            // power notification again.
            EventCode.LOW_POWER -> {
                if (SharePUtil.checkLowPowerTime()) {
                    createLowPowerNotification()
                }
            }
            else -> {}
        }
        super.handleEvent(msg)
    }

    /**
     * send to google fit
     * */
    private fun sendToGoogleFit(googleFitData: GoogleFitData) {
        // The uploads run on HelperUtil.priorityExecutor at normal priority, off the main thread.
        // Synchronizing on the data object keeps two deliveries of the same object from being
        // uploaded at the same time.
        val processWorker = PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            synchronized(googleFitData) {
                // The six list sizes are logged in the same order as the upload calls below.
                HelperUtil.log("send google fit "+googleFitData.pedometerData.size+ " "+googleFitData.hrData.size+ " "+googleFitData.sleepTrackingData.size+" "+googleFitData.pedometerDataNew.size+ " "+googleFitData.hrDataNew.size+ " "+googleFitData.sleepTrackingDataNew.size)
                // Each of the six lists is uploaded independently; an empty list skips only its
                // own upload.
                if (googleFitData.pedometerData.isNotEmpty()) {
                    upLoadGoogleFitSteps(googleFitData.pedometerData)
                }
                if (googleFitData.hrData.isNotEmpty()) {
                    upLoadGoogleFitHR(googleFitData.hrData)
                }
                if (googleFitData.sleepTrackingData.isNotEmpty()) {
                    upLoadGoogleFitSleep(googleFitData.sleepTrackingData)
                }
                if (googleFitData.pedometerDataNew.isNotEmpty()) {
                    upLoadGoogleFitStepsNew(googleFitData.pedometerDataNew)
                }
                if (googleFitData.hrDataNew.isNotEmpty()) {
                    upLoadGoogleFitHRNew(googleFitData.hrDataNew)
                }
                if (googleFitData.sleepTrackingDataNew.isNotEmpty()) {
                    upLoadGoogleFitSleepNew(googleFitData.sleepTrackingDataNew)
                }
            }

        }
        HelperUtil.priorityExecutor.execute(processWorker)
    }

    /**
     * Each removal is committed separately and the reference is then set to null, so
     * replaceFragment later adds new instances instead of reshowing these.
     */
    private fun removeFragment() {
        dashboardFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
            dashboardFragment = null
        }

        settingMainFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
            settingMainFragment = null
        }

    }

    /**
     * A fragment that is already added is shown again and allowed back to RESUMED; a new one is
     * added to the container. All other added fragments are hidden in the same transaction, so
     * only one is visible at a time.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
            fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        } else {
            fragmentTransaction.add(R.id.container, fragment)
        }

        supportFragmentManager.fragments.forEach {
            if (it != fragment && it.isAdded) {
                fragmentTransaction.hide(it)
            }
        }

        fragmentTransaction.commit()
    }

    /**
     * for download dialog
     * */
    private fun showDownloadRawDataDialog() {
        // A non-cancelable dialog offers the download of server data. "Later" records that the
        // user declined and moves on to the teaching flow; "download" opens the download screen.
        val dialogView =
            LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_awesome, null)
        val title = dialogView.findViewById<TextView>(R.id.title)
        val subHeading = dialogView.findViewById<TextView>(R.id.subHeading)
        val noButton = dialogView.findViewById<TextView>(R.id.noButton)
        val yesButton = dialogView.findViewById<TextView>(R.id.yesButton)
        dialogView.findViewById<View>(R.id.line2).visibility = View.VISIBLE

        dialogView.findViewById<ImageView>(R.id.image)
            .setImageResource(R.drawable.ic_baseline_cloud_download_24)
        noButton.visibility = VISIBLE
        title.text = getString(R.string.looking_for_your_data)
        subHeading.text = getString(R.string.do_not_worry_your_data_is_safe_in_sequent)

        noButton.text = getString(R.string.later)
        yesButton.text = getString(R.string.download)

        val dialog = AlertDialog.Builder(this@MainActivity, R.style.dialog)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        // Declining saves false for this user and asks for the teaching type right away.
        noButton.setOnClickListener {
            vm.getTeachType()
            SharePUtil.saveDownloadType(App.userInfo.userId!!, false)
            dialog.dismiss()
        }

        yesButton.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this@MainActivity, DownloadRawDataFromServerActivity::class.java))
        }
        dialog.show()
    }

    /**
     * sync button color by connect state
     * */
    private fun changeSyncButtonColor(isConnect: Boolean) {
        // Connected shows the connect background with a green shadow. Disconnected clears the hook
        // and shows the normal background with an orange shadow. Shadow colours need API 28.
        if (isConnect) {
            v.syncBg.setImageResource(R.drawable.ic_sync_bg_connect)

            if (Build.VERSION.SDK_INT >= 28) {
                v.syncBg.outlineSpotShadowColor = ContextCompat.getColor(mContext, R.color.green)
            }
        } else {
            v.hookView.cleanUI()
            v.syncBg.setImageResource(R.drawable.ic_sync_bg)
            if (Build.VERSION.SDK_INT >= 28) {
                v.syncBg.outlineSpotShadowColor = ContextCompat.getColor(mContext, R.color.orange_sync)
            }
        }
    }

    /**
     * fake sync
     * */
    private fun showConnectDialog() {
        // A second call while the dialog is showing does nothing, so the retry loop is not started
        // twice.
        if (this::fakeSyncDialog.isInitialized && fakeSyncDialog.isShowing) return

        isFakeShow = true
        times = 0
        // The loop starts before the dialog is built, so the first connect attempt does not wait
        // for inflation.
        fakeSyncTask()

        // The view is inflated and its texts are set only the first time. Later calls reset only
        // the progress spinner and the end image.
        if (this::fakeSyncView.isInitialized.not()) {
            fakeSyncView =
                LayoutInflater.from(this).inflate(R.layout.dialog_fake_sync, null)

            val title = fakeSyncView.findViewById<TextView>(R.id.title)
            val subHeading = fakeSyncView.findViewById<TextView>(R.id.subHeading)
            fakeSyncView.findViewById<HookView>(R.id.dialog_hookView).visibility = GONE
            title.text = getString(R.string.press_the_crown_to_sync)
            subHeading.visibility = VISIBLE
            subHeading.text = getString(R.string.searching)
            fakeSyncView.findViewById<TextView>(R.id.closeIV).setOnClickListener {
                isFakeShow = false
                fakeSyncDialog.dismiss()
            }
        }

        fakeSyncView.findViewById<ProgressBar>(R.id.progress).visibility = VISIBLE
        fakeSyncView.findViewById<ImageView>(R.id.progressEnd).visibility = GONE

        // The dialog is created once and reused, and it cannot be cancelled by touching outside or
        // pressing back.
        if (this::fakeSyncDialog.isInitialized.not()) {
            fakeSyncDialog = AlertDialog.Builder(this@MainActivity, R.style.dialog)
                .setView(fakeSyncView)
                .setCancelable(false)
                .create()
        }
        // BadTokenException is thrown when the window is no longer valid. It is caught so a late
        // show does not crash; the retry loop keeps running.
        try {
            fakeSyncDialog.show()
        } catch (e: WindowManager.BadTokenException) {
           /*NO NEED*/
        }
    }

    /**
     * dialog for teaching one, two
     * */
    private fun showTeachingDialog() {
        // Builds a new two-button dialog on each call and stores it in teachDialog. "Yes" opens
        // the tutorial and sets the teaching counter to 3; "later" raises the counter by 1 and
        // opens FakeSettingActivity.
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_two_button_black, null)
        val title = dialogView.findViewById<TextView>(R.id.title)
        title.text =
            getString(R.string.do_you_want_to_learn_how_to_operate_your_sequent_watch)

        val rightButton = dialogView.findViewById<TextView>(R.id.rightButton)
        val leftButton = dialogView.findViewById<TextView>(R.id.leftButton)
        rightButton.text = getString(R.string.yes)
        leftButton.text = getString(R.string.later_low)
        dialogView.findViewById<ImageView>(R.id.closeIV).visibility = GONE
        // Setting the counter to 3 also stops the hook replay once no teaching dialog exists in a
        // later session.
        rightButton.setOnClickListener {
            teachDialog.dismiss()
            startActivity(Intent(mContext, TeachingMainActivity::class.java))
            SharePUtil.saveShowTeachingType(3)
        }
        leftButton.setOnClickListener {
            teachDialog.dismiss()
            SharePUtil.saveShowTeachingType(SharePUtil.showTeachingType + 1)
            startActivity(Intent(mContext, FakeSettingActivity::class.java))
        }
        teachDialog = AlertDialog.Builder(this, R.style.dialog)
            .setView(dialogView)
            .setCancelable(false)
            .create()
        teachDialog.show()

    }

    /**
     * ble sync fail to trouble shooting
     * */
    private fun showConnectFailDialog() {
        // Despite its name, this opens the troubleshooting activity instead of a dialog.
        startActivity(Intent(this, TroubleShootingActivity::class.java))
    }

    /**
     * Reads the top activity of the app's first task from ActivityManager.appTasks. The check is a
     * substring match on the component string, so a name such as TeachingMainActivity also
     * matches. With no task, the result is false.
     */
    private fun isTopActivity(activityName: String): Boolean {
        var act: String? = null
        val am = mContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val forGroundActivity: String
        val appTasks = am.appTasks
        if (appTasks != null && appTasks.size > 0) {
            forGroundActivity = appTasks[0].taskInfo.topActivity.toString()
            act = forGroundActivity
        }
        return if (act != null) {
            act.contains(activityName)
        } else {
            false
        }
    }

    /**
     * permission(ble)
     * */
    private fun hasBLEPermission() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED)
        } else {
            // Below API 31 these runtime permissions do not exist, so the check passes.
            true
        }

    /**
     * On API 31 and higher, an explanation dialog comes before the system request for connect and
     * scan permissions, sent with request code 1002. Below API 31 nothing is shown.
     */
    private fun getBLEPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            /*bluetooth*/
            SharePUtil.saveFirstOpen()
            val dialogView =
                LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_awesome, null)
            val title = dialogView.findViewById<TextView>(R.id.title)
            dialogView.findViewById<ImageView>(R.id.image)
                .setImageResource(R.drawable.ic_baseline_nearby_error_24)
            val subHeading = dialogView.findViewById<TextView>(R.id.subHeading)
            val yesButton = dialogView.findViewById<TextView>(R.id.yesButton)

            title.text = getString(R.string.bluetooth)
            subHeading.text = getString(R.string.in_order_to_use_bluetooth_in)
            yesButton.text = getString(android.R.string.ok)

            val dialog = AlertDialog.Builder(this@MainActivity, R.style.dialog)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            yesButton.setOnClickListener {
                dialog.dismiss()
                // The answer arrives in onRequestPermissionsResult with the same code, 1002.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    ), 1002
                )
            }
            dialog.show()
        }
    }

    /**
     * After the permission request, startConnectService runs with false, so a denial finishes the
     * activity instead of asking again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1002) startConnectService(false)
    }

    /**
     * Posted 200 ms after a normal sync stop. It stops the spin, empties the progress ring and
     * plays the hook, whose end listener may then schedule replays.
     */
    private val hookRunnable = Runnable {
        HelperUtil.log("SYNC Test  Start hook")
        v.sync.clearAnimation()
        v.cirProgress.setProgressNum(0f, 0)
        v.hookView.startAnim()
    }

    /**
     * notification
     * */
    private fun createNewNotification() {

        // The same timestamp is stored with the in-app notification record and passed as the TIME
        // extra, so the opened screen can match this notification.
        val time = Calendar.getInstance().timeInMillis
        DataFormatUtil.saveNotificationData(
            getString(R.string.fw_notify_title),
            getString(R.string.fw_notify_context),
            NotificationType.FW_UPDATE.rawValue,
            time,
            null
        )

        val notification: Notification
        val notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        //activity want to go
        val intent = Intent(this, CheckMainFakeActivity::class.java).apply {
            putExtra("TIME", time)
        }
        // On API 31 and higher PendingIntent needs a mutability flag: it is immutable and updates
        // the extras of an existing intent. Older versions use a one-shot intent.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }

        // On API 26 and higher the channel must exist before posting. Creating it again with the
        // same id does not make a duplicate.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "FW_UPGRADE",
                "FW_UPGRADE_IN_MAIN",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            notifyManager.createNotificationChannel(channel)

            NotificationCompat.Builder(applicationContext, "FW_UPGRADE").apply {
                setContentIntent(pendingIntent)
            }
        } else {
            NotificationCompat.Builder(applicationContext).apply {
                setContentIntent(pendingIntent)
            }
        }
        val remoteViews =
            RemoteViews(packageName, R.layout.notification_small)
        builder.setStyle(
            NotificationCompat.BigTextStyle().bigText(getString(R.string.fw_notify_context))
        )
            .setContentTitle(getString(R.string.fw_notify_title))
            .setContentText(getString(R.string.fw_notify_context))
            .setAutoCancel(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setSmallIcon(mContext.applicationInfo.icon)
        } else {
            builder.setSmallIcon(R.drawable.logo_notify)
        }
        notification = builder.build()
        // The fixed id 100 means a new firmware notification replaces the previous one instead of
        // stacking.
        notifyManager.notify(100, notification)
    }

    private fun createLowPowerNotification() {

        // Same structure as the firmware notification, with a content intent built from an empty
        // Intent and the fixed id 102.
        val time = Calendar.getInstance().timeInMillis
        DataFormatUtil.saveNotificationData(
            getString(R.string.low_power_title),
            getString(R.string.low_power_context),
            NotificationType.LOW_POWER.rawValue,
            time,
            null
        )

        val notification: Notification
        val notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        //activity want to go
        val intent = Intent()
        // Only the immutable flag is used here, without update-current, because this intent
        // carries no extras.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "LOW_POWER",
                "LOW_POWER_IN_MAIN",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            notifyManager.createNotificationChannel(channel)

            NotificationCompat.Builder(applicationContext, "LOW_POWER").apply {
                setContentIntent(pendingIntent)
            }
        } else {
            NotificationCompat.Builder(applicationContext).apply {
                setContentIntent(pendingIntent)
            }
        }
        val remoteViews =
            RemoteViews(packageName, R.layout.notification_small)
        builder.setStyle(
            NotificationCompat.BigTextStyle().bigText(getString(R.string.low_power_context))
        )
            .setContentTitle(getString(R.string.low_power_title))
            .setContentText(getString(R.string.low_power_context))
            .setAutoCancel(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setSmallIcon(mContext.applicationInfo.icon)
        } else {
            builder.setSmallIcon(R.drawable.logo_notify)
        }
        notification = builder.build()
        // Id 102 keeps low power alerts separate from the firmware notification's id 100.
        notifyManager.notify(102, notification)
    }

    /**
     * for app rate
     * */
    private fun showRateAppDialog() {
        // A non-cancelable rating dialog. "Yes" stores -1 in both rate settings before opening the
        // store; "no" only closes it.
        val rateDialog = LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_rate, null)

        val dialog = AlertDialog.Builder(this@MainActivity, R.style.dialog)
            .setView(rateDialog)
            .setCancelable(false)
            .create()

        val yesButton: TextView = rateDialog.findViewById(R.id.yesButton)
        yesButton.setOnClickListener {
            dialog.dismiss()
            // Both values are written before the store opens, so they are saved even if the user
            // leaves the store right away.
            SharePUtil.saveRateTime(-1)
            SharePUtil.saveRateOpenTime(-1)
            redirectToPlayStore()
        }

        val noButton: TextView = rateDialog.findViewById(R.id.noButton)
        noButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The market scheme opens the store app when one is installed.
     */
    private fun redirectToPlayStore() {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            // no store app, open the store web page instead.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * when first time open main, show first sync teach screen
     * */
    private var isShowTeachSync = false
    /**
     * The overlay appears only while SharePUtil.showSyncTeachingType is true and at most once per
     * activity instance. The lottie watch animation starts only after the slide-in ends.
     */
    private fun showSyncTeach() {
        if (SharePUtil.showSyncTeachingType) {
            isShowTeachSync = true
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom)
            v.cancelIcon.isEnabled = true
            v.syncLL.visibility = VISIBLE
            v.scanFakeUi.visibility = VISIBLE
            // Playing on animation end keeps the lottie from running while the panel is still
            // sliding in.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {
                }

                override fun onAnimationEnd(anim: Animation?) {
                    HelperUtil.log("  v.watchIv.playAnimation()")
                    v.watchIv.playAnimation()
                }

                override fun onAnimationRepeat(anim: Animation?) {
                }
            })
            v.syncLL.startAnimation(animation)
        }
    }

    /**
     * Closes the overlay and stops the lottie. saveShowSyncTeachingType is called only when
     * cancelSW is unchecked.
     */
    private fun closeSyncTeach() {
        v.cancelIcon.isEnabled = false
        v.scanFakeUi.visibility = GONE
        v.watchIv.cancelAnimation()
        // This is the only place in the class that changes the stored show flag read by
        // showSyncTeach.
        if (v.cancelSW.isChecked.not()) {
            SharePUtil.saveShowSyncTeachingType()
        }
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
                v.syncLL.visibility = GONE
            }

            override fun onAnimationEnd(anim: Animation?) {
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }
        })
        v.syncLL.startAnimation(animation)
    }

    private var isSyncFail = false

    /**
     * Every time the window gains focus, a MAIN_ACTIVITY_HAVE_WINDOWS_FOCUS event is posted on the
     * app bus before the base class runs.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if(hasFocus) App.post(EventMessage(EventCode.MAIN_ACTIVITY_HAVE_WINDOWS_FOCUS))
        super.onWindowFocusChanged(hasFocus)
    }
}
