/*
 * Routes data-binding requests for this module's four item layouts to their generated binding
 * classes. A static table turns each layout resource id into a local code from 1 to 4.
 * getDataBinder uses that code plus the root view's tag to pick and construct the binding.
 * LayoutIdMap does the reverse lookup from tag to layout id, BrIdMap names the bindable variable
 * ids, and collectDependencies supplies other mappers.
 */
package com.sina.lib.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.helpers.StringHelper;

import com.sina.lib.common.databinding.ItemBottomMenuBarBindingImpl;
import com.sina.lib.common.databinding.ItemBottomMenuDialogGridBindingImpl;
import com.sina.lib.common.databinding.ItemBottomMenuDialogLinearBindingImpl;
import com.sina.lib.common.databinding.ItemMenuPopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMBOTTOMMENUBAR = 1;

  private static final int LAYOUT_ITEMBOTTOMMENUDIALOGGRID = 2;

  private static final int LAYOUT_ITEMBOTTOMMENUDIALOGLINEAR = 3;

  private static final int LAYOUT_ITEMMENUPOPUP = 4;

  /**
   * Keyed by layout resource id. SparseIntArray.get returns 0 for an unknown id, which is why the
   * local codes start at 1 and the lookups test for a value above 0.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(4);

  static {
    layoutCodes.put(R.layout.item_bottom_menu_bar, LAYOUT_ITEMBOTTOMMENUBAR);
    layoutCodes.put(R.layout.item_bottom_menu_dialog_grid, LAYOUT_ITEMBOTTOMMENUDIALOGGRID);
    layoutCodes.put(R.layout.item_bottom_menu_dialog_linear, LAYOUT_ITEMBOTTOMMENUDIALOGLINEAR);
    layoutCodes.put(R.layout.item_menu_popup, LAYOUT_ITEMMENUPOPUP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of three dependency mappers on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new razerdp.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_menu_popup maps to 4 and reaches the last case, while an unknown
    // layout id maps to 0 and falls through to return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what confirms which layout the view came from, so a known layout id with an
      // untagged view is treated as an error rather than as a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMBOTTOMMENUBAR: {
          // The tag must equal exactly the string also registered in LayoutIdMap. Any other tag on
          // a view of a known layout throws IllegalArgumentException naming the received tag.
          if("layout/item_bottom_menu_bar_0".equals(tag)) {
            return new ItemBottomMenuBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObject("The tag for item_bottom_menu_bar is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMBOTTOMMENUDIALOGGRID: {
          if("layout/item_bottom_menu_dialog_grid_0".equals(tag)) {
            return new ItemBottomMenuDialogGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObject("The tag for item_bottom_menu_dialog_grid is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMBOTTOMMENUDIALOGLINEAR: {
          if("layout/item_bottom_menu_dialog_linear_0".equals(tag)) {
            return new ItemBottomMenuDialogLinearBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObject("The tag for item_bottom_menu_dialog_linear is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMENUPOPUP: {
          if("layout/item_menu_popup_0".equals(tag)) {
            return new ItemMenuPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObject("The tag for item_menu_popup is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null. Otherwise only the first view's tag is checked, and the
    // method returns null whether or not the layout id is known, so no binding is built from a
    // view array here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unregistered tag gives 0. For example, "layout/item_menu_popup_0" gives
    // R.layout.item_menu_popup while "layout/item_menu_popup_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.tagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for an id in BrIdMap, or null for any id outside 0 to 4, because
    // SparseArray.get returns null for a missing key.
    String tmpVal = BrIdMap.nameById.get(localId);
    return tmpVal;
  }

  public static class BrIdMap {
    public static final SparseArray<String> nameById = new SparseArray<String>(5);

    static {
      nameById.put(0, "_all");
      nameById.put(1, "clickEvent");
      nameById.put(2, "item");
      nameById.put(3, "selectTint");
      nameById.put(4, "selected");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> tagToId = new HashMap<String, Integer>(4);

    static {
      tagToId.put("layout/item_bottom_menu_bar_0", R.layout.item_bottom_menu_bar);
      tagToId.put("layout/item_bottom_menu_dialog_grid_0", R.layout.item_bottom_menu_dialog_grid);
      tagToId.put("layout/item_bottom_menu_dialog_linear_0", R.layout.item_bottom_menu_dialog_linear);
      tagToId.put("layout/item_menu_popup_0", R.layout.item_menu_popup);
    }
  }
}
