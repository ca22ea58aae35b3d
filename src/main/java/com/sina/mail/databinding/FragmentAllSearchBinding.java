/*
 * Holds views of an all-search screen under a ConstraintLayout root. The constructor takes seven
 * child views, three of them search-title bindings. bind then assigns twelve more non-final fields
 * after construction. Each title field is a LayoutSearchTitleViewBinding built by passing the
 * found view to LayoutSearchTitleViewBinding.bind, so the eight title objects wrap their own
 * sub-views. inflate inflates the layout detached, optionally adds the root to the parent, and
 * calls bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.newcore.message.MessageListView;

public final class FragmentAllSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView firstList;

  /**
   * A nested binding rather than a view, built by bind from the view under the firstTitle id.
   */
  @NonNull
  public final LayoutSearchTitleViewBinding firstTitle;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final LayoutSearchTitleViewBinding secondTitle;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final MessageListView messageList;

  @NonNull
  public final LayoutSearchTitleViewBinding thirdTitle;
    /**
     * This field and the eleven after it are filled only by bind, so they stay null on an instance
     * built directly with the constructor.
     */
    @NonNull
    public androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public LayoutSearchTitleViewBinding contactSearchTitle;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView contactRecyclerView;
    @NonNull
    public LayoutSearchTitleViewBinding fileSearchTitle;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView fileRecyclerView;
    /**
     * A separate field from messageList; it is looked up under its own id, messageListView.
     */
    @NonNull
    public com.sina.mail.newcore.message.MessageListView messageListView;
    @NonNull
    public LayoutSearchTitleViewBinding messageSearchTitle;
    /**
     * Looked up under the groupEmpty id, independent of emptyGroup, which the constructor
     * receives.
     */
    @NonNull
    public androidx.constraintlayout.widget.Group groupEmpty;
    @NonNull
    public LayoutSearchTitleViewBinding contactTitle;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView contactList;
    @NonNull
    public LayoutSearchTitleViewBinding fileTitle;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView fileList;


  /**
   * Three LayoutSearchTitleViewBinding and two RecyclerView parameters are told apart only by
   * position, so bind must pass first, second and third in this order.
   */
  public FragmentAllSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView firstList, @NonNull LayoutSearchTitleViewBinding firstTitle,
      @NonNull RecyclerView secondList, @NonNull LayoutSearchTitleViewBinding secondTitle,
      @NonNull Group emptyGroup, @NonNull MessageListView messageList,
      @NonNull LayoutSearchTitleViewBinding thirdTitle) {
    this.rootLayout = rootView;
    this.firstList = firstList;
    this.firstTitle = firstTitle;
    this.secondList = secondList;
    this.secondTitle = secondTitle;
    this.emptyGroup = emptyGroup;
    this.messageList = messageList;
    this.thirdTitle = thirdTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

    @NonNull
    public static FragmentAllSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and then adds the root itself, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_all_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllSearchBinding bind(@NonNull View rootView) {
        // Each title is wrapped while the arguments are evaluated, before the constructor runs;
        // the root cast throws ClassCastException if the layout root is not a ConstraintLayout.
        FragmentAllSearchBinding binding = new FragmentAllSearchBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.firstList),
                LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.firstTitle)),
                rootView.findViewById(R.id.secondList),
                LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.secondTitle)),
                rootView.findViewById(R.id.emptyGroup),
                rootView.findViewById(R.id.messageList),
                LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.thirdTitle)));
        // Each lookup after construction searches the whole tree under rootView and does not
        // depend on the others; an id absent from the layout leaves its field null.
        binding.viewPager = rootView.findViewById(R.id.viewPager);
        // Five more titles are wrapped here the same way as the three in the constructor, giving
        // eight LayoutSearchTitleViewBinding objects per binding.
        binding.contactSearchTitle = LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.contactSearchTitle));
        binding.contactRecyclerView = rootView.findViewById(R.id.contactRecyclerView);
        binding.fileSearchTitle = LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.fileSearchTitle));
        binding.fileRecyclerView = rootView.findViewById(R.id.fileRecyclerView);
        binding.messageListView = rootView.findViewById(R.id.messageListView);
        binding.messageSearchTitle = LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.messageSearchTitle));
        binding.groupEmpty = rootView.findViewById(R.id.groupEmpty);
        binding.contactTitle = LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.contactTitle));
        binding.contactList = rootView.findViewById(R.id.contactList);
        binding.fileTitle = LayoutSearchTitleViewBinding.bind(rootView.findViewById(R.id.fileTitle));
        binding.fileList = rootView.findViewById(R.id.fileList);
        return binding;
    }
}
