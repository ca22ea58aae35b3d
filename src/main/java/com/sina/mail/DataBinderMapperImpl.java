/*
 * Finds the data-binding object for a given root view of this module's layouts. A layout resource
 * id becomes a small index through layoutIdMap, and getDataBinder switches on that index, checks
 * the root view's tag string, and builds the matching binding class. Three tables describe the
 * same 34 layouts and must stay in step: layoutIdMap, the switch cases with their tag strings, and
 * InnerLayoutIdLookup, which maps those tag strings back to resource ids for getLayoutId.
 * InnerBrLookup separately turns binding-variable ids into names for convertBrIdToString. Static
 * initializers fill every table, so each one is complete before any method of the class can run.
 */
package com.sina.mail;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.databinding.ActivityDocumentViewBindingImpl;
import com.sina.mail.databinding.ActivityTaskCenterBindingImpl;
import com.sina.mail.databinding.ContactListItemBindingImpl;
import com.sina.mail.databinding.ItemAttachmentStoreBindingImpl;
import com.sina.mail.databinding.ItemBindDeviceManagerLayoutBindingImpl;
import com.sina.mail.databinding.ItemDownloadCompleteLayoutBindingImpl;
import com.sina.mail.databinding.ItemDownloadIngLayoutBindingImpl;
import com.sina.mail.databinding.ItemLoginOptionBindingImpl;
import com.sina.mail.databinding.ItemMessageBindingImpl;
import com.sina.mail.databinding.ItemNetDiskFolderBindingImpl;
import com.sina.mail.databinding.ItemNetDiskStoreBindingImpl;
import com.sina.mail.databinding.ItemReadMailAttBindingImpl;
import com.sina.mail.databinding.ItemTaskCenterDailyTaskLayoutBindingImpl;
import com.sina.mail.databinding.ItemTaskCenterRecommendGoodsLayoutBindingImpl;
import com.sina.mail.databinding.ItemTaskReceivedCouponLayoutBindingImpl;
import com.sina.mail.databinding.ItemTaskRequestCouponLayoutBindingImpl;
import com.sina.mail.databinding.ItemTransferListTitleBindingImpl;
import com.sina.mail.databinding.ItemUploadCompleteLayoutBindingImpl;
import com.sina.mail.databinding.ItemUploadIngLayoutBindingImpl;
import com.sina.mail.databinding.MessageFPlusBannerCellBindingImpl;
import com.sina.mail.databinding.MessageGdtAdCellBindingImpl;
import com.sina.mail.databinding.MessageGmAdCellBindingImpl;
import com.sina.mail.databinding.MessageTopBtnCellBindingImpl;
import com.sina.mail.databinding.MessageTrashCellBindingImpl;
import com.sina.mail.databinding.MessageTtAdCellBindingImpl;
import com.sina.mail.databinding.MessageTopBtnCellNewBindingImpl;
import com.sina.mail.databinding.MessageTtAdCellNewBindingImpl;
import com.sina.mail.databinding.MessageGdtUnifiedAdCellBindingImpl;
import com.sina.mail.databinding.MessageReminderCellBindingImpl;
import com.sina.mail.databinding.AllMessageTipCellBindingImpl;
import com.sina.mail.databinding.MessageBzAdCellBindingImpl;
import com.sina.mail.databinding.MessageMsAdCellBindingImpl;
import com.sina.mail.databinding.MessageMtAdCellBindingImpl;
import com.sina.mail.databinding.ItemMessageFilterBindingImpl;
import com.sina.mail.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override here reads only static tables or builds new objects, and no instance field
 * exists, so any two instances of this mapper give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout id to a local index from 1 to 34, which is the case label in getDataBinder.
   * Index 0 is never used, because SparseIntArray.get returns 0 for an absent key and 0 means the
   * layout is not listed here.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(34);

  static {
    // Indices run from 1 to 34 in the same order as the switch cases in getDataBinder. A new
    // layout needs the next index here (35), a case with that number and its tag string, and an
    // entry in InnerLayoutIdLookup; leaving one out makes that layout return null, throw, or look
    // unknown to getLayoutId.
    layoutIdMap.put(R.layout.activity_document_view, 1);
    layoutIdMap.put(R.layout.activity_task_center, 2);
    layoutIdMap.put(R.layout.contact_list_item, 3);
    layoutIdMap.put(R.layout.item_attachment_store, 4);
    layoutIdMap.put(R.layout.item_bind_device_manager_layout, 5);
    layoutIdMap.put(R.layout.item_download_complete_layout, 6);
    layoutIdMap.put(R.layout.item_download_ing_layout, 7);
    layoutIdMap.put(R.layout.item_login_option, 8);
    layoutIdMap.put(R.layout.item_message, 9);
    layoutIdMap.put(R.layout.item_net_disk_folder, 10);
    layoutIdMap.put(R.layout.item_net_disk_store, 11);
    layoutIdMap.put(R.layout.item_read_mail_att, 12);
    layoutIdMap.put(R.layout.item_task_center_daily_task_layout, 13);
    layoutIdMap.put(R.layout.item_task_center_recommend_goods_layout, 14);
    layoutIdMap.put(R.layout.item_task_received_coupon_layout, 15);
    layoutIdMap.put(R.layout.item_task_request_coupon_layout, 16);
    layoutIdMap.put(R.layout.item_transfer_list_title, 17);
    layoutIdMap.put(R.layout.item_upload_complete_layout, 18);
    layoutIdMap.put(R.layout.item_upload_ing_layout, 19);
    layoutIdMap.put(R.layout.message_f_plus_banner_cell, 20);
    layoutIdMap.put(R.layout.message_gdt_ad_cell, 21);
    layoutIdMap.put(R.layout.message_gm_ad_cell, 22);
    layoutIdMap.put(R.layout.message_top_btn_cell, 23);
    layoutIdMap.put(R.layout.message_trash_cell, 24);
    layoutIdMap.put(R.layout.message_tt_ad_cell, 25);
    layoutIdMap.put(R.layout.message_top_btn_cell_new, 26);
    layoutIdMap.put(R.layout.message_tt_ad_cell_new, 27);
    layoutIdMap.put(R.layout.message_gdt_unified_ad_cell, 28);
    layoutIdMap.put(R.layout.message_reminder_cell, 29);
    layoutIdMap.put(R.layout.all_message_tip_cell, 30);
    layoutIdMap.put(R.layout.message_bz_ad_cell, 31);
    layoutIdMap.put(R.layout.message_ms_ad_cell, 32);
    layoutIdMap.put(R.layout.message_mt_ad_cell, 33);
    // This is the highest index, so SparseIntArray's capacity of 34 exactly fits the entries; a
    // further put would still work because the array grows on demand.
    layoutIdMap.put(R.layout.item_message_filter, 34);
  }

  /**
   * Mappers for the other modules whose layouts may also use data binding. This mapper resolves
   * only its own 34 layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below. Each call creates new mapper
    // instances rather than returning a shared list, so callers may keep or change the returned
    // list freely.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.sina.lib.common.DataBinderMapperImpl());
    result.add(new com.sina.scanner.DataBinderMapperImpl());
    result.add(new razerdp.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding only for the 34 layouts listed in layoutIdMap. Any other layoutId returns
   * null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id that was never put, so any layout not listed above
    // skips the whole block and reaches the final return null without reading the view's tag.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. It holds the layout name plus a suffix, such as
      // "layout/item_message_0", and each case compares it with its own constant string.
      final Object tag = view.getTag();
      // For a listed layout a missing tag is an error, thrown before any case is tried, so equals
      // below never receives a null from this path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, and none falls through to the next. The
      // constant string is the receiver of equals, so a tag that is not a String simply fails the
      // match. Worked example: R.layout.item_message maps to 9, the tag "layout/item_message_0"
      // matches, and an ItemMessageBindingImpl is built around the view.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_document_view_0".equals(tag)) {
            return new ActivityDocumentViewBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, which shows when a
          // view inflated from a different layout, or carrying some other tag value, was passed in
          // with this layout id.
          throw new IllegalArgumentException("The tag for activity_document_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_task_center_0".equals(tag)) {
            return new ActivityTaskCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_center is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/contact_list_item_0".equals(tag)) {
            return new ContactListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_list_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_attachment_store_0".equals(tag)) {
            // Here the view comes first and the component second, the reverse of the cases above.
            // Each binding class fixes its own constructor order, so a case copied for a new
            // layout must follow that class's constructor and not the neighbouring case.
            return new ItemAttachmentStoreBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_attachment_store is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_bind_device_manager_layout_0".equals(tag)) {
            return new ItemBindDeviceManagerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bind_device_manager_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_download_complete_layout_0".equals(tag)) {
            return new ItemDownloadCompleteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_complete_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_download_ing_layout_0".equals(tag)) {
            return new ItemDownloadIngLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_ing_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_login_option_0".equals(tag)) {
            return new ItemLoginOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_option is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_message_0".equals(tag)) {
            // Like case 4, this binding's constructor takes the view first; cases 26 to 34 below
            // follow the same order.
            return new ItemMessageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_net_disk_folder_0".equals(tag)) {
            return new ItemNetDiskFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_net_disk_folder is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_net_disk_store_0".equals(tag)) {
            return new ItemNetDiskStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_net_disk_store is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_read_mail_att_0".equals(tag)) {
            return new ItemReadMailAttBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_mail_att is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_task_center_daily_task_layout_0".equals(tag)) {
            return new ItemTaskCenterDailyTaskLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_center_daily_task_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_task_center_recommend_goods_layout_0".equals(tag)) {
            return new ItemTaskCenterRecommendGoodsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_center_recommend_goods_layout is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_task_received_coupon_layout_0".equals(tag)) {
            return new ItemTaskReceivedCouponLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_received_coupon_layout is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_task_request_coupon_layout_0".equals(tag)) {
            return new ItemTaskRequestCouponLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_request_coupon_layout is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_transfer_list_title_0".equals(tag)) {
            return new ItemTransferListTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_list_title is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_upload_complete_layout_0".equals(tag)) {
            return new ItemUploadCompleteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upload_complete_layout is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_upload_ing_layout_0".equals(tag)) {
            return new ItemUploadIngLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upload_ing_layout is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/message_f_plus_banner_cell_0".equals(tag)) {
            return new MessageFPlusBannerCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_f_plus_banner_cell is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/message_gdt_ad_cell_0".equals(tag)) {
            return new MessageGdtAdCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_gdt_ad_cell is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/message_gm_ad_cell_0".equals(tag)) {
            return new MessageGmAdCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_gm_ad_cell is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/message_top_btn_cell_0".equals(tag)) {
            return new MessageTopBtnCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_top_btn_cell is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/message_trash_cell_0".equals(tag)) {
            return new MessageTrashCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_trash_cell is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/message_tt_ad_cell_0".equals(tag)) {
            return new MessageTtAdCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_tt_ad_cell is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/message_top_btn_cell_new_0".equals(tag)) {
            // From here to the last case every constructor takes the view first and the component
            // second.
            return new MessageTopBtnCellNewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_top_btn_cell_new is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/message_tt_ad_cell_new_0".equals(tag)) {
            return new MessageTtAdCellNewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_tt_ad_cell_new is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/message_gdt_unified_ad_cell_0".equals(tag)) {
            return new MessageGdtUnifiedAdCellBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_gdt_unified_ad_cell is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/message_reminder_cell_0".equals(tag)) {
            return new MessageReminderCellBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_reminder_cell is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/all_message_tip_cell_0".equals(tag)) {
            return new AllMessageTipCellBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for all_message_tip_cell is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/message_bz_ad_cell_0".equals(tag)) {
            return new MessageBzAdCellBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_bz_ad_cell is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/message_ms_ad_cell_0".equals(tag)) {
            return new MessageMsAdCellBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_ms_ad_cell is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/message_mt_ad_cell_0".equals(tag)) {
            return new MessageMtAdCellBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for message_mt_ad_cell is invalid. Received: " + tag);
        }
        // This is the highest index in use; its layout is also the last entry in layoutIdMap and
        // in InnerLayoutIdLookup.
        case  34: {
          if ("layout/item_message_filter_0".equals(tag)) {
            return new ItemMessageFilterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_filter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that layoutIdMap does not list, since every listed index returns
    // or throws inside its case.
    return null;
  }

  /**
   * Multi-view form of getDataBinder. A null or empty array returns null at once; for a listed
   * layout the first view's tag must be present or a RuntimeException is thrown; after that check
   * the method returns null for every layout id, because no case here builds a binding from
   * several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With null or empty input no tag is read and nothing is thrown, even when the layout id is
    // one of the 34 listed.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of any later views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload gives null for each layout id it
    // is asked about.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: a tag string such as "layout/item_message_0" gives
   * back R.layout.item_message. Null and unknown tags both give 0, the same value layoutIdMap uses
   * for an unlisted layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact string match, so a tag that differs in case or suffix is treated as
    // unknown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check before unboxing turns an unknown tag into 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 81 yields null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names of binding variables keyed by their numeric ids; after id 0 the names are in
   * alphabetical order, and each id is the value convertBrIdToString accepts.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 82 equals the number of entries, ids 0 through 81.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(82);

    static {
      // Id 0 holds the name "_all", placed ahead of the alphabetical names that fill ids 1 to 81.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "adKey");
      sKeys.put(3, "attTypeName");
      sKeys.put(4, "attachment");
      sKeys.put(5, "btnLeftText");
      sKeys.put(6, "btnOperateClickEvent");
      sKeys.put(7, "btnRightText");
      sKeys.put(8, "calendarClickEvent");
      sKeys.put(9, "cellDelegate");
      sKeys.put(10, "clickEvent");
      sKeys.put(11, "clickOne");
      sKeys.put(12, "clickTitle");
      sKeys.put(13, "clickTwo");
      sKeys.put(14, "closeClickEvent");
      sKeys.put(15, "couponImgOptions");
      sKeys.put(16, "couponInfo");
      sKeys.put(17, "dailyTaskNumDesc");
      sKeys.put(18, "deleteRecoveryEvent");
      sKeys.put(19, "device");
      sKeys.put(20, "downloadState");
      sKeys.put(21, "email");
      sKeys.put(22, "emailList");
      sKeys.put(23, "endTime");
      sKeys.put(24, "fileSize");
      sKeys.put(25, "goods");
      sKeys.put(26, "goodsImgOptions");
      sKeys.put(27, "hasAtt");
      sKeys.put(28, "hasMeeting");
      sKeys.put(29, "headerImgOptions");
      sKeys.put(30, "imgRequestOptions");
      sKeys.put(31, "imgUrl");
      sKeys.put(32, "isBtnLeftEnable");
      sKeys.put(33, "isBtnRightEnable");
      sKeys.put(34, "isCached");
      sKeys.put(35, "isNightMode");
      sKeys.put(36, "isOwn");
      sKeys.put(37, "isSignInSwitch");
      sKeys.put(38, "isSigned");
      sKeys.put(39, "isVideo");
      sKeys.put(40, "item");
      sKeys.put(41, "itemClickEvent");
      sKeys.put(42, "mallClickEvent");
      sKeys.put(43, "message");
      sKeys.put(44, "model");
      sKeys.put(45, "modifiedTime");
      sKeys.put(46, "monthAndDay");
      sKeys.put(47, "name");
      sKeys.put(48, "node");
      sKeys.put(49, "noviceTaskNumDesc");
      sKeys.put(50, "onBtnClickEvent");
      sKeys.put(51, "onGoodsClickEvent");
      sKeys.put(52, "psId");
      sKeys.put(53, "receivedCoupon");
      sKeys.put(54, "selectTint");
      sKeys.put(55, "selected");
      sKeys.put(56, "sender");
      sKeys.put(57, "sending");
      sKeys.put(58, "signInClickEvent");
      sKeys.put(59, "signInRulesClickEvent");
      sKeys.put(60, "sizeMarginEnd");
      sKeys.put(61, "sizeMarginStart");
      sKeys.put(62, "sketch");
      sKeys.put(63, "source");
      sKeys.put(64, "star");
      sKeys.put(65, "startTime");
      sKeys.put(66, "subject");
      sKeys.put(67, "taskInfo");
      sKeys.put(68, "taskItemBean");
      sKeys.put(69, "text");
      sKeys.put(70, "thumb");
      sKeys.put(71, "time");
      sKeys.put(72, "timeRemaining");
      sKeys.put(73, "title");
      sKeys.put(74, "titleNode");
      sKeys.put(75, "totalScore");
      sKeys.put(76, "unread");
      sKeys.put(77, "uploadState");
      sKeys.put(78, "uploading");
      sKeys.put(79, "userTypeClickEvent");
      sKeys.put(80, "viewModel");
      sKeys.put(81, "week");
    }
  }

  /**
   * Reverse map from tag strings to layout resource ids, so getLayoutId can answer from a tag
   * alone without a view or a layout id.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 34 matches the number of entries and the size of layoutIdMap.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key must equal, character for character, the tag string tested in the matching switch
      // case; a key that differs makes getLayoutId return 0 for that layout while getDataBinder
      // still accepts it.
      sKeys.put("layout/activity_document_view_0", R.layout.activity_document_view);
      sKeys.put("layout/activity_task_center_0", R.layout.activity_task_center);
      sKeys.put("layout/contact_list_item_0", R.layout.contact_list_item);
      sKeys.put("layout/item_attachment_store_0", R.layout.item_attachment_store);
      sKeys.put("layout/item_bind_device_manager_layout_0", R.layout.item_bind_device_manager_layout);
      sKeys.put("layout/item_download_complete_layout_0", R.layout.item_download_complete_layout);
      sKeys.put("layout/item_download_ing_layout_0", R.layout.item_download_ing_layout);
      sKeys.put("layout/item_login_option_0", R.layout.item_login_option);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_net_disk_folder_0", R.layout.item_net_disk_folder);
      sKeys.put("layout/item_net_disk_store_0", R.layout.item_net_disk_store);
      sKeys.put("layout/item_read_mail_att_0", R.layout.item_read_mail_att);
      sKeys.put("layout/item_task_center_daily_task_layout_0", R.layout.item_task_center_daily_task_layout);
      sKeys.put("layout/item_task_center_recommend_goods_layout_0", R.layout.item_task_center_recommend_goods_layout);
      sKeys.put("layout/item_task_received_coupon_layout_0", R.layout.item_task_received_coupon_layout);
      sKeys.put("layout/item_task_request_coupon_layout_0", R.layout.item_task_request_coupon_layout);
      sKeys.put("layout/item_transfer_list_title_0", R.layout.item_transfer_list_title);
      sKeys.put("layout/item_upload_complete_layout_0", R.layout.item_upload_complete_layout);
      sKeys.put("layout/item_upload_ing_layout_0", R.layout.item_upload_ing_layout);
      sKeys.put("layout/message_f_plus_banner_cell_0", R.layout.message_f_plus_banner_cell);
      sKeys.put("layout/message_gdt_ad_cell_0", R.layout.message_gdt_ad_cell);
      sKeys.put("layout/message_gm_ad_cell_0", R.layout.message_gm_ad_cell);
      sKeys.put("layout/message_top_btn_cell_0", R.layout.message_top_btn_cell);
      sKeys.put("layout/message_trash_cell_0", R.layout.message_trash_cell);
      sKeys.put("layout/message_tt_ad_cell_0", R.layout.message_tt_ad_cell);
      sKeys.put("layout/message_top_btn_cell_new_0", R.layout.message_top_btn_cell_new);
      sKeys.put("layout/message_tt_ad_cell_new_0", R.layout.message_tt_ad_cell_new);
      sKeys.put("layout/message_gdt_unified_ad_cell_0", R.layout.message_gdt_unified_ad_cell);
      sKeys.put("layout/message_reminder_cell_0", R.layout.message_reminder_cell);
      sKeys.put("layout/all_message_tip_cell_0", R.layout.all_message_tip_cell);
      sKeys.put("layout/message_bz_ad_cell_0", R.layout.message_bz_ad_cell);
      sKeys.put("layout/message_ms_ad_cell_0", R.layout.message_ms_ad_cell);
      sKeys.put("layout/message_mt_ad_cell_0", R.layout.message_mt_ad_cell);
      // Last of the 34 entries, matching index 34 in layoutIdMap and the last case in
      // getDataBinder.
      sKeys.put("layout/item_message_filter_0", R.layout.item_message_filter);
    }
  }
}
