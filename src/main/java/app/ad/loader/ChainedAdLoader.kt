/*
 * Contract for linked interstitial loaders: start a node, link successors, release resources.
 */
package app.ad.loader

/**
 * 广告加载链中的一个节点。
 */
interface ChainedAdLoader {

    fun start()

    fun getNext(): ChainedAdLoader?

    fun setNext(next: ChainedAdLoader)

    fun onDestroy()
}
