package ad.splash.loader

import com.sina.mail.model.dvo.gson.PromotionResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order in which the splash chains the server's ad sources: by weight, lowest first. */
class PlistWeightComparatorTest {

    private fun bean(pid: String, weight: Int) = PromotionResponse.SdaBean.PlistBean().apply {
        setPid(pid)
        setWeight(weight)
    }

    private val plist = listOf(bean("agc004", 30), bean("agc001", 10), bean("agc002", 20))

    @Test
    fun bothComparatorsChainSourcesByAscendingWeight() {
        val expected = listOf("agc001", "agc002", "agc004")
        assertEquals(expected, plist.sortedWith(PlistWeightComparator()).map { it.pid })
        assertEquals(expected, plist.sortedWith(PlistWeightSorter()).map { it.pid })
    }
}
