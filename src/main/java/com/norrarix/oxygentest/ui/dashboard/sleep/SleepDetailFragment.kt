/*
 * Shows one page of sleep results. It reads a page index, a page count and a flag from its
 * arguments, and on every resume asks the view model to load data for that page. It observes the
 * returned head data to fill the text fields, the score ring and the stage chart. setSleepChart
 * turns the ordered segment list into fractional bars and two-hourly hour labels. Chart taps show
 * a marker placed near the tapped point, and the ring's animation callback sets onDraw so a
 * finished animation is not replayed.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSleepDetailBinding
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.model.SleepData
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.dashboard.description.DescriptionActivity
import com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail.DailyDetailActivity
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.view.CircleBarView

class SleepDetailFragment : BaseFragment<SleepDetailViewModel,FragmentSleepDetailBinding>() {

    private var page: Int? = 0
    private var score = 0
    /**
     * True only once the ring animation reports interpolatedTime 1. Both the observer and onResume
     * check it before starting the progress animation again.
     */
    private var onDraw = false
    /**
     * Picks the argument order passed to getRealmData in onResume.
     */
    private var isNew = false
    private var totalPage: Int? = 0
    /**
     * Assigned only when a non-empty segment list arrives. While it is null, a chart tap shows an
     * empty marker.
     */
    private var dataList: List<SleepData>? = null
    private var sendSleepData: DashSleepHeadData? = null

    companion object {
        /**
         * The Bundle keys written here are read back in initVM. isNew defaults to false.
         */
        fun instance(page: Int, totalPage: Int, isNew:Boolean = false): SleepDetailFragment {
            val b = Bundle()
            b.putInt("page", page)
            b.putInt("totalPage", totalPage)
            b.putBoolean("isNew", isNew)
            return SleepDetailFragment().apply {
                arguments = b
            }
        }
    }


    override fun initVM() {
        arguments?.let {
            isNew =  it.getBoolean("isNew")
            page = it.getInt("page")
            totalPage = it.getInt("totalPage")
        }
    }

    override fun initData() {}

    override fun initView() {
        // score is kept here so that onResume can restart the ring animation with the latest
        // value.
        vm.getSleepData().observe(this) {
            sendSleepData = it
            v.awakeTime.text = it.awakeTimeString
            v.deepPercent.text = it.deepPercent
            v.deepTime.text = it.deepTimeString
            v.lightPercent.text = it.lightPercent
            v.lightTime.text = it.lightTimeString
            v.sleepTime.text = it.totalSleepTimeString
            v.awakePercent.text = it.awakePercent
            score = it.score
            // "--" appears only when both the score and the total sleep time are zero or below.
            // Otherwise the score is shown, and the ring animates only if its animation has not
            // finished.
            v.allScore.text = if (it.score <= 0 && it.totalSleepTime <= 0) "--"  else it.score.let {
                if (!onDraw) {
                    v.sleepCb.setProgressNum(it, App.animationTime)
                }
                it.toString()
            }

            v.sleepLevel.text = it.sleepEvaluate

            setSleepChart(it.dataList)

            if (it.description != null) {
                v.descriptionTV.text = it.description
            } else {
                v.descriptionTV.text = ""
            }
        }
    }
    /**
     * An empty list hides the chart and time row and shows the no-data view. A non-empty list
     * builds the bars and hour labels for the chart.
     */
    private fun setSleepChart(dataList: List<SleepData>) {
        if (dataList.isEmpty()) {
            v.chartLL.visibility = View.GONE
            v.sqNoData.visibility = View.VISIBLE
            v.timeLL.visibility = View.GONE
        } else {
            this.dataList = dataList
            v.chartLL.visibility = View.VISIBLE
            v.sqNoData.visibility = View.GONE
            v.timeLL.visibility = View.VISIBLE


            // The sum starts at 1, which also keeps the divisor above zero. For example, lengths
            // 100 and 200 give 301, so the second bar starts at 101/301 with width 200/301.
            var sumLengh: Int = 1
            dataList.forEach {
                sumLengh += it.length!!
            }
            var list = ArrayList<FloatArray>()
            var start = 1
            dataList.forEach {
                // Segments with a type outside 0..2 add no bar, but their length still advances
                // start, so the later bars keep their positions.
                if (it.type in 0..2) {
                    var type = 0f
                    // The stored codes 1, 2 and 3 are read back by the chart click listener as
                    // awake, light and deep.
                    when (it.type) {
                        0 -> type = 1f
                        1 -> type = 2f
                        2 -> type = 3f
                    }
                    // Each entry holds the type code, the start fraction, the width fraction, the
                    // start time and the end time.
                    val floatArray = floatArrayOf(type, start / sumLengh.toFloat(),
                        it.length!!.toFloat()/sumLengh.toFloat(),it.startTime!!.toFloat(),it.endTime!!.toFloat())
                    list.add(floatArray)
                }
                start += it.length!!
            }
            if (list.isNotEmpty()) {
                val sStart = dataList.first().startTime!!
                val sStartHHMM = StringFormat.getDate(sStart, "HH:mm")
                val sEnd = dataList.last().endTime!!
                val sEndHHMM = StringFormat.getDate(sEnd, "HH:mm")

                v.startTimeTV.text = sStartHHMM
                v.endTimeTV.text = sEndHHMM

                // The hours and minutes are parsed back from the formatted "HH:mm" text.
                var sHH = sStartHHMM.substring(0, 2).toInt()
                val sMM = sStartHHMM.substring(3).toInt()
                var eHH = sEndHHMM.substring(0, 2).toInt()
                // Hour labels are positioned by adding 3600 per hour to baseSecond and dividing by
                // the length sum, so the lengths are treated as seconds. baseSecond begins as the
                // seconds from the start time to the next full hour.
                var baseSecond = (60 - sMM) * 60
                // A start that is not on the hour rounds up to the next hour, and hour 24 wraps to
                // 0.
                if (sMM != 0)
                    sHH++
                if (sHH >= 24)
                    sHH = 0

                // Hour labels every two hours, keyed by time text, valued by position relative to the total length
                val timeHM = HashMap<String, Float>()
                // A start at 19:00 or later is treated as crossing midnight: labels run up to 23,
                // then restart at 0 and continue to the end hour. For a 21:30 start: baseSecond
                // 1800, label 22 at 1800, then 0 at 9000, then 2, 4 and so on, each 7200 further.
                if (sHH >= 19) {
                    var i = sHH
                    while (i <= 23) {
                        timeHM.put(StringFormat.getIntToGMT(i, 0), baseSecond.toFloat() / sumLengh)
                        baseSecond += 2* 3600
                        i += 2
                    }
                    var j = 0
                    while (j<= eHH) {
                        timeHM.put(StringFormat.getIntToGMT(j, 0), baseSecond.toFloat() / sumLengh)
                        baseSecond += 2* 3600
                        j += 2
                    }
                } else {
                    // A start before 19:00 gives labels every two hours from the rounded start
                    // hour up to the end hour.
                    var i = sHH
                    while (i <= eHH) {
                        timeHM.put(StringFormat.getIntToGMT(i, 0), baseSecond.toFloat() / sumLengh)
                        baseSecond += 2* 3600
                        i += 2
                    }
                }
                v.chart.setDataSource(list, timeHM)
                v.chart.invalidate()
            }
        }
    }


    override fun initClick() {
        v.durationClickV.setOnClickListener {
            if (sendSleepData != null) {
                val sIntent = Intent(mContext, DailyDetailActivity::class.java)
                // The whole head data is serialized with Gson under "SLEEP_DATA". Taps do nothing
                // until the first data has arrived.
                sIntent.putExtra("SLEEP_DATA", Gson().toJson(sendSleepData))
                startActivity(sIntent)
            }
        }

        v.descriptionTV.setOnClickListener {
            val intent = Intent(mContext, DescriptionActivity::class.java)
            // Passes the view model's save time along with a fixed description type.
            intent.putExtra("SAVE_TIME", vm.getSaveTime())
            intent.putExtra("DEC_TYPE", 3)
            startActivity(intent)
        }
        v.infoIcon.setOnClickListener {
            DialogUtil.showDialog(mContext, getString(R.string.how_oxygo_measures_your_sleep_score), getString(R.string.your_sleep_score_context))
        }

        v.chart.itemClickListener { type, dotCX, startTime, endTime, cleanAll ->
            if (dataList != null) {
                // A tap that does not request clearing, made while the marker is showing, hides
                // the marker and all three pointer lines.
                if (!cleanAll && v.markLL.isVisible) {
                    v.markLL.visibility = View.GONE
                    v.leftLine.visibility = View.GONE
                    v.rightLine.visibility = View.GONE
                    v.middleLine.visibility = View.GONE
                } else if (dotCX > 0) {
                    v.markLL.visibility = View.VISIBLE
                    v.sleepTimeTV.text = getMarkTime(startTime, endTime)
                    v.sleepTypeTV.text =  when {
                            type == 1f ->  getString(R.string.awake)
                            type == 2f ->  getString(R.string.light)
                            type == 3f ->  getString(R.string.deep)
                            else -> ""
                    }

                    v.leftLine.visibility = View.GONE
                    v.rightLine.visibility = View.GONE
                    v.middleLine.visibility = View.GONE

                    // middle is half the marker's measured width.
                    val middle = v.markLL.measuredWidth / 2
                    val layoutParams = v.markLL.layoutParams
                    layoutParams as ConstraintLayout.LayoutParams

                    // Near the left edge the marker starts at the dot, near the right edge it ends
                    // at the dot, and elsewhere it is centred on the dot. For a chart 1000 wide
                    // and a marker 200 wide: a dot at 50 gives margin 50, at 900 gives 700, and at
                    // 500 gives 400.
                    if (middle > dotCX) {
                        v.leftLine.visibility = View.VISIBLE
                        layoutParams.setMargins(dotCX.toInt(), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                    } else if (dotCX > (v.chart.width - middle *2)) {
                        v.rightLine.visibility = View.VISIBLE
                        layoutParams.setMargins(dotCX.toInt() - middle * 2, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                    } else {
                        v.middleLine.visibility = View.VISIBLE
                        layoutParams.setMargins((dotCX - middle).toInt(), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                    }

                    v.markLL.layoutParams = layoutParams
                } else {
                    v.markLL.visibility = View.GONE
                }
            } else {
                v.markLL.visibility = View.VISIBLE
                v.sleepTypeTV.text = ""
            }
        }

        v.sleepCb.setOnAnimationListener(object : CircleBarView.OnAnimationListener{
            override fun howToChangeText(
                interpolatedTime: Float,
                updateNum: Float,
                maxNum: Float
            ): String? {
                return null
            }

            override fun howTiChangeProgressColor(
                startPaint: Paint?,
                interpolatedTime: Float,
                updateNum: Float,
                maxNum: Float
            ) {
                // Sets onDraw as soon as a frame reports the animation complete.
                onDraw = interpolatedTime == 1f
            }
        })
    }

    /**
     * Formats both times as "HH:mm" and joins them with " - ".
     */
    private fun getMarkTime(startTime: Long, endTime: Long): String {
        return String.format("%s - %s", StringFormat.getDate(startTime, "HH:mm"), StringFormat.getDate(endTime, "HH:mm"))
    }

    override fun onResume() {
        super.onResume()
        // When isNew is false the page count is passed first; when it is true the two arguments
        // are swapped.
        if (!isNew) {
            vm.getRealmData(totalPage!!, page!!)
        } else {
            vm.getRealmData(page!!, totalPage!!)
        }
        // Replays the ring animation with the last observed score unless it already ran to
        // completion.
        if (!onDraw) {
            v.sleepCb.setProgressNum(score, App.animationTime)
        }
    }
}
