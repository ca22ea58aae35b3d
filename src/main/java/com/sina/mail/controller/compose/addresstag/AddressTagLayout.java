/*
 * Hosts a row of contact tags followed by one inline edit box, turning typed text into tags and
 * deleting tags from the keyboard. Text is committed by processInput, which runs on the IME Next
 * action or when the box loses focus. It splits the text on separators and calls addAddress for
 * each piece; addAddress skips filtered emails and duplicates and keeps gdAddresses in the same
 * order as the tag children. removeSelectedTags works in two steps: a first call with an empty box
 * checks the last tag, and the next call removes every checked tag. Added and removed addresses go
 * to a weakly held AddressTagCallback.
 */
package com.sina.mail.controller.compose.addresstag;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.lib.common.widget.ExtendedEditText;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.proxy.AddressProxy;

import app.util.common.CommonUtils;
import app.contact.addresstag.AddressTagCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddressTagLayout extends FlowLayout implements View.OnFocusChangeListener, TextView.OnEditorActionListener, AddressTagItem.OnCheckedChangeListener, ExtendedEditText.KeyCallback {

    /**
     * The inline edit box; it is the last child, and every tag sits before it.
     */
    public ExtendedEditText editText;
    /**
     * Emails that must not be added; setFilterEmailList may set this to null, which addAddress
     * allows.
     */
    public List<String> filterEmails = new ArrayList<>();
    /** 记录被选中的tag*/
    public Set<AddressTagItem> selectedItems = new HashSet<>();

    /** 布局中已添加的tag*/
    public List<GDAddress> gdAddresses = new ArrayList<>();

    /**
     * Held weakly so the layout does not keep the callback alive; getDelegate returns null before
     * setDelegate is called or once the callback is gone.
     */
    public WeakReference<AddressTagCallback> delegateRef;

    public AddressTagLayout(Context context) {
        this(context, null);
    }

    public AddressTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout itself never takes focus, so focus goes to the edit box.
        setFocusable(false);
        setFocusableInTouchMode(false);

        // The edit box becomes a child here; addAddress inserts each tag at getChildCount() - 1,
        // which keeps the box last.
        LayoutInflater.from(context).inflate(R.layout.item_address_tag_et, this, true);
        editText = findViewById(R.id.et_address_tag);
        editText.setOnFocusChangeListener(this);
        editText.setOnEditorActionListener(this);
        editText.setKeyCallback(this);
    }

    /**
     * 向布局中添加AddressTagItem
     *
     * @param gdAddress 地址
     */
    public void addAddress(GDAddress gdAddress) {
        // Addresses that are null or have no display name are ignored.
        if (gdAddress == null || gdAddress.getDisplayName() == null) {
            return;
        }

        // filter
        if (filterEmails != null && filterEmails.contains(gdAddress.getEmail())) {
            Toast.makeText(getContext(), "系统已自动为您过滤重复人选", Toast.LENGTH_SHORT).show();
            return;
        }

        if (gdAddresses == null) {
            gdAddresses = new ArrayList<>();
        }
        // 若地址已存在且原地址无邮箱、新地址有邮箱，则替换为新地址；否则忽略此次操作
        for (int i=0; i<gdAddresses.size(); i++) {
            GDAddress itemAddress = gdAddresses.get(i);
            if (itemAddress.eq(gdAddress)) {
                if (itemAddress.getEmail() == null && gdAddress.getEmail() != null) {
                    gdAddresses.set(i, gdAddress);
                    // Index i is valid for getChildAt because the i-th child shows the i-th entry
                    // of gdAddresses.
                    AddressTagItem tagItem = (AddressTagItem) getChildAt(i);
                    tagItem.setGdAddress(gdAddress);
                }
                return;
            }
        }

        gdAddresses.add(gdAddress);
        AddressTagItem addressTagItem = (AddressTagItem) LayoutInflater.from(getContext()).inflate(R.layout.item_address_tag, this, false);
        addressTagItem.setGdAddress(gdAddress);
        // Inserting before the last child keeps the edit box at the end of the flow.
        addView(addressTagItem, getChildCount() - 1);
    }

    /**
     * 处理编辑框输入的字符串，并尝试添加为AddressTagItem
     */
    public final void processInput() {
        // 、顿号, , 逗号，: 冒号，； 分号, \\反斜杠, 空格
        String separator = "[、,，:：;；\\\\ ]";
        // 所有由分割符分割的字符串集合
        String[] inputStrings = editText.getText().toString().split(separator);
        // split drops trailing empty strings, so text made only of separators, such as ",,", gives
        // an empty array and nothing happens; an empty box gives one empty string, which the loop
        // skips.
        if (inputStrings.length == 0) {
            return;
        }

        // This local list shadows the field: it collects, for the callback, only the addresses
        // built in the email branch.
        ArrayList<GDAddress> gdAddresses = new ArrayList<>();

        // 遍历处理
        for (String address : inputStrings) {

            // 判定是否应该添加
            if (address.isEmpty()) {
                continue;
            }
            if (CommonUtils.matchesEmptyPattern(address)) {
                String name = address.substring(0, address.indexOf("@"));
                GDAddress gdAddress = AddressProxy.getInstance().getOrCreateAddress(address, true, name);
                addAddress(gdAddress);
                // Added to the callback list whether or not addAddress kept it as a new tag.
                gdAddresses.add(gdAddress);
            } else {
                GDAddress gdAddress = new GDAddress();
                gdAddress.setDisplayName(address);
                addAddress(gdAddress);
            }
            // The text was already split above, so clearing the box here does not affect the
            // remaining pieces.
            editText.setText(null);
        }

        // Name-only pieces never reach the callback; it gets an empty list when no piece took the
        // email branch.
        AddressTagCallback delegate = getDelegate();
        if (delegate != null) {
            delegate.fillAddressTags(gdAddresses, this);
        }
    }

    public void clearInput() {
        editText.setText(null);
    }

    /**
     * 遍历所有的AddressTagItem,如果是选中的则移除
     */
    public void removeSelectedTags() {

        // editText编辑的文字
        Editable shadowText = editText.getText();

        // 如果EditText中文字为空，则对子项进行处理
        if (shadowText.length() == 0) {
            int count = getChildCount();

            // 如果子项大于1，则记录选中的item
            if (count > 1) {
                // The set is rebuilt from the children's checked flags, skipping the last child,
                // which is the edit box.
                selectedItems.clear();
                for (int i = 0; i < count - 1; i++) {
                    View view = getChildAt(i);
                    if (view instanceof AddressTagItem) {
                        AddressTagItem tagItem = (AddressTagItem) view;
                        if (tagItem.checked) {
                            selectedItems.add(tagItem);
                        }
                    }
                }
            }

            // With nothing checked, a delete first checks the last tag (index count - 2, just
            // before the edit box) instead of removing it; the next call finds that tag checked
            // and removes it.
            if (selectedItems.isEmpty()) {
                int childCount = getChildCount();
                if (childCount > 1) {
                    View view = getChildAt(getChildCount() - 2);
                    if (view instanceof AddressTagItem) {
                        AddressTagItem tagItem = (AddressTagItem) view;
                        if (!tagItem.checked) {
                            tagItem.setChecked(true);
                        }
                    }
                }
            } else {
                // Each checked tag is removed from both gdAddresses and the view tree, and the
                // removed addresses are reported to the callback in one list.
                ArrayList<GDAddress> removedItems = new ArrayList<>();
                for (AddressTagItem tagItem : selectedItems) {
                    GDAddress gdAddress = tagItem.getGdAddress();
                    gdAddresses.remove(gdAddress);
                    removedItems.add(gdAddress);
                    removeView(tagItem);
                }

                AddressTagCallback delegate = getDelegate();
                if (delegate != null) {
                    delegate.fillAddressTags(removedItems, this);
                }
            }
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Focus is requested first so the soft keyboard is shown for a focused edit box.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.viewClicked(editText);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 清除焦点
     */
    public void clearEditFocus() {
        if (editText.isFocused()) {
            // 清除焦点，触发FocusChangeListener事件
            // 自定义的FocusChangeListener会判断编辑框内有无需要处理的文本
            editText.clearFocus();
        }
    }

    public List<GDAddress> getAllGdAddress() {
        return gdAddresses;
    }

    public AddressTagCallback getDelegate() {
        return delegateRef != null ? delegateRef.get() : null;
    }

    @Override
    public boolean hasFocus() {
        // Reports the edit box's focus, since the layout itself is not focusable.
        return editText.hasFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 判断键盘“下一项”键，并处理
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            processInput();
            return true;
        }
        // Other actions return false so the default handling still runs.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus commits any pending text through processInput; clearEditFocus also leads
        // here.
        if (hasFocus) {
            editText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.viewClicked(editText);
            imm.showSoftInput(editText, 0);
        } else {
            // 失去焦点时处理编辑框内的文本
            processInput();
        }

        // Focus events from the box are passed on to the layout's own listener with the layout as
        // the view, so outside code sees the layout gain and lose focus.
        OnFocusChangeListener listener = getOnFocusChangeListener();
        if (listener != null) {
            listener.onFocusChange(this, hasFocus);
        }
    }

    public void setDelegate(AddressTagCallback delegate) {
        // Each call replaces the previous weak reference.
        this.delegateRef = new WeakReference<>(delegate);
    }

    public void setFilterEmailList(List<String> filterEmails) {
        // Passing null turns filtering off, since addAddress checks for null.
        this.filterEmails = filterEmails;
    }
}
