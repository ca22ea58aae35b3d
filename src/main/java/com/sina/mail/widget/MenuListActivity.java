/*
 * An activity that shows the menu entries passed in its launching Intent and returns the tapped
 * entry as its result. onCreate reads the optional fullScreen flag, the dataSource list and an
 * optional title, wires the RecyclerView, and then sizes the card through updateMenuLayout. A
 * non-null title takes adapter position 0, so the adapter, the row click and finishWithSelection
 * all shift positions by one. Tapping a row returns its MenuDataObject under selectItem; tapping
 * the surrounding container returns RESULT_OK with the launching Intent as it came.
 */
package com.sina.mail.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.mail.MailApp;
import com.sina.mail.R;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MenuListActivity extends AppCompatActivity {

    /** 菜单标题 */
    private String title;
    /** 菜单数据源 */
    private List<MenuDataObject> menuItems;
    /** 菜单容器 */
    @BindView(R.id.menu_wrapper) CardView mMenuWrapper;
    /** 菜单列表 */
    @BindView(R.id.menu) RecyclerView mMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, which is why the flag is
        // read and applied first.
        boolean isFullScreen = getIntent().getBooleanExtra("fullScreen", false);
        if(isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        setContentView(R.layout.activity_menu_list);

        if(isFullScreen) {
            // In full screen the status bar overlays the content, so the layout's root view gets
            // top padding equal to the status bar height and keeps its other paddings.
            View decorView = getWindow().findViewById(android.R.id.content);
            View view = ((ViewGroup) decorView).getChildAt(0);
            if(view != null){
                view.setPadding(view.getPaddingLeft(),
                        MailApp.getInstance().getStatusBarHeight(),
                        view.getPaddingRight(),
                        view.getPaddingBottom());
            }
        }

        // Binding must follow setContentView so that mMenu and mMenuWrapper can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMenu.setLayoutManager(layoutManager);

        // A null title means no header row; every index mapping below depends on this choice.
        menuItems = getIntent().getParcelableArrayListExtra("dataSource");
        title = getIntent().getStringExtra("title");

        MenuAdapter menuAdapter = new MenuAdapter(this);
        mMenu.setAdapter(menuAdapter);

        MenuDecoration menuDecoration = new MenuDecoration(this);
        mMenu.addItemDecoration(menuDecoration);

        // Runs after menuItems and title are read, because the card height is derived from them.
        updateMenuLayout();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.menu_container)
    public void onClick(View menuContainer) {
        // No selectItem extra is added here, so the caller sees RESULT_OK with whatever extras it
        // sent.
        setResult(RESULT_OK, getIntent());
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** 更新菜单位置 */
    private void updateMenuLayout(){

        int[] screenDim = MailApp.getInstance().getScreenSize();

        // Each side margin is one eighth of the screen width, so the card spans three quarters of
        // it, e.g. 1080 px wide gives 135 px margins.
        int leftRightMargin = screenDim[0] / 8;

        float screenContentHeight = screenDim[1] - MailApp.getInstance().getStatusBarHeight();

        // The card is capped at half of the height below the status bar, e.g. 1920 tall with a 60
        // px bar gives 1860 content and a 930 cap.
        float maxMenuHeight = screenContentHeight * 2 / 4;
        float menuHeight = getResources().getDimension(
                R.dimen.menu_list_cell_height) * menuItems.size();
        if(title != null) {
            menuHeight += getResources().getDimension(
                    R.dimen.menu_list_header_height);
        }
        // Takes the smaller value: with five 120 px cells plus a 100 px header the menu is 700,
        // under the 930 cap; the RecyclerView scrolls when the cap applies.
        menuHeight = maxMenuHeight > menuHeight ? menuHeight : maxMenuHeight;

        int offset = (int) (screenContentHeight - menuHeight);

        // The spare height is split evenly to centre the card, e.g. (1860 - 700) / 2 = 580 for
        // both the top and bottom margins.
        int topBottomMargin = (int) offset / 2;

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mMenuWrapper.getLayoutParams();
        layoutParams.leftMargin = leftRightMargin;
        layoutParams.rightMargin = leftRightMargin;
        layoutParams.topMargin = topBottomMargin;
        layoutParams.bottomMargin = topBottomMargin;

        mMenuWrapper.setLayoutParams(layoutParams);
        mMenuWrapper.requestLayout();
    }

    private void finishWithSelection(int selectIndex){
        Intent intent = getIntent();

        // The header row occupies position 0, so adapter positions are moved back by one to index
        // into menuItems.
        if(title != null) selectIndex--;

        MenuDataObject selectItem = null;
        // An index outside the list yields a null selectItem, e.g. a tap on the header (0 - 1 =
        // -1) or NO_POSITION from a row being laid out.
        if(selectIndex >= 0 && selectIndex < menuItems.size()) {
            selectItem = menuItems.get(selectIndex);
        }
        intent.putExtra("selectItem", selectItem);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuCellHolder> {

        private LayoutInflater inflater;

        public MenuAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MenuCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // Both layouts must contain R.id.textView, because one holder type binds both of them.
            switch (viewType){
                case 0:
                    view = inflater.inflate(R.layout.menu_list_cell, parent, false);
                    break;

                case -1:
                    view = inflater.inflate(R.layout.menu_header, parent, false);
                    break;
            }

            return new MenuCellHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // View type -1 marks the title header at position 0, and 0 marks an entry row.
            return title != null && position == 0 ? -1 : 0;
        }

        @Override
        public void onBindViewHolder(MenuCellHolder holder, int position) {
            if(title != null && position == 0){
                holder.textView.setText(title);
            } else{
                // With a title, adapter position 1 maps to menuItems index 0.
                int realPos = title == null ? position : position - 1;
                MenuDataObject dataObject = menuItems.get(realPos);
                holder.bind(dataObject);
            }
        }

        @Override
        public int getItemCount() {
            return title == null ? menuItems.size() : menuItems.size() + 1;
        }
    }

    /**
     * Used for both header and entry rows. A click on either goes to finishWithSelection with the
     * row's adapter position, so a header tap finishes with no selection.
     */
    class MenuCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textView) TextView textView;

        public MenuCellHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            finishWithSelection(pos);
        }

        public void bind(MenuDataObject dataObject) {
            textView.setText(dataObject.getLabel());
            // The entry's value is kept as the text view's tag alongside the shown label.
            textView.setTag(dataObject.getValue());
        }
    }

    /**
     * Menu entry carried between activities as a Parcelable: a value, a label and a selected flag.
     * It can be built only from a Parcel here.
     */
    public static class MenuDataObject implements Parcelable {

        public static final Creator<MenuDataObject> CREATOR = new Creator<MenuDataObject>() {
            @Override
            public MenuDataObject createFromParcel(Parcel source) {
                return createDataObject(source);
            }

            @Override
            public MenuDataObject[] newArray(int size) {
                return newDataObjectArray(size);
            }

            public MenuDataObject createDataObject(Parcel source) {
                return new MenuDataObject(source);
            }

            public MenuDataObject[] newDataObjectArray(int size) {
                return new MenuDataObject[size];
            }
        };

        private String value;
        private String label;
        private boolean selected;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public MenuDataObject(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order value, label, selected (as 1 or 0) must match readFromParcel
            // exactly, or the fields are read back swapped.
            dest.writeString(value);
            dest.writeString(label);
            dest.writeInt(selected ? 1:0);
        }

        private void readFromParcel(Parcel in){
            value = in.readString();
            label = in.readString();
            selected = in.readInt() == 1;
        }
    }
}
