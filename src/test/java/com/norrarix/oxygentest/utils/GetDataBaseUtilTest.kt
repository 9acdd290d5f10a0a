/*
 * Checks GetDataBaseUtil's Realm helpers against the default Realm, with user 7 signed in before
 * each test. The first test saves a day note and two favourites under the day key 20240305 and
 * reads them back through the calendar lookup. It then removes the favourite and the note in turn
 * and inspects the stored rows directly. The second test writes two hourly pedometer and
 * heart-rate pairs in one transaction and expects the resting heart rate to come only from the
 * hour with few steps.
 */
package com.norrarix.oxygentest.utils

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.model.CalendarData
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.realm.data.HRDataByHour
import com.norrarix.oxygentest.realm.data.PedometerByHour
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The Realm models as the project's own queries write and read them (the app's default store). */
@RunWith(RobolectricTestRunner::class)
class GetDataBaseUtilTest {

    @Before
    fun signIn() {
        // Every row below is read back by userID 7, so each test starts signed in as that user.
        App.userInfo = UserInfo(userId = 7)
    }

    @Test
    fun aDayNoteAndFavouriteShareOneRecord() {
        // Noon on 5 March in the default zone, which the calendar lookup matches to the records
        // saved under 20240305.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 12, 0) }.timeInMillis
        GetDataBaseUtil.saveDescription(20240305, "ran far", 150, 60, 90, 1)
        GetDataBaseUtil.saveFavorite(20240305, 151, 61, 91, 1)
        // The last argument ends up as the record's type, so this type 2 favourite is a second
        // record for the same day, still counted at the end.
        GetDataBaseUtil.saveFavorite(20240305, 151, 61, 91, 2)
        val marked = GetDataBaseUtil.getHrCalendarData(mutableListOf(CalendarData(dateTime = day)))[0]
        assertTrue(marked.hasFavorite && marked.hasDescription)

        // Unstarring keeps the note; dropping the note as well removes the record.
        GetDataBaseUtil.deleteFavorite(20240305, 1)
        // Read straight from Realm, by user, type and day key, to see the stored fields rather
        // than the calendar flags.
        val realm = Realm.getDefaultInstance()
        val row = realm.where(FavoriteAndDescriptionData::class.java).equalTo("userID", 7L)
            .equalTo("type", 1).equalTo("saveTime", 20240305).findFirst()!!
        assertEquals("ran far" to false, row.description to row.favoriteType)
        GetDataBaseUtil.deleteDescription(20240305, 1)
        assertNull(realm.where(FavoriteAndDescriptionData::class.java).equalTo("type", 1).findFirst())
        assertEquals(1, realm.where(FavoriteAndDescriptionData::class.java).equalTo("type", 2).findAll().size)
        realm.close()
    }

    @Test
    fun restingHeartRateTakesOnlyTheQuietHours() {
        // 03:00 with seconds and milliseconds zeroed, so both rows sit on whole hours one hour
        // apart.
        val hour = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 3, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            listOf(0 to 20, 1 to 5000).forEach { (i, steps) ->
                it.createObject(PedometerByHour::class.java).apply { userID = 7; year = 2024; time = hour + i * 3600_000L; this.steps = steps }
                it.createObject(HRDataByHour::class.java).apply {
                    userID = 7; year = 2024; time = hour + i * 3600_000L
                    hd = RealmList(50 + i, 0); hdl = RealmList(52 + i)
                }
            }
        }
        realm.close()
        // Hour 0 has 20 steps and hour 1 has 5000; the result is 50 from hd and 52 from hdl of
        // hour 0, while the 0 in hd and hour 1's 51 and 53 are absent.
        assertEquals(listOf(50, 52), GetDataBaseUtil.getRestHrData(hour, hour + 2 * 3600_000L))
    }
}
