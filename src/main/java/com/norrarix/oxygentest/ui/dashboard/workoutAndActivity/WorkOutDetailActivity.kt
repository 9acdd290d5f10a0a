/*
 * Shows the detail screen for one workout: summary figures, a per-second heart-rate chart and a
 * map of the recorded route. The lifecycle callbacks forward each state change to the embedded map
 * view. initData passes the startTime and endTime extras to vm.start, and the observers set up in
 * initVM copy each emitted value into its view. The location list decides between drawing a route
 * and showing a placeholder map. Geocoding runs on worker threads and posts its text back with
 * runOnUiThread after checking that the activity is not destroyed. The distance and elevation
 * observers read distanceType when a value arrives, so their units follow the last isDistanceType
 * value seen.
 */
package com.norrarix.oxygentest.ui.dashboard.workoutAndActivity

import android.content.Context
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityWorkOutDetailBinding
import com.norrarix.oxygentest.model.HRChartData
import com.norrarix.oxygentest.model.SendLocationData
import com.norrarix.oxygentest.model.WorkoutHRData
import com.norrarix.oxygentest.realm.data.ChartMarketType
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.view.ChartMarkerView
import java.util.Locale
import java.util.TimeZone

/**
 * The zoom button, the unit flag and the cached screen height are the only state this class keeps
 * itself. All figures come from observed values.
 */
class WorkOutDetailActivity : BaseActivity<WorkOutDetailActivityViewModel, ActivityWorkOutDetailBinding>() {

    /**
     * Full window height in pixels. When zoomed in, the map is two thirds of it, so a 2400 px
     * window gives a 1600 px map.
     */
    var height = 0
    /**
     * Flipped by each zoom click. False means the map has its compact 218 dp height.
     */
    private var isZoomIn = false
    /**
     * True selects km, km/h and metres, false selects miles and feet. It stays true until
     * isDistanceType first emits.
     */
    private var distanceType = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 30 and later the height comes from the current window bounds. Older releases read
        // the default display's metrics instead.
        height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
        // The height is measured before super.onCreate, so it is already set when anything in the
        // base class's creation runs.
        super.onCreate(savedInstanceState)
        // A MapView has to receive the host's lifecycle calls itself, starting with onCreate and
        // the saved state.
        v.mapview.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        v.mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Forces a new layout pass of the whole tree each time the screen returns to the
        // foreground, before the map resumes.
        v.root.requestLayout()
        v.mapview.onResume()
    }

    override fun onStop() {
        // On the way down the map is stopped before super, mirroring onStart, which starts it
        // after super.
        v.mapview.onStop()
        super.onStop()
    }

    override fun onPause() {
        // Pauses the map before super, as onStop does, the reverse of onResume.
        v.mapview.onPause()
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        vm.close()
        v.mapview.clean()
        // Detaches every child of the root view once the view model and map have been closed.
        v.root.removeAllViews()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        v.mapview.onLowMemory()
    }

    override fun initView() {
        setSupportActionBar(v.title)
    }

    override fun initClick() {
        v.edit.setOnClickListener {

        }

        // Switches the map container between 218 dp and two thirds of the window height, and swaps
        // the icon to match.
        v.zoom.setOnClickListener {
            val param: LinearLayout.LayoutParams
            if (isZoomIn) {
                v.zoom.setImageResource(R.drawable.ic_zoo_in)
                isZoomIn = false
                param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    HelperUtil.dip2px(mContext , 218f)
                )
            } else {
                isZoomIn = true
                v.zoom.setImageResource(R.drawable.ic_zoom_out)
                param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (height * 2) / 3
                )
            }
            // Passes false while zoomed in and true while compact.
            v.scrollView.setUpDownMove(!isZoomIn)
            // The -5 dp left and right margins make the map 5 dp wider than its parent on each
            // side.
            param.setMargins(HelperUtil.dip2px(mContext, -5f), 0, HelperUtil.dip2px(mContext, -5f), 0)
            // The cast only widens the type, because LinearLayout.LayoutParams is already a
            // ViewGroup.LayoutParams.
            v.mapRelativeLayout.layoutParams = param as ViewGroup.LayoutParams
        }
    }

    override fun initData() {
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // A missing extra falls back to 0 for that bound.
        vm.start(startTime = intent.getLongExtra("startTime", 0L) , endTime = intent.getLongExtra("endTime", 0L))
    }

    override fun initVM() {
        supportActionBar?.title = ""
        vm.isDistanceType.observe(this) {
            distanceType = it
            // True sets the metric labels and false sets the mile and foot labels. The number
            // fields are not reformatted here.
            if (it) {
                v.paceTT.text = getString(R.string.speed_km_h)
                v.paceTV.text = getString(R.string.min_km)
                v.speedUnit.text = getString(R.string.speed_km_h)
                v.distanceUnit.text = getString(R.string.distance_km)
                v.elevationUnit.text = getString(R.string.elevation_gain_m)
            } else {
                v.paceTT.text = getString(R.string.speed_mi)
                v.paceTV.text = getString(R.string.min_mi)
                v.speedUnit.text = getString(R.string.speed_mi)
                v.distanceUnit.text = getString(R.string.distance_mi)
                v.elevationUnit.text = getString(R.string.elevation_gain_ft)
            }
        }
        vm.title.observe(this) {
            v.toolbarTitle.text = it
        }
        vm.timeTV.observe(this) {
            v.startTime.text = it
        }
        vm.steps.observe(this) {
            v.stepsTV.text =it
        }
        vm.distance.observe(this) {
            // The value is in km and is converted to miles only in imperial mode, then shown with
            // two decimals. For example, 5.0 km shows as about 3.11 mi.
            v.distanceTV.text = StringFormat.getFloatToStringBy2(if (distanceType) it.toFloat() else MathUtil.kmToMile(it).toFloat())
        }
        vm.activityTime.observe(this) {
            v.timeTV.text = it
        }
        vm.speed.observe(this) {
            val packageManager = packageManager
            StringFormat.getDate(packageManager.getPackageInfo(packageName, 0).lastUpdateTime, "yyyy MM dd")
            v.speedTV.text = it
        }
        vm.kcal.observe(this) {
            v.calTV.text = it
        }
        vm.elevation.observe(this) {
            // Zero or negative gain shows "--". Otherwise the metre value is shown as is, or
            // converted to feet in imperial mode.
            v.elevationTV.text = if (it <= 0) "--" else StringFormat.getFloatToStringBy2(if (distanceType) it.toFloat() else MathUtil.mToFt(it).toFloat())
        }
        vm.latLngList.observe(this) {
            // With fewer than two points there is no route to draw. A placeholder map is centred
            // on the single point, or on a geocoded place when there is none.
            if (it.isEmpty()) {
                // In all three branches the map stays visible. Only the zoom button and the "no
                // GPS" notice change.
                v.mapview.visibility = View.VISIBLE
                v.zoom.visibility = View.GONE
                v.noGpsRecord.visibility = View.VISIBLE
                setNoGpsMap(null)
            } else if (it.size == 1) {
                v.mapview.visibility = View.VISIBLE
                v.zoom.visibility = View.GONE
                v.noGpsRecord.visibility = View.VISIBLE
                setNoGpsMap(it[0])
            } else {
                v.noGpsRecord.visibility = View.GONE
                v.zoom.visibility = View.VISIBLE
                v.mapview.visibility = View.VISIBLE
                addLatLonToMapView(it)
            }
        }

        vm.maxHR.observe(this) {
            // Unlike the other fields, this value arrives as a number and is turned into text
            // here.
            v.maxHr.text = it.toString()
        }

        vm.avgHR.observe(this) {
            v.avgHr.text = it
        }

        vm.maxPace.observe(this) {
            v.maxPace.text = it
        }

        vm.hRDataByMin.observe(this) { hrDataByMin ->
            var maxHr = 0
            // A missing list is skipped here, and the peak reading found is used only to decide
            // whether the chart is shown.
            hrDataByMin.hrList?.forEach {
                if (it.hd > maxHr) {
                    maxHr = it.hd
                }
            }
            // The chart is drawn only when there is at least one sample with a nonzero rate.
            // Otherwise the chart, its title and its row are hidden.
            if (hrDataByMin.hrList!!.size > 0 && maxHr > 0) {
                setHRData(hrDataByMin)
            } else {
                v.heartNewLl.visibility = View.GONE
                v.heartTitle.visibility = View.GONE
                v.hrLineChart.visibility = View.GONE
            }

        }

        vm.pointList.observe(this) {
            // These points go straight to setMapView, the same drawing path that
            // addLatLonToMapView reaches from latLngList. Each call adds polylines to the same
            // map.
            setMapView(it)
        }

    }

    /**
     * Expects a non-empty list and non-null start and end times. Callers reach it only after the
     * size and peak check above.
     */
    private fun setHRData(hrDataByMin: WorkoutHRData) {
        val data = hrDataByMin.hrList!!
        val list = ArrayList<String>()
        v.heartNewLl.visibility = View.VISIBLE
        v.heartTitle.visibility = View.VISIBLE
        // Seconds from the workout start to the first sample, or 0 when that sample is not after
        // the start.
        val firstTime = if (data[0].time > hrDataByMin.startTime!!) ((data[0].time - hrDataByMin.startTime!!) / 1000).toInt() else 0
        val startHrSec =  firstTime
        // Seconds from the first sample to the end. With samples starting 30 s in and a 600 s
        // workout, this is 570.
        val endHrSec =  (hrDataByMin.endTime!! - hrDataByMin.startTime!!) / 1000 - startHrSec
        // One label per second, each showing the whole minute since the start. In that example
        // index 0 gives minute 0 and index 30 gives minute 1.
        for (index in 0 until endHrSec) {
            list.add(StringFormat.getIntToTimeInWorkOutChart(((index + startHrSec) / 60).toInt()))
        }

        var max = 0
        var min = Integer.MAX_VALUE
        for (index in data.indices) {
            // Zero readings are left out when finding the peak and the lowest reading.
            if (data[index].hd != 0) {
                if (data[index].hd > max) {
                    max = data[index].hd
                }
                if (data[index].hd < min) {
                    min = data[index].hd
                }
            }
        }
        var sh = 200f;
        var st = 4
        var txt = 5
        // The y range is 0 to 200 with 4 labels. It grows to 0 to 250 with 5 labels when the peak
        // is above 190, for example 195.
        if (max > 190) {
            sh = 250f
            st = 5
        }
        // Whole minutes covered after the first sample. The 570 s example gives 9.
        val maxCount = (endHrSec / 60).toInt()

        v.hrLineChart.description.isEnabled = false
        v.hrLineChart.setDrawGridBackground(false)
        v.hrLineChart.setExtraOffsets(0F, -30F, 0F, 0F)
        v.hrLineChart.setPinchZoom(true)
        v.hrLineChart.setScaleEnabled(true)
        v.hrLineChart.setScaleEnabled(false)

        val mv = ChartMarkerView(mContext, ChartMarketType.HR)
        mv.chartView = v.hrLineChart
        v.hrLineChart.marker = mv

        val l = v.hrLineChart.legend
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

        val xAxis = v.hrLineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(true)
        xAxis.enableGridDashedLine(10f,10f,0f)

        xAxis.axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        xAxis.textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        xAxis.typeface = Typeface.DEFAULT_BOLD
        // Written to the field directly, so the chart still computes its own axis range
        xAxis.mAxisMaximum = endHrSec.toFloat()
        // Under 5 minutes there is one label fewer than the minute count, with at least 1, so 3
        // minutes give 2 labels. From 5 minutes on there are 5 labels. The count is not forced.
        xAxis.setLabelCount(if (maxCount < 5) {
            if (maxCount > 1) {
                maxCount - 1
            } else 1
        } else {
            txt
        }, false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // The x value, in seconds since workout start, less the first-sample delay, indexes
                // the label list.
                var intx = value.toInt() - startHrSec
                return if (intx < list.size && intx >= 0) {
                    list[intx]
                } else ""
            }
        }

        val leftYAxis = v.hrLineChart.axisLeft
        leftYAxis.setDrawLabels(false)
        leftYAxis.setDrawAxisLine(false)
        leftYAxis.setDrawGridLines(false)
        leftYAxis.setDrawZeroLine(false)

        val rightYAxis = v.hrLineChart.axisRight
        rightYAxis.setDrawLabels(true)
        rightYAxis.setDrawAxisLine(false)
        rightYAxis.setDrawGridLines(true)
        rightYAxis.setDrawZeroLine(false)

        rightYAxis.axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        rightYAxis.textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        // Labels are placed at steps no finer than 50 bpm.
        rightYAxis.granularity = 50f
        rightYAxis.axisLineWidth = 4f
        rightYAxis.spaceTop = 10f
        rightYAxis.axisMinimum = 0f
        rightYAxis.axisMaximum = sh
        rightYAxis.setLabelCount(st, false)
        rightYAxis.typeface = Typeface.DEFAULT_BOLD
        rightYAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // The zero label is left blank, so the axis starts unlabelled.
                return if (value > 0) {
                    StringFormat.getIntToString(value.toInt())
                } else ""
            }
        }

        val values = ArrayList<Entry>()
        for (i in data.indices) {
            // Zero readings get no entry, so the line runs straight across gaps in the data.
            if (data[i].hd != 0) {
                val value = Entry()
                // x is seconds since the workout start, not since the first sample. The x-axis
                // formatter subtracts startHrSec to find the label.
                value.x = ((data[i].time - hrDataByMin.startTime!!) / 1000f)
                value.y = data[i].hd.toFloat()
                // This payload is what the marker view receives when a point is highlighted.
                value.data = HRChartData(data[i].hd, data[i].hd, 0, 0,
                    StringFormat.getStepCMString(6, (data[i].time - hrDataByMin.startTime!!) / (60 * 1000)))
                values.add(value)

            }
        }
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        val set1: LineDataSet
        set1 = LineDataSet(values, "")
        set1.color = getColor(R.color.red_heart)
        set1.setDrawValues(false)
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.fillDrawable = ContextCompat.getDrawable(mContext, R.drawable.hr_char_color)
        set1.form = Legend.LegendForm.NONE
        set1.mode = LineDataSet.Mode.LINEAR
        set1.lineWidth = 2f
        // The set is tied to the right axis, so the fixed 0 to sh range above applies to it.
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        set1.isHighlightEnabled = true
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawVerticalHighlightIndicator(false)
        dataSets.add(set1)
        val lineData = LineData(dataSets)

        // The single line data set is wrapped in combined data before it is given to the chart.
        val combinedData = CombinedData()
        combinedData.setData(lineData)

        v.hrLineChart.data = combinedData
        v.hrLineChart.invalidate()
    }

    private fun addLatLonToMapView(it: List<SendLocationData>) {
        val list = ArrayList<LatLng>()
        for (index in it.indices) {
            // Any point without a latitude or longitude throws here.
            list.add(LatLng(it[index].lat!!, it[index].lng!!))
        }
        setMapView(list)
    }

    private fun setNoGpsMap(locationData: SendLocationData?) {
        v.mapview.getMapAsync {
            // Maps is initialised with the application instance before the map is configured.
            MapsInitializer.initialize(App.instance)
            Thread {
                val gcd = Geocoder(mContext, Locale.getDefault())

                // With a point, that point is reverse-geocoded. Without one, the default time
                // zone's display name is geocoded to get an approximate place. The lookup runs on
                // a worker thread and the result is applied on the UI thread. A null or empty
                // result, or a network failure, throws and is swallowed below, leaving the city
                // text unchanged and, without a point, the camera too.
                val found = try {
                    locationData?.let { location -> gcd.getFromLocation(location.lat!!, locationData.lng!!, 1)!! }
                        ?: gcd.getFromLocationName(TimeZone.getDefault().displayName, 1)!!
                } catch (e: Exception) {
                    null
                }
                runOnUiThread {
                    // The lookup can finish after the screen has closed, so the views are touched
                    // only while the activity is alive.
                    if (isDestroyed) return@runOnUiThread
                    it.uiSettings.isMapToolbarEnabled = false
                    it.uiSettings.isScrollGesturesEnabled = true
                    if (locationData != null) {
                        // With a point, the camera moves to it at once, before any place name is
                        // known.
                        it.moveCamera(CameraUpdateFactory.newLatLng(LatLng(locationData.lat!!, locationData.lng!!)))
                    }
                    try {
                        val add = found!!
                        // The text becomes "adminArea , countryName" when both exist, or whichever
                        // one is present. When both are empty the city text is left unchanged.
                        if (!add[0].adminArea.isNullOrEmpty() || !add[0].countryName.isNullOrEmpty()) {
                            v.city.text = if (!add[0].adminArea.isNullOrEmpty() && !add[0].countryName.isNullOrEmpty()) {
                                add[0].adminArea + " , " + add[0].countryName
                            } else if (!add[0].adminArea.isNullOrEmpty() && add[0].countryName.isNullOrEmpty()) {
                                add[0].adminArea
                            } else if (add[0].adminArea.isNullOrEmpty() && !add[0].countryName.isNullOrEmpty()) {
                                add[0].countryName
                            } else "--"
                        }
                        if (locationData == null) {
                            // Without a point, the camera goes to the place found from the time
                            // zone name.
                            it.moveCamera(CameraUpdateFactory.newLatLng(LatLng(add[0].latitude, add[0].longitude)))
                        }

                    } catch (e: Exception) {
                    }
                }
            }.start()
            // These settings run right after the thread starts, without waiting for the geocoder.
            it.setOnMapClickListener { }
            it.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

    private fun setMapView(points: List<LatLng>?) {
        v.mapview.getMapAsync {
            MapsInitializer.initialize(App.instance)
            // Two polylines over the same points: a 6 dp outer line added first, then a 4 dp line
            // drawn on top, which gives the route a border.
            val pol = PolylineOptions()
            val polShap = PolylineOptions()
            val bounds = LatLngBounds.builder()
            // A null list throws here. An empty one draws nothing and leaves the bounds builder
            // empty.
            if (points!!.isNotEmpty()) {
                polShap.width(HelperUtil.dip2px(this, 4f).toFloat())
                polShap.color(getColor(R.color.green))
                polShap.geodesic(false)
                polShap.clickable(false)
                polShap.jointType(JointType.ROUND)
                polShap.endCap(RoundCap())
                polShap.startCap(RoundCap())
                polShap.addAll(points)
                pol.width(HelperUtil.dip2px(this, 6f).toFloat())
                pol.color(getColor(R.color.green_outsize))
                pol.geodesic(false)
                pol.clickable(false)
                pol.endCap(RoundCap())
                pol.startCap(RoundCap())
                pol.jointType(JointType.ROUND)
                pol.addAll(points)
                it.addPolyline(pol)
                it.addPolyline(polShap)
                points.forEach {
                    bounds.include(it)
                }
            }
            Thread {
                try {
                    val gcd = Geocoder(mContext, Locale.getDefault())
                    // The place name comes from the first route point, looked up on a worker thread.
                    // It prefers adminArea, then subAdminArea, then the country alone. An empty route
                    // makes this index throw, and the exception is caught below.
                    val add = gcd.getFromLocation(polShap.points[0].latitude, polShap.points[0].longitude, 1)!!
                    val city = if (add[0].subAdminArea.isNullOrEmpty() && add[0].adminArea.isNullOrEmpty()) add[0].countryName
                    else if (add[0].adminArea.isNullOrEmpty()) {
                        add[0].subAdminArea + " , " + add[0].countryName
                    } else add[0].adminArea + " , " + add[0].countryName
                    // The text is set only if the activity has not been destroyed when the lookup
                    // finishes.
                    runOnUiThread { if (!isDestroyed) v.city.text = city }
                } catch (e: Exception) {
                }
            }.start()
            try {
                it.uiSettings.isMapToolbarEnabled = false
                it.uiSettings.isScrollGesturesEnabled = true
                it.mapType = GoogleMap.MAP_TYPE_NORMAL

                // Building bounds with no points included throws, and the catch below takes it.
                // The 15 px padding keeps the route off the map edges.
                val cameraUpdateFactory = CameraUpdateFactory.newLatLngBounds(bounds.build(), 15)
                // A local flag caught by the listener, so only the first idle event moves the
                // camera and later panning is left alone.
                var isMove = false

                // Fit the route into view once, after the map first becomes idle
                it.setOnCameraIdleListener {
                    // Bounds-based camera updates need a laid-out map, so the move waits for the
                    // idle callback and is not made straight away.
                    if (!isMove) {
                        it.moveCamera(cameraUpdateFactory)
                        isMove = true
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

}
