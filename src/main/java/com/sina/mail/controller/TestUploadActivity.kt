/*
 * Shows a list of upload tasks published by VDiskUploader, starts a new upload for a file the user
 * picks, and lets each row restart, pause or delete its task. Each list emitted by
 * VDiskUploader.obTask is handed to a ListAdapter, which diffs rows by task key. A picked file
 * arrives through onActivityResult, goes to filePicker.onResult and then to the onFilesPicked
 * callback, which starts the upload in a coroutine. Row buttons act on the task key kept in each
 * view holder.
 */
package com.sina.mail.controller

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.ui.FilePickClickListener
import app.upload.vdisk.VUEvent
import app.upload.vdisk.VUTask
import app.util.common.CommonUtils
import com.sina.lib.common.BaseActivity
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.vdiskuploader.VDiskUploader
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TestUploadActivity: BaseActivity() {
	private val tag = "TestUploadActivity"

	companion object {
		const val DEFAULT_CODE = 0
	}

	/**
	 * Created on first use; onActivityResult must keep forwarding results here or onFilesPicked is
	 * never called.
	 */
	val filePicker by lazy { FilePicker(this, MailApp.getInstance2().fileProviderAuthority()) }
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		filePicker.onResult(requestCode, resultCode, data)
	}

	/**
	 * Assigned in onCreate before the collecting coroutine can call submitList.
	 */
	private lateinit var adapter: ListAdapter<VUTask, ItemViewHolder>
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_test_upload)

		findViewById<RecyclerView>(com.sina.mail.R.id.rvTestUpload).layoutManager = LinearLayoutManager(this)
		findViewById<RecyclerView>(com.sina.mail.R.id.rvTestUpload).setHasFixedSize(true)

		val diffCallback = object: DiffUtil.ItemCallback<VUTask>() {
			// Uses VUTask equality, so a row is rebound when any compared field such as state
			// changes.
			override fun areContentsTheSame(oldItem: VUTask, newItem: VUTask): Boolean {
				return oldItem == newItem
			}
			override fun areItemsTheSame(oldItem: VUTask, newItem: VUTask): Boolean {
				// Tasks with the same key are treated as the same row, even if other fields
				// differ.
				return oldItem.key == newItem.key
			}
		}
		adapter = object: ListAdapter<VUTask, ItemViewHolder>(diffCallback) {
			override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
				val item = getItem(position)
				// The holder keeps the bound task so its buttons act on the key of the row
				// currently shown.
				holder.item = item
				holder.nameView.text = item.filename
				holder.stateView.text = item.state.toString()
			}

			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
				return ItemViewHolder(parent)
			}
		}
		findViewById<RecyclerView>(com.sina.mail.R.id.rvTestUpload).adapter = adapter
		// Collection pauses while the activity is stopped, and each emitted list replaces the
		// adapter's list.
		lifecycleScope.launchWhenStarted {
			VDiskUploader.obTask(VUEvent.Reset).collect {
				adapter.submitList(it)
			}
		}

		findViewById<Button>(com.sina.mail.R.id.btnTestUploadCreate).setOnClickListener(FilePickClickListener(this))
		// Only the first picked path is uploaded; an empty list does nothing.
		filePicker.onFilesPicked = {
			val tag = tag
			Log.d(tag, "onFilePicked ${it.joinToString()}")
			it.firstOrNull()?.let { path ->
				val file = File(path)
				lifecycleScope.launch {
					try {
						// The !! throws when no account is signed in; that error and any startSync
						// failure are caught and shown as a toast.
						val user = AccountManager.getInstance().currentAccount!!.email
						val mimeType = CommonUtils.getFileMimeType(file)
						VDiskUploader.startSync(user, file, mimeType, "", "", true, true)
					} catch (tr: Throwable) {
						showToast(tr.message)
					}
				}
			}
		}
	}

	/**
	 * item is set only in onBindViewHolder; a click before binding would throw.
	 */
	class ItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_upload, parent ,false)), View.OnClickListener {
		lateinit var item: VUTask
		val nameView = itemView.findViewById<TextView>(R.id.tvTestUploadItemName)
		val stateView = itemView.findViewById<TextView>(R.id.tvTestUploadItemState)
		val startButton = itemView.findViewById<Button>(R.id.btnTestUploadItemStart)
		val pauseButton = itemView.findViewById<Button>(R.id.btnTestUploadItemPause)
		val deleteButton = itemView.findViewById<Button>(R.id.btnTestUploadItemDelete)
		init {
			startButton.setOnClickListener(this)
			pauseButton.setOnClickListener(this)
			deleteButton.setOnClickListener(this)
		}

		override fun onClick(v: View?) {
			// A click from a view with any other id, or a null view, is ignored.
			when(v?.id) {
				R.id.btnTestUploadItemStart -> VDiskUploader.reStart(item.key, true)
				R.id.btnTestUploadItemPause -> VDiskUploader.pause(item.key)
				R.id.btnTestUploadItemDelete -> VDiskUploader.delete(item.key)
			}
		}
	}

}
