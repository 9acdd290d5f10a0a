package com.norrarix.oxygentest

class Constant {
    /**
     * Values are read from string resources once, when the companion is first used, so App must
     * supply strings by then. Callers append paths directly to BASE_URL, so it must end in "/".
     */
    companion object {
        //----------------------------------- SERVER -----------------------------------

        val BASE_URL = App.getString(R.string.API)          // API server
        val FIREBASE_URL = App.getString(R.string.firebase_bucket)          // Firebase bucket
        const val STRAVA_KEY = "YOUR_STRAVA_CLIENT_SECRET"                  // STRAVA connect KEY
        const val STRAVA_ID = 0                                             // STRAVA ID
        val hrTitle = App.getString(R.string.hr_wren_title)             // HR learn more title
        val hrContext = App.getString(R.string.hr_wren_context)         // HR learn more context
        val spo2Title = App.getString(R.string.spo2_wren_title)         // SpO2 learn more title
        val spo2Context = App.getString(R.string.spo2_wren_context)     // SpO2 learn more context
    }
}
