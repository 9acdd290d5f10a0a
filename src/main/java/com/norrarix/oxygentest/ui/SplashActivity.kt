/*
 * Launch screen that makes start-up wait on runtime permissions, starts the device connection
 * service, and then routes to the video, sign-in, welcome or main screen. initView either asks for
 * permissions, with an explanation dialog when the first-open flag is set, or calls init directly.
 * Permission results come back through onRequestPermissionsResult, which re-enters init with
 * onFirst false. init may first ask for Bluetooth permissions on API 31+, starts ConnectService
 * when a device MAC is stored and the service is not running, and after 500 ms either opens
 * VideoActivity or calls vm.refreshToken. The observers registered in initVM choose the next
 * screen from SharePUtil.errorSetting, the observed value and the cached user id.
 */
package com.norrarix.oxygentest.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivitySplashBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.service.ConnectService
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.ui.welcome.NewWelcomeScreenActivity
import com.norrarix.oxygentest.ui.welcome.VideoActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.ServiceUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.ToastUtil

class SplashActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {
    /**
     * Holds the last value received from isOpenLocation; it is only written, inside the observer
     * in initVM.
     */
    private var isLocation = false
    /**
     * Set true while the no-location snackbar is shown and set back to false by the snackbar
     * callback; nothing in this class reads it.
     */
    var showSnackBar = false
    override fun initView() {
        App.isForceKilled = false
        // If the app already has a task and the launcher re-sends MAIN/LAUNCHER, this copy closes
        // at once, so a launcher tap on a running app does not start the splash flow a second time
        // on top of it.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        // Writes a start-up entry to the BLE log, tagged with the last device MAC.
        DataFormatUtil.saveBleLog("0000","Create application",null,SharePUtil.getLastDeviceMAC())

        if (!hasPermission()) { // permissions missing: explain once on first launch, then request them
            if(SharePUtil.isFirstOpen()) {
                // saveFirstOpen is recorded before the dialog is shown, so the explanation depends
                // on the first-open flag and not on the user pressing OK.
                SharePUtil.saveFirstOpen()
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_awesome, null);
                val title = view.findViewById<TextView>(R.id.title)
                val content = view.findViewById<TextView>(R.id.subHeading)
                val ok = view.findViewById<TextView>(R.id.yesButton)
                title.text = getString(R.string.background_location_permission_title)
                content.text = getString(R.string.first_prominent_dialog_text)
                ok.text = getString(android.R.string.ok)
                // The dialog cannot be cancelled, so OK is its only exit, and OK always leads to
                // the system permission request.
                val builder = AlertDialog.Builder(this,R.style.dialog)
                    .setView(view).setCancelable(false).create()

                // getPermission runs before the dialog is dismissed; the answer arrives later in
                // onRequestPermissionsResult with code 1001.
                ok.setOnClickListener {
                    getPermission()
                    builder.dismiss()
                }
                builder.show()
            }else{
                getPermission()
            }
        }else{
            // Every permission checked for this API level is already granted, so start-up goes
            // straight to init, which can still ask for Bluetooth permissions.
            init(true)
        }
    }

    override fun initClick() {
    }

    override fun initData() {
        vm.getFireBaseToken()
        vm.resetStatus()
    }

    override fun initVM() {
        // A true value re-runs init(true), including its Bluetooth check; a false value only shows
        // the no-location snackbar and leaves the splash open.
        vm.isOpenLocation.observe(this) {
            isLocation = it
            if (isLocation) {
                init(true)
            }else{
                showSnackBar = true
                ToastUtil.showSnackBar(this,getString(R.string.no_location)){
                    showSnackBar =false
                }
            }
        }
        // Routing on the observed value: SharePUtil.errorSetting takes priority over it and sends
        // the user to ConnectActivity with SIGN_IN set to true. Every branch finishes the splash.
        vm.isRefreshToken.observe(this) {
            if (SharePUtil.errorSetting){
                val intent = Intent(mContext, ConnectActivity::class.java)
                intent.putExtra("SIGN_IN", true)
                startActivity(intent)
                finish()
            }else{
                if (it){
                    // A true value relies on App.userInfo.userId being set; the !! throws
                    // NullPointerException when it is null.
                    SharePUtil.saveFirstLogin(App.userInfo.userId!!)
                    startActivity(Intent(mContext, MainActivity::class.java))
                    finish()
                }else{
                    startActivity(Intent(mContext, NewWelcomeScreenActivity::class.java))
                    finish()
                }
            }

        }
        // Same errorSetting priority as above, but here the choice between main and welcome rests
        // on whether a user id is cached, not on the observed value. finish runs after whichever
        // screen was started.
        vm.isNoNet.observe(this) {
            if (SharePUtil.errorSetting){
                val intent = Intent(mContext, ConnectActivity::class.java)
                intent.putExtra("SIGN_IN", true)
                startActivity(intent)
            }else{
                if (App.userInfo.userId != null){
                    SharePUtil.saveFirstLogin(App.userInfo.userId!!)
                    startActivity(Intent(mContext, MainActivity::class.java))
                }else{
                    startActivity(Intent(mContext, NewWelcomeScreenActivity::class.java))
                }

            }
            finish()
        }
    }

    /**
     * Continues start-up once permissions are handled. With onFirst true and Bluetooth permission
     * missing, it only calls getBLEPermission. With onFirst false the Bluetooth check is skipped
     * and start-up goes on whatever was granted. Example: initView calls init(true) without BLE
     * permission, the user answers the 1002 request, and init(false) then takes the else branch.
     */
    private fun init(onFirst:Boolean){
        if (!CheckUtil.hasBLEPermission(this) && onFirst){
            if (onFirst){
                getBLEPermission()
            }else{
                finish()
            }
        } else {
            // The unbraced MAC check applies to the whole SDK if/else below, so no service is
            // started while no device MAC is selected.
            if (!ServiceUtil.isServiceRunning(com.norrarix.oxygentest.service.ConnectService::class.java)){
                if (!TextUtils.isEmpty(SharePUtil.getSelectDeviceMAC()))
                    // From API 26 (O), apps cannot start background services from the background,
                    // so the foreground variant is used; Android then requires the service to call
                    // startForeground soon after.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(
                            Intent(
                                this,
                                ConnectService::class.java
                            )
                        )
                    }else {
                        startService(
                            Intent(
                                this,
                                ConnectService::class.java
                            )
                        )
                    }
            }
            // The runnable runs on the main thread after 500 ms. A stored token equal to the empty
            // string opens VideoActivity and finishes the splash. Any other token goes to
            // vm.refreshToken(), and the splash stays open until something else finishes it.
            Handler(Looper.getMainLooper()).postDelayed({
                if (SharePUtil.getToken() == ""){
                    val intent = Intent(mContext, VideoActivity::class.java)
                    startActivity(intent)
                    finish()
                }else{
                    vm.refreshToken()
                }
            }, 500L)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both the general request (1001) and the Bluetooth request (1002) re-enter init with
        // onFirst false whatever the grant results, so a denial here never triggers another
        // request. Other request codes are ignored.
        when(requestCode){
            1001 ,1002 ->{
                init(false)
            }
        }
    }
    /**
     * Sends one combined request under code 1001, with a different set for each API band: 31+, 30,
     * 29, and below 29. Only 31+ asks for BLUETOOTH_SCAN, CONNECT and ADVERTISE, only 29 asks for
     * ACCESS_BACKGROUND_LOCATION, and below 29 ACTIVITY_RECOGNITION is not asked for.
     */
    private fun getPermission(){
        if(Build.VERSION.SDK_INT >= 31){
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BODY_SENSORS,
                    "android.permission.REQUEST_COMPANION_START_FOREGROUND_SERVICES_FROM_BACKGROUND"
                ), 1001
            )
        }else if(Build.VERSION.SDK_INT >= 30){
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BODY_SENSORS
                ), 1001
            )
        }else if(Build.VERSION.SDK_INT >= 29){
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BODY_SENSORS
                ), 1001
            )
        }else{
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BODY_SENSORS
                ), 1001
            )
        }
    }

    /**
     * Returns true only when every permission checked for the running API band is granted. The &&
     * chain stops at the first denial. Example: on API 32 with everything granted except
     * BLUETOOTH_SCAN, the result is false and initView starts the request flow. Bluetooth runtime
     * permissions are checked only in the 31+ band.
     */
    private fun hasPermission():Boolean{
        if (Build.VERSION.SDK_INT >=31){
            // From API 33 READ_EXTERNAL_STORAGE is never granted, so it is checked on 31 and 32 only.
            return if((Build.VERSION.SDK_INT >= 33 || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACTIVITY_RECOGNITION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_ADVERTISE) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BODY_SENSORS) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.REQUEST_COMPANION_START_FOREGROUND_SERVICES_FROM_BACKGROUND) ==
                        PackageManager.PERMISSION_GRANTED)
            ){
                true
            } else{
                false
            }
        }else if (Build.VERSION.SDK_INT >=30){
            // On API 30 and below, the fine-location state is written to the BLE log before the
            // combined check, whatever the result.
            val flag = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            DataFormatUtil.saveBleLog("0000","ACCESS_FINE_LOCATION ${flag}",null,SharePUtil.getLastDeviceMAC())
            return if((ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    flag &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACTIVITY_RECOGNITION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BODY_SENSORS) ==
                        PackageManager.PERMISSION_GRANTED) ){
                true
            } else{
                false
            }
        }else if (Build.VERSION.SDK_INT >=29) {
            val flag = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            DataFormatUtil.saveBleLog("0000","ACCESS_FINE_LOCATION ${flag}",null,SharePUtil.getLastDeviceMAC())
            return if((ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    flag &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACTIVITY_RECOGNITION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BODY_SENSORS) ==
                        PackageManager.PERMISSION_GRANTED) )
             {
                true
            } else{
                false
            }
        }else{
            val flag = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            DataFormatUtil.saveBleLog("0000","ACCESS_FINE_LOCATION ${flag}",null,SharePUtil.getLastDeviceMAC())
            // Below API 29 only read-storage and the two location permissions decide the result.
            return if((ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                flag &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED)

            ){
                true
            } else{
                false
            }
        }
    }

    /**
     * Explains, then asks for BLUETOOTH_CONNECT and BLUETOOTH_SCAN with code 1002. This happens
     * only on API 31+, and below that the method does nothing. It also records the first-open
     * flag, so a later launch does not show initView's explanation dialog.
     */
    private fun getBLEPermission(){
        if (Build.VERSION.SDK_INT >= 31){
            SharePUtil.saveFirstOpen()
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_awesome, null);
            val title = view.findViewById<TextView>(R.id.title)
            val image = view.findViewById<ImageView>(R.id.image)
            image.setImageResource(R.drawable.ic_baseline_nearby_error_24)
            val content = view.findViewById<TextView>(R.id.subHeading)
            val ok = view.findViewById<TextView>(R.id.yesButton)
            title.text = getString(R.string.bluetooth)
            content.text = getString(R.string.in_order_to_use_bluetooth_in)
            ok.text = getString(android.R.string.ok)
            val builder = AlertDialog.Builder(this,R.style.dialog).setView(view)
                .setCancelable(false).create()

            ok.setOnClickListener {
                builder.dismiss()
                // The request is made after the dialog is dismissed, and its result re-enters
                // init(false) through onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    ), 1002
                )
            }
            builder.show()
        }
    }

    override fun handleEvent(msg: EventMessage) {
     // An OPEN_MAIN_ACTIVITY event closes the splash from outside its own routing; every other
     // event code is ignored.
     when(msg.code){
         EventCode.OPEN_MAIN_ACTIVITY ->{
             finish()
         }
         else -> {}
     }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
