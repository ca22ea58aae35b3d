/*
 * Defines the contact model and a mutable, Parcelable Editor for changing contact fields apart
 * from the read-only contact. An Editor comes from ContactEditorFactory.toEditor, which copies
 * every field of an SMContact, or from the CREATOR when it is passed between Android components.
 * writeToParcel and createFromParcel must list the fields in the same order, because a Parcel
 * carries the values by position only.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

interface SMContact : Contact {

  /** 联系人UUID */
  val uuid:String

  /**
   * 所属账号的邮箱地址
   */
  val account : String

  /** 手机号码 */
  val mobile: String

  /** 所属公司 */
  val company:String

  /**
   * 生成联系人编辑器
   */
  val editor : Editor

  /** 地址 */
  val address: String

  /** SMContact 的第二个邮箱地址 */
  val email2: String

  /** SMContact 的描述 */
  val description: String

  /** SMContact 的缩略图 */
  val thumbnail: String

  /** SMContact 所属的职位 */
  val job: String

  /**
   * 联系人编辑器
   */
  class Editor() : Parcelable{

    /**
     * Every field starts as null, and an unset field stays null through parceling, because
     * Parcel.writeString and readString carry null values.
     */
    var email:String?=null

    var name:String?=null

    var email2:String?=null
    var description:String?=null
    var mobile:String?=null
    var company:String?=null
    var job:String?=null
    var thumbnail:String?=null
    var address:String?=null

    /** 设置邮箱地址，不能为空 */
    fun updateEmail(email:String) {
      require(email.isNotEmpty())
      this.email = email
    }

    /** 设置名称，不能为空 */
    fun updateName(name:String) {
      require(name.isNotEmpty())
      this.name = name
    }

    companion object CREATOR:Parcelable.Creator<Editor>{
      /**
       * Reads in exactly the order writeToParcel writes: name, email, email2, description, mobile,
       * company, job, thumbnail, address.
       */
      override fun createFromParcel(parcel:Parcel) =Editor().apply {
        name = parcel.readString()
        email = parcel.readString()
        email2 = parcel.readString()
        description = parcel.readString()
        mobile = parcel.readString()
        company = parcel.readString()
        job = parcel.readString()
        thumbnail = parcel.readString()
        address = parcel.readString()
      }

      override fun newArray(size:Int): Array<Editor?> = arrayOfNulls(size)
    }

    override fun describeContents():Int =0

    override fun writeToParcel(parcel:Parcel , flags:Int) {
      parcel.writeString(name)
      parcel.writeString(email)
      parcel.writeString(email2)
      parcel.writeString(description)
      parcel.writeString(mobile)
      parcel.writeString(company)
      parcel.writeString(job)
      parcel.writeString(thumbnail)
      parcel.writeString(address)
    }
  }

  /**
   * 联系人编辑器工厂
   */
  object ContactEditorFactory{
    /**
     * Name and email go through the validating setters, so this throws IllegalArgumentException
     * when either is empty; the other seven fields are assigned directly without any check.
     */
    fun SMContact.toEditor() =Editor().apply {
      this@toEditor.name.also { name -> updateName(name) }
      this@toEditor.email.also { email -> updateEmail(email) }
      this@toEditor.email2.also { email2 -> this.email2 = email2 }
      this@toEditor.description.also { description -> this.description = description }
      this@toEditor.mobile.also { mobile -> this.mobile = mobile }
      this@toEditor.company.also { company -> this.company = company  }
      this@toEditor.job.also { job -> this.job = job }
      this@toEditor.thumbnail.also { thumbnail -> this.thumbnail = thumbnail }
      this@toEditor.address.also { address -> this.address = address }
    }
  }
}
