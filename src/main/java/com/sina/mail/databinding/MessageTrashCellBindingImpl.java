/*
 * Implements the trash cell binding. setText and setTextConsumer store a value, set bit 0x1 or 0x2
 * and request a rebind, while 0x4 marks a full refresh. executeBindings tests only 0x4, and on it
 * attaches the ViewConsumer to the action button. A click runs handleClick, which passes the text
 * stored at that moment to the consumer, so a new text needs no view update.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;

public class MessageTrashCellBindingImpl extends MessageTrashCellBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {

    /**
     * Maps itemTrashTitle, found by id, to slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.itemTrashTitle, 2);
    }
    // views
    @NonNull
  public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewConsumer;

    // dirty flags: one bit per variable, 0x4L requests the initial binding
    public  long dirtyFlags = -1L;

    public MessageTrashCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root ConstraintLayout, 1 the tagged action button and 2 the title view
        // from viewIndexMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }
    private MessageTrashCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );

        actionButton.setTag(null);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        viewConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // Sets 0x4 so the first executeBindings attaches the click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 21 is the text and 18 the consumer. Both go through the public setters, and
        // any other id returns false.
        if (21 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setTextConsumer((androidx.core.util.Consumer<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextConsumer(@Nullable androidx.core.util.Consumer<java.lang.String> TextConsumer) {
        this.textConsumer = TextConsumer;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // text
        java.lang.String text = this.text;
        // textConsumer != null
        boolean TextConsumerJavaLangObjectNull = false;
        // textConsumer
        androidx.core.util.Consumer<java.lang.String> TextConsumer = this.textConsumer;



        TextConsumerJavaLangObjectNull = (TextConsumer) != (null);
        if (TextConsumerJavaLangObjectNull) {




            // For example, after setText("a") a click passes "a", and after setText("b") the next
            // click passes "b" with no rebind. A null consumer makes the click a no-op.
            TextConsumer.accept(text);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock so bits set during this pass are kept for the next
            // one.
            this.dirtyFlags = 0;
        }
        // The text and consumer bits are never tested because their values are read only when the
        // button is clicked.
        if ((dirtyFlags & 0x4L) != 0) {
                // Binding, direct method call via BindingAdapter
            BindingAdapters.bindOnClick(this.actionButton, viewConsumer, null);
        }
    }
}
