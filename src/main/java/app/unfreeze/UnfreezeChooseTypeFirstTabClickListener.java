/*
 * Click handler that shows page 0 of the choose-type fragment's view pager.
 */
package app.unfreeze;

import android.view.View;

import com.sina.mail.controller.unfreeze.UnfreezeChooseTypeFragment;
import com.sina.mail.databinding.UnfreezeChooseTypeFragmentBinding;

import java.util.Objects;

public final class UnfreezeChooseTypeFirstTabClickListener implements View.OnClickListener {
    public final UnfreezeChooseTypeFragment fragment;

    public UnfreezeChooseTypeFirstTabClickListener(UnfreezeChooseTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException if the fragment's binding is null at click time, instead of
        // skipping the page change.
        UnfreezeChooseTypeFragmentBinding binding = Objects.requireNonNull(fragment.binding);
        binding.viewPager.setCurrentItem(0);
    }
}
