/*
 * Settings screen that shows the paired watch's state from the view model and sends each tap to a
 * settings activity, a web page or a system screen. initVM starts the view model and observes its
 * LiveData for logout, sync time, watch ID, versions, name, battery and connection. initClick
 * wires the listeners, and several of them refuse to open a screen while MainActivity reports a
 * sync or App reports sport mode. onResume, and the connect, disconnect and MAC-change events,
 * call vm.checkDevice to refresh the connection state. A sync-stop event re-reads the last sync
 * time only while a device is stored and App.isConnect is true.
 */
package com.norrarix.oxygentest.ui.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSettingMainBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.AccountSettingActivity
import com.norrarix.oxygentest.ui.setting.bodyComposition.BodyCompositionActivity
import com.norrarix.oxygentest.ui.setting.bugReporter.BugReporterActivity
import com.norrarix.oxygentest.ui.setting.calibration.TeachingCalibrationActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.ui.setting.dailysetup.DailySetupActivity
import com.norrarix.oxygentest.ui.setting.disconnect.DisconnectActivity
import com.norrarix.oxygentest.ui.setting.emailNotifications.EmailNotificationsActivity
import com.norrarix.oxygentest.ui.setting.linkApps.AppMainActivity
import com.norrarix.oxygentest.ui.setting.profile.ProfileActivity
import com.norrarix.oxygentest.ui.setting.sleepsetup.SleepSetupActivity
import com.norrarix.oxygentest.ui.setting.units.UnitsActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeFirstStepActivity
import com.norrarix.oxygentest.ui.setting.workoutGPS.WorkoutGPSActivity
import com.norrarix.oxygentest.ui.setting.workoutSetup.WorkoutSetupActivity
import com.norrarix.oxygentest.ui.teaching.TeachingMainActivity
import com.norrarix.oxygentest.ui.webview.WebViewActivity
import com.norrarix.oxygentest.ui.welcome.NewWelcomeScreenActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.ToastUtil

class SettingMainFragment : BaseFragment<SettingMainViewModel, FragmentSettingMainBinding>() {

  /**
   * Lateinit, so it is only readable after initData has assigned it from mContext.
   */
  private lateinit var inputMethodManager : InputMethodManager
  override fun initView() {

  }

  override fun initVM() {
    vm.start()
    // The lambda ignores the emitted value, so any value posted to isLogout opens the welcome
    // screen and finishes the host activity.
    vm.isLogout.observe(this){
      val intent = Intent(activity, NewWelcomeScreenActivity::class.java)
      startActivity(intent)
      activity?.finish()
    }

    vm.syncTime.observe(this){
      // An empty time is shown as is, which clears the label instead of filling the last_sync
      // template with a blank.
      if (it == ""){
        v.watchView.lastSyncTime.text = it
      }else{
        v.watchView.lastSyncTime.text = getString(R.string.last_sync,it)
      }
      v.mainLL.invalidate()
    }

    vm.watchID.observe(this){
      v.watchView.watchId.text = getString(R.string.watch_id,it)
    }

    vm.versionString.observe(this){
      v.watchView.version.text = getString(R.string.watch_version,it)
    }

    vm.appVersionString.observe(this){
      v.appVersion.text = it
    }
    vm.watchName.observe(this){
      v.watchView.watchNameTv.text = it
    }
    vm.battery.observe(this){
      v.watchView.batteryTV.text = "$it % "
      // Thresholds are checked from the top down: 96 shows battery_100, 85 shows battery_80, 45
      // shows battery_50, and 39 removes the icon while the text still reads "39 % ".
      if (it >= 95){
        v.watchView.batteryIv.setImageResource(R.drawable.battery_100)
      }else if (it >= 80){
        v.watchView.batteryIv.setImageResource(R.drawable.battery_80)
      }else if (it >= 40){
        v.watchView.batteryIv.setImageResource(R.drawable.battery_50)
      }else{
        v.watchView.batteryIv.setImageDrawable(null)
      }

    }
    vm.isConnect.observe(this){
      HelperUtil.log("isConnect $it")

      // The panel becomes visible at once, and each true emission registers a new listener for the
      // next layout pass.
      if (it){
        v.watchll.visibility = View.VISIBLE

        // Switch the connected-watch views on once the watch panel has been laid out
        v.watchll.viewTreeObserver.addOnGlobalLayoutListener(object :
          ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            // The listener removes itself before acting, so it runs once; left registered, it
            // would call getWatchData on every later layout.
            v.watchll.viewTreeObserver.removeOnGlobalLayoutListener(this)
            v.watchLine.visibility = View.VISIBLE
            v.disconnectLl.visibility = View.VISIBLE
            v.connectAWatch.visibility = View.GONE
            v.contentLine.visibility = View.GONE
            vm.getWatchData()
          }
        })
      }else{
        // When disconnected, everything is swapped back at once with no wait for layout, and
        // mainLL is invalidated to redraw.
        v.watchLine.visibility = View.GONE
        v.watchll.visibility = View.GONE
        v.disconnectLl.visibility = View.GONE
        v.connectAWatch.visibility = View.VISIBLE
        v.contentLine.visibility = View.VISIBLE
        v.mainLL.invalidate()
      }
    }
  }

  override fun initClick() {

    v.profile.setOnClickListener {
      startActivity(Intent(activity, ProfileActivity::class.java))
    }
    v.bodyComposition.setOnClickListener {
      startActivity(Intent(activity, BodyCompositionActivity::class.java))
    }

    v.units.setOnClickListener {
      startActivity(Intent(activity, UnitsActivity::class.java))
    }

    v.dailySetUp.setOnClickListener {
      // The fragment is cast to MainActivity, so it must be hosted there. When a sync and sport
      // mode are both active, the sport-mode message wins.
      if ((activity as MainActivity).isInSync || App.inSportMode) {
        val msg = if (App.inSportMode) getString(R.string.workouts_mode_on) else getString(R.string.data_syncing_please_wait)
        ToastUtil.showSnackBar(activity as Activity, msg)
      } else {
        startActivity(Intent(activity, DailySetupActivity::class.java))
      }
    }

    v.workoutSetUp.setOnClickListener {
      if ((activity as MainActivity).isInSync || App.inSportMode) {
        val msg = if (App.inSportMode) getString(R.string.workouts_mode_on) else getString(R.string.data_syncing_please_wait)
        ToastUtil.showSnackBar(activity as Activity, msg)
      } else {
        startActivity(Intent(activity, WorkoutSetupActivity::class.java))
      }
    }

    v.workoutEGps.setOnClickListener {
      startActivity(Intent(activity, WorkoutGPSActivity::class.java))
    }

    v.sleepSetUp.setOnClickListener {
            startActivity(Intent(activity, SleepSetupActivity::class.java))

    }

    v.eMailNotifications.setOnClickListener {
            startActivity(Intent(activity, EmailNotificationsActivity::class.java))

    }

    v.disconnectThisWatch.setOnClickListener {
      // During a sync the tap does nothing and shows no message, unlike the other guarded actions.
      if (!(activity as MainActivity).isInSync){

        startActivity(Intent(activity, DisconnectActivity::class.java))
      }

    }

    v.updateYourWatch.setOnClickListener {
      // The watch counts as connected only if App holds a device and BleManager reports its MAC as
      // connected. Otherwise the no-connected-watch snackbar is shown before the sync and sport
      // checks are reached.
      var isConnect = false;
      if (App.bleDevice != null) {
        if (BleManager.getInstance().isConnected(App.bleDevice!!.mac)) {
          isConnect = true
        }
      }
      if (isConnect) {
        if ((activity as MainActivity).isInSync || App.inSportMode) {
          val msg = if (App.inSportMode) getString(R.string.workouts_mode_on) else getString(R.string.data_syncing_please_wait)
          ToastUtil.showSnackBar(activity as Activity, msg)
        } else {
          startActivity(Intent(activity, UpgradeFirstStepActivity::class.java))
        }
      } else {
        ToastUtil.showSnackBar(activity as Activity, getString(R.string.no_connected_watch_for_update))
      }
    }

    v.connectAWatch.setOnClickListener {
      // CHANGE_MAC is posted through App before the connect screen opens; handleEvent below treats
      // this code like connect or disconnect and rechecks the device.
      App.post(EventMessage(EventCode.CHANGE_MAC))
      startActivity(Intent(activity, ConnectActivity::class.java))

    }

    v.calibrate.setOnClickListener {
      // The same connection test as the update button: a stored device whose MAC BleManager
      // reports as connected.
      var isConnect = false;
      if (App.bleDevice != null) {
        if (BleManager.getInstance().isConnected(App.bleDevice!!.mac)) {
          isConnect = true
        }
      }
      if (isConnect) {
        if ((activity as MainActivity).isInSync || App.inSportMode) {
          val msg = if (App.inSportMode) getString(R.string.workouts_mode_on) else getString(R.string.data_syncing_please_wait)
          ToastUtil.showSnackBar(activity as Activity, msg)
        } else {
          startActivity(Intent(activity, TeachingCalibrationActivity::class.java))
        }
      } else {
        ToastUtil.showSnackBar(activity as Activity, getString(R.string.no_connected_watch_for_calibration))
      }
    }
    v.systemAuthorizations.setOnClickListener {
      try {
        // This opens the system details page for this package in a new task. If starting it
        // throws, for example when no activity handles the action, the catch opens the general
        // settings screen.
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", context?.packageName, null)

        startActivity(localIntent)
      } catch (localException: Exception) {
        startActivity(Intent(Settings.ACTION_SETTINGS))
      }
    }

    v.onlineHelp.setOnClickListener {
      // Each web link opens WebViewActivity and passes the page address from a string resource
      // under the "URL" extra key.
      val intent = Intent(mContext, WebViewActivity::class.java)
      intent.putExtra("URL", getString(R.string.online_help_url))
      startActivity(intent)

    }

    v.seeOurWatches.setOnClickListener {
      val intent = Intent(mContext, WebViewActivity::class.java)
      intent.putExtra("URL", getString(R.string.see_our_watches_url))
      startActivity(intent)

    }

    v.generalTerms.setOnClickListener {
      val intent = Intent(mContext, WebViewActivity::class.java)
      intent.putExtra("URL", getString(R.string.general_terms_url))
      startActivity(intent)
    }

    v.privacyPolicy.setOnClickListener {
      val intent = Intent(mContext, WebViewActivity::class.java)
      intent.putExtra("URL", getString(R.string.privacy_url))
      startActivity(intent)

    }

    v.disclaimer.setOnClickListener {
            val intent = Intent(mContext, WebViewActivity::class.java)
      intent.putExtra("URL", getString(R.string.disclaimer_url))
      startActivity(intent)
    }

    v.reportProblem.setOnClickListener {
      startActivity(Intent(activity,BugReporterActivity::class.java))
    }

    v.logoutBT.setOnClickListener {
      vm.logout()
    }

    v.appsButton.setOnClickListener {
      // Only the apps screen checks connectivity first. Its failure snackbar is anchored to
      // contentView, which the !! requires to be non-null.
      if (CheckUtil.isInternetAvailable()){
        startActivity(Intent(activity, AppMainActivity::class.java))
      }else{
        ToastUtil.showSnackBar(contentView!!,getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network))
      }

    }

    v.accountSettingBT.setOnClickListener {
      startActivity(Intent(activity, AccountSettingActivity::class.java))
    }

    v.openManualActivity.setOnClickListener {

      startActivity(Intent(activity, TeachingMainActivity::class.java))
    }
  }


  override fun initData() {
    // Assigned here and not in initView, which is empty.
    inputMethodManager = mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

  }


  override fun onResume() {
    super.onResume()
    // The device is rechecked on every resume, so returning from the connect, disconnect or
    // upgrade screens shows the current connection.
    vm.checkDevice()
  }

  override fun handleEvent(msg: EventMessage) {
    when (msg.code) {
      // All three codes share one path: checkDevice re-evaluates the connection, and the isConnect
      // observer then swaps the views.
      EventCode.DISCONNECT, EventCode.CONNECT, EventCode.CHANGE_MAC -> {
        vm.checkDevice()
      }

      EventCode.SYNC_STOP ->{
       // A sync time is requested only when App holds a device and its connected flag is set;
       // other event codes fall to the empty branch.
       if (App.bleDevice != null && App.isConnect){
         vm.getSyncTime_2()
       }
      }

      else -> {

      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The binding root's children are removed after the view is destroyed.
    v.root.removeAllViews()
  }
}
