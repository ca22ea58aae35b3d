/*
 * Keeps the empty-results group's visibility in step with three empty-state flows. Because of
 * combine, nothing is shown until each flow has emitted once.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentAllSearchBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun AllSearchFragment.obAllDataEmpty(rootBinding: FragmentAllSearchBinding){
    combine(firstEmptyFlow, secondEmptyFlow, thirdEmptyFlow) { e1, e2, e3 ->
        e1 && e2 && e3
    }.collect{
        // The group is visible only when all three flows are empty and isSearchEmpty() is false.
        // Every other case hides it.
        if(it){
            if(!this.isSearchEmpty()){
                rootBinding.emptyGroup.visibility = View.VISIBLE
            }else{
                rootBinding.emptyGroup.visibility = View.GONE
            }

        }else{
            rootBinding.emptyGroup.visibility = View.GONE
        }
    }
}
