/*
 * Builds a FIT activity file from a start time, optional per-minute heart-rate samples and
 * optional GPS points, writes it to the app cache directory and uploads it to Strava with the
 * given token. Start event, workout and optional developer field-description messages are
 * collected first, then one record message per sample, and the record tail is sorted by timestamp.
 * The file ID and device info messages are built separately and written ahead of the collected
 * list. One random integer ties together the cache file name, both serial numbers and the upload's
 * external ID.
 */
package com.norrarix.oxygentest.utils

import com.garmin.fit.DateTime
import com.garmin.fit.DeviceInfoMesg
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.FieldDescriptionMesg
import com.garmin.fit.File
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.FitRuntimeException
import com.garmin.fit.Mesg
import com.garmin.fit.MesgNum
import com.garmin.fit.RecordMesg
import com.garmin.fit.Sport
import com.garmin.fit.WorkoutMesg
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.LocationData
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig
import com.norrarix.oxygentest.utils.stravazpot.upload.api.UploadAPI
import com.norrarix.oxygentest.utils.stravazpot.upload.model.DataType
import io.realm.RealmList
import io.realm.RealmResults
import java.util.ArrayList
import java.util.Date
import java.util.Random
import kotlin.math.pow
import kotlin.math.roundToInt

object MakeFitFormatUtil {

  /**
   * startTime is milliseconds since the epoch, as java.util.Date expects; it timestamps the start
   * event, file creation and device info, and is saved as the last upload time once the upload
   * call returns.
   */
  fun generateFIT(name: String, description: String, startTime: Long, hrList: RealmResults<HRDataByMin>?,
                  points: RealmList<LocationData>?, token: String, steps: Int) {

    // Degrees to FIT semicircles: 2^31/180, so 90 degrees becomes 2^30 = 1073741824.
    val semicirclesPerDegree = 2.0.pow(31.toDouble())/180
    val messages = ArrayList<Mesg>()


    val fileStartEventMesg = EventMesg()
    val date = Date(startTime)
    fileStartEventMesg.timestamp = DateTime(date)
    fileStartEventMesg.setEvent(Event.TIMER)
    fileStartEventMesg.setEventType(EventType.START)
    messages.add(fileStartEventMesg)

    val workoutMesg = WorkoutMesg()
    workoutMesg.numValidSteps = steps
    workoutMesg.sport = Sport.RUNNING
    messages.add(workoutMesg)

    val product = 0

    // The field description is added whenever hrList is non-null, even if it holds no samples.
    if (hrList != null) {
      val field = FieldDescriptionMesg()
      field.developerDataIndex = 0
      field.fieldDefinitionNumber = 1
      field.fitBaseTypeId = 2
      field.setFieldName(0, "Heart Rate")
      field.setUnits(0, "bpm")
      field.setNativeFieldNum(3)
      field.setNativeMesgNum(20)
      messages.add(field)


      if (!hrList.isEmpty()) {
        hrList.forEach {
          val record = RecordMesg()
          record.timestamp = DateTime(Date(it.time))
          // hd is narrowed to Short before being stored.
          record.heartRate = it.hd.toShort()
          messages.add(Mesg(record))
        }

      }

    }

    // Location records are appended after all heart-rate records, and all records are then
    // sorted together by time.
    if (points != null) {
      if (!points.isEmpty()) {
        points.forEach {
          val record = RecordMesg()
          record.timestamp = DateTime(Date(it.time))
          // roundToInt throws on NaN and clamps values past the Int range, so a longitude of
          // exactly 180 gives 2^31, clamped to 2147483647.
          record.positionLat = (it.lat*semicirclesPerDegree).roundToInt()
          record.positionLong = (it.lng*semicirclesPerDegree).roundToInt()
          messages.add(Mesg(record))
        }
      }
    }
    // Everything before the first record (start event, workout, field description) keeps its
    // place; only the tail from the first record onward is reordered.
    val firstRecord = messages.indexOfFirst { it.num == MesgNum.RECORD }
    if (firstRecord >= 0) {
      // sortBy on a subList sorts the backing messages list in place, and the sort is stable, so a
      // heart-rate and a location record with the same time keep their insertion order.
      messages.subList(firstRecord, messages.size).sortBy { it.getFieldLongValue(RecordMesg.TimestampFieldNum) }
    }


    val dt = File.ACTIVITY
    // The value may be negative, which then shows as a minus sign in the file name and external
    // ID.
    val randomNumber = Random().nextInt()
    val fileIdMesg = FileIdMesg() // Every FIT file MUST contain a 'File ID' message
    fileIdMesg.type = dt
    fileIdMesg.manufacturer = 255
    fileIdMesg.product = product
    fileIdMesg.timeCreated = DateTime(date)
    fileIdMesg.serialNumber = randomNumber.toLong()

    val deviceInfoMesg = DeviceInfoMesg()
    deviceInfoMesg.deviceIndex = 0
    deviceInfoMesg.manufacturer = 255
    deviceInfoMesg.product = product
    deviceInfoMesg.productName = "Oxygo Sport"
    deviceInfoMesg.serialNumber = randomNumber.toLong()
    deviceInfoMesg.softwareVersion = 1f
    deviceInfoMesg.timestamp = DateTime(date)

    val encode: FileEncoder
    try {
      // The same cache path is rebuilt for the upload below, so both names must stay in step.
      encode = FileEncoder(java.io.File(App.instance.cacheDir, "report$randomNumber.fit"), Fit.ProtocolVersion.V2_0)
    } catch (e: FitRuntimeException) {
      System.err.println("Error opening file")
      e.printStackTrace()
      // When the file cannot be opened, nothing is written or uploaded.
      return
    }

    encode.write(fileIdMesg) // Encode the FileID mesg as the first message in the file
    encode.write(deviceInfoMesg)
    for (mesg in messages) {
      encode.write(mesg)
    }


    // Only FitRuntimeException is caught here, so any other exception from the upload propagates
    // to the caller and skips saving the upload time.
    try {
      encode.close()
      UploadAPI(StravaConfig.withToken(token)
          .build()).uploadFile(
          java.io.File(App.instance.cacheDir, "report$randomNumber.fit")
      )
          .withDescription(description)
          .withName(name)
          .isCommute(false)
          .hasTrainer(false)
          .withDataType(DataType.FIT)
          .withExternalID(SharePUtil.deviceName + randomNumber)
          .execute()
      // userId is asserted non-null here.
      SharePUtil.saveLastUploadStrava(App.userInfo.userId!!, startTime)

    } catch (e: FitRuntimeException) {
      System.err.println("Error closing encode.")
      e.printStackTrace()
    }

  }
}
