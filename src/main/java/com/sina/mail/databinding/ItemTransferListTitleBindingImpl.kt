/*
 * Binds a section header in the transfer list, whose item is a downloading, downloaded, uploading
 * or uploaded title node. From the child tasks' states it picks the left label's text and writes a
 * value to the node's visibleLimit or visibleCount. The right label shows the section name with
 * its child count, and the action button gets its delete label. The setters store three action
 * lambdas, which are looked up at click time through callbacks wired to the three labels on a full
 * refresh. Setters set dirty bits under the instance lock, and executeBindings clears them in one
 * step and redraws only the groups they cover.
 */
package com.sina.mail.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.binding.ViewBindingAdapters
import com.sina.mail.controller.transfer.ArrowTextHelper
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.generated.callback.ViewConsumer
import com.sina.mail.generated.callback.ViewConsumer.ClickListener
import com.sina.mail.vdiskuploader.VUState
import downloadnode.DownloadCompleteTitleNode
import downloadnode.DownloadIngTitleNode
import com.sina.mail.controller.transfer.TransferItem
import app.upload.model.UploadCompleteTitleNode
import app.upload.model.UploadIngTitleNode

/**
 * Slot 0 is the root, slots 1 and 3 are the base-class labels, and slot 2 becomes actionButton in
 * init.
 */
class ItemTransferListTitleBindingImpl private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : ItemTransferListTitleBinding(
  bindingComponent,
  root,
  bindings[3] as AppCompatTextView,
  bindings[1] as AppCompatTextView
), ClickListener {

  /**
   * Bit 0x1 marks the tertiary action, 0x2 the item, 0x8 the primary action, 0x10 the secondary
   * action, 0x20 the checked flag and 0x40 a full refresh.
   */
  @JvmField
  var mDirtyFlags: Long = -0x1L

  @JvmField
  val actionButton: AppCompatTextView

  @JvmField
  val mCallback15: ViewConsumer

  @JvmField
  val mCallback16: ViewConsumer

  @JvmField
  val mCallback14: ViewConsumer

  constructor(root: View, bindingComponent: DataBindingComponent?) :
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

  /**
   * Callback ids 1 to 3 select the primary, secondary and tertiary action in onClick. They are
   * created before invalidateAll so that the first pass can attach them.
   */
  init {
    this.localFileLeftLabel.setTag(null)
    this.localFileRightLabel.setTag(null)
    (bindings[0] as ConstraintLayout).setTag(null)
    actionButton = bindings[2] as AppCompatTextView
    actionButton.setTag(null)
    setRootTag(root)
    // listeners
    this.mCallback15 = ViewConsumer(this, 2)
    this.mCallback16 = ViewConsumer(this, 3)
    this.mCallback14 = ViewConsumer(this, 1)
    invalidateAll()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  /**
   * Returns true for ids 13, 14, 15, 40, 82 and 83, and false for any other id.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (15 == variableId) {
      setTertiaryAction(variable as ((TransferItem) -> Unit)?)
    } else if (83 == variableId) {
      setItem(variable as TransferItem?)
    } else if (82 == variableId) {
      val headerTitle = variable as String?
    } else if (14 == variableId) {
      setPrimaryAction(variable as ((TransferItem) -> Unit)?)
    } else if (13 == variableId) {
      setSecondaryAction(variable as ((TransferItem) -> Unit)?)
    } else if (40 != variableId) {
      variableSet = false
    } else {
      setChecked(variable as Boolean?)
    }
    return variableSet
  }

  /**
   * The three action setters change no view: their bits fall outside every mask in
   * executeBindings, so a new lambda is used from the next click on.
   */
  override fun setTertiaryAction(TertiaryAction: ((TransferItem) -> Unit)?) {
    mTertiaryAction = TertiaryAction
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1
    }
    notifyPropertyChanged(15)
    super.requestRebind()
  }

  override fun setPrimaryAction(PrimaryAction: ((TransferItem) -> Unit)?) {
    mPrimaryAction = PrimaryAction
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8
    }
    notifyPropertyChanged(14)
    super.requestRebind()
  }

  override fun setSecondaryAction(SecondaryAction: ((TransferItem) -> Unit)?) {
    mSecondaryAction = SecondaryAction
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x10
    }
    notifyPropertyChanged(13)
    super.requestRebind()
  }

  override fun setItem(Item: TransferItem?) {
    mItem = Item
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2
    }
    notifyPropertyChanged(83)
    super.requestRebind()
  }

  /**
   * The checked flag only affects the downloaded header, where it switches the left label between
   * two texts.
   */
  override fun setChecked(Checked: Boolean?) {
    mChecked = Checked
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x20
    }
    notifyPropertyChanged(40)
    super.requestRebind()
  }

  // This method sets the data related to the view
  public override fun executeBindings() {
    var localDirtyFlags = 0L
    // Retrieve dirty flags and reset
    synchronized(this) {
      localDirtyFlags = mDirtyFlags
      mDirtyFlags = 0L
    }

    val item = mItem
    val checkedValue = mChecked
    // Mask 0x62 covers the item, the checked flag or a full refresh, which are the inputs of the
    // left label.
    val titleDirtyFlags = localDirtyFlags and 0x62
    // safeUnbox turns a null Checked into false, so an unset value reads as unchecked.
    val checked: Boolean = if (titleDirtyFlags != 0L) ViewDataBinding.safeUnbox(checkedValue) else false
    if (titleDirtyFlags != 0L) {
      val leftLabel: TextView = this.localFileLeftLabel
      if (item is DownloadIngTitleNode) {
          val nodes = item.nodes
          // An empty node list leaves the label text and visibleLimit as they were.
          if (!nodes.isEmpty()) {
              var isRunning = false
              var isWaiting = false
              var isPaused = false
              var isFailed = false
              // Records which states occur among the children; a child with no task, entity or
              // state is skipped.
              for (node in nodes) {
                  val state = node.downloadTask?.entity?.state
                  if (state != null) {
                      when (state) {
                          TaskState.RUNNING -> {
                              isRunning = true
                          }
                          TaskState.WAITING -> {
                              isWaiting = true
                          }
                          TaskState.FAILED -> {
                              isFailed = true
                          }
                          TaskState.PAUSED -> {
                              isPaused = true
                          }
                          else -> {
                          }
                      }
                  }
              }

              // Running or waiting outranks every other state: with one running child among paused
              // ones, the label is 全部暂停 and visibleLimit is 5. Otherwise paused outranks failed,
              // and if neither occurs, nothing is written.
              if (!isRunning && !isWaiting) {
                  if (isPaused) {
                      leftLabel.setText("开始下载")
                      item.visibleLimit = 6
                  } else if (isFailed) {
                      leftLabel.setText("重新下载")
                      item.visibleLimit = 7
                  }
              } else {
                  leftLabel.setText("全部暂停")
                  item.visibleLimit = 5
              }
          }

      } else if (item is DownloadCompleteTitleNode) {
          // Picks one of two labels by the checked flag, which is false when unset.
          if (checked) {
              leftLabel.setText("完成")
          } else {
              leftLabel.setText("编辑")
          }

      } else if (item is UploadIngTitleNode) {
          val uploadNodes = item.uploadNodes
          if (!uploadNodes.isEmpty()) {
              var isRunning = false
              var isWaiting = false
              var isPaused = false
              var isFailed = false
              for (node in uploadNodes) {
                  // Upload states come from the VUState of each node's netDiskFile; Pending counts
                  // as waiting and Uploading as running.
                  when (node.netDiskFile) {
                      is VUState.Pending -> {
                          isWaiting = true
                      }
                      is VUState.Uploading -> {
                          isRunning = true
                      }
                      is VUState.Paused -> {
                          isPaused = true
                      }
                      is VUState.Failed -> {
                          isFailed = true
                      }
                      else -> {
                      }
                  }
              }

              // Same order of precedence as for downloads, but the values go to visibleCount and
              // are one higher in each case.
              if (!isRunning && !isWaiting) {
                  if (isPaused) {
                      leftLabel.setText("开始上传")
                      item.visibleCount = 7
                  } else if (isFailed) {
                      leftLabel.setText("重新上传")
                      item.visibleCount = 8
                  }
              } else {
                  leftLabel.setText("全部暂停")
                  item.visibleCount = 6
              }
          }

      } else if (item is UploadCompleteTitleNode) {
          leftLabel.setText("清空列表")
      }
    }

    // Clicks are wired once per full refresh: the left label runs the tertiary action, the right
    // label the primary action, and the action button the secondary action.
    if ((localDirtyFlags and 0x40) != 0L) {
      ViewBindingAdapters.setClickConsumerThrottled(this.localFileLeftLabel, mCallback16, null)
      ViewBindingAdapters.setClickConsumerThrottled(this.localFileRightLabel, mCallback14, null)
      ViewBindingAdapters.setClickConsumerThrottled(this.actionButton, mCallback15, null)
    }

        // Mask 0x42 covers the item or a full refresh; the checked flag and the action lambdas do
        // not affect these texts.
        if ((localDirtyFlags and 0x42) != 0L) {
            val rightLabel: AppCompatTextView = this.localFileRightLabel
            val isLocalFile = item is DownloadIngTitleNode
            // Title with the number of child nodes
            if (isLocalFile) {
                // For example, three child nodes give 正在下载(3), drawn with an arrow that follows
                // the node's expanded state.
                val builder = StringBuilder("正在下载(")
                val count = item.getChildNode()
                ArrowTextHelper.setTextWithArrow(rightLabel,
                    builder.append(count?.size).append(')').toString(),
                    (item as DownloadIngTitleNode).expanded)
            } else if (item is DownloadCompleteTitleNode) {
                // The downloaded and uploaded sections show their count as plain text, without an
                // arrow.
                rightLabel.setText("下载完成(" + item.getChildNode().size + ")")
            } else if (item is UploadIngTitleNode) {
                val builder = StringBuilder("正在上传(")
                val count = item.getChildNode()
                ArrowTextHelper.setTextWithArrow(rightLabel,
                    builder.append(count?.size).append(')').toString(),
                    item.expanded)
            } else if (item is UploadCompleteTitleNode) {
                rightLabel.setText("上传完成(" + item.getChildNode().size + ")")
            }

            val deleteLabel: TextView = this.actionButton
            // Every download header and the uploading header get the delete-all label, while the
            // uploaded header's button text is cleared.
            if (isLocalFile || (item is DownloadCompleteTitleNode)) {
                deleteLabel.setText("全部删除")
            } else if (item is UploadIngTitleNode) {
                deleteLabel.setText("全部删除")
            } else if (item is UploadCompleteTitleNode) {
                deleteLabel.setText("")
            }
        }
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40
    }
    super.requestRebind()
  }

  // Dispatches clicks to the action bound for the source callback id
  override fun onClick(sourceView: Int) {
    // Each branch reads its action and the item at click time, so a click before any setter has
    // run does nothing, and the item passed on may be null.
    when (sourceView) {
      1 -> {
        val callbackArg0 = this.mPrimaryAction
        val item = mItem

        callbackArg0?.invoke(item)
      }
      2 -> {
        val callbackArg0 = this.mSecondaryAction
        val item = mItem

        callbackArg0?.invoke(item)
      }
      3 -> {
        val callbackArg0 = this.mTertiaryAction
        val item = mItem

        callbackArg0?.invoke(item)
      }
    }
  }
}
