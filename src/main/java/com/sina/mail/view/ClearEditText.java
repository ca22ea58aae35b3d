/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the text when that icon is tapped. The view registers itself as its own
 * focus listener and text watcher. Focus changes and every edit then toggle the icon through
 * setClearIconVisible, and onTouchEvent reacts only while the icon is actually placed in the right
 * slot.
 */
package com.sina.mail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sina.mail.R;

/** 仿IOS,带清空文本内容的按钮的EditText */

public class ClearEditText  extends EditText implements TextWatcher,View.OnFocusChangeListener{
    //尾部图标
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context,null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        // Index 2 of getCompoundDrawables is the right drawable, so a right drawable set in the
        // layout becomes the clear icon; otherwise a bundled mipmap is loaded.
        clearIcon = getCompoundDrawables()[2];
        if(clearIcon == null){
            clearIcon = getResources().getDrawable(R.mipmap.nav_btn_more_n);
        }

        // setCompoundDrawables uses the drawable's existing bounds, so they are set once here to
        // the intrinsic size and reused each time the icon is shown again.
        clearIcon.setBounds(0,0,clearIcon.getIntrinsicWidth(),clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The right slot is non-null only while the icon is shown, so taps on a hidden icon do
        // nothing; the text is cleared on finger release.
        if(getCompoundDrawables()[2] != null &&  event.getAction() == MotionEvent.ACTION_UP){

            // The hit area is the icon's width just inside the right padding, e.g. width 400,
            // paddingRight 20, icon 48 gives 332 < x < 380; the vertical position is not checked.
            boolean touched = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) &&
                    (event.getX() < (getWidth() - getPaddingRight()));

            if(touched){
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            setClearIconVisible(getText().length() > 0);
        }else{
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
