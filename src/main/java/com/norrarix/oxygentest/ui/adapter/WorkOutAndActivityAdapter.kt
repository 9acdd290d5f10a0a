/*
 * Builds the rows of a RecyclerView that shows an activity or workout summary: a fixed top row, a
 * step bar chart, a step or workout-minute progress ring, a heart-rate scatter chart, and one row
 * per workout with its distance, duration and route map. getItemViewType maps each position to a
 * layout type from isActivity and whether the workout list is empty; onCreateViewHolder inflates
 * the matching binding, and convert fills it by binding class. Pedometer and heart-rate data
 * arrive through per-period setters, and each setter rebinds every row, while selectPosition picks
 * which period's data the charts and totals read. Workout rows show a cached PNG of the route when
 * one exists; otherwise they render a live MapView, snapshot it once loaded and save it under a
 * name the next bind looks for.
 */
package com.norrarix.oxygentest.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ItemActivityHeadBinding
import com.norrarix.oxygentest.databinding.ItemFakeAdapterBinding
import com.norrarix.oxygentest.databinding.ItemHrChartBinding
import com.norrarix.oxygentest.databinding.ItemHrTextBinding
import com.norrarix.oxygentest.databinding.ItemNoWorkoutDataBinding
import com.norrarix.oxygentest.databinding.ItemTotalStepBinding
import com.norrarix.oxygentest.databinding.ItemWorkBottomLearnBinding
import com.norrarix.oxygentest.databinding.ItemWorkOutDataBinding
import com.norrarix.oxygentest.databinding.ItemWorkoutTextBinding
import com.norrarix.oxygentest.model.ActivityStepData
import com.norrarix.oxygentest.model.DashHRDataByHour
import com.norrarix.oxygentest.model.HRChartData
import com.norrarix.oxygentest.model.StepChartData
import com.norrarix.oxygentest.model.WorkOutListData
import com.norrarix.oxygentest.realm.data.ChartMarketType
import com.norrarix.oxygentest.ui.base.BaseViewHolder
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.view.BarChartCustomRenderer
import com.norrarix.oxygentest.view.ChartMarkerView
import com.norrarix.oxygentest.view.CircleBarView
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * isActivity picks between the activity layout (six rows before the workouts) and the workout
 * layout (two rows before the workouts, one bottom row after). selectPosition picks the period: 0
 * reads the day data, 1 the week, 2 the month and 3 the year. isToday switches the goals to
 * "elapsed so far" and starts the ring animation at bind time. startTime and endTime are handed
 * only to DataFormatUtil.mergeDistanceInActivity, and dateFormat only formats each workout's date.
 */
class WorkOutAndActivityAdapter(
    val context: Context,
    var list: List<WorkOutListData>,
    private val isActivity: Boolean,
    private val selectPosition: Int,
    private val isToday: Boolean,
    private val startTime: Long,
    private val endTime: Long,
    private val dateFormat: String
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. Their values
     * only need to differ from each other and from fixedUI (0) and defaultType (999).
     */
    private val activityHead = 1
    private val stepsUi = 2
    private val workoutText = 3
    private val workoutNoData = 5
    private val workoutBottom = 6
    private val hrUi = 8
    private val hrText = 7
    /**
     * Type of every workout row, and the fallback for any id that onCreateViewHolder does not
     * match. It is the only type that gets a MapViewHolder.
     */
    private val defaultType = 999
    /**
     * View type of position 0 in both layouts, which inflates ItemFakeAdapterBinding and is never
     * filled in convert.
     */
    private var fixedUI = 0
    private var hrDataByDay: List<DashHRDataByHour>? = null
    private var hrDataByWeek: List<DashHRDataByHour>? = null
    private var hrDataByMonth: List<DashHRDataByHour>? = null
    private var hrDataByYear: List<DashHRDataByHour>? = null
    /**
     * Set once startProgressNum has animated the ring and never cleared here, so that call
     * animates at most once per adapter instance.
     */
    private var isMove = false
    /**
     * Number of rows in front of the first workout row, used to turn an adapter position into a
     * list index. It is assigned in onCreateViewHolder, so it is valid by the time any workout row
     * binds.
     */
    private var headTitleSize = 0
    /**
     * Read once at construction; true shows kilometres, false shows miles, in both the workout
     * rows and the totals row.
     */
    private val distanceType = SharePUtil.isMetricUnitDistance()
    /**
     * Per-period pedometer results, each null until its setter runs. The chart and totals rows
     * return early only when all four are null, so the period chosen by selectPosition must be set
     * before those rows bind.
     */
    private var pedometerByDay: ActivityStepData? = null
    private var pedometerByWeek: ActivityStepData? = null
    private var pedometerByMonth: ActivityStepData? = null
    private var pedometerByYear: ActivityStepData? = null
    /**
     * Ring and clamped progress value from the most recently bound totals row, kept so
     * startProgressNum can animate them later.
     */
    private var acb: CircleBarView? = null
    private var acbSize: Float = 0f
    /**
     * Callbacks set from outside. Click receives the list index, while long-click receives the raw
     * adapter position.
     */
    private var itemClick: ((v: View, pos: Int) -> Unit)? = null
    private var itemLongClick: ((pos: Int) -> Unit)? = null
    /**
     * Inflates without a parent and then sets RecyclerView layout params, so every row spans the
     * full width and wraps its height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Activity layout: positions 0 to 5 are fixed rows, so the workouts start at 6. Workout
        // layout: positions 0 and 1 are fixed, so they start at 2.
        headTitleSize = if (isActivity) {
            6
        } else {
            2
        }
        val v: ViewBinding = when (viewType) {
            fixedUI -> {
                ItemFakeAdapterBinding.inflate(LayoutInflater.from(context))
            }

            activityHead -> {
                ItemActivityHeadBinding.inflate(LayoutInflater.from(context))
            }

            stepsUi -> {
                ItemTotalStepBinding.inflate(LayoutInflater.from(context))
            }

            hrText -> {
                ItemHrTextBinding.inflate(LayoutInflater.from(context))
            }

            hrUi -> {
                ItemHrChartBinding.inflate(LayoutInflater.from(context))
            }

            workoutText -> {
                ItemWorkoutTextBinding.inflate(LayoutInflater.from(context))
            }

            workoutNoData -> {
                ItemNoWorkoutDataBinding.inflate(LayoutInflater.from(context))
            }

            workoutBottom -> {
                ItemWorkBottomLearnBinding.inflate(LayoutInflater.from(context))
            }
            else -> {
                ItemWorkOutDataBinding.inflate(LayoutInflater.from(context))
            }
        }
        v.root.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Only workout rows need somewhere to keep their GoogleMap, and convert casts to
        // MapViewHolder relying on this pairing.
        return if (v is ItemWorkOutDataBinding) {
            MapViewHolder(v, v.root)
        } else {
            BaseViewHolder(v, v.root)
        }
    }

    /**
     * The long-click listener is set again on every bind so it captures this bind's position;
     * returning true consumes the event.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.itemView.setOnLongClickListener {
            itemLongClick?.invoke(position)
            true
        }
        convert(holder, holder.v, position)
    }

    /**
     * Dispatches on binding class. The top row, the heart-rate text, the workout text and the
     * no-workout rows fall through unchanged because their content is static.
     */
    private fun convert(holder: BaseViewHolder, v: ViewBinding, position: Int) {
        when (v) {
            is ItemWorkBottomLearnBinding -> {
                setWorkBottom(v)
            }
            is ItemActivityHeadBinding -> {
                setActivityHead(v)
            }
            is ItemTotalStepBinding -> {
                // The same totals layout shows steps against a step goal in the activity screen
                // and workout minutes against a workout goal in the workout screen.
                if (!isActivity) {
                    setTotalStepByWorkOut(v)
                } else {
                    setTotalStep(v)
                }
            }
            is ItemHrChartBinding -> {
                setHeartRateChart(v)
            }
            is ItemWorkOutDataBinding -> {

                // Example: in activity mode, position 7 minus 6 gives list index 1; in workout
                // mode, position 2 minus 2 gives index 0.
                val pos = position - headTitleSize
                v.item.setOnClickListener {
                    itemClick?.invoke(it, pos)
                }
                v.coverView.setOnClickListener {
                    itemClick!!.invoke(it, pos)
                }
                val data = list[pos]
                // The stored distance is divided by 1000 before the km or mi label is added, so
                // 5230 becomes 5.23 km, or its mile conversion, before formatting.
                v.distance.text = if (distanceType) {
                    StringFormat.getFloatToString(data.distance?.div(1000)!!.toFloat()) + context.getString(
                        R.string.km
                    )
                } else {
                    StringFormat.getFloatToString(
                        MathUtil.kmToMile(data.distance?.div(1000)!!).toFloat()
                    ) + context.getString(R.string.mi)
                }
                v.workoutDate.text = StringFormat.getDate(data.startTime!!, dateFormat)
                // The elapsed milliseconds become whole seconds and are split into hours, minutes
                // and seconds: 3725 s gives h = 1, m = (3725 - 3600) / 60 = 2 and s = 5.
                val time = (data.endTime!! - data.startTime!!) / 1000
                val h = time / 3600
                val m = (time - h * 3600) / 60
                val s = time % 60
                v.workoutTime.text = StringFormat.getIntToTimeInWorkOut(h, m, s)
                v.workoutType.text = context.getString(R.string.workout)
                // When locationList is null, none of the map branches below run and the row's map
                // views are not touched in this bind.
                val points = data.locationList

                if (points != null) {
                    // Cached snapshots are keyed by the workout's start time, for example
                    // 1700000000000.png. "error.png" is the name given when there are no points.
                    val imgName = if (points.isNotEmpty()) "${data.startTime}.png" else "error.png"
                    // Outer test: a route with at least two points, or an existing no_gps.png. If
                    // neither holds, the else branch below draws a placeholder map and captures
                    // no_gps.png for later rows.
                    if ((points.isNotEmpty() && points.size >= 2) || HelperUtil.fileIsExists(
                            "${App.instance.cacheDir.path}/no_gps.png"
                        )
                    ) {
                        // Shows the shared no-GPS snapshot when there are no points, or a single
                        // point and the snapshot exists. Routes of two or more points continue to
                        // their own image or to a live map.
                        if (!points.isNotEmpty() || (points.size < 2 && HelperUtil.fileIsExists(
                                "${App.instance.cacheDir.path}/no_gps.png"
                            ))
                        ) {
                            v.mapview.visibility = View.GONE
                            v.mapImage.visibility = View.VISIBLE
                            v.noGpsRecord.visibility = View.VISIBLE
                            v.noGpsRecord.text = context.getText(R.string.no_gps_record)
                            Picasso.get()
                                .load(File(App.instance.cacheDir, "/no_gps.png"))
                                .noFade().into(v.mapImage)

                        } else if (HelperUtil.fileIsExists("${App.instance.cacheDir.path}/$imgName")) {
                            // This workout's route was already rendered and saved by an earlier
                            // bind, so the static image replaces the MapView and no map is
                            // created.
                            v.mapview.visibility = View.GONE
                            v.noGpsRecord.visibility = View.GONE
                            v.mapImage.visibility = View.VISIBLE
                            Picasso.get()
                                .load(File(App.instance.cacheDir, "/$imgName"))
                                .noFade().into(v.mapImage)
                        } else {

                            // No snapshot yet: the live map is shown with a loading label until
                            // the map finishes loading.
                            v.mapview.visibility = View.VISIBLE
                            v.noGpsRecord.visibility = View.VISIBLE
                            v.noGpsRecord.text = context.getText(R.string.now_loading)
                            v.mapImage.visibility = View.GONE

                            // MapView needs its lifecycle forwarded before getMapAsync, so
                            // onCreate is called on every bind that reaches this path.
                            v.mapview.onCreate(null)
                            // Safe because onCreateViewHolder builds a MapViewHolder for every
                            // ItemWorkOutDataBinding.
                            val mapHolder = holder as MapViewHolder
                            v.mapview.getMapAsync { map ->
                                MapsInitializer.initialize(App.instance)
                                // A recycled row can already hold polylines from another workout,
                                // so the map is cleared before drawing.
                                map.clear()
                                // Both polylines get the same points: a 6 dp outer line in
                                // green_outsize and a 4 dp inner line in green, which draws the
                                // route with an outline.
                                val polylineOptions = PolylineOptions()
                                val polylineOptions2 = PolylineOptions()
                                // Gathers every drawn point so the camera can fit the whole route.
                                val builder: LatLngBounds.Builder = LatLngBounds.Builder()

                                if (points.isNotEmpty() && points.size > 1) {
                                    // The first point is always drawn and included in the bounds,
                                    // so build() below always has at least one point.
                                    val ltLng =
                                        LatLng(points[0].lat!!, points[0].lng!!)
                                    builder.include(ltLng)
                                    polylineOptions.add(ltLng)
                                    polylineOptions2.add(ltLng)
                                    for (i in 1 until points.size) {
                                        val lastLocation = points[i - 1]
                                        val nextLocation = points[i]
                                        // only points whose latitude and longitude both changed are drawn
                                        if (lastLocation.lat == nextLocation.lat || lastLocation.lng == nextLocation.lng) {
                                            continue
                                        }
                                        val nextLtLng =
                                            LatLng(points[i].lat!!, points[i].lng!!)
                                        builder.include(nextLtLng)
                                        polylineOptions.add(nextLtLng)
                                        polylineOptions2.add(nextLtLng)
                                    }
                                    polylineOptions.width(HelperUtil.dip2px(context, 4f).toFloat())
                                    polylineOptions.color(
                                        context.getColor(R.color.green)
                                    )
                                    polylineOptions.geodesic(false)
                                    polylineOptions.clickable(false)
                                    polylineOptions.endCap(RoundCap())
                                    polylineOptions.startCap(RoundCap())
                                    polylineOptions2.width(HelperUtil.dip2px(context, 6f).toFloat())
                                    polylineOptions2.color(
                                        context.getColor(R.color.green_outsize)
                                    )
                                    polylineOptions2.geodesic(false)
                                    polylineOptions2.clickable(false)
                                    polylineOptions2.endCap(RoundCap())
                                    polylineOptions2.startCap(RoundCap())
                                    // The outer, wider line is added before the inner one.
                                    map.addPolyline(polylineOptions2)
                                    map.addPolyline(polylineOptions)
                                }
                                // The preview is static: toolbar and gestures are off, and the
                                // empty click handler gives map taps no action of their own. Row
                                // taps come from the item and coverView listeners.
                                map.uiSettings.isMapToolbarEnabled = false
                                map.uiSettings.setAllGesturesEnabled(false)
                                map.setOnMapClickListener {
                                }
                                mapHolder.map = map
                                // Fits the camera to the route bounds with 15 pixels of padding.
                                mapHolder.map?.moveCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        builder.build(), 15
                                    )
                                )
                                mapHolder.map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                                // Once tiles have loaded, the loading label is hidden and the map
                                // is captured. The image is saved under imgName, so the next bind
                                // of this workout takes the cached-image branch.
                                mapHolder.map!!.setOnMapLoadedCallback {
                                    v.noGpsRecord.visibility = View.GONE
                                    mapHolder.map!!.snapshot {
                                        if (it != null) {
                                            HelperUtil.saveMapImage(imgName, it)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No usable route and no shared placeholder yet: a live map with the
                        // no-GPS label is shown and captured as no_gps.png. After that, workouts
                        // with fewer than two points use that saved image.
                        v.mapview.visibility = View.VISIBLE
                        v.mapImage.visibility = View.GONE
                        v.noGpsRecord.visibility = View.VISIBLE
                        v.noGpsRecord.text = context.getText(R.string.no_gps_record)

                        v.mapview.onCreate(null)
                        val mapHolder = holder as MapViewHolder
                        v.mapview.getMapAsync { map ->
                            MapsInitializer.initialize(App.instance)
                            map.clear()
                            map.uiSettings.isMapToolbarEnabled = false
                            map.uiSettings.setAllGesturesEnabled(false)
                            map.setOnMapClickListener {
                            }
                            mapHolder.map = map
                            mapHolder.map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                            mapHolder.map!!.setOnMapLoadedCallback {
                                mapHolder.map!!.snapshot {
                                    if (it != null) {
                                        HelperUtil.saveMapImage("no_gps.png", it)
                                    }
                                }
                            }
                            // When online, a background thread geocodes the default time zone's
                            // display name and centres the camera on the first match. Any failure,
                            // including an empty result list, ends in the empty catch and leaves
                            // the camera where it was.
                            if (CheckUtil.isInternetAvailable) {
                                Thread {
                                    try {
                                        val coder = Geocoder(context, Locale.getDefault())
                                        val address = coder.getFromLocationName(TimeZone.getDefault().displayName, 1)
                                        if (address != null) {
                                            val target = LatLng(
                                                address[0].latitude,
                                                address[0].longitude
                                            )
                                            // Google Maps calls must run on the main thread, so
                                            // the camera move is posted back through the MapView.
                                            v.mapview.post {
                                                map.moveCamera(CameraUpdateFactory.newLatLng(target))
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }
                                }.start()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Holds the GoogleMap for a workout row once getMapAsync delivers it. It is inner so it can be
     * built inside this adapter.
     */
    inner class MapViewHolder(v: ViewBinding, itemView: View) : BaseViewHolder(v, itemView) {
        var map: GoogleMap? = null
    }

    /**
     * The bottom row only hides its main content in this adapter.
     */
    private fun setWorkBottom(v: ItemWorkBottomLearnBinding) {
        v.main.visibility = View.GONE
    }

    /**
     * Builds the step bar chart for the selected period. It reads a fixed number of buckets from
     * that period's stepData: 24 for day, 7 for week, the month's day count for month and 12 for
     * year. The selected period's data must hold at least that many entries.
     */
    @SuppressLint("ResourceType")
    private fun setActivityHead(v: ItemActivityHeadBinding) {
        // An empty no-data text keeps the chart blank while no pedometer data has arrived.
        v.chart.setNoDataText("")
        if (pedometerByDay == null && pedometerByWeek == null && pedometerByMonth == null && pedometerByYear == null) {
            return
        }
        // LinkedHashMap keeps bucket order, so bars are created left to right by index.
        val mChartValueHashMap: HashMap<Int, StepChartData> = LinkedHashMap()
        val colors: ArrayList<Int> = ArrayList()
        var stepMax = 0
        var totalSteps = 0
        val labels = ArrayList<String>()
        when (selectPosition) {
            0 -> {
                for (i in 0 until 24) {
                    val data = pedometerByDay?.stepData?.get(i)!!
                    // One entry per bucket goes to the renderer: the running_man drawable id when
                    // that bucket has a sport mode, otherwise 0.
                    colors.add(if (data.hasSportMode) R.drawable.running_man else 0)
                    mChartValueHashMap[i] =
                        StepChartData(StringFormat.getStepCMString(0, data.time), data.steps)
                    totalSteps += data.steps
                    if (stepMax < data.steps) stepMax = data.steps
                }
            }
            1 -> {
                for (i in 0 until 7) {
                    val data = pedometerByWeek?.stepData?.get(i)!!
                    colors.add(if (data.hasSportMode) R.drawable.running_man else 0)
                    mChartValueHashMap[i] =
                        StepChartData(StringFormat.getStepCMString(1, data.time), data.steps)
                    totalSteps += data.steps
                    labels.add(StringFormat.getWeekDayString(data.year, data.month, data.day))
                    if (stepMax < data.steps) stepMax = data.steps
                }
            }
            2 -> {
                // Days in the month come from the first entry's month and year. For a 29-day
                // February the loop covers indices 0 to 28.
                for (i in 0..HelperUtil.getMaxDayForMonth(
                    pedometerByMonth!!.stepData!![0].month,
                    pedometerByMonth!!.stepData!![0].year
                ) - 1) {
                    val data = pedometerByMonth?.stepData?.get(i)!!
                    colors.add(if (data.hasSportMode) R.drawable.running_man else 0)
                    mChartValueHashMap[i] =
                        StepChartData(StringFormat.getStepCMString(2, data.time), data.steps)
                    totalSteps += data.steps
                    if (stepMax < data.steps) stepMax = data.steps
                }
            }
            3 -> {
                for (i in 0..11) {
                    val data = pedometerByYear?.stepData?.get(i)!!
                    colors.add(if (data.hasSportMode) R.drawable.running_man else 0)
                    mChartValueHashMap[i] =
                        StepChartData(StringFormat.getStepCMString(3, data.time), data.steps)
                    totalSteps += data.steps
                    labels.add(StringFormat.getMonthString(data.month))
                    if (stepMax < data.steps) stepMax = data.steps
                }
            }
            else -> {
            }
        }
        v.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        v.chart.description.isEnabled = false
        v.chart.setMaxVisibleValueCount(60)
        v.chart.setDrawGridBackground(false)
        v.chart.setDrawBarShadow(false)
        v.chart.setDrawValueAboveBar(true)
        v.chart.setExtraTopOffset(-30f)
        v.chart.setExtraBottomOffset(0f)
        v.chart.setExtraLeftOffset(0f)
        v.chart.setExtraRightOffset(0f)
        v.chart.axisRight.axisMinimum = App.targetStep.toFloat()
        v.chart.setDragEnabled(true)
        v.chart.isScaleXEnabled = false
        v.chart.isScaleYEnabled = false

        // The marker view shows the selected bar's details and keeps a reference to this chart.
        val mv = ChartMarkerView(context, ChartMarketType.Steps)
        mv.chartView = v.chart
        v.chart.marker = mv
        v.chart.setDrawMarkers(true)


        v.chart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            setDrawInside(true)
            form = Legend.LegendForm.SQUARE
            formSize = 9f
            textSize = 11f
            xEntrySpace = 7f
            yEntrySpace = 0f
            yOffset = 0f
        }
        v.chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM //設定x軸在下方
            setDrawGridLines(false) //是否啟用網格
            setCenterAxisLabels(false)
            setDrawLabels(true)
            axisLineWidth = 0.7f
            // Week shows 7 labels and year 12; day and month both ask for 31.
            labelCount = when (selectPosition) {
                1 -> 7
                2 -> 31
                3 -> 12
                else -> 31
            }
            typeface = Typeface.DEFAULT_BOLD
            axisLineColor = ContextCompat.getColor(context, R.color.gray_c6)
            //設定x軸字體顏色
            textColor = ContextCompat.getColor(context, R.color.gray_c6)
            //設定x軸標籤格式
            when (selectPosition) {
                // Day labels are the bucket index itself (0 to 24). Week and year look up the
                // names collected above, blank when out of range. Month (the else branch) shows
                // index + 1, so x = 0 reads "1".
                0 -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
                1 -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return labels.getOrElse(value.toInt()) { "" }
                    }
                }
                3 -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return labels.getOrElse(value.toInt()) { "" }
                    }
                }
                else -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return (value.toInt() + 1).toString()
                    }
                }
            }
        }
        //Y軸
        //左
        val leftAxis: YAxis = v.chart.axisLeft
        leftAxis.apply {
            //是否繪製軸線
            setDrawAxisLine(false)
            //是否繪製格線
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawZeroLine(false)
        }
        //右
        val rightAxis: YAxis = v.chart.axisRight
        rightAxis.apply {
            setDrawAxisLine(false)
            //是否繪製網格值
            setDrawLabels(true)
            setDrawZeroLine(false)
            //是否繪製網格線
            setDrawGridLines(true)
            //軸顏色
            axisLineColor = ContextCompat.getColor(context, R.color.gray_c6)
            //字體顏色
            textColor = ContextCompat.getColor(context, R.color.gray_c6)
            axisMinimum = 0.1f
            spaceTop = 10f
            // Rounds the y range up to a fixed step: a peak of 7200 gives 10000. Above 99999 it
            // goes to the next thousand plus one, so 123456 gives k = 123 and (123 + 1) * 1000 =
            // 124000.
            axisMaximum = when (stepMax) {
                in 0..999 -> 1000f
                in 1000..2999 -> 3000f
                in 3000..4999 -> 5000f
                in 5000..9999 -> 10000f
                in 10000..49999 -> 50000f
                in 50000..99999 -> 100000f
                else -> {
                    val k = stepMax / 1000
                    (ceil(k.toDouble() + 1) * 1000).toFloat()
                }
            }

            // 3 labels when the maximum divides by 3, otherwise 2. For example, 3000 gives 3,
            // while 1000, 10000 and 124000 give 2.
            labelCount = if (axisMaximum % 3 == 0f) {
                3
            } else {
                2
            }

            granularity = 500f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return StringFormat.getIntToString(value.toInt())
                }
            }
            typeface = Typeface.DEFAULT_BOLD
        }

        val mChartYVals: MutableList<BarEntry> = ArrayList()
        // Each bar's x is its bucket index. The entry data carries the time text the marker shows.
        mChartValueHashMap.entries.forEach {
            val entry =
                BarEntry(it.key.toFloat(), it.value.step.toFloat())
            entry.data = it.value.showTime
            mChartYVals.add(entry)
        }
        // A zero-step bar at x = 24 widens the day chart's x range to 0 through 24 instead of
        // ending at 23.
        if (selectPosition == 0) {
            mChartYVals.add(BarEntry(24f, 0f))
        }

        val dataSet = BarDataSet(mChartYVals, "")
        dataSet.setColor(context.getColor(R.color.orange_sync))
        dataSet.setDrawValues(true)
        dataSet.setForm(Legend.LegendForm.NONE)
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT
        dataSet.highLightAlpha = 0
        val barData = BarData(dataSet)
        barData.setValueTextColor(Color.BLACK)
        // Value drawing stays on, but a zero text size makes the numbers invisible.
        barData.setValueTextSize(0f)
        when (selectPosition) {
            0 -> barData.barWidth = 0.48f
            1 -> barData.barWidth = 0.14f
            // The month bar width scales with the bucket count: 30 entries give 30 / 50 = 0.6.
            2 -> barData.barWidth = pedometerByMonth!!.stepData!!.size / 50f
            3 -> barData.barWidth = 0.24f
        }
        // Data is attached only when some steps exist. Otherwise the chart keeps no data and shows
        // the no-data background and text.
        if (totalSteps > 0) {
            v.chart.data = barData
            v.chart.background = null
        } else {
            v.chart.background = ContextCompat.getDrawable(context, R.drawable.bg_chart_nodata)
            v.chart.setNoDataText(context.getString(R.string.no_pedometer_data))
            v.chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.black))
        }
        // The custom renderer receives the per-bucket drawable ids collected above and replaces
        // the default bar renderer.
        val mBarChartRender = BarChartCustomRenderer(
            v.chart,
            v.chart.animator,
            v.chart.viewPortHandler,
            colors,
            context,
            10
        )
        v.chart.renderer = mBarChartRender
        v.chart.setExtraOffsets(0f, 20f, 0f, 20f)

    }


    /**
     * Builds the heart-rate scatter chart for the selected period. It uses the same bucket counts
     * as the step chart (24, 7, month days, 12) and requires that period's list to have that many
     * entries with non-null readings and times.
     */
    private fun setHeartRateChart(v: ItemHrChartBinding) {
        v.hrChart.setNoDataText("")
        if (hrDataByDay == null && hrDataByWeek == null && hrDataByMonth == null && hrDataByYear == null) {
            return
        }
        // hours maps bucket index to its readings and hoursTime maps it to its time. max gathers
        // every reading for the overall range.
        val hours: MutableMap<Int, List<Int>> = mutableMapOf()
        val hoursTime: MutableMap<Int, Long> = mutableMapOf()
        val labels = ArrayList<String>()
        val max: MutableList<Int> = mutableListOf()
        var hasData = false
        when (selectPosition) {
            0 -> {
                for (i in 0 until 24) {
                    val data = hrDataByDay!![i]
                    // hasData becomes true when any bucket has readings, and only then is the
                    // chart given data.
                    if (data.hd!!.isNotEmpty()) {
                        hasData = true
                        data.hd?.let { max.addAll(it) }
                    }
                    hours[i] = data.hd!!
                    hoursTime[i] = data.time!!
                }
            }
            1 -> {
                for (i in 0 until 7) {
                    val data = hrDataByWeek!![i]
                    if (data.hd!!.isNotEmpty()) {
                        hasData = true
                        data.hd?.let { max.addAll(it) }
                    }
                    hours[i] = data.hd!!
                    labels.add(StringFormat.getWeekDayString(data.year, data.month, data.day))
                    hoursTime[i] = data.time!!
                }
            }
            2 -> {
                for (i in 0..HelperUtil.getMaxDayForMonth(
                    hrDataByMonth!![0].month,
                    hrDataByMonth!![0].year
                ) - 1) {
                    val data = hrDataByMonth!![i]
                    if (data.hd!!.isNotEmpty()) {
                        hasData = true
                        data.hd?.let { max.addAll(it) }
                    }
                    hours[i] = data.hd!!
                    labels.add(data.month.toString())
                    hoursTime[i] = data.time!!
                }
            }
            3 -> {
                for (i in 0..11) {
                    val data = hrDataByYear!![i]
                    if (data.hd!!.isNotEmpty()) {
                        hasData = true
                        data.hd?.let { max.addAll(it) }
                    }
                    hours[i] = data.hd!!
                    labels.add(StringFormat.getMonthString(data.month))
                    hoursTime[i] = data.time!!
                }
            }
            else -> {}
        }
        // The range text covers every reading collected, including values of 0 or below, which the
        // dot building below drops. With no readings both ends are 0.
        val maxHr = if (max.isNotEmpty()) max.maxOrNull()!! else 0
        val minHr = if (max.isNotEmpty()) max.minOrNull()!! else 0
        v.heartRate.text = StringFormat.getBPMRange(maxHr, minHr)
        v.hrChart.description.isEnabled = false
        v.hrChart.setMaxVisibleValueCount(90)
        v.hrChart.setPinchZoom(false)
        v.hrChart.setDrawGridBackground(false)
        v.hrChart.setExtraTopOffset(-30f)
        v.hrChart.setExtraBottomOffset(0f)
        v.hrChart.setExtraLeftOffset(0f)
        v.hrChart.setExtraRightOffset(0f)

        v.hrChart.isScaleYEnabled = false
        v.hrChart.isScaleXEnabled = false
        v.hrChart.setDragEnabled(true)


        val mv = ChartMarkerView(context, ChartMarketType.HR)
        mv.chartView = v.hrChart
        v.hrChart.marker = mv
        v.hrChart.setDrawMarkers(true)


        v.hrChart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            setDrawInside(true)
            form = Legend.LegendForm.SQUARE
            formSize = 9f
            textSize = 11f
            xEntrySpace = 4f
            xEntrySpace = 7f
            yEntrySpace = 0f
            yOffset = 7f
        }

        v.hrChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM //設定x軸在下方
            // Labels follow the same rules as the step chart: the index for day, collected names
            // for week and year, and index + 1 for month.
            when (selectPosition) {
                0 -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
                1 -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return labels.getOrElse(value.toInt()) { "" }
                    }
                }
                3 -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return labels.getOrElse(value.toInt()) { "" }
                    }
                }
                else -> valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return (value.toInt() + 1).toString()
                    }
                }
            }
            setCenterAxisLabels(false)
            setDrawAxisLine(false)
            //設定x軸垂直網格線
            setDrawGridLines(false)
            axisLineColor = ContextCompat.getColor(
                context,
                R.color.gray_c6
            )
            //設定x軸字體顏色
            textColor = ContextCompat.getColor(
                context,
                R.color.gray_c6
            )
            //設定x軸字體加粗
            typeface = Typeface.DEFAULT_BOLD
            labelCount = when (selectPosition) {
                1 -> 7
                2 -> 31
                3 -> 12
                else -> 31
            }
        }

        val leftAxis: YAxis = v.hrChart.axisLeft
        leftAxis.apply {
            setDrawLabels(false)
            //是否繪製軸線
            setDrawAxisLine(false)
            //是否繪製格線
            setDrawGridLines(false)
            setDrawZeroLine(false)
        }

        //右
        val rightAxis: YAxis = v.hrChart.axisRight
        rightAxis.apply {
            //是否繪製網格值
            setDrawLabels(true)
            //是否繪製軸線
            setDrawAxisLine(false)
            //軸顏色
            axisLineColor = ContextCompat.getColor(
                context,
                R.color.gray_c6
            )
            //是否繪製格線
            setDrawGridLines(true)
            setDrawZeroLine(false)
            zeroLineWidth = 0f
            //字體顏色
            textColor = ContextCompat.getColor(
                context,
                R.color.gray_c6
            )
            setSpaceTop(10f)

            // Fixed y range from 1 to 200, or to 250 when the highest reading is above 190.
            axisMinimum = 1f //最小值

            axisMaximum = if (maxHr > 190) {
                250f
            } else {
                200f
            }
            // One label per 50 bpm, plus one more when the lowest reading is under 55. With a 200
            // maximum that gives 4 or 5 labels, and with 250 it gives 5 or 6.
            labelCount = if (minHr < 55) {
                axisMaximum.toInt() / 50 + 1
            } else {
                axisMaximum.toInt() / 50
            }
            typeface = Typeface.DEFAULT_BOLD
        }

        //每點的值
        val values = ArrayList<Entry>()

        // Walks the buckets in insertion order. Each bucket with readings becomes a vertical
        // column of dots at x = bucket index.
        hours.forEach { (key, lstData) ->
            if (lstData.isNotEmpty()) {
                // Keeps only distinct readings above 0, so duplicates and invalid zeros add no
                // dots.
                val har: MutableList<Int> = mutableListOf()
                lstData.forEach {
                    if (!har.contains(it) && it > 0) {
                        har.add(it)
                    }
                }
                // Worked example: 60, 65, 80 yields 60, then 61..64 and 65 (gap 5), then 80 alone
                // (gap 15). Every value becomes a dot at the same x, carrying the bucket's max and
                // min for the marker.
                if (har.size > 1) {
                    // After sorting, har.first() is the bucket's minimum and har.last() its
                    // maximum, and both go to every dot's HRChartData.
                    har.sort()
                    val y = mutableListOf<Float>()
                    y.add(har[0].toFloat())
                    for (i in 1 until har.size) {
                        // close readings are joined by filling the gap between them
                        if (har[i] - har[i - 1] <= 10) {
                            var fill = har[i - 1].toFloat()
                            // Adds the gap minus one values between neighbours: 60 then 65 adds
                            // 61, 62, 63 and 64.
                            repeat(har[i] - har[i - 1] - 1) {
                                fill += 1f
                                y.add(fill)
                            }
                        }
                        y.add(har[i].toFloat())
                    }
                    y.forEach {
                        val yj = Entry()
                        yj.x = key.toFloat()
                        yj.y = it
                        yj.data =
                            HRChartData(
                                har.last(),
                                har.first(),
                                0,
                                0,
                                StringFormat.getStepCMString(selectPosition, hoursTime[key]!!)
                            )
                        values.add(yj)
                    }
                } else if (har.size == 1) {
                    // A single distinct reading is drawn as one dot whose minimum and maximum are
                    // equal.
                    val yj = Entry()
                    yj.x = key.toFloat()
                    yj.y = har[0].toFloat()
                    yj.data =
                        HRChartData(
                            har.last(),
                            har.first(),
                            0,
                            0,
                            StringFormat.getStepCMString(selectPosition, hoursTime[key]!!)
                        )
                    values.add(yj)
                }
            } else {
                // An empty bucket still gets entries at y = -10 and y = 300, both outside the
                // fixed axis range, so nothing is visible but the bucket's x position remains in
                // the data.
                val yjY = Entry()
                yjY.x = key.toFloat()
                yjY.y = -10f
                values.add(yjY)
                val yjN = Entry()
                yjN.x = key.toFloat()
                yjN.y = 300f
                values.add(yjN)
            }
        }
        // As in the step chart, an off-scale point at x = 24 extends the day chart's x range to
        // 24.
        if (selectPosition == 0) {
            val yjY = Entry()
            yjY.x = 24f
            yjY.y = -10f
            values.add(yjY)
        }
        // create a dataset and give it a type
        val set1 = ScatterDataSet(
            values, ""
        )
        // Red circles of size 10 with no value text and no highlight lines, plotted against the
        // right axis.
        set1.scatterShape = ScatterChart.ScatterShape.CIRCLE
        set1.setColor(
            context.getColor(R.color.red_heart)
        )
        set1.scatterShapeSize = 10f
        set1.setDrawValues(false)
        //highlight
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawVerticalHighlightIndicator(false)
        //用到幾軸
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        //圖例
        set1.setForm(Legend.LegendForm.NONE)

        val dataSets: ArrayList<IScatterDataSet> = ArrayList()
        dataSets.add(set1)

        val data = ScatterData(dataSets)

        // The range text and data are shown only when some bucket had readings. Otherwise the
        // no-data background and message are used.
        if (hasData) {
            v.heartRate.visibility = View.VISIBLE
            v.hrChart.background = null
            v.hrChart.data = data
        } else {
            v.heartRate.visibility = View.GONE
            v.hrChart.background = ContextCompat.getDrawable(context, R.drawable.bg_chart_nodata)
            v.hrChart.setNoDataText(context.getString(R.string.no_heart_rate_data))
            v.hrChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.black))
        }

        v.hrChart.invalidate()
    }

    /**
     * Totals for the activity screen: it sums steps, distance and kcal over the selected period's
     * buckets, merges workout distance, and sets the step goal to targetStep times the days
     * counted in the period.
     */
    private fun setTotalStep(v: ItemTotalStepBinding) {
        if (pedometerByDay == null && pedometerByWeek == null && pedometerByMonth == null && pedometerByYear == null) {
            return
        }
        var kcal = 0f
        var steps = 0
        var km = 0.0
        var total = App.targetStep
        when (selectPosition) {
            0 -> {
                if (pedometerByDay!!.stepData != null) {
                    pedometerByDay?.stepData!!.forEach {
                        steps += it.steps
                        km += it.distance
                        kcal += it.kCal
                    }
                }
                if (pedometerByDay!!.workoutDistance > 0) {
                    // Example: workoutStep 10000 gives (10000 * 70) / 100000 = 7. If that is below
                    // km, km grows by workoutDistance minus 7; with km 5000 and workoutDistance
                    // 3000, km becomes 7993. Otherwise km is replaced by workoutDistance.
                    val workoutStep = ((pedometerByDay!!.workoutStep * 70) / 100000).toDouble()
                    if (workoutStep < km) {
                        km += pedometerByDay!!.workoutDistance - workoutStep
                    } else {
                        km = pedometerByDay!!.workoutDistance
                    }
                }
            }
            1 -> {
                if (pedometerByWeek!!.stepData != null) {
                    pedometerByWeek?.stepData!!.forEach {
                        steps += it.steps
                        km += it.distance
                        kcal += it.kCal
                    }
                }
                if (pedometerByWeek!!.workoutDistance > 0.0) {
                    val workoutStep = ((pedometerByWeek!!.workoutStep * 70) / 100000).toDouble()
                    if (workoutStep < km) {
                        km += pedometerByWeek!!.workoutDistance - workoutStep
                    } else {
                        km = pedometerByWeek!!.workoutDistance
                    }
                }
                // For the current week the goal counts days from Monday: DAY_OF_WEEK Monday (2)
                // gives 1, Wednesday (4) gives 3 and Sunday gives 7. With a target of 8000, a
                // Wednesday goal is 24000. Past weeks use 7 days.
                total *= if (isToday) {
                    val cal = Calendar.getInstance(Locale.US)
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        7
                    } else {
                        cal.get(Calendar.DAY_OF_WEEK) - 1
                    }
                } else {
                    7
                }

            }
            2 -> {
                if (pedometerByMonth!!.stepData != null) {
                    pedometerByMonth?.stepData!!.forEach {
                        steps += it.steps
                        km += it.distance
                        kcal += it.kCal
                    }
                }
                // The current month counts days up to today; past months use the month's length,
                // read from the first step entry.
                if (isToday) {
                    total *= Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                } else {
                    total *= HelperUtil.getMaxDayForMonth(
                        pedometerByMonth!!.stepData!![0].month,
                        pedometerByMonth!!.stepData!![0].year
                    )
                }
                if (pedometerByMonth!!.workoutDistance > 0.0) {
                    val workoutStep = ((pedometerByMonth!!.workoutStep * 70) / 100000).toDouble()
                    if (workoutStep < km) {
                        km += pedometerByMonth!!.workoutDistance - workoutStep
                    } else {
                        km = pedometerByMonth!!.workoutDistance
                    }
                }

            }
            3 -> {
                if (pedometerByYear!!.stepData != null) {
                    pedometerByYear?.stepData!!.forEach {
                        steps += it.steps
                        km += it.distance
                        kcal += it.kCal
                    }
                }
                if (pedometerByYear!!.workoutDistance > 0) {
                    val workoutStep = ((pedometerByYear!!.workoutStep * 70) / 100000).toDouble()
                    if (workoutStep < km) {
                        km += pedometerByYear!!.workoutDistance - workoutStep
                    } else {
                        km = pedometerByYear!!.workoutDistance
                    }
                }
                // The current year counts days up to today; past years use HelperUtil's day count
                // for that year.
                total *= if (isToday) {
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                } else {
                    HelperUtil.getMaxDayForYear(pedometerByYear!!.stepData!![0].year)
                }
            }
            else -> {}
        }

        v.actCb.setMaxNum(total.toFloat())
        v.actCb.setProgressColor(ContextCompat.getColor(context, R.color.orange_sync))
        v.steps.text = StringFormat.getIntToString(steps)
        v.stepsTV.text = StringFormat.getIntToString(total)
        // The ring value is capped at the goal: 12000 steps against 10000 fills to 10000.
        acbSize = if (steps > total) total.toFloat() else steps.toFloat()
        acb = v.actCb
        // Past periods do not animate here; their ring waits for startProgressNum.
        if (isToday) {
            acb!!.setProgressNum(acbSize, App.animationTime)
        }
        // The percentage is not capped and is truncated: 12000 of 10000 shows 120%, and 9999 of
        // 10000 shows 99%.
        v.stepsPercentTV.text = "${(steps / total.toFloat() * 100).toInt()}%"
        // Adds what DataFormatUtil.mergeDistanceInActivity returns for this adapter's time range
        // and workout list. The sum is then divided by 1000 for display.
        km += DataFormatUtil.mergeDistanceInActivity(startTime, endTime, list)
        if (distanceType) {
            v.units.text = context.getString(R.string.km_m)
            v.km.text = StringFormat.getFloatToString(km.toFloat() / 1000)
        } else {
            v.units.text = context.getString(R.string.mi)
            v.km.text = StringFormat.getFloatToString(MathUtil.kmToMile(km / 1000).toFloat())
        }
        // NaN kcal is shown as "--" instead of a number.
        v.kcal.text = if (kcal.isNaN()) {
            "--"
        } else {
            StringFormat.getIntToString(kcal.roundToInt())
        }
    }

    /**
     * Does nothing until a totals row has bound and set acb, and animates only on the first call.
     */
    fun startProgressNum() {
        if (acb != null && !isMove) {
            isMove = true
            acb!!.setProgressNum(acbSize, App.animationTime)
        }
    }

    /**
     * Totals for the workout screen: the ring tracks workout minutes against the workout goal, and
     * steps, distance and kcal are summed over the whole list. It still returns early until some
     * pedometer data is set. For day (0), total stays 0.
     */
    private fun setTotalStepByWorkOut(v: ItemTotalStepBinding) {
        if (pedometerByDay == null && pedometerByWeek == null && pedometerByMonth == null && pedometerByYear == null) {
            return
        }
        var kcal = 0f
        var steps = 0
        var minutes = 0.0
        var km = 0.0
        // workoutGoal is treated as a weekly figure. A goal of 150 gives about 21.43 per day, so
        // day 10 of the current month targets round(214.3) = 214.
        val dailyGoal = SharePUtil.getServerGoalSetting().workoutGoal / 7f
        var total = 0
        when (selectPosition) {
            1 -> {
                list.forEach {
                    steps += it.steps!!
                    km += it.distance!!
                    kcal += it.kCal!!
                }
                // The week goal is workoutGoal itself.
                total = SharePUtil.getServerGoalSetting().workoutGoal
            }
            2 -> {
                list.forEach {
                    steps += it.steps!!
                    km += it.distance!!
                    kcal += it.kCal!!
                }
                total = if (isToday) {
                    (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) * dailyGoal).roundToInt()
                } else {
                    (dailyGoal * HelperUtil.getMaxDayForMonth(
                        pedometerByMonth!!.stepData!![0].month,
                        pedometerByMonth!!.stepData!![0].year
                    )).roundToInt()
                }
            }
            3 -> {
                list.forEach {
                    steps += it.steps!!
                    km += it.distance!!
                    kcal += it.kCal!!
                }
                total = if (isToday) {
                    (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * dailyGoal).roundToInt()
                } else {
                    (dailyGoal * HelperUtil.getMaxDayForYear(pedometerByYear!!.stepData!![0].year)).roundToInt()
                }
            }
            else -> {}
        }
        // Sums workout durations in milliseconds and converts them to minutes: 30 min and 45 min
        // give 4,500,000 ms and then 75.
        list.forEach {
            minutes += (it.endTime!! - it.startTime!!).toDouble()
        }
        minutes /= 60000
        v.actCb.setMaxNum(total.toFloat())
        v.actCb.setProgressColor(ContextCompat.getColor(context, R.color.green))
        v.steps.text = StringFormat.getIntToString(steps)
        v.stepsTV.text = context.getString(R.string.mins, StringFormat.getIntToString(total))
        // Ring progress is capped at the goal, while the percentage below uses the uncapped
        // minutes.
        acbSize = if (minutes > total) total.toFloat() else minutes.toFloat()
        acb = v.actCb
        if (isToday) {
            acb!!.setProgressNum(acbSize, App.animationTime)
        }
        // 75 minutes against a 150 goal shows 50%.
        v.stepsPercentTV.text = "${(minutes.toFloat() / total * 100).toInt()}%"
        if (distanceType) {
            v.units.text = context.getString(R.string.km_m)
            v.km.text = StringFormat.getFloatToString(km.toFloat() / 1000)
        } else {
            v.units.text = context.getString(R.string.mi)
            v.km.text = StringFormat.getFloatToString(MathUtil.kmToMile(km / 1000).toFloat())
        }
        v.kcal.text = if (kcal.isNaN()) {
            "--"
        } else {
            StringFormat.getIntToString(kcal.roundToInt())
        }
    }

    /**
     * Registers the workout-row click callback. It receives the tapped view and the list index,
     * not the adapter position.
     */
    fun itemClick(itemClick: (v: View, pos: Int) -> Unit) {
        this.itemClick = itemClick
    }

    /**
     * Replaces the workout list and rebinds every row, because both the item count and the
     * position-to-index mapping depend on it.
     */
    fun setWorkoutList(dataList: List<WorkOutListData>) {
        this.list = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With no workouts there is one no-data row, giving 7 rows (activity) or 4 (workout,
        // counting its bottom row). Otherwise it is 6 fixed rows plus the workouts, or 2 fixed
        // rows, the workouts and 1 bottom row.
        return if (list.isEmpty()) {
            if (isActivity) {
                7
            } else {
                4
            }
        } else {
            if (isActivity) {
                6 + list.size
            } else {
                3 + list.size
            }
        }
    }

    /**
     * Activity layout: top, step chart, totals, heart-rate text, heart-rate chart, workout text,
     * then workouts or the no-data row from position 6.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isActivity) {
            // Positions 0 to 5 are fixed. From 6 on every row is a workout, unless the list is
            // empty, in which case 6 is the no-data row.
            when {
                position == 0 -> {
                    fixedUI
                }
                position == 1 -> {
                    activityHead
                }
                position == 2 -> {
                    stepsUi
                }
                position == 3 -> {
                    hrText
                }
                position == 4 -> {
                    hrUi
                }
                position == 5 -> {
                    workoutText
                }
                position == 6 -> {
                    if (list.isEmpty()) {
                        workoutNoData
                    } else {
                        defaultType
                    }
                }
                else -> {
                    defaultType
                }
            }
        } else {
            // Workout layout: top, totals, then workouts or the no-data row from position 2, and
            // the bottom row last.
            when {
                position == 0 -> {
                    fixedUI
                }
                position == 1 -> {
                    stepsUi
                }
                position == 2 -> {
                    if (list.isEmpty()) {
                        workoutNoData
                    } else {
                        defaultType
                    }
                }
                // The last position is the bottom row. With 2 workouts the count is 5, so
                // positions 2 and 3 are workouts and 4 is the bottom row. When the list is empty,
                // position 3 is the bottom row.
                position == itemCount - 1 -> {
                    workoutBottom
                }
                else -> {
                    defaultType
                }
            }
        }
    }

    /**
     * Each setter stores one period's data and rebinds every row, so charts and totals rebuild
     * each time any period arrives, though they read only selectPosition's period.
     */
    fun setDayData(it: ActivityStepData) {
        pedometerByDay = it
        notifyDataSetChanged()
    }

    fun setWeekData(it: ActivityStepData) {
        pedometerByWeek = it
        notifyDataSetChanged()
    }

    fun setMonthData(it: ActivityStepData) {
        pedometerByMonth = it
        notifyDataSetChanged()
    }

    fun setYearData(it: ActivityStepData) {
        pedometerByYear = it
        notifyDataSetChanged()
    }

    /**
     * The heart-rate setters work the same way, filling the lists the heart-rate chart reads by
     * selectPosition.
     */
    fun setHrMonthData(it: List<DashHRDataByHour>) {
        hrDataByMonth = it
        notifyDataSetChanged()
    }

    fun setHrWeekData(it: List<DashHRDataByHour>) {
        hrDataByWeek = it
        notifyDataSetChanged()
    }

    fun setHrDayData(it: List<DashHRDataByHour>) {
        hrDataByDay = it
        notifyDataSetChanged()
    }

    fun setHrYearData(it: List<DashHRDataByHour>) {
        hrDataByYear = it
        notifyDataSetChanged()
    }
}
