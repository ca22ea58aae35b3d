/*
 * Abstract base for drawer fragments that talk to the main screen. When its view is created, it
 * styles the root view with the shared default shape: a fill color resolved from the theme's
 * colorSurface attribute and a large elevation. The nested interfaces declare the calls between
 * the drawer and its host. initViews, initData and refreshMenu are empty hooks that subclasses may
 * override.
 */
package com.sina.mail.controller.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sina.mail.free.R;
import com.sina.mail.model.dvo.ListCondition;
import com.sina.mail.model.dvo.MessageCellButtonParam;
import com.sina.mail.newcore.message.LeftMenuAction;

import app.util.common.CommonUtils;
import app.main.MainActivityCallback;
import app.shape.ShapeModel;
import app.shape.ShapeUtilsKt;

import java.util.ArrayList;
import java.util.List;

public abstract class LeftMenuFragment extends Fragment {

    /**
     * Public callback into the main activity, assigned from outside. This class itself never reads
     * it.
     */
    public MainActivityCallback parentCallback;

    public interface LeftMenuCallback {
        void onMessageFilterSelected(ListCondition newCondition, List<MessageCellButtonParam> itemList, String accountName);
        void startActivityForResult2(Intent intent, boolean isRoot, int requestCode);
        void onMenuRefresh();
    }

    /** The host of the account drawer (com.sina.mail.newcore.account.FMLeftMenuFragment). */
    public interface LeftMenuFragmentListener {
        void onMenuAction(LeftMenuAction leftMenuAction, ArrayList<MessageCellButtonParam> buttonParams, boolean isSwitchingAccount);
        void onLaunchIntent(Intent intent);
        void onClose();
        void onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // DEFAULT is a static instance and is changed in place, so the fill color and elevation
        // set here are also seen by every other reader of ShapeModel.DEFAULT.
        final ShapeModel shapeModel = ShapeModel.DEFAULT;
        // The color attribute is resolved through the view's own theme, so the fill follows
        // whichever theme the view was inflated with.
        shapeModel.setFillColorRes(CommonUtils.resolveAttrResourceId(view.getContext().getTheme(), R.attr.colorSurface));
        shapeModel.setElevation(getResources().getDimension(R.dimen.elevation_large));
        ShapeUtilsKt.applyShape(view, shapeModel);
    }

    public void initViews() {}
    public void initData() {}
    public void refreshMenu() {}
}
