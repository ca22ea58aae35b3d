/*
 * Writes LiveData from any thread and merges several sources into one. zipLiveData keeps a fire
 * count and the latest value for each source index. Once every source has fired since the last
 * emission, it passes the values to the zipper in index order and resets all the counts.
 */
package com.sina.lib.common.ext

import android.os.Looper
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.sina.lib.common.lifecycle.NNMutableLiveData

/**
 * 如果改变则设置，否则不响应
 */
inline fun NNMutableLiveData<Int>.setIfChanged(value: Int?) {
    if (value == getValue()) return

    setValueOnAnyThread(value)
}

/**
 * 回调线程不确定时使用
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> MutableLiveData<T>.setValueOnAnyThread(value: T?) {
    // On the main thread the value is set at once; on any other thread it is posted and applied
    // later on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}

/**
 * 所有依赖LiveData任一触发时，提供其最新值
 * 所有依赖至少触发一次时，回调 [zipper] ,并将结果赋给输出 [liveData]
 *
 * 依赖的LiveData可能触发与添加顺序不一致
 */
fun zipLiveData(liveDatas: ArrayList<*>, zipper: (List<Any>) -> List<Any>): MediatorLiveData<List<Any>> {
    val liveData = MediatorLiveData<List<Any>>()

    //使用SparseArray模拟Pair([Int, Any])
    val pairArray = SparseArray<Array<Any?>>()

    // Each element must be a LiveData, or the cast throws ClassCastException.
    liveDatas.forEachIndexed { index, item ->
        val source = item as LiveData<Any?>
        pairArray.append(index, arrayOf<Any?>(0, null))
        liveData.addSource(source) {
            val pair = pairArray[index]!!
            pair[0] = (pair[0] as Int) + 1 //标记更新该位置数据

            pair[1] = it

            //依赖是否都更新一遍了
            var canEmit = true
            val zipList = mutableListOf<Any>()
            for (i in 0 until pairArray.size()) {
                if ((pairArray.valueAt(i)[0] as Int) == 0) {
                    canEmit = false
                    break
                }

                // A null latest value ends this callback without emitting, and the counts stay set
                // until a later update fills every slot.
                zipList.add(pairArray.valueAt(i)[1] ?: return@addSource)
            }

            if (canEmit) {
                liveData.setValue(zipper(zipList)) //回调最新组合后数据

                for (i in 0 until pairArray.size()) {
                    pairArray.valueAt(i)[0] = 0
                }
            }
        }
    }
    // With no dependencies, all of them have fired: the zip of none is given at once.
    if (liveDatas.isEmpty()) liveData.value = zipper(emptyList())

    return liveData
}
