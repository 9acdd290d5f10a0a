/*
 * Serves the pages of a step-by-step tutorial in a ViewPager2. tabType picks the tutorial, page
 * sets how many pages the pager shows, and createFragment maps each position to that tutorial's
 * step fragment. The two values are independent: when page exceeds the tutorial's steps, the
 * positions past its last explicit case all repeat the final step. FragmentStateAdapter calls
 * createFragment whenever a page must be built, and each call returns a new fragment instance.
 */
package com.norrarix.oxygentest.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrarix.oxygentest.ui.dashboard.heartrate.HeartRateDayFragment
import com.norrarix.oxygentest.ui.teaching.function.heartRate.TeachingHeartRateStep1Fragment
import com.norrarix.oxygentest.ui.teaching.function.heartRate.TeachingHeartRateStep2Fragment
import com.norrarix.oxygentest.ui.teaching.function.heartRate.TeachingHeartRateStep3Fragment
import com.norrarix.oxygentest.ui.teaching.function.heartRate.TeachingHeartRateStep4Fragment
import com.norrarix.oxygentest.ui.teaching.function.spo2.TeachingSpo2Step1Fragment
import com.norrarix.oxygentest.ui.teaching.function.spo2.TeachingSpo2Step2Fragment
import com.norrarix.oxygentest.ui.teaching.function.spo2.TeachingSpo2Step3Fragment
import com.norrarix.oxygentest.ui.teaching.function.spo2.TeachingSpo2Step4Fragment
import com.norrarix.oxygentest.ui.teaching.function.spo2.TeachingSpo2Step5Fragment
import com.norrarix.oxygentest.ui.teaching.function.workout.TeachingWorkoutStep0Fragment
import com.norrarix.oxygentest.ui.teaching.function.workout.TeachingWorkoutStep1Fragment
import com.norrarix.oxygentest.ui.teaching.function.workout.TeachingWorkoutStep2Fragment
import com.norrarix.oxygentest.ui.teaching.function.workout.TeachingWorkoutStep3Fragment
import com.norrarix.oxygentest.ui.teaching.function.workout.TeachingWorkoutStep4Fragment
import com.norrarix.oxygentest.ui.teaching.function.workout.TeachingWorkoutStep5Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep1ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep1Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep2ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep2Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep3ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep3Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep4ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep4Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep5ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep5Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep6ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep6Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep7ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep7Fragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep8ByUpgradeFragment
import com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching.TeachingSignInStep8Fragment

/**
 * tabType is fixed for the adapter's lifetime, so showing another tutorial means building a new
 * adapter.
 */
class TeachingPagerAdapter(
    fm: FragmentActivity,
    private val tabType: Int,
    private val page: Int
) : FragmentStateAdapter(fm) {
    /**
     * page alone decides the page count; it is never compared with the number of steps of the
     * chosen tabType.
     */
    override fun getItemCount(): Int {
        return page
    }

    override fun createFragment(position: Int): Fragment {
        // Any tabType outside 0 to 5, for example 9, falls back to the heart-rate pages. Types 4
        // and 5 differ only in using the ordinary or the ByUpgrade sign-in step fragments.
        return when (tabType) {
            0 -> getActivityTeaching() // 活动教学
            1 -> getWorkoutTeaching(position) // 运动教学
            2 -> getHeartRateTeaching(position) // 心率教学
            3 -> getSpo2Teaching(position) // 血氧教学
            4 -> getSignInTeaching(position) // 签到教学
            5 -> getSignInTeachingByUpgrade(position) // 签到教学
            else -> getHeartRateTeaching(position) // 心率教学
        }
    }

    private fun getActivityTeaching(): Fragment {
        // Every position gets the same kind of page: a HeartRateDayFragment built with three
        // zeros, whatever the position is.
        return HeartRateDayFragment.instance(0, 0, 0)
    }

    // 获取所有运动教学页面
    private fun getWorkoutTeaching(position: Int): Fragment {
        // Workout steps are numbered from 0, so position equals the step number; every position
        // from 5 gives Step5. For example, with page 7, positions 5 and 6 both show Step5.
        return when (position) {
            0 -> TeachingWorkoutStep0Fragment()
            1 -> TeachingWorkoutStep1Fragment()
            2 -> TeachingWorkoutStep2Fragment()
            3 -> TeachingWorkoutStep3Fragment()
            4 -> TeachingWorkoutStep4Fragment()
            else -> TeachingWorkoutStep5Fragment()
        }
    }

    // 获取所有心率教学页面
    private fun getHeartRateTeaching(position: Int): Fragment {
        // Heart-rate steps are numbered from 1, so the step is position + 1: position 2 gives
        // Step3, and every position from 3 gives Step4.
        return when (position) {
            0 -> TeachingHeartRateStep1Fragment()
            1 -> TeachingHeartRateStep2Fragment()
            2 -> TeachingHeartRateStep3Fragment()
            else -> TeachingHeartRateStep4Fragment()
        }
    }

    // 获取所有血氧教学页面
    private fun getSpo2Teaching(position: Int): Fragment {
        // Position n gives Spo2 step n + 1, and every position from 4 gives Step5, so a five-page
        // pager shows each step once.
        return when (position) {
            0 -> TeachingSpo2Step1Fragment()
            1 -> TeachingSpo2Step2Fragment()
            2 -> TeachingSpo2Step3Fragment()
            3 -> TeachingSpo2Step4Fragment()
            else -> TeachingSpo2Step5Fragment()
        }
    }

    // 获取所有签到教学页面
    private fun getSignInTeaching(position: Int): Fragment {
        // Eight sign-in steps: position n gives step n + 1, and every position from 7 gives Step8.
        return when (position) {
            0 -> TeachingSignInStep1Fragment()
            1 -> TeachingSignInStep2Fragment()
            2 -> TeachingSignInStep3Fragment()
            3 -> TeachingSignInStep4Fragment()
            4 -> TeachingSignInStep5Fragment()
            5 -> TeachingSignInStep6Fragment()
            6 -> TeachingSignInStep7Fragment()
            else -> TeachingSignInStep8Fragment()
        }
    }

    // 获取所有升级签到教学页面
    private fun getSignInTeachingByUpgrade(position: Int): Fragment {
        // Mirrors getSignInTeaching position for position with the ByUpgrade fragments, so both
        // sign-in tutorials need page 8 to show every step exactly once.
        return when (position) {
            0 -> TeachingSignInStep1ByUpgradeFragment()
            1 -> TeachingSignInStep2ByUpgradeFragment()
            2 -> TeachingSignInStep3ByUpgradeFragment()
            3 -> TeachingSignInStep4ByUpgradeFragment()
            4 -> TeachingSignInStep5ByUpgradeFragment()
            5 -> TeachingSignInStep6ByUpgradeFragment()
            6 -> TeachingSignInStep7ByUpgradeFragment()
            else -> TeachingSignInStep8ByUpgradeFragment()
        }
    }
}
