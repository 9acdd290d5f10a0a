/*
 * Links the user's Google account to Google Fit with write access for the listed fitness data, and
 * can unlink it again. Tapping sign-in first makes sure the activity-recognition runtime
 * permission is held, then asks for the OAuth grant. Both requests use a FitActionRequestCode
 * ordinal as their request code, so the results coming back through onRequestPermissionsResult and
 * onActivityResult can be tied to an action. Turning the switch off disables Fit and revokes
 * access. The UI has two states, sign-in button visible or switch visible, and each callback
 * chooses one of them.
 */
package com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.material.snackbar.Snackbar
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityConnectGoogleFitBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class ConnectGoogleFitActivity :
    BaseActivity<LinkGoogleFitViewModel, ActivityConnectGoogleFitBinding>() {
    /**
     * These are the scopes that are requested and checked. The same object is used for requesting,
     * checking and finding the account, so changing it changes what counts as already approved.
     */
    private val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_STEP_COUNT_CADENCE, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
        .addDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION, FitnessOptions.ACCESS_WRITE)
        .accessSleepSessions(FitnessOptions.ACCESS_WRITE)
        .accessActivitySessions(FitnessOptions.ACCESS_WRITE)
        .build()

    /**
     * Carries the fitness options as an extension so revokeAccess drops the same grant that was
     * requested.
     */
    private val signInOptions: GoogleSignInOptions =
        GoogleSignInOptions.Builder().requestProfile().requestEmail().addExtension(fitnessOptions)
            .build()

    override fun initView() {
        // This flag is static and affects vector loading for the whole process, not only this
        // screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        v.signInButton.setSize(SignInButton.SIZE_STANDARD)
        v.signInButton.setColorScheme(SignInButton.COLOR_LIGHT)
    }

    override fun initClick() {
        // Only unchecking reacts, so setting isChecked to true in code never starts a disconnect.
        v.googleFitSb.setOnCheckedChangeListener { switch, isChecked ->
            if (!isChecked) disconnect()
        }
        v.signInButton.setOnClickListener {
            checkPermissionsAndRun(FitActionRequestCode.SUBSCRIBE)
        }
        v.saveBT.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Picks the starting state from whether the current account already holds every scope in
        // fitnessOptions.
        if (oAuthPermissionsApproved()) {
            v.signInButton.visibility = View.GONE
            v.googleFitSb.visibility = View.VISIBLE
            v.googleFitSb.isChecked = true

        } else {
            v.signInButton.visibility = View.VISIBLE
            v.googleFitSb.visibility = View.GONE
        }

    }

    private fun disconnect() {
        val account: GoogleSignInAccount =
            GoogleSignIn.getAccountForExtension(this, fitnessOptions)
        // Access is revoked whether disabling Fit succeeds or fails.
        Fitness.getConfigClient(this, account).disableFit()
            .addOnSuccessListener { revokeAccess() }
            .addOnFailureListener { e -> revokeAccess() }
    }

    private fun revokeAccess() {
        val googleSignInClient = GoogleSignIn.getClient(mContext, signInOptions)
        googleSignInClient.revokeAccess().addOnSuccessListener {
            // Both outcomes return the UI to the signed-out state; only a failure is logged.
            v.signInButton.visibility = View.VISIBLE
            v.googleFitSb.visibility = View.GONE
        }.addOnFailureListener { e ->
            v.signInButton.visibility = View.VISIBLE
            v.googleFitSb.visibility = View.GONE
            HelperUtil.log(
                "There was an error disabling Google Fit $e"
            )
        }
    }

    private fun checkPermissionsAndRun(fitActionRequestCode: FitActionRequestCode) {
        // Sign-in waits until ACTIVITY_RECOGNITION is granted. Otherwise the permission request
        // comes first, and onRequestPermissionsResult continues the flow.
        if (permissionApproved()) {
            fitSignIn(fitActionRequestCode)
        } else {
            requestRuntimePermissions(fitActionRequestCode)
        }
    }

    private fun fitSignIn(requestCode: FitActionRequestCode) {
        // Nothing happens when the grant already exists. Otherwise the result arrives in
        // onActivityResult with requestCode.ordinal, which is 0 for SUBSCRIBE.
        if (!oAuthPermissionsApproved()) {
            GoogleSignIn.requestPermissions(
                this,
                requestCode.ordinal,
                getGoogleAccount(),
                fitnessOptions
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK counts as success; every other result code, whatever the request code,
        // goes to oAuthErrorMsg.
        when (resultCode) {
            Activity.RESULT_OK -> {
                v.signInButton.visibility = View.GONE
                v.googleFitSb.visibility = View.VISIBLE
                v.googleFitSb.isChecked = true
                // The key is the last device MAC with its colons removed and in lower case, and
                // the current time is stored under it.
                val lastDeviceMAC = SharePUtil.lastDeviceMAC.replace(":", "").lowercase()
                SharePUtil.saveGoogleFitUploadTime(
                    lastDeviceMAC,System.currentTimeMillis()
                )
            }
            else -> {
                oAuthErrorMsg(requestCode, resultCode)
            }
        }
    }

    private fun oAuthErrorMsg(requestCode: Int, resultCode: Int) {
        val message = """
            There was an error signing into Fit. Check the troubleshooting section of the README
            for potential issues.
            Request code was: $requestCode
            Result code was: $resultCode
        """.trimIndent()
        // Failure puts the screen back in the signed-out state.
        v.signInButton.visibility = View.VISIBLE
        v.googleFitSb.visibility = View.GONE
    }

    private fun oAuthPermissionsApproved(): Boolean {
        return GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)
    }

    private fun getGoogleAccount(): GoogleSignInAccount {
        return GoogleSignIn.getAccountForExtension(this, fitnessOptions)
    }

    private fun permissionApproved(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACTIVITY_RECOGNITION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestRuntimePermissions(requestCode: FitActionRequestCode) {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.ACTIVITY_RECOGNITION
        )

        requestCode.let {
            // The rationale snackbar appears only from Q on, where ACTIVITY_RECOGNITION is a
            // runtime permission, and only if the system says a rationale is due. Its OK action
            // sends the same request.
            if (shouldProvideRationale && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Snackbar
                    .make(
                        v.root,
                        getString(R.string.permission_denied_explanation),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    .setAction(android.R.string.ok) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                            requestCode.ordinal
                        )
                    }
                    .show()
            } else {
                // Without a rationale the request goes out directly, keyed by the enum ordinal.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                    it.ordinal
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // An empty result array means the dialog was dismissed without an answer.
        if (grantResults.isEmpty()) {
            HelperUtil.log("User interaction was cancelled.")
        } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A denial leads to this settings snackbar only from R on; below R a denial falls
            // through to the last branch.
            Snackbar
                .make(
                    v.root,
                    getString(R.string.permission_denied_explanation),
                    Snackbar.LENGTH_INDEFINITE
                )
                .setAction(getString(R.string.setting)) {
                    val intent = Intent()
                    // Opens the app details settings screen for the package named in the Uri,
                    // where the permission can be switched on by hand.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", "com.norrarix.oxygo", null)
                    intent.data = uri
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                .show()
        } else {
            // The request code is used as an index into the enum, so 0 maps back to SUBSCRIBE; a
            // code outside the enum's range would throw.
            fitSignIn(FitActionRequestCode.values()[requestCode])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun initVM() {
    }
}
