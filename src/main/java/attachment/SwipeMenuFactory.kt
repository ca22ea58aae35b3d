/*
 * Builds the swipe buttons for an attachment row from its net-disk, transfer-station, failure and
 * cache flags. Every button uses the same colors and background and differs only in key and icon.
 */
package attachment

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.free.R

class SwipeMenuFactory {
    fun buildSwipeMenus(item: AttachmentModel): List<SwipeLayout.SwipeButton> {
        val list: MutableList<SwipeLayout.SwipeButton> = mutableListOf()
        val data = item.data
        // Since && binds tighter than ||, this reads (neither net-disk nor transfer-station) ||
        // not failed. A plain attachment, or a net-disk file that has not failed, gets send,
        // netDisk and share.
        if (!data.isNetDiskFile && !data.isTransferStationFile || !data.isNetFileFail) {
            list.run {
                add(
                    SwipeLayout.SwipeButton(
                        "send",
                        "",
                        "",
                        R.drawable.ic_send_mail,
                        R.color.swipeMenuUnselected,
                        R.color.swipeMenuUnselected,
                        R.drawable.cell_grey_btn_bg
                    )
                )
                add(
                    SwipeLayout.SwipeButton(
                        "netDisk",
                        "",
                        "",
                        R.drawable.ic_forward_net_disk,
                        R.color.swipeMenuUnselected,
                        R.color.swipeMenuUnselected,
                        R.drawable.cell_grey_btn_bg
                    )
                )
                add(
                    SwipeLayout.SwipeButton(
                        "share",
                        "",
                        "",
                        R.drawable.ic_share_new,
                        R.color.swipeMenuUnselected,
                        R.color.swipeMenuUnselected,
                        R.drawable.cell_grey_btn_bg
                    )
                )
            }
        } else if (data.isCached) {
            // Reached only for a failed net-disk or transfer-station part that is cached; it drops
            // "send" and keeps netDisk and share.
            list.run {
                add(
                    SwipeLayout.SwipeButton(
                        "netDisk",
                        "",
                        "",
                        R.drawable.ic_forward_net_disk,
                        R.color.swipeMenuUnselected,
                        R.color.swipeMenuUnselected,
                        R.drawable.cell_grey_btn_bg
                    )
                )
                add(
                    SwipeLayout.SwipeButton(
                        "share",
                        "",
                        "",
                        R.drawable.ic_share_new,
                        R.color.swipeMenuUnselected,
                        R.color.swipeMenuUnselected,
                        R.drawable.cell_grey_btn_bg
                    )
                )
            }
        }
        // A failed net-disk or transfer-station part that is not cached returns an empty list, so
        // its row has no swipe menu.
        return list
    }
}
