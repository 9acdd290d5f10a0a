/*
 * Shows one day of heart-rate data. instance() packs the selected type, page and page count into
 * the arguments, initView reads them back, and every onResume asks the view model to load that
 * page, whose result arrives through the observer on vm.data. That observer fills the summary
 * texts, draws the 24-hour chart through drawChat, and builds the sleep section and one expandable
 * row per workout, whose detail charts are drawn only when first opened. The fields max and min
 * carry the day's extremes from the observer to the description screen and the favourite checkbox.
 * The three workout lists are parallel, indexed by a workout's position in the loaded list.
 */
package com.norrarix.oxygentest.ui.dashboard.heartrate

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentHeartRateDayBinding
import com.norrarix.oxygentest.model.HRChartData
import com.norrarix.oxygentest.model.HeartRateData
import com.norrarix.oxygentest.model.HeartRateType
import com.norrarix.oxygentest.model.WorkoutDataByHR
import com.norrarix.oxygentest.realm.data.ChartMarketType
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.dashboard.description.DescriptionActivity
import com.norrarix.oxygentest.utils.ChartDataUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.view.ChartMarkerView
import com.norrarix.oxygentest.view.HRChartCustomXAxisRenderer

/**
 * Must be created through instance(), because onResume dereferences the stored arguments with !!.
 */
class HeartRateDayFragment : BaseFragment<HeartRateDayViewModel, FragmentHeartRateDayBinding>() {


    /**
     * Read from the arguments in initView and passed unchanged to getRealmData on each resume.
     * With no arguments at all they stay null and the !! in onResume throws, while a missing key
     * reads as 0.
     */
    private var selectType : Int? = null
    private var page : Int? = null
    private var totalPage : Int? = null

    /**
     * The day's highest and lowest rate, overwritten only when the loaded value is above zero, so
     * a day without them keeps the previous values (0 before any load). Both go to the description
     * screen and to saveFavorite.
     */
    private var max : Int = 0
    private var min : Int = 0
    /**
     * Set on the first opening of the sleep section so its chart is built once; nothing in this
     * class sets it back to false.
     */
    private var initSleepChart : Boolean = false

    companion object {
        /**
         * 開始頁面
         * @param selectType 選擇類型
         * @return [HeartRateDayFragment]
         */
        fun instance(selectType:Int,page:Int,totalPage:Int): HeartRateDayFragment {
            // The keys must match the ones initView reads.
            val bundle = Bundle().apply {
                putInt("selectType", selectType)
                putInt("page", page)
                putInt("totalPage", totalPage)
            }
            return HeartRateDayFragment().apply {
                arguments = bundle
            }
        }
    }


    override fun initView() {
        // An empty no-data text keeps the chart blank while loading; drawChat sets a real message
        // when a day has no readings.
        v.hrChart.setNoDataText("")
        selectType = arguments?.getInt("selectType")
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")
    }

    override fun initClick() {
        v.descriptionTV.setOnClickListener {
            // The description screen gets the view model's saveTime, a DEC_TYPE of 1, and the max
            // and min from the last loaded day.
            val intent = Intent(mContext,DescriptionActivity::class.java)
            intent.putExtra("SAVE_TIME",vm.saveTime)
            intent.putExtra("DEC_TYPE",1)
            intent.putExtra("DEC_MAX",max)
            intent.putExtra("DEC_MIN",min)
            startActivity(intent)
        }

        // Fires on every change of the checked state, including the one made in code in initVM,
        // and saving uses the max and min held at that moment.
        v.favoriteStarCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                vm.saveFavorite(max,min)
            } else{
                vm.deleteFavorite()
            }
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the page reloads it; the three !! need initView to
        // have read the arguments first.
        vm.getRealmData(page!!,totalPage!!,selectType!!)
    }


    override fun initVM() {
        // Runs for each day the view model publishes. Sections whose source is null or empty are
        // hidden, while summary texts whose value is zero or below keep their previous text.
        vm.data.observe(this) {


            if (it.description != null){
                v.descriptionTV.text = it.description
            } else{
                v.descriptionTV.text = ""
            }
            // Made visible on every emission, but enabled only inside the hrList branch below.
            v.favoriteStarCB.visibility = View.VISIBLE

            it.hrList?.let { list ->
                v.favoriteStarCB.isEnabled = true
                // The !! on restAvg and the other three values assume they are set whenever hrList
                // is; otherwise this throws.
                if (it.restAvg!! > 0){
                    v.restingTv.text = it.restAvg.toString()
                    v.heartLevel.text = MathUtil.getHRScore(it.restAvg!!)
                }

                if (it.dailyAvg!! > 0){
                    v.daytimeAvgTv.text = it.dailyAvg.toString()
                }

                // max and min are stored here, before isChecked is set further down, so a save
                // triggered by that change already uses this day's values.
                if (it.dailyMax!! > 0){
                    max = it.dailyMax!!
                    v.maxHrTv.text = it.dailyMax.toString()
                }

                if (it.dailyMin!! > 0){
                    min = it.dailyMin!!
                    v.minHrTv.text = it.dailyMin.toString()
                }

                drawChat(list)
            }

            // If the listener from initClick is registered and this value differs from the current
            // state, it fires and saves or deletes the favourite.
            v.favoriteStarCB.isChecked = it.favoriteType

            if (it.haveSleepData){
                // Fewer than two sleep readings hide the section, the same as missing sleep data.
                if (it.sleepHrList!!.size > 1){
                    v.sleepTotalTimeTV.text = it.sleepTime
                    v.sleepAvgTv.text = it.sleepAvg.toString()
                    v.sleepLl.visibility = View.VISIBLE
                    v.sleepTimeTV.text = "${it.sleepStartTime} - ${it.sleepEndTime}"
                    v.sleepHrTv.text = "${it.sleepMin} - ${it.sleepMax}"

                    // Toggles the chart, with the arrow at 0 degrees when open and 180 when
                    // closed. The chart is built only on the first opening, from the sleepHrList
                    // of the emission that set this listener.
                    v.sleepItem.setOnClickListener { _ ->
                        if (v.sleepChartLL.visibility == View.GONE){
                            v.arrowIV.rotation = 0f
                            v.sleepChartLL.visibility = View.VISIBLE
                            if (!initSleepChart){
                                initSleepChart = true
                                makeSleepChart(it.sleepHrList)
                            }

                        } else{
                            v.arrowIV.rotation = 180f
                            v.sleepChartLL.visibility = View.GONE
                        }
                    }


                } else{
                    v.sleepLl.visibility = View.GONE
                }
            } else{
                v.sleepLl.visibility = View.GONE
            }

            // Rebuilds the workout rows from scratch. Old views and all three parallel lists are
            // cleared first, so makeWorkOutData receives indices 0, 1, 2… that match the list
            // sizes.
            it.workoutList?.let { workoutList ->
                if (workoutList.isNotEmpty()){
                    v.workoutLl.visibility = View.VISIBLE
                    v.workoutLl.removeAllViews()
                    workoutChartDataList.clear()
                    workoutArrowList.clear()
                    workoutChartList.clear()
                    workoutList.forEachIndexed { index, workoutDataByHR ->
                        makeWorkOutData(index,workoutDataByHR)
                    }
                } else{
                    v.workoutLl.visibility = View.GONE
                }
            } ?: apply { v.workoutLl.visibility = View.GONE }


        }
    }



    /**
     * Parallel lists: the same index holds the arrow, the chart container and the data of one
     * workout row. makeWorkOutData fills them, and its click listener reads them when a row is
     * tapped.
     */
    private val workoutArrowList : MutableList<View> = mutableListOf()
    private val workoutChartList : MutableList<View> = mutableListOf()
    private val workoutChartDataList : MutableList<WorkoutDataByHR> = mutableListOf()


    /**
     * Draws the 24-hour chart. Each hour becomes a column of dots coloured by the hour's type,
     * drawn under a dotted-line layer that ChartDataUtil builds from the same per-hour values.
     */
    private fun drawChat(dataList: MutableList<HeartRateData>){

        var haveData=false

        // hadData maps each hour to its readings, or to the single placeholder -10 when the hour
        // has none; hadTime keeps the hour's time for the marker text. Both are insertion-ordered
        // maps, so iterating them later walks hours 0 to 23 and keeps entry x values ascending.
        val hadData: MutableMap<Int, MutableList<Int>> = mutableMapOf()
        val hadTime: MutableMap<Int, Long> = mutableMapOf()
        // The day's highest reading; above 190 it raises the right-axis ceiling further down.
        var chatMax = 0
        hadTime.clear()

        // Reads exactly indices 0 to 23, so dataList needs at least 24 items, each with a non-null
        // time even for hours without readings. Any later items are ignored.
        for( i in 0 until 24){
            if(dataList[i].hrList!=null){
                if(dataList[i].hrList!!.size>0){
                    if(dataList[i].hrList!!.max()>chatMax){
                        chatMax = dataList[i].hrList!!.max()
                    }
                    haveData = true
                    hadData[i] = dataList[i].hrList!!
                    hadTime[i] = dataList[i].time!!
                } else {
                    hadData[i] = mutableListOf()
                    hadData[i]!!.add(-10)
                    hadTime[i] = dataList[i].time!!
                }
            } else {
                hadData[i] = mutableListOf()
                hadData[i]!!.add(-10)
                hadTime[i] = dataList[i].time!!
            }
        }

        // When no hour has a reading, the chart only gets the no-data background and message, and
        // none of the setup below runs.
        if(!haveData){
            v.hrChart.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_chart_nodata
            )
            v.hrChart.setNoDataText(requireActivity().getString(R.string.no_heart_rate_data))
            v.hrChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.black))
            v.hrChart.invalidate()
            return
        }

        v.hrChart.description.isEnabled = false
        v.hrChart.setMaxVisibleValueCount(60)
        v.hrChart.setDrawGridBackground(false)
        // The negative top offset pulls the plot area up. Dragging stays on while scaling is off,
        // so the chart cannot be zoomed.
        v.hrChart.setExtraTopOffset(-30f)
        v.hrChart.setExtraBottomOffset(0f)
        v.hrChart.setExtraLeftOffset(0f)
        v.hrChart.setExtraRightOffset(0f)
        v.hrChart.setDragEnabled(true)
        v.hrChart.setScaleEnabled(false)

        val mv = ChartMarkerView(context, ChartMarketType.HR_DAY)
        mv.setChartView(v.hrChart)
        v.hrChart.marker = mv

        val l = v.hrChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.setDrawInside(true)
        l.form = Legend.LegendForm.DEFAULT
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        l.xEntrySpace = 7f
        l.yEntrySpace = 0f
        l.yOffset = 7f

        // The custom x-axis renderer takes the right axis's transformer, since every data set on
        // this chart is bound to the right axis.
        v.hrChart.setXAxisRenderer(
            HRChartCustomXAxisRenderer(
                v.hrChart.viewPortHandler,
                v.hrChart.xAxis,
                v.hrChart.getTransformer(v.hrChart.axisRight.axisDependency)
            )
        )

        val xAxis = v.hrChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setCenterAxisLabels(false)
            xAxis.setDrawGridLines(true)
            xAxis.enableGridDashedLine(10f, 10f, 0f)
            xAxis.setDrawGridLinesBehindData(true)
            xAxis.setDrawLabels(true)
            // A padding of 0.2 on each side keeps the dots of hour 0 and hour 23 from being cut at
            // the chart edges.
            xAxis.axisMinimum = -0.2f
            xAxis.axisMaximum = 23.2f
            xAxis.axisLineColor = ContextCompat.getColor(mContext,R.color.gray_c6)
            xAxis.textColor = ContextCompat.getColor(mContext,R.color.gray_c6)
            xAxis.typeface = Typeface.DEFAULT_BOLD
            xAxis.labelCount = 24
            // Only odd hours get a label, giving 1, 3, …, 23. Even hours return an empty string,
            // and -0.2 truncates to 0, so it is blank too.
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    var showText = ""
                    if (value.toInt()%2 == 1) {
                        showText = value.toInt().toString()
                    }
                    return showText
                }
            }

        // The left axis is hidden entirely; the right axis carries the scale.
        val leftAxis = v.hrChart.axisLeft
            leftAxis.setDrawLabels(false)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawZeroLine(false)

        // Example: a peak of 195 gives a ceiling of 250 with 5 labels, while any peak of 190 or
        // less keeps 200 with 4.
        var maxRest = 200f
        var labelCount = 4
        if(chatMax >190){
            maxRest = 250f
            labelCount = 5
        }

        val rightAxis = v.hrChart.axisRight
            rightAxis.setDrawLabels(true)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setDrawGridLines(true)
            rightAxis.setDrawZeroLine(false)

            rightAxis.axisLineColor = ContextCompat.getColor(mContext,R.color.gray_c6)
            rightAxis.textColor = ContextCompat.getColor(mContext,R.color.gray_c6)

            rightAxis.zeroLineWidth = 0f
            rightAxis.granularity = 50.0f

            rightAxis.spaceTop = 10f
            // With a floor of 1, the -10 placeholder entries lie below the plotted range, so hours
            // without readings show no dot.
            rightAxis.axisMinimum = 1f
            rightAxis.axisMaximum = maxRest
            rightAxis.labelCount = labelCount

            rightAxis.typeface = Typeface.DEFAULT_BOLD

        // green collects hours of types other than WORKOUT and SLEEP, blue collects SLEEP hours,
        // red collects WORKOUT hours, and star collects the extra points of hours with a single
        // distinct reading.
        val green = ArrayList<Entry>()
        val blue = ArrayList<Entry>()
        val red = ArrayList<Entry>()
        val star = ArrayList<Entry>()

        // Each hour is first reduced to its distinct positive readings, which drops the -10
        // placeholder and any zero or negative value.
        hadData.forEach { (i,s) ->
            if (s.isNotEmpty()){
                val sNew = mutableListOf<Int>()
                s.forEach { hr ->
                    if (!sNew.contains(hr) && hr > 0){
                        sNew.add(hr)
                    }
                }
                // With two or more distinct values, the column runs over the sorted values, and
                // every whole number between neighbours at most 10 apart is filled in. Example:
                // 80, 60, 63 become 60, 61, 62, 63, 80, since the gap of 17 between 63 and 80
                // stays open.
                if (sNew.size > 1){
                    sNew.sort()
                    val noDubleList = mutableListOf<Float>()
                    noDubleList.add(sNew[0].toFloat())
                    for ( j in 1 until sNew.size){
                        // fill the gap between close neighbouring values
                        if (sNew[j] - sNew[j-1] <= 10){
                            var index = sNew[j - 1]
                            var fill = sNew[j-1].toFloat()
                            // Adds sNew[j-1] + 1 up to sNew[j] - 1; sNew[j] itself is added after
                            // the if in both cases.
                            while (index < sNew[j] - 1){
                                fill ++
                                noDubleList.add(fill)
                                index ++
                            }
                        }
                        noDubleList.add(sNew[j].toFloat())
                    }

                    // Every dot of the column carries the same marker data: the hour's highest and
                    // lowest distinct value, their truncated average, and the hour's time
                    // formatted by StringFormat. In the example above, the average 67.67 becomes
                    // 67.
                    noDubleList.forEach {ii->
                        val entry: Entry = Entry()
                        entry.x = i.toFloat()
                        entry.y = ii
                        entry.data = HRChartData(
                            sNew.last(),
                            sNew.first(),
                            sNew.average().toInt(),
                            0,
                            StringFormat.getStepCMString(5,hadTime.getValue(i))
                        )
                        // The hour's type in dataList picks the list: WORKOUT goes to red, SLEEP
                        // to blue, and every other type to green.
                        when(dataList[i].type){
                            HeartRateType.WORKOUT->{
                                red.add(entry)
                            }

                            HeartRateType.SLEEP->{
                                blue.add(entry)
                            }

                            else->{
                                green.add(entry)
                            }
                        }
                    }



                } else if ( sNew.size == 1){
                   // With one distinct value, one dot goes to the coloured list, and that same
                   // entry plus two more, 10 below and 10 above, go to star. Example: a reading of
                   // 72 adds star points at 62, 72 and 82, all with 72 as high, low and average.
                   val entry = Entry()
                    entry.x = i.toFloat()
                    entry.y = sNew[0].toFloat()
                    entry.data = HRChartData(
                        sNew[0],
                        sNew[0],
                        sNew[0],
                        0,
                        StringFormat.getStepCMString(5,hadTime.getValue(i))
                    )
                    when(dataList[i].type){
                        HeartRateType.WORKOUT->{
                            red.add(entry)
                        }

                        HeartRateType.SLEEP->{
                            blue.add(entry)
                        }

                        else->{
                            green.add(entry)
                        }
                    }

                    val entry1 = Entry()
                    entry1.x = i.toFloat()
                    entry1.y = sNew[0].toFloat() - 10f
                    entry1.data = HRChartData(
                        sNew[0],
                        sNew[0],
                        sNew[0],
                        0,
                        StringFormat.getStepCMString(5,hadTime.getValue(i))
                    )


                    val entry2 = Entry()
                    entry2.x = i.toFloat()
                    entry2.y = sNew[0].toFloat() +10f
                    entry2.data = HRChartData(
                        sNew[0],
                        sNew[0],
                        sNew[0],
                        0,
                        StringFormat.getStepCMString(5,hadTime.getValue(i))
                    )

                    star.add(entry)
                    star.add(entry1)
                    star.add(entry2)


                } else{
                    // With no positive reading in the hour, as for the placeholder, an entry at
                    // -10 with no marker data keeps the hour in green but outside the plotted
                    // range.
                    val entry = Entry()
                    entry.x = i.toFloat()
                    entry.y = -10f
                    green.add(entry)
                }



            } else {
                val entry = Entry()
                entry.x = i.toFloat()
                entry.y = -10f
                green.add(entry)
            }
        }


        // The star set is listed first, so the scatter renderer draws it beneath the coloured
        // dots. Its colour is the no_color resource, and only its horizontal highlight line is
        // turned off.
        val starSet = ScatterDataSet(star, "")
        starSet.scatterShape = ScatterChart.ScatterShape.TRIANGLE
        starSet.setDrawHorizontalHighlightIndicator(false)
        starSet.color = requireContext().getColor(R.color.no_color)
        starSet.scatterShapeSize = 10f
        starSet.setDrawValues(false)
        starSet.axisDependency = YAxis.AxisDependency.RIGHT
        starSet.form = Legend.LegendForm.NONE



        val blueSet = ScatterDataSet(blue, "")
        blueSet.scatterShape = ScatterChart.ScatterShape.CIRCLE
        blueSet.setDrawHorizontalHighlightIndicator(false)
        blueSet.setDrawVerticalHighlightIndicator(false)
        blueSet.color = requireContext().getColor(R.color.blue_sleep_q)
        blueSet.scatterShapeSize = 10f
        blueSet.setDrawValues(false)
        blueSet.axisDependency = YAxis.AxisDependency.RIGHT
        blueSet.form = Legend.LegendForm.NONE

        val redSet = ScatterDataSet(red, "")
        redSet.scatterShape = ScatterChart.ScatterShape.CIRCLE
        redSet.setDrawHorizontalHighlightIndicator(false)
        redSet.setDrawVerticalHighlightIndicator(false)
        redSet.color = requireContext().getColor(R.color.green)
        redSet.scatterShapeSize = 10f
        redSet.setDrawValues(false)
        redSet.axisDependency = YAxis.AxisDependency.RIGHT
        redSet.form = Legend.LegendForm.NONE
        val listScatterDataSet =mutableListOf<ScatterDataSet>()


        val greenSet = ScatterDataSet(green, "")
        greenSet.scatterShape = ScatterChart.ScatterShape.CIRCLE
        greenSet.setDrawHorizontalHighlightIndicator(false)
        greenSet.setDrawVerticalHighlightIndicator(false)
        greenSet.color = requireContext().getColor(R.color.red_heart)
        greenSet.scatterShapeSize = 10f
        greenSet.setDrawValues(false)
        greenSet.axisDependency = YAxis.AxisDependency.RIGHT
        greenSet.form = Legend.LegendForm.NONE

        // The order of this list is the drawing order within the scatter layer, so green is drawn
        // last and therefore on top.
        listScatterDataSet.add(starSet)
        listScatterDataSet.add(blueSet)
        listScatterDataSet.add(redSet)
        listScatterDataSet.add(greenSet)

        val scatterdatas = ScatterData(listScatterDataSet)

        // ChartDataUtil builds the line sets from hadData, placeholders included, so the lines see
        // the same per-hour values as the dots.
        val dataSets = ChartDataUtil.getDottedLineChartData(2, hadData, R.color.black)
        // make the data
        val lineData = LineData(dataSets)
        // The combined data holds both layers, and the draw order set below puts the lines over
        // the dots.
        val data = CombinedData()
        data.setData(lineData)
        data.setData(scatterdatas)




        //顯示順序
        v.hrChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.SCATTER,
                CombinedChart.DrawOrder.LINE,
            )
        );

        // Setting the data and clearing the background undoes the no-data look that an earlier
        // empty day may have left.
        v.hrChart.data = data
        //沒有背景
        v.hrChart.background = null
        v.hrChart.invalidate()
    }



    /**
     * Builds the sleep line chart on first opening. The list is taken as sorted by time, since its
     * span is last minus first, and a null or empty list leaves the chart untouched.
     */
    private fun makeSleepChart( sleepHrList: MutableList<HRDataByMin>?){
        sleepHrList?.let {
            if (it.isNotEmpty()){
                val xValueList = mutableListOf<String>()
                // Span of the readings in milliseconds; x values on this chart are seconds since
                // the first reading.
                val diff = it.last().time - it.first().time

                // One HH:mm label per second of the span, plus one for a second past the end, so
                // the label index equals the x value: an 8-hour span gives 28,800 + 1 = 28,801
                // labels.
                for (i in 0 until  diff / 1000 ){
                    val timeString = StringFormat.getDate( i * 1000 + it.first().time,"HH:mm")
                    xValueList.add(timeString)
                }
                xValueList.add(StringFormat.getDate(it.last().time + 1000, "HH:mm"))
                // Only non-zero readings count, and max sets the axis ceiling the same way
                // drawChat does.
                var max = 0
                var min = Int.MAX_VALUE
                for (i in it.indices){
                    if (it[i].hd != 0){
                        if (it[i].hd > max){
                            max = sleepHrList[i].hd
                        }
                        if (it[i].hd < min){
                            min = sleepHrList[i].hd
                        }
                    }
                }

                var maxRest = 200f
                var labelCount = 4
                if(max >190){
                    maxRest = 250f
                    labelCount = 5
                }

                // Whole hours in the span, used as the x label count up to 5: 3 h 40 min gives 3
                // labels, and 8 h gives 5.
                val totalTime =( diff / 1000 / 3600).toInt()


                v.sleepHrLineChart.description.isEnabled = false
                v.sleepHrLineChart.setDrawGridBackground(false)
                v.sleepHrLineChart.setExtraTopOffset(-30f)
                v.sleepHrLineChart.setExtraBottomOffset(0f)
                v.sleepHrLineChart.setExtraLeftOffset(0f)
                v.sleepHrLineChart.setExtraRightOffset(0f)
                v.sleepHrLineChart.setDragEnabled(true)
                v.sleepHrLineChart.setScaleEnabled(false)

                val mv = ChartMarkerView(context, ChartMarketType.HR)
                mv.setChartView(v.sleepHrLineChart)
                v.sleepHrLineChart.marker = mv

                val l = v.sleepHrLineChart.legend
                l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                l.setDrawInside(true)
                l.form = Legend.LegendForm.SQUARE
                l.formSize = 9f
                l.textSize = 11f
                l.xEntrySpace = 0f
                l.xEntrySpace = 0f
                l.yEntrySpace = 0f
                l.yOffset = 7f

                val xAxis = v.sleepHrLineChart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setCenterAxisLabels(false)
                xAxis.setDrawAxisLine(false)
                xAxis.setDrawGridLines(true)
                xAxis.enableGridDashedLine(10f, 10f, 0f)
                xAxis.axisLineColor = ContextCompat.getColor(mContext,R.color.gray_c6)
                xAxis.textColor = ContextCompat.getColor(mContext,R.color.gray_c6)
                xAxis.typeface = Typeface.DEFAULT_BOLD
                // The x range ends at the span in seconds, which matches the x of the last
                // reading.
                xAxis.mAxisMaximum = (diff / 1000).toFloat()
                xAxis.labelCount = if (totalTime < 5){
                    totalTime
                } else{
                    5
                }

                // For x values from 0 up to the list size, the modulo leaves the index unchanged,
                // and larger ones wrap around. A value of -1 or below gives a negative remainder
                // and so an empty label.
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase): String {
                        var showText = ""
                        if (value.toInt() % xValueList.size < xValueList.size && value.toInt() % xValueList.size >= 0){
                            showText = xValueList[value.toInt() % xValueList.size]
                        }
                        return showText
                    }
                }

                val leftAxis = v.sleepHrLineChart.axisLeft
                leftAxis.setDrawLabels(false)
                leftAxis.setDrawAxisLine(false)
                leftAxis.setDrawGridLines(false)
                leftAxis.setDrawZeroLine(false)

                val rightAxis = v.sleepHrLineChart.axisRight
                rightAxis.setDrawLabels(true)
                rightAxis.setDrawAxisLine(false)
                rightAxis.setDrawGridLines(true)
                rightAxis.setDrawZeroLine(false)

                rightAxis.axisLineColor = ContextCompat.getColor(mContext,R.color.gray_c6)
                rightAxis.textColor = ContextCompat.getColor(mContext,R.color.gray_c6)

                rightAxis.granularity = 50.0f

                rightAxis.axisLineWidth = 4f
                rightAxis.spaceTop = 10f
                rightAxis.axisMinimum = 0f
                rightAxis.axisMaximum = maxRest
                rightAxis.labelCount = labelCount

                rightAxis.typeface = Typeface.DEFAULT_BOLD

                // Zero and below show no label; other values go to StringFormat.getIntToString as
                // whole numbers.
                rightAxis.valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase): String {
                        var showText = ""
                        if (value > 0){
                            showText = StringFormat.getIntToString(value.toInt())
                        }
                        return showText
                    }
                }
                val model = ArrayList<Entry>()

                // Readings of 0 are skipped, so the line joins their neighbours instead of
                // dropping to zero. Each point's marker text is its own reading time.
                for (i in it.indices) {
                    if (it[i].hd != 0){
                        val entry = Entry()
                        entry.x = ((it[i].time - it.first().time) / 1000.0f)
                        entry.y = it[i].hd.toFloat()
                        entry.data = HRChartData(
                            it[i].hd,
                            it[i].hd,
                            0,
                            0,
                            StringFormat.getStepCMString(4,it[i].time)
                        )
                        model.add(entry)
                    }
                }

                val dataSets = ArrayList<ILineDataSet>()
                // One filled bezier line on the right axis. Highlighting stays on so taps can show
                // the marker, but both highlight lines are hidden.
                val totalSet = LineDataSet(model, "")
                totalSet.color = ContextCompat.getColor(mContext, R.color.red_heart)
                totalSet.setDrawValues(false)
                totalSet.setDrawFilled(true)
                totalSet.setDrawCircles(false)
                totalSet.fillDrawable = ContextCompat.getDrawable(mContext, R.drawable.hr_char_color)
                totalSet.form = Legend.LegendForm.NONE
                totalSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                totalSet.lineWidth = 2f
                totalSet.axisDependency = YAxis.AxisDependency.RIGHT
                totalSet.isHighlightEnabled = true
                totalSet.setDrawHorizontalHighlightIndicator(false)
                totalSet.setDrawVerticalHighlightIndicator(false)

                dataSets.add(totalSet)

                val lineData = LineData(dataSets)


                val combinedData = CombinedData()
                combinedData.setData(lineData)

                v.sleepHrLineChart.data = combinedData
                v.sleepHrLineChart.invalidate()

            }
        }
    }



    /**
     * Inflates one workout row into workoutLl and records its arrow, chart container and data at
     * position index. Callers must pass 0, 1, 2… in order after clearing the lists, because
     * add(index, …) throws when index exceeds the current size.
     */
    private fun makeWorkOutData(index:Int, data: WorkoutDataByHR){
        val inflater =  LayoutInflater.from(mContext)
        // This local v shadows the binding, which is why the container is reached through this.v.
        val v = inflater.inflate(R.layout.item_heart_rate_workout,null)
        this.v.workoutLl.addView(v)
        v.findViewById<TextView>(R.id.workout_avg_tv).text = data.avg.toString()

        v.findViewById<TextView>(R.id.workout_Time_TV).text = "${data.startTime} - ${data.endTime}"
        // totalTime is split by 60 into quotient and remainder: 95 becomes 1 and 35.
        v.findViewById<TextView>(R.id.workout_Total_Time_TV).text = StringFormat.getIntToTimeInWorkOutByHM( data.totalTime / 60,data.totalTime % 60)

        val workoutArrow = v.findViewById<View>(R.id.arrowIV)
        val workoutChart = v.findViewById<View>(R.id.chartLL)

        // The listener looks the row up by index at click time, after the lists below are filled.
        // The chart is drawn only the first time, tracked by isDraw on the row's data object.
        v.findViewById<View>(R.id.itemLL).setOnClickListener {
            if (workoutChartList[index].visibility == View.GONE){
                workoutArrowList[index].rotation = 0f
                workoutChartList[index].visibility = View.VISIBLE
                if (!workoutChartDataList[index].isDraw){
                    drawWorkoutChart(index)
                }
            } else{
                workoutArrowList[index].rotation = 180f
                workoutChartList[index].visibility = View.GONE
            }
        }

        workoutChartDataList.add(index,data)
        workoutArrowList.add(index,workoutArrow)
        workoutChartList.add(index,workoutChart)
    }

    /**
     * Draws one workout row's chart. isDraw is set first, so a row whose workoutHrList is null is
     * not tried again; a non-null list must be non-empty, because first() is called on it.
     */
    private fun drawWorkoutChart(index: Int){
        workoutChartDataList[index].isDraw = true
        val chart = workoutChartList[index].findViewById<CombinedChart>(R.id.workout_hr_line_chart)
        val data = workoutChartDataList[index]
        data.workoutHrList?.let {
            val xValueList = mutableListOf<String>()

            // diff is the number of whole seconds by which the first reading comes after
            // startTimeInMillis, or 0 if it is not later. totalTime is the workout length in
            // seconds minus that gap. Example: a start of 10:00:00, a first reading at 10:00:30
            // and an end of 10:30:00 give diff 30 and totalTime 1770.
            val diff : Int = if (it.first().time > data.startTimeInMillis ){
                ((it.first().time - data.startTimeInMillis ) / 1000).toInt()
            } else{
                0
            }
            val totalTime = ((data.endTimeInMillis - data.startTimeInMillis ) / 1000) - diff

            // Label i belongs to second i of the chart and shows the whole minute since the
            // workout start, (i + diff) / 60. In the example, index 0 reads minute 0 and index 30
            // reads minute 1.
            for (i in 0 until totalTime ){
                val timeString = StringFormat.getIntToTimeInWorkOutChart(
                    ((i.toInt()+diff)) / 60
                )
                xValueList.add(timeString)
            }
            // As in the sleep chart, only non-zero readings count, and a max above 190 lifts the
            // ceiling to 250 with 5 labels.
            var max = 0
            var min = Int.MAX_VALUE
            for (i in it.indices){
                if (it[i].hd != 0){
                    if (it[i].hd > max){
                        max = it[i].hd
                    }
                    if (it[i].hd < min){
                        min = it[i].hd
                    }
                }
            }
            var maxRest = 200f
            var labelCount = 4
            if(max >190){
                maxRest = 250f
                labelCount = 5
            }
            val xMax = totalTime.toFloat()
            // Length in minutes, rounded half to even by Math.rint: 1770 s is 29.5 and becomes 30,
            // while 1710 s is 28.5 and becomes 28.
            val xAllLabelCount = Math.rint((xMax/60).toDouble()).toInt()

            chart.description.isEnabled = false
            chart.setDrawGridBackground(false)
            chart.setExtraTopOffset(-30f)
            chart.setExtraBottomOffset(0f)
            chart.setExtraLeftOffset(0f)
            chart.setExtraRightOffset(0f)
            chart.setDragEnabled(true)
            chart.setScaleEnabled(false)

            val mv = ChartMarkerView(context, ChartMarketType.HR)
            mv.setChartView(chart)
            chart.marker = mv

            val l = chart.legend
            l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            l.setDrawInside(true)
            l.form = Legend.LegendForm.SQUARE
            l.formSize = 9f
            l.textSize = 11f
            l.xEntrySpace = 0f
            l.xEntrySpace = 0f
            l.yEntrySpace = 0f
            l.yOffset = 7f

            val xAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setCenterAxisLabels(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(true)
            xAxis.enableGridDashedLine(10f, 10f, 0f)
            xAxis.axisLineColor = ContextCompat.getColor(mContext,R.color.gray_c6)
            xAxis.textColor = ContextCompat.getColor(mContext,R.color.gray_c6)
            xAxis.typeface = Typeface.DEFAULT_BOLD
            xAxis.mAxisMaximum = (xMax )
            // Under 5 minutes, the count is one less than the minutes but at least 1; from 5
            // minutes on, it is 5. Example: 3 minutes give 2 labels, and 30 give 5.
            xAxis.labelCount = if (xAllLabelCount  < 5){
                if (xAllLabelCount  <= 1){
                    1
                } else{
                    xAllLabelCount  - 1 }
            } else{
                5
            }

            // Offsets outside the label list, such as negative ones, return an empty label.
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    var showText = ""
                    if (value.toInt() < xValueList.size && value.toInt() >= 0){
                        showText = xValueList[value.toInt()]
                    }
                    return showText
                }
            }

            val leftAxis = chart.axisLeft
            leftAxis.setDrawLabels(false)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawZeroLine(false)

            val rightAxis = chart.axisRight
            rightAxis.setDrawLabels(true)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setDrawGridLines(true)
            rightAxis.setDrawZeroLine(false)

            rightAxis.axisLineColor = ContextCompat.getColor(mContext,R.color.gray_c6)
            rightAxis.textColor = ContextCompat.getColor(mContext,R.color.gray_c6)

            rightAxis.granularity = 50.0f

            rightAxis.axisLineWidth = 4f
            rightAxis.spaceTop = 10f
            rightAxis.axisMinimum = 0f
            rightAxis.axisMaximum = maxRest
            rightAxis.labelCount = labelCount

            rightAxis.typeface = Typeface.DEFAULT_BOLD

            rightAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    var showText = ""
                    if (value > 0){
                        showText = StringFormat.getIntToString(value.toInt())
                    }
                    return showText
                }
            }
            val model = ArrayList<Entry>()

            for (i in it.indices) {
                if (it[i].hd != 0){
                    val entry = Entry()
                    // x is measured in seconds from the first reading, or from startTimeInMillis
                    // when that reading is not later.
                    entry.x = ((it[i].time - data.startTimeInMillis ) / 1000.0f) - diff
                    entry.y = it[i].hd.toFloat()
                    // The marker gets whole minutes since the workout start, while x is shifted
                    // back by diff.
                    entry.data = HRChartData(
                        it[i].hd,
                        it[i].hd,
                        0,
                        0,
                        StringFormat.getStepCMString(6,
                            (it[i].time - data.startTimeInMillis ) / 60000
                        )
                    )
                    model.add(entry)
                }
            }

            val dataSets = ArrayList<ILineDataSet>()
            // Same line styling as the sleep chart.
            val totalSet = LineDataSet(model, "")
            totalSet.color = ContextCompat.getColor(mContext, R.color.red_heart)
            totalSet.setDrawValues(false)
            totalSet.setDrawFilled(true)
            totalSet.setDrawCircles(false)
            totalSet.fillDrawable = ContextCompat.getDrawable(mContext, R.drawable.hr_char_color)
            totalSet.form = Legend.LegendForm.NONE
            totalSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            totalSet.lineWidth = 2f
            totalSet.axisDependency = YAxis.AxisDependency.RIGHT
            totalSet.isHighlightEnabled = true
            totalSet.setDrawHorizontalHighlightIndicator(false)
            totalSet.setDrawVerticalHighlightIndicator(false)

            dataSets.add(totalSet)

            val lineData = LineData(dataSets)


            val combinedData = CombinedData()
            combinedData.setData(lineData)


            // Each row's chart is filled once; opening the row again only changes visibility.
            chart.data = combinedData
            chart.invalidate()

        }
    }


}
