/*
 * Sets up the process at launch and keeps shared state in static companion fields that the rest of
 * the app reads. onCreate stores the application context, builds the Volley request queue, and
 * opens the Realm database at schema version 15 through a step-by-step migration. It then
 * configures the BLE manager with a device-name scan filter. The companion keeps user info, goal
 * settings, notification settings and watch status in memory, writes each one through to
 * SharePUtil, and loads from SharePUtil when its in-memory copy is empty. setBattery turns each
 * reported battery level into a stored value that drops with the days elapsed, and it posts a
 * low-power event through the event bus.
 */
package com.norrarix.oxygentest

import android.content.Context
import com.android.volley.toolbox.Volley
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scan.BleScanRuleConfig
import com.google.gson.Gson
import com.norrarix.oxygentest.api.model.GoalSettings
import com.norrarix.oxygentest.api.model.NotificationSettings
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.event.Event
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.InformationWatchStatus_20Data
import com.norrarix.oxygentest.model.InformationWatchUserSettingsData
import com.norrarix.oxygentest.suota.bluetooth.SuotaManager
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.zeugmasolutions.localehelper.LocaleAwareApplication
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import java.io.File
import kotlin.math.roundToInt

class App : LocaleAwareApplication() {

    /**
     * Runs when the object is constructed, before Application.onCreate, so App.instance is already
     * set when onCreate passes it to BleManager.init and reads its resources.
     */
    init {
        instance = this
    }

    companion object {
        /**
         * Assigned only in onCreate. Reading it earlier, including through getString, throws an
         * uninitialized-property exception.
         */
        lateinit var context: Context
        lateinit var instance: App

        /**
         * Stays false until onCreate reads R.bool.show_log. The same value is then passed to
         * BleManager.enableLog.
         */
        var isShowLog: Boolean = false
        var fastOTAType: Int = 0
        var openMainActivity: Boolean = false
        var userSetting: InformationWatchUserSettingsData? = null
        /**
         * When non-null, its mac selects which SharePUtil watch-status entry saveWatchStatus and
         * watchStatus use. When null, both fall back to the last stored device MAC.
         */
        var bleDevice: BleDevice? = null
        var isConnect: Boolean = false
        var isInBackSync: Boolean = false
        var inConnectActivity: Boolean = false
        var inSportMode: Boolean = false
        lateinit var suota: SuotaManager
        var isInBack = true    // 软件是否处于后台, init true

        /**
         * Checks the lateinit backing field of suota, so callers can test it first; reading suota
         * before it is assigned throws.
         */
        fun isSuotaInit() = this::suota.isInitialized
        var isForceKilled: Boolean = true // App是否曾被系统彻底杀掉, init true
        const val animationTime = 2000

        /**
         * Realm database migration module
         */
        val migration = RealmMigration { realm, oldVersion, newVersion ->

            val schema = realm.schema
            // Realm calls this with the stored file's schema version. Each step is a separate if
            // rather than an else-if, and each one ends with version++, so the steps chain. For
            // example, a file at version 3 runs the blocks for 3 through 14 in order and ends
            // matching schemaVersion(15L) in onCreate.
            var version = oldVersion

            // Step 0 creates BleLogData with four fields only. The next step adds type and uuid to
            // it.
            if (version == 0L) {

                var bleLogData = schema.get("BleLogData")
                // The class is created only when get returns null, so a schema that already has
                // BleLogData is left unchanged.
                if (bleLogData == null) {
                    schema.create("BleLogData")
                        .addField("userID", Long::class.javaPrimitiveType)
                        .addField("time", Long::class.javaPrimitiveType)
                        .addField("mac", String::class.java)
                        .addField("data", String::class.java)
                }

                version++
            }

            // Step 1 either creates BleLogData with all six fields or adds type and uuid to an
            // existing class. The add happens only when both fields are missing; a class holding
            // just one of them is left unchanged.
            if (version == 1L) {
                var bleLogData = schema.get("BleLogData")
                if (bleLogData == null) {
                    schema.create("BleLogData")
                        .addField("userID", Long::class.javaPrimitiveType)
                        .addField("time", Long::class.javaPrimitiveType)
                        .addField("mac", String::class.java)
                        .addField("data", String::class.java)
                        .addField("type", String::class.java, FieldAttribute.REQUIRED)
                        .addField("uuid", String::class.java, FieldAttribute.REQUIRED)
                } else if (!schema.get("BleLogData")!!.hasField("type") && !schema.get("BleLogData")!!.hasField("uuid")) {
                    // REQUIRED makes both new String columns non-nullable.
                    schema.get("BleLogData")!!
                        .addField("type", String::class.java, FieldAttribute.REQUIRED)
                        .addField("uuid", String::class.java, FieldAttribute.REQUIRED)
                }

                // The !! assumes PedometerByLow exists at this point. If it does not, the
                // migration throws a NullPointerException and the Realm cannot open.
                if (!schema.get("PedometerByLow")!!.hasField("time")) {
                    schema.get("PedometerByLow")!!
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // The class is created here with a String time field. The block at 116 then
                // replaces that field with an Int saveTime, so the class leaves this step with
                // saveTime and no time.
                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // Adds temperature as a non-nullable Int to the per-minute heart rate class,
                // unless it is already there.
                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // The class is read again after the possible creation above. removeField drops the
                // stored time strings without converting them, and saveTime starts as a new Int
                // column. For example, a class just created at 100 still has time, so the
                // condition here is true and the swap runs.
                favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // Moving to 2 makes the next block run in the same call.
                version++
            }


            // Step 2 repeats several checks from step 1 (FavoriteAndDescriptionData, temperature,
            // and the time to saveTime swap). Each repeat is guarded by a null or hasField check,
            // so it does nothing once the earlier step has applied it. New here are mode, hdl,
            // spo2l and trustSingle.
            if (version == 2L) {
                if (!schema.get("SleepDataByMin")!!.hasField("mode")) {
                    schema.get("SleepDataByMin")!!
                        .addField("mode", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // The list element type is the boxed Integer class (javaObjectType), since a
                // RealmList of primitives is declared with the boxed class.
                if (!schema.get("HRDataByHour")!!.hasField("hdl")) {
                    schema.get("HRDataByHour")!!
                        .addRealmListField("hdl", Int::class.javaObjectType)
                }

                if (!schema.get("HRDataByHour")!!.hasField("spo2l")) {
                    schema.get("HRDataByHour")!!
                        .addRealmListField("spo2l", Int::class.javaObjectType)
                }

                if (!schema.get("HRDataByMin")!!.hasField("trustSingle")) {
                    schema.get("HRDataByMin")!!
                        .addField("trustSingle", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }


            // Step 3 adds time, intervalTime and bearing to LocationData, plus hrv and spo2Status
            // to HRDataByMin. The Favorite, temperature and saveTime guards follow the same
            // pattern as before.
            if (version == 3L) {
                if (!schema.get("LocationData")!!.hasField("time")) {
                    schema.get("LocationData")!!
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("LocationData")!!.hasField("intervalTime")) {
                    schema.get("LocationData")!!.addField("intervalTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("LocationData")!!.hasField("bearing")) {
                    schema.get("LocationData")!!.addField("bearing", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("hrv")) {
                    schema.get("HRDataByMin")!!
                        .addField("hrv", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("spo2Status")) {
                    schema.get("HRDataByMin")!!
                        .addField("spo2Status", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Step 4 adds two lists whose element schema is LocationData, so LocationData must
            // exist before this step runs.
            if (version == 4L) {
                if (!schema.get("WorkOutData")!!.hasField("snapLocationList")) {
                    schema.get("WorkOutData")!!.addRealmListField("snapLocationList", schema.get("LocationData"))
                }

                if (!schema.get("WorkOutData")!!.hasField("snapLocationListMapBox")) {
                    schema.get("WorkOutData")!!.addRealmListField("snapLocationListMapBox", schema.get("LocationData"))
                }

                // Marks each PedometerByLow row with a non-nullable Boolean column. Step 9 repeats
                // this check.
                if (!schema.get("PedometerByLow")!!.hasField("isFromServer")) {
                    schema.get("PedometerByLow")!!
                        .addField("isFromServer", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Step 5 adds dataType to PedometerByLow and creates PedometerByWorkOut, on top of the
            // repeated Favorite, temperature and saveTime guards.
            if (version == 5L) {

                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("PedometerByLow")!!.hasField("dataType")) {
                    schema.get("PedometerByLow")!!
                        .addField("dataType", String::class.java, FieldAttribute.REQUIRED)
                }

                // Created only when absent. All five fields are REQUIRED, including the String
                // mac.
                if (schema.get("PedometerByWorkOut") == null) {
                    schema.create("PedometerByWorkOut")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("mac", String::class.java, FieldAttribute.REQUIRED)
                        .addField("steps", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("intervalTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }
                version++
            }

            // Step 6 re-checks PedometerByLow.time, which step 1 also adds, along with the usual
            // Favorite, temperature and saveTime guards.
            if (version == 6L) {
                if (!schema.get("PedometerByLow")!!.hasField("time")) {
                    schema.get("PedometerByLow")!!
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Step 7 re-checks hdl, spo2l and trustSingle and creates NotificationData. Unlike the
            // earlier steps, it does not guard the dereference at 365 with a create, so it relies
            // on FavoriteAndDescriptionData already existing.
            if (version == 7L) {
                if (!schema.get("HRDataByHour")!!.hasField("hdl")) {
                    schema.get("HRDataByHour")!!
                        .addRealmListField("hdl", Int::class.javaObjectType)
                }

                if (!schema.get("HRDataByHour")!!.hasField("spo2l")) {
                    schema.get("HRDataByHour")!!
                        .addRealmListField("spo2l", Int::class.javaObjectType)
                }

                if (!schema.get("HRDataByMin")!!.hasField("trustSingle")) {
                    schema.get("HRDataByMin")!!
                        .addField("trustSingle", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // The context column here is a String field of this Realm class and is unrelated
                // to App.context.
                var notificationData = schema.get("NotificationData")
                if (notificationData == null) {
                    schema.create("NotificationData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("isOpen", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("title", String::class.java, FieldAttribute.REQUIRED)
                        .addField("context", String::class.java, FieldAttribute.REQUIRED)
                        .addField("clickType", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Step 8 re-checks hrv and spo2Status, makes sure NotificationData exists, and then
            // adds warnTime to it.
            if (version == 8L) {
                if (!schema.get("HRDataByMin")!!.hasField("hrv")) {
                    schema.get("HRDataByMin")!!
                        .addField("hrv", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                if (!schema.get("HRDataByMin")!!.hasField("spo2Status")) {
                    schema.get("HRDataByMin")!!
                        .addField("spo2Status", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var notificationData = schema.get("NotificationData")
                if (notificationData == null) {
                    schema.create("NotificationData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("isOpen", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("title", String::class.java, FieldAttribute.REQUIRED)
                        .addField("context", String::class.java, FieldAttribute.REQUIRED)
                        .addField("clickType", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                // The ?.also skips the block when the class is null, although the lines just above
                // have already made sure it exists.
                schema.get("NotificationData")?.also {
                    if (!it.hasField("warnTime")) {
                        schema.get("NotificationData")!!.addField("warnTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                    }
                }

                version++
            }

            // Step 9 repeats the isFromServer, NotificationData and warnTime checks.
            if (version == 9L) {
                if (!schema.get("PedometerByLow")!!.hasField("isFromServer")) {
                    schema.get("PedometerByLow")!!
                        .addField("isFromServer", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                var notificationData = schema.get("NotificationData")
                if (notificationData == null) {
                    schema.create("NotificationData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("isOpen", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("title", String::class.java, FieldAttribute.REQUIRED)
                        .addField("context", String::class.java, FieldAttribute.REQUIRED)
                        .addField("clickType", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                schema.get("NotificationData")?.also {
                    if (!it.hasField("warnTime")) {
                        schema.get("NotificationData")!!.addField("warnTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                    }
                }

                version++
            }

            // Step 10 creates FavoriteAndDescriptionData with a String time field if it is
            // missing. Step 12 converts that field.
            if (version == 10L) {
                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema == null) {
                    schema.create("FavoriteAndDescriptionData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", String::class.java, FieldAttribute.REQUIRED)
                        .addField("favoriteType", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("description", String::class.java, FieldAttribute.REQUIRED)
                        .addField("type", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("min", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("max", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("avg", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Step 11 only makes sure HRDataByMin has temperature.
            if (version == 11L) {
                if (!schema.get("HRDataByMin")!!.hasField("temperature")) {
                    schema.get("HRDataByMin")!!
                        .addField("temperature", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Example: a file at version 10 without the class gets it from step 10 with time,
            // passes through step 11, and has time swapped for saveTime here. The !! needs the
            // class to exist by now.
            if (version == 12L) {
                var favoriteAndDescriptionSchema = schema.get("FavoriteAndDescriptionData")
                if (favoriteAndDescriptionSchema!!.hasField("time")) {
                    schema.get("FavoriteAndDescriptionData")!!
                        .removeField("time")
                        .addField("saveTime", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // Step 13 creates NotificationData when it is still missing.
            if (version == 13L) {
                if (schema.get("NotificationData") == null) {
                    schema.create("NotificationData")
                        .addField("userID", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("time", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("isOpen", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        .addField("title", String::class.java, FieldAttribute.REQUIRED)
                        .addField("context", String::class.java, FieldAttribute.REQUIRED)
                        .addField("clickType", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }

                version++
            }

            // This is the last step, and it has no version++ because no later block reads version.
            // A new step for version 15 would need an increment here and a higher schemaVersion in
            // onCreate.
            if (version == 14L) {
                if (!schema.get("NotificationData")!!.hasField("warnTime")) {
                    schema.get("NotificationData")!!
                        .addField("warnTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                }
            }

            // Makes the lambda end on Unit, matching the void return of RealmMigration.migrate.
            Unit
        }


        /**
         * Post the event to [Event] bus
         *
         * @param eventMessage [EventMessage] which need to post event
         */
        fun post(eventMessage: EventMessage) {
            // Hands the message to the Event singleton for its subscribers. setBattery posts
            // LOW_POWER through this method.
            Event.getInstance().post(eventMessage)
        }

        /**
         * realBattery holds the last reported level, and changeTime records when that level last
         * differed. A new level resets fakeBattery to the reported value. A repeated level
         * recomputes fakeBattery from the days elapsed since changeTime, then clamps it per level:
         * 60, 70, 80 and 90 stay above the next 10 down, 95 stays above 80, and 100 stays 100. Any
         * other level, such as 85 or 40, has no lower bound in this method.
         */
        fun setBattery(battery: Int) {
            // The object loaded here is changed in place and written back as JSON at the end.
            val data = SharePUtil.getBattery()

            if (data.realBattery != battery) {
                data.changeTime = System.currentTimeMillis()
                data.realBattery = battery
                data.fakeBattery = battery
            } else {
                // Days elapsed since the reported battery level last changed
                val timeDelta = (System.currentTimeMillis() - data.changeTime) / (1000f * 3600f * 24f)
                // The rate is 0.9 per day when goalSetting.dailyHeartRate is between 42 and 44
                // inclusive, and 0.2 otherwise. Reading goalSetting can go to SharePUtil when
                // nothing is cached.
                val decayPerDay: Double = if (goalSetting.dailyHeartRate in 42..44) 0.9 else 0.2
                // For example, if the level stayed at 80 for 5 days with decayPerDay = 0.9, then 80 - 4.5 =
                // 75.5, which rounds to 76.
                data.fakeBattery = (data.realBattery - timeDelta * decayPerDay).roundToInt()
                when (data.realBattery) {
                    // Example: real 80 for 12 days at 0.9 gives 80 - 10.8 = 69.2, which rounds to
                    // 69. Since 69 <= 70, the value becomes 71, keeping it in 71..80.
                    60, 70, 80, 90 -> if (data.fakeBattery <= data.realBattery - 10) {
                        data.fakeBattery = data.realBattery - 9
                    }
                    // Example: real 95 for 20 days at 0.9 gives 95 - 18 = 77. Since 77 <= 80, the
                    // value becomes 81.
                    95 -> if (data.fakeBattery <= 80) {
                        data.fakeBattery = 81
                    }
                    100 -> data.fakeBattery = 100
                }
            }

            // The threshold checks the reported battery, not fakeBattery. LOW_POWER is posted on
            // every call at 60 or below, and any call above 60 clears the stored low-power time.
            if (battery <= 60) {
                post(EventMessage(EventCode.LOW_POWER))
            } else {
                SharePUtil.cleanLowPowerTime()
            }
            // The data is saved even when the level did not change, so the recomputed fakeBattery
            // persists. changeTime is left as it was in that branch, so the elapsed days keep
            // growing from the last real change.
            SharePUtil.saveBattery(Gson().toJson(data))
        }

        /**
         * In-memory copy that saveWatchStatus overwrites and the watchStatus getter fills on first
         * read.
         */
        private var savedWatchStatus: InformationWatchStatus_20Data? = null
        fun saveWatchStatus(info: InformationWatchStatus_20Data) {
            savedWatchStatus = info
            // The entry is persisted under the connected device's MAC. When bleDevice is null, the
            // last stored device MAC is used instead.
            bleDevice?.run {
                SharePUtil.saveWatchStatus(info, mac)
            } ?: SharePUtil.saveWatchStatus(info, SharePUtil.getLastDeviceMAC())
        }

        /**
         * The entry is loaded from SharePUtil only while the cache is empty, using the MAC chosen
         * the same way as in saveWatchStatus. After that the cached object is returned even if
         * bleDevice changes, because the cache is not keyed by MAC.
         */
        val watchStatus: InformationWatchStatus_20Data
            get() {
                val mac = if (bleDevice != null) bleDevice!!.mac else SharePUtil.getLastDeviceMAC()

                if (savedWatchStatus == null) {
                    savedWatchStatus = SharePUtil.getWatchStatus(mac)
                }
                return savedWatchStatus!!
            }

        private var userInfoData: UserInfo? = null
        /**
         * The value is reloaded from SharePUtil when the cache is null or when the cached object's
         * userId is null; otherwise the cached object is returned. The final cast throws if the
         * result is still null.
         */
        var userInfo: UserInfo
            get() {
                userInfoData = if (userInfoData != null) {
                    // Inside run, userId refers to the cached UserInfo, so a cached object without
                    // an id is replaced by the stored one.
                    userInfoData?.run {
                        if (userId == null) {
                            SharePUtil.getUserInfo()
                        } else
                            userInfoData
                    }
                } else
                    SharePUtil.getUserInfo()

                return userInfoData as UserInfo
            }
            set(value) {
                // The setter persists first and then replaces the cache, so the getter returns the
                // new object without a reload.
                SharePUtil.saveUserInfo(value)
                userInfoData = value
            }

        private var savedGoalSettings: GoalSettings? = null
        var goalSetting: GoalSettings
            get() {
                // The getter does not assign what it loads to the cache. Until the setter,
                // setUserInfo or targetStep fills savedGoalSettings, each read calls SharePUtil
                // again.
                return savedGoalSettings ?: SharePUtil.getServerGoalSetting()
            }
            set(value) {
                savedGoalSettings = value
                SharePUtil.saveServerGoalSetting(value)
            }

        fun saveGoalSetting() {
            // Writes the cached object as it stands, so changes made to its fields in place get
            // persisted. The !! throws unless the setter, setUserInfo or targetStep has filled the
            // cache first.
            SharePUtil.saveServerGoalSetting(savedGoalSettings!!)
        }

        private var savedNotificationSettings: NotificationSettings? = null
        var notificationSettings: NotificationSettings
            get() {
                // Follows the same pattern as goalSetting: the getter falls back to SharePUtil
                // without caching, and the setter updates the cache and persists.
                return savedNotificationSettings ?: SharePUtil.getNotificationSettings()
            }
            set(value) {
                savedNotificationSettings = value
                SharePUtil.saveNotificationSettings(value)
            }

        /**
         * Fills defaults for unset goals, then caches and persists all three objects, saving the
         * user info last. Only dailyStepsGoal treats negative values as unset. For example, a step
         * goal of -5 becomes 10000, while a workoutGoal of -1 stays -1 because only exactly 0 is
         * replaced.
         */
        fun setUserInfo(userInfo: UserInfo, notification: NotificationSettings, goalSettings: GoalSettings) {
            userInfoData = userInfo
            if (goalSettings.dailyStepsGoal <= 0) {
                goalSettings.dailyStepsGoal = 10000
            }
            if (goalSettings.dailyHeartRate == 0) {
                goalSettings.dailyHeartRate = 255
            }
            if (goalSettings.workoutHeartRate == 0) {
                goalSettings.workoutHeartRate = 28
            }
            if (goalSettings.workoutGoal == 0) {
                goalSettings.workoutGoal = 150
            }

            savedGoalSettings = goalSettings
            SharePUtil.saveServerGoalSetting(goalSettings)

            savedNotificationSettings = notification
            SharePUtil.saveNotificationSettings(notification)

            SharePUtil.saveUserInfo(userInfo)
        }

        fun getString(id: Int): String {
            // Depends on context, so it works only after onCreate has run.
            return context.getString(id)
        }

        /**
         * Unlike the goalSetting getter, this fills savedGoalSettings on first read. Later
         * goalSetting reads and saveGoalSetting then use that same object.
         */
        val targetStep: Int
            get() {
                if (savedGoalSettings == null) {
                    savedGoalSettings = SharePUtil.getServerGoalSetting()
                }
                return savedGoalSettings!!.dailyStepsGoal
            }
    }

    /**
     * Set once in onCreate; holds the directory chosen there.
     */
    internal lateinit var cacheDir: File

    /**
     * Application's onCreate()
     */
    override fun onCreate() {
        super.onCreate()
        // Read before BleManager.enableLog below, which receives the same flag.
        isShowLog = resources.getBoolean(R.bool.show_log)
        // Uses the app's external cache directory, and falls back to the internal one when
        // externalCacheDir is null, for example when external storage is unavailable.
        cacheDir = externalCacheDir ?: run {
            getCacheDir()
        }

        // The companion's getString and any other static readers of context depend on this
        // assignment.
        context = this.applicationContext
        // Every API sender queues on this; it must exist before the first request.
        HelperUtil.requestQueue = Volley.newRequestQueue(this)

        // Realm.init must run before the configuration is built and the database is opened.
        Realm.init(this)
        // The schema version here must equal the value the migration reaches, which is 15 after
        // the step for version 14.
        val config = RealmConfiguration.Builder()
            .schemaVersion(15L)
            .name("sequentDB")
            .migration(migration)
            .build()

        // Compaction runs on the stored file before it becomes the default configuration and
        // before any instance is opened here.
        Realm.compactRealm(config)
        Realm.setDefaultConfiguration(config)
        // Opening an instance once and closing it right away makes Realm run the migration during
        // startup, rather than on the first later getDefaultInstance call.
        Realm.getInstance(config).close()

        // Passes the Application instance set in the init block.
        BleManager.getInstance().init(instance)
        // Limits the manager to one connection with a 15000 ms connect timeout, 0 automatic
        // reconnects (20000 ms interval), and a 3000 ms timeout per operation.
        BleManager.getInstance()
            .enableLog(isShowLog)
            .setMaxConnectCount(1)
            .setConnectOverTime(15000L)
            .setReConnectCount(0, 20000L)
            .setOperateTimeout(3000)

        // The names in R.array.scan_list become the device-name filter for scans.
        val stringArray = instance.resources.getStringArray(R.array.scan_list)

        // The true argument enables fuzzy name matching in FastBle. Auto-connect is off, so
        // callers connect explicitly after a scan.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(true, *stringArray)
            .setAutoConnect(false)
            .setScanTimeOut(0L)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The runtime treats System.gc as a request only; it does not guarantee a collection runs.
        System.gc()
    }
}
