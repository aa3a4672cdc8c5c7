/*
 * Shows the contact context menu at a tapped tile. showMenu turns the tile view's position into
 * integer coordinates and reveals the fragment_menu container. It then swaps in a communication
 * menu or, in selection mode, an edit menu. The close listener hides the container again, and a
 * single-contact communication menu also clears that contact's missed-event notifications after a
 * delay.
 */
package com.allelor.bl.controller;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.missed.MissedEventsMenuHandler;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.menu.fragment.CommunicationMenuFragment;
import com.allelor.pl.features.menu.fragment.EditMenuFragment;
import com.allelor.pl.features.menu.fragment.MenuFragment;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.pl.features.tutorial.TutorialManager;

import java.util.List;

public class MenuController {
  private static final String TAG = MenuController.class.getSimpleName();
  private MissedEventsMenuHandler missedEventsMenuHandler;


  public static MenuController createMenu(CanvyActivity canvyActivity) {
    return new MenuController(canvyActivity);
  }

  private CanvyActivity canvyActivity;
  private View menuFragmentView;

  private MenuController(CanvyActivity activity) {
    this.canvyActivity = activity;
    this.menuFragmentView = activity.findViewById(R.id.fragment_menu);
    missedEventsMenuHandler = new MissedEventsMenuHandler(canvyActivity);
  }

  /**
   * Adds the parent's offset only when the direct parent is a ConstraintLayout, one level deep.
   * Example: a parent at x 100 and a view at x 20 give 120, while any other parent gives just 20.
   */
  private static float[] getContactCoordinates(@NonNull View view) {
    float x = view.getParent() instanceof ConstraintLayout ? ((ConstraintLayout) view.getParent()).getX() + view.getX() : view.getX();
    float y = view.getParent() instanceof ConstraintLayout ? ((ConstraintLayout) view.getParent()).getY() + view.getY() : view.getY();
    return new float[]{x, y};
  }

  public void showMenu(List<ContactEntity> contactEntities, TilesMode mode, @NonNull View view, float parentX, float parentY) {
    Log.d(TAG, "showMenu: ");
    TutorialManager.getInstance().newUserInteraction();
    float[] contactCoordinates = getContactCoordinates(view);
    // The float sums are truncated to int; for example, 120.7 plus parentX 10 gives 130.
    int x = (int) (contactCoordinates[0] + parentX);
    int y = (int) (contactCoordinates[1] + parentY);
    MenuFragment menuFragment;
    // The container is reset on each show to no background, visible, on top of its siblings and
    // fully opaque, whatever state an earlier close left it in.
    menuFragmentView.setBackground(null);
    menuFragmentView.setVisibility(View.VISIBLE);
    menuFragmentView.bringToFront();

    menuFragmentView.setAlpha(1);

    FragmentTransaction transaction = canvyActivity.getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

    if (mode != TilesMode.SELECTION_MODE) {
      menuFragment = CommunicationMenuFragment.instantiateFragment(contactEntities, x, y);
      // An empty list does not count as single, so get(0) below is only reached with exactly one
      // contact.
      boolean singleContactShown = (contactEntities.size() == 1);
      if (singleContactShown) {
          // clear the contact's missed-event notifications shortly after its menu opens
          menuFragmentView.postDelayed(() -> {
            missedEventsMenuHandler.clearAllNotifications(contactEntities.get(0).getId());
          }, 1000);
      }
    } else {
      menuFragment = EditMenuFragment.instantiateFragment(contactEntities, x, y);
    }

    // The listener uses INVISIBLE rather than GONE, so the container keeps its place in the
    // layout.
    menuFragment.setOnCloseListener(() -> menuFragmentView.setVisibility(View.INVISIBLE));
    // replace drops any menu already shown. commitAllowingStateLoss lets the commit go through
    // even after the activity saved its state, though the change is then lost on restore.
    transaction.replace(R.id.fragment_menu, menuFragment).commitAllowingStateLoss();
    // Discovery of the menu is reported only while no tutorial is on screen.
    if (!TutorialManager.getInstance().isShowing()) {
      TutorialManager.getInstance().contextualMenuWasDiscovered();
    }
  }
}
