/*
 * Starts two repeating animations during view setup, each loaded from its own JSON file with
 * images taken from a matching assets subfolder; the other three overrides add nothing.
 */
package com.norrarix.oxygentest.ui.teaching.subdial

import com.norrarix.oxygentest.databinding.FragmentSubdialBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class SubdialFragment : BaseFragment<BaseViewModel, FragmentSubdialBinding>() {
    override fun initView() {
        // Image layers in anim1.json are looked up under subdial/anim1/, so the folder and the
        // JSON path must be changed together; anim2 below uses its own pair.
        v.subdialAnim1.setImageAssetsFolder("subdial/anim1/")
        v.subdialAnim1.setAnimation("subdial/anim1.json")
        // Ninety-nine repeats after the first run give 100 plays in total, after which the
        // animation stops by itself.
        v.subdialAnim1.repeatCount = 99
        v.subdialAnim1.playAnimation()
        v.subdialAnim2.setImageAssetsFolder("subdial/anim2/")
        v.subdialAnim2.setAnimation("subdial/anim2.json")
        v.subdialAnim2.repeatCount = 99
        v.subdialAnim2.playAnimation()
    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
