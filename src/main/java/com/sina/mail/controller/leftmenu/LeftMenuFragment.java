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

import app.util.common.CommonUtils;
import app.mail.base.MainActivityCallback;
import app.shape.ShapeModel;
import app.shape.ShapeUtilsKt;

import java.util.List;

public abstract class LeftMenuFragment extends Fragment {

    public MainActivityCallback parentCallback;

    public interface LeftMenuCallback {
        void onMessageFilterSelected(ListCondition newCondition, List<MessageCellButtonParam> itemList, String accountName);
        void startActivityForResult2(Intent intent, boolean isRoot, int requestCode);
        void onMenuRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ShapeModel shapeModel = ShapeModel.DEFAULT;
        shapeModel.fillColorRes = CommonUtils.resolveAttrResourceId(view.getContext().getTheme(), R.attr.colorSurface);
        shapeModel.elevation = getResources().getDimension(R.dimen.elevation_large);
        ShapeUtilsKt.applyShape(view, shapeModel);
    }

    public abstract void initViews();
    public abstract void initData();
    public abstract void refreshMenu();
}
