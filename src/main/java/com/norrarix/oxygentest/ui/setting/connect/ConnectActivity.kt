/*
 * Runs a Bluetooth LE device-picking screen that scans for devices, lists them, and connects to
 * the one the user taps. Once permissions are granted, start() shows a timed "searching" UI and
 * builds the list adapter. Each time the window gains focus, vm.checkBle() starts a chain of
 * observers: Bluetooth check, then location check, then vm.start(). Connection results come back
 * through handleEvent as CONNECT or CONNECT_ERROR. These either route to the next screen or
 * restart scanning. All delayed work is posted on taskHandler and cleared in onDestroy.
 */
package com.norrarix.oxygentest.ui.setting.connect

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.clj.fastble.data.BleDevice
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityConnectBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.service.ConnectService
import com.norrarix.oxygentest.ui.adapter.DeviceAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.repairTool.RepairToolActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeFirstStepActivity
import com.norrarix.oxygentest.ui.teaching.sync.TroubleShootingActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.LongClickUtil
import com.norrarix.oxygentest.utils.ServiceUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.SpacesItemDecoration

class ConnectActivity : BaseActivity<ConnectActivityViewModel, ActivityConnectBinding>() {
    var adapter: DeviceAdapter? = null
    private var isSelect = false
    /**
     * Set true once a connection succeeds, so later focus changes no longer restart the Bluetooth
     * and location checks.
     */
    private var isNewConnect = false
    /**
     * isFirst and isSignIn come from intent extras in start(), defaulting to false, and pick where
     * CONNECT navigates.
     */
    private var isFirst = false
    private var isSignIn = false
    var list: ArrayList<BleDevice>? = null
    /**
     * Bound to the main looper so posted runnables can update views directly.
     */
    val taskHandler: Handler = Handler(Looper.getMainLooper())
    override fun initView() {
        if (hasPermission()) {
            start()
        } else {
            getPermission()
        }
    }

    private fun start() {
        resetScanUI()
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        isSignIn = intent.getBooleanExtra("SIGN_IN", false)
        list = ArrayList()
        // The adapter holds this same ArrayList instance, so the observers change the list in
        // place and then call notifyDataSetChanged.
        adapter = DeviceAdapter(mContext, list!!)

        with(adapter!!) {
            oneItemClickListener {
                isSelect = true
                showLoading(getString(R.string.connecting))
                vm.connectDevice(it)
            }
        }
        v.deviceRl.layoutManager = LinearLayoutManager(mContext)
        v.deviceRl.addItemDecoration(
            SpacesItemDecoration(
                HelperUtil.dip2px(mContext, 5f)
            )
        )
        v.deviceRl.adapter = adapter
    }

    /**
     * Fires 2 s after resetScanUI unless a non-empty device list cancels it first.
     */
    private val scanAnim = Runnable {
        v.logoLoading.visibility = View.VISIBLE
        v.logoLoading.startAmin()
        v.image.alpha = 0.2f
    }

    // No device found in time: stop scanning and open the troubleshooting guide
    private val startFakeUi = Runnable {
        v.logoLoading.stopAmin()
        vm.stopScan()
        val intent = Intent(this, TroubleShootingActivity::class.java)
        // isSignIn is passed under the key IS_FIRST.
        intent.putExtra("IS_FIRST", isSignIn)
        startActivity(intent)
    }

    private fun resetScanUI() {
        // The two timers run independently: the animation appears at 2 s, and if no device has
        // arrived by 15 s, startFakeUi opens troubleshooting. Both are cancelled by the
        // bleDeviceList observer.
        taskHandler.postDelayed(scanAnim, 2000)
        taskHandler.postDelayed(startFakeUi, 15000)
        v.textViewStep2.visibility = View.GONE
        v.image.visibility = View.VISIBLE
        v.image.alpha = 1f
        v.textViewStep1.visibility = View.VISIBLE
        v.textViewStep1Title.visibility = View.VISIBLE
        v.textView4.visibility = View.VISIBLE
        v.logoLoading.visibility = View.GONE
        v.deviceLl.visibility=View.GONE
    }

    override fun initClick() {
        // textViewStep2 is only made visible once devices are listed, so this long-press path to
        // RepairToolActivity exists only after a scan finds something.
        LongClickUtil.setLongClick(taskHandler, v.textViewStep2, 3000L) {
            vm.stopScan()
            startActivity(Intent(this, RepairToolActivity::class.java))
        }
        // Clears the shown devices at once; fresh results refill the list through the
        // bleDeviceList observer. The scan timers are not re-posted here.
        v.reScan.setOnClickListener {
            vm.startScan()
            list?.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun exitOnBackPressed() {
        // During sign-in the back press is swallowed, so the user cannot leave this screen that
        // way.
        if (!isSignIn) {
            super.exitOnBackPressed()
        }
    }

    override fun initData() {
        isNewConnect = false
        // Kept true while this screen exists; onDestroy sets it back to false.
        App.inConnectActivity = true
    }

    override fun initVM() {
        // The checks run in order: checkBle emits isBleEnable, true leads to checkLocation, which
        // emits isOpenLocation, and true leads to vm.start().
        vm.isBleEnable.observe(this) {
            if (!it) {
                startActivity(Intent(this, TurnOnBleActivity::class.java))
            } else {
                vm.checkLocation()
            }
        }

        vm.isOpenLocation.observe(this) {
            if (!it) {
                startActivity(Intent(this, TurnOnLocationActivity::class.java))
            } else {
                vm.start()
                // Any ConnectService still running is stopped before a new scan session begins.
                if (ServiceUtil.isServiceRunning(ConnectService::class.java)) {
                    stopService(Intent(this, ConnectService::class.java))
                }
            }
        }

        vm.bleDeviceList.observe(this) {
            // An empty result is ignored, so the searching UI and its pending timers stay in
            // place.
            if (it.isNotEmpty()) {
                taskHandler.removeCallbacks(scanAnim)
                taskHandler.removeCallbacks(startFakeUi)
                // Clearing before addAll replaces the shown devices rather than appending
                // duplicates from repeated emissions.
                list!!.clear()
                v.textViewStep2.visibility = View.VISIBLE
                v.image.visibility = View.GONE
                v.textViewStep1.visibility = View.GONE
                v.textViewStep1Title.visibility = View.GONE
                v.textView4.visibility = View.GONE
                v.logoLoading.visibility = View.GONE
                v.deviceLl.visibility=View.VISIBLE
                v.cl.invalidate()
                list!!.addAll(it)
                adapter!!.notifyDataSetChanged()
            }
        }

        // The emitted value is not read; every emission starts ConnectService if it is not
        // running. A foreground start is used on API 26 and above.
        vm.isSelected.observe(this) {
            if (!ServiceUtil.isServiceRunning(ConnectService::class.java)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(Intent(this, ConnectService::class.java))
                } else {
                    startService(Intent(this, ConnectService::class.java))
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus returns after TurnOnBleActivity or TurnOnLocationActivity closes, so the checks
        // repeat until both pass. They are skipped before permission is granted and after a
        // successful connect.
        if (hasFocus && !isNewConnect && hasPermission()) {
            vm.checkBle()
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.OPEN_MAIN_ACTIVITY -> {
                finish()
            }
            EventCode.FAKE_SYNC_DIALOG -> {
                resetScanUI()
                vm.startScan()
            }
            EventCode.CONNECT -> {
                isNewConnect = true
                dismissLoading()
                isSelect = false
                // If isSignIn is true, the upgrade first step opens with NO_SYNC and IS_FIRST.
                // Otherwise, if isFirst is true, MainActivity opens. Otherwise this screen just
                // finishes.
                if (isSignIn) {
                    val intent = Intent(this, UpgradeFirstStepActivity::class.java)
                    intent.putExtra("NO_SYNC", true)
                    intent.putExtra("IS_FIRST", true)
                    startActivity(intent)
                } else if (isFirst) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("ConnectActivity", true)
                    startActivity(intent)
                }
                finish()
            }
            EventCode.CONNECT_ERROR -> {
                // Posted with the token "CONNECT_ERROR" and a 1000 ms delay. When the first copy
                // runs, it removes every other pending copy with that token. So, for example,
                // three errors within one second give one toast and one rescan.
                HandlerCompat.postDelayed(
                    taskHandler,
                    {
                        if (isLoadingShow()) {
                            dismissLoading()
                        }
                        isSelect = false
                        vm.startScan()
                        ToastUtil.showSnackBar(this, getString(R.string.connect_fail))
                        taskHandler.removeCallbacksAndMessages("CONNECT_ERROR")
                    }, "CONNECT_ERROR", 1000
                )
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        App.inConnectActivity = false
        isSelect = false
        // The null token removes every pending callback, including scanAnim and startFakeUi, so
        // neither fires after the activity is gone.
        taskHandler.removeCallbacksAndMessages(null)
        v.root.removeAllViews()
        super.onDestroy()
    }


    private fun getPermission() {
        // API 31+ asks for the Bluetooth scan and connect permissions under code 1002; older
        // versions ask for coarse location under 1001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ), 1002
            )
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1001)
        }
    }

    /**
     * Checks the same permission set that getPermission requests for the running API level.
     */
    private fun hasPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED)
        } else {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // start() runs for either request code whatever grantResults holds, so the scan UI and
            // adapter are set up even if permission was refused.
            1001, 1002 -> {
                start()
            }
            else -> {
            }
        }
    }
}
