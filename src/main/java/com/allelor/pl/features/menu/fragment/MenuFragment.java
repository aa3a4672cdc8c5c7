/*
 * Shows an overlay with a circle menu around a draggable contact image at a given point, over a
 * blurred screenshot of the contact list. onCreate reads the contacts and position from the
 * arguments and asks the subclass for an adapter, which supplies the circles, the header data and
 * the image. onViewCreated builds the scene, starts the blur in the background, and closes the
 * overlay unless a drag starts within 800 ms; a finished drag also closes it. Removal hides the
 * menu, reverses the blur, and 340 ms later removes the fragment and notifies the listener.
 */
package com.allelor.pl.features.menu.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allelor.R;
import com.allelor.clean.views.contactheader.ContactHeaderView;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.menu.adapter.MenuAdapter;
import com.allelor.pl.features.menu.draggable.BitmapDraggableView;
import com.allelor.pl.features.menu.menus.CircleMenuScene;
import com.allelor.pl.features.menu.placement.DynamicPlacement;
import com.allelor.pl.features.menu.placement.ProximityPlacement;
import com.allelor.pl.features.menu.tint.TintBuilder;
import com.allelor.util.CanvyUtils;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class MenuFragment extends Fragment {
    private static final String ARG_X = "arg_x";
    private static final String ARG_Y = "arg_y";
    private static final String ARG_CONTACT = "arg_contact_item";
    private static final String TAG = "MenuFragment";

    /**
     * Set in onCreate from the arguments. initViews reads it, so the fragment must be created
     * through a subclass factory that sets the arguments.
     */
    private MenuAdapter adapter;
    private OnCloseListener onCloseListener;
    /**
     * Kept so removeFragment can reverse the fade. It stays null until the background job delivers
     * the drawable.
     */
    private TransitionDrawable blurDrawable;
    private CircleMenuScene menu;
    private int x;
    private int y;
    /**
     * Set by any drag event on the draggable view. The 800 ms timer in onViewCreated closes the
     * menu only while this is still false.
     */
    private boolean dragStarted = false;

    public void setOnCloseListener(final OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            x = arguments.getInt(ARG_X);
            y = arguments.getInt(ARG_Y);
            // The contacts come back in the order write stored them.
            final List<ContactEntity> collect = collect(arguments.getBundle(ARG_CONTACT));
            adapter = this.getAdapter(collect);

        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FrameLayout layout = (FrameLayout) view;
        initViews(layout);
        setBlur(layout);
        final MenuFragment menuFragment = this;
        // If no drag event reaches the draggable view within 800 ms of view creation, the overlay
        // removes itself.
        layout.postDelayed(() -> {
            if(!menuFragment.dragStarted) {
                menuFragment.removeFragment(layout);
            }
        }, 800);
    }

    private void initViews(final FrameLayout layout) {
        BitmapDraggableView draggable;
        if (adapter.hasPicture()) {
            draggable = new BitmapDraggableView(layout.getContext(), adapter.getPicture());
        } else {
            draggable = new BitmapDraggableView(layout.getContext(), adapter.getColor());
        }
        MenuFragment menuFragment = this;
        // Every drag event delivered to this view marks a drag as started. On ACTION_DRAG_ENDED
        // the removal is posted, so it runs after the current event dispatch. Returning true keeps
        // the view receiving the drag's later events.
        draggable.getView().setOnDragListener((v, e) -> {
            menuFragment.dragStarted = true;
            if (e.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                v.post(() -> {
                    menuFragment.removeFragment(layout);
                });
            }
            return true;
        });

        final DynamicPlacement dynamicPlacement = new DynamicPlacement(adapter.buildCircles(), layout);
        final ContactHeaderView header = new ContactHeaderView(layout.getContext());
        // The close circle gets its own placement, added only when the adapter offers one.
        if (adapter.hasCloseCircle()) {
            dynamicPlacement.addSingularPlacement(new ProximityPlacement(adapter.buildCloseCircle(), layout));
        }

        // The picture is passed as its URI string, or as null when the contact has none.
        header.setContactHeader(adapter.getName(), adapter.getInitials(), adapter.hasPicture() ? adapter.getPicture().toString() : null, adapter.getColor(), adapter.getLastEventDate());

        // Posted with no delay, so the scene is built and shown on a later main-thread pass rather
        // than during onViewCreated.
        layout.postDelayed(() -> {
            final CircleMenuScene.CircleMenuSceneBuilder sceneBuilder = new CircleMenuScene.CircleMenuSceneBuilder(layout);

            sceneBuilder.draggable(draggable);
            sceneBuilder.list(dynamicPlacement);
            sceneBuilder.header(header);

            menu = sceneBuilder.build();
            menu.show(x, y);
        }, 0);
    }

    private void setBlur(final View view) {
        // The screenshot is taken of the activity's dl_container, not of this fragment's view. Its
        // drawing caches are cleared before the capture.
        final View contactsContainer = getActivity().findViewById(R.id.dl_container);
        destroyBlurCache(contactsContainer);
        final Bitmap viewsScreenShot = TintBuilder.getScreenshot(contactsContainer);

        final CompositeSubscription busSubscriptions = new CompositeSubscription();
        // The transition drawable is built on a computation thread and applied on the main thread.
        // If it fails, the error is only logged, which leaves the background unchanged and
        // blurDrawable null.
        busSubscriptions.add(
        Observable.fromCallable(() -> TintBuilder.transitionDrawable(getContext(), viewsScreenShot,
                        CanvyUtils.Colors.getColor(getContext(), R.color.context_background_color),
                        TintBuilder.DEFAULT_INTENSITY))
                        .subscribeOn (Schedulers.computation())
                        .observeOn (AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(busSubscriptions::clear)
                        .subscribe(
                                resultLayerDrawable -> {
                                    view.setBackground(resultLayerDrawable);
                                    blurDrawable = resultLayerDrawable;
                                    // The fade-in takes 510 ms; removeFragment reverses it with
                                    // the same duration.
                                    resultLayerDrawable.startTransition(510);
                                },
                                errorThrowable -> MenuFragment.this.handleError(errorThrowable))
        );
    }

    private void handleError(final Throwable throwable) {
        Log.e(TAG, "handleError", throwable);
    }

    /**
     * The menu is hidden and the blur reversal starts at once; the fragment itself is removed 340
     * ms later. If the activity is gone by then, nothing further happens and the listener is not
     * called.
     */
    private void removeFragment(final View view) {
        if (menu != null) {
            menu.hide();
        }

        if (blurDrawable != null) {
            blurDrawable.reverseTransition(510);
        }
        MenuFragment menuFragment = this;
        view.postDelayed(() -> {
            if (getActivity() == null) return;

            FragmentManager supportFragmentManager = menuFragment.getActivity().getSupportFragmentManager();
            // commitAllowingStateLoss lets the removal proceed even after the activity's state has
            // been saved.
            supportFragmentManager.beginTransaction().remove(menuFragment).commitAllowingStateLoss();
            if (menuFragment.onCloseListener != null) {
                menuFragment.onCloseListener.fragmentRemoved();
            }
            // An IllegalStateException from popBackStack is logged and ignored. By that point the
            // fragment has already been removed and the listener notified.
            try {
                supportFragmentManager.popBackStack();
            } catch (IllegalStateException e) {
                Log.d(TAG, "removeFragment: " + e.getMessage());
            }
        }, 340);
    }

    @NonNull
    protected static Bundle buildBundle(final List<ContactEntity> contact, final int x, final int y) {
        final Bundle bundle = new Bundle();
        bundle.putBundle(ARG_CONTACT, write(contact));
        bundle.putInt(ARG_X, x);
        bundle.putInt(ARG_Y, y);
        return bundle;
    }

    private static Bundle write(final List<ContactEntity> contact) {
        final Bundle contactItemBundle = new Bundle();

        for (int i = 0; i < contact.size(); i++) {
            contactItemBundle.putSerializable(ARG_CONTACT + i, contact.get(i));
        }

        return contactItemBundle;
    }

    /**
     * Every value in the bundle is read back as a ContactEntity, in the index order used by write.
     */
    private static List<ContactEntity> collect(final Bundle bundle) {
        final List<ContactEntity> result = new LinkedList<>();
        // This relies on the nested bundle holding only write's indexed keys, so size() equals the
        // contact count. For example, a size of 2 reads indexes 0 and 1.
        for (int i = 0; i < bundle.size(); i++) {
            result.add(((ContactEntity) bundle.getSerializable(ARG_CONTACT + i)));
        }
        return result;
    }

    /**
     * The container's drawing cache is cleared, and the contacts RecyclerView's cache as well when
     * that view exists inside it.
     */
    private static void destroyBlurCache(final View contactsContainer) {
        TintBuilder.destroyDrawingCache(contactsContainer);

        final RecyclerView contactsRecyclerView = (RecyclerView) contactsContainer.findViewById(R.id.contacts_recycle_view);
        if (contactsRecyclerView != null) {
            TintBuilder.destroyDrawingCache(contactsRecyclerView);
        }
    }

    /**
     * Called from onCreate with the contacts restored from the arguments. Each subclass supplies
     * its own adapter type here.
     */
    abstract MenuAdapter getAdapter(List<ContactEntity> contact);

    /**
     * Called after the removal transaction is committed, once per completed removeFragment delay.
     */
    public interface OnCloseListener {
        void fragmentRemoved();
    }
}
