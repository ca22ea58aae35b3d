/*
 * A ResponseClickContainer that carries a position id, set through setPosId and returned from
 * getPosId. Its other overrides only pass through to the parent.
 */
package com.pelravik.mediationsdk.ad.widget;

import android.content.Context;
import android.view.View;

import com.pelravik.mediationsdk.biz.widget.ResponseClickContainer;

public class InterceptContainer extends ResponseClickContainer {
    public String posId;

    public InterceptContainer(Context context) {
        super(context);
    }

    @Override
    public void addResponseClickView(View view) {
        super.addResponseClickView(view);
    }

    @Override
    public String getPosId() {
        return posId;
    }

    /**
     * getPosId returns null until this has been called.
     */
    public void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
    }
}
