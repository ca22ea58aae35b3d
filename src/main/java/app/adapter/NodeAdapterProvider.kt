package app.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.sina.mail.controller.transfer.TransferItem

abstract class NodeAdapterProvider : BaseItemProvider<TransferItem>() {
    // The owning adapter, or null when it is gone or is not a node adapter. (The JVM name keeps
    // it apart from the provider's own getAdapter().)
    @get:JvmName("getNodeAdapter")
    val adapter
        get() = getAdapter()
                /**
                 * Each safe cast gives null instead of throwing, so callers must handle a null
                 * adapter.
                 */
                as? BaseProviderMultiAdapter<*>
                as? BaseNodeAdapter

}
