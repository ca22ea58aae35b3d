/*
 * A no-argument function object that detaches the region filter's selection callback when it is
 * invoked.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentMailSearchBinding

internal class RegionDisposeAction(private val binding: FragmentMailSearchBinding):()->Unit {
    override fun invoke(){
        binding.filterButton.setSelectCallBack(null)
    }
}
