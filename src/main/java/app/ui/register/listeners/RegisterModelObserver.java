/*
 * Stores each non-null RegisterModel it receives on the fragment, then calls
 * setupRegisterTypeLayout, so the layout setup runs after the new model is in place. Null values
 * are ignored.
 */
package app.ui.register.listeners;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.register.RegisterCharacterEmailFragment;
import com.sina.mail.model.dvo.RegisterModel;

public final class RegisterModelObserver implements Observer {
    public final RegisterCharacterEmailFragment fragment;

    public RegisterModelObserver(RegisterCharacterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RegisterModel model = (RegisterModel) obj;
        if (model != null) {
            fragment.setRegisterModel(model);
            fragment.setupRegisterTypeLayout();
        }
    }
}
