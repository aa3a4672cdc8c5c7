/*
 * Loads the shop items, shows a loader during the request and passes the available items, as view
 * models, to the bound view. After a successful load it may open the preview for a promoted widget
 * product, but only once. It also starts the purchase and preview flows for an item the user
 * picks. bind must run before start or before any callback fires, since each callback reaches the
 * view through view(). All requests are added to the inherited subscriptions collection.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.clean.injection.PurchasesInjectionFactory;
import com.allelor.clean.presentation.canvyshop.util.WidgetPushPromotionMapper;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.billing.ShopItem;
import com.allelor.usecase.billing.PurchaseProductUsecase;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.widgets.OpenPreviewExpandedDialogUsecase;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public class ShopListPresenter extends AbstractPresenter implements ShopListPresenterContract {
  private static final String TAG = "ShopListPresenter";

  private final ReadShopItemsUsecase readShopItemsUsecase;
  private final PurchasesInjectionFactory purchasesInjectionFactory;
  private final OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase;
  /**
   * If this is not null, the presenter should try to find this product in the loaded shop items when returning success from LoadItems, and
   * automatically open the right preview when this was successful
   */
  private final String pushPromotionProduct;
  /**
   * Set on the first success that has a non-null promotion, so the automatic preview happens at
   * most once per presenter even if start runs again.
   */
  private boolean showedPushPromotion;

  public ShopListPresenter(ReadShopItemsUsecase readShopItemsUsecase,
                           PurchasesInjectionFactory purchasesInjectionFactory,
                           OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase,
                           String pushPromotionProduct) {
    this.readShopItemsUsecase = readShopItemsUsecase;
    this.purchasesInjectionFactory = purchasesInjectionFactory;
    this.openPreviewExpandedDialogUsecase = openPreviewExpandedDialogUsecase;
    this.pushPromotionProduct = pushPromotionProduct;
    this.showedPushPromotion = false;
  }

  @Override
  public void bind(@NonNull ViewContract view) {
    Log.d(TAG, "bind: ");
    // The view is stored without a type check, so a view that does not implement
    // ShopListFragmentContract fails only at the first cast in view().
    this.view = view;
  }

  @Override
  public void start() {
    Log.d(TAG, "start: ");

    // Each call to start adds a new subscription. The loader is shown on subscribe and hidden on
    // terminate, which covers both success and error.
    subscriptions.add(readShopItemsUsecase.execute()
        .doOnSubscribe(() -> view().setLoaderVisibility(true))
        .map(shopItemsList -> {
          List<ShopItemViewModel> viewModels = new LinkedList<>();
          for (ShopItem shopItem : shopItemsList) {
            // Unavailable items are dropped before conversion; for example, five items of which
            // two are unavailable yield three view models.
            if (shopItem.isAvailable) {
              viewModels.add(new ShopItemConverter(shopItem).convert());
            }
          }
          return viewModels;
        })
        .doOnTerminate(() -> view().setLoaderVisibility(false))
        .subscribe(onLoadSuccess, onError));
  }

  /**
   * Load errors and preview errors go to the view, while purchase errors are only logged.
   */
  private final Action1<Throwable> onError = throwable -> view().handleError(throwable);

  /**
   * The view gets the list before the promotion check runs, so the rows are already in place when
   * a preview opens.
   */
  private final Action1<List<ShopItemViewModel>> onLoadSuccess = shopItemsList -> {
    view().loadShopItems(shopItemsList);
    openPreviewForPromo(shopItemsList);
  };

  private void openPreviewForPromo(List<ShopItemViewModel> shopItemsList) {
    if (pushPromotionProduct != null && !showedPushPromotion) {
      // The flag is set before the mapping, so a product that maps to null or to a type that is
      // not a widget is not tried again on later loads.
      showedPushPromotion = true;
      String pushPromotionLocal = pushPromotionProduct;
      String productItemType = WidgetPushPromotionMapper.getProductType(pushPromotionLocal);
      if (productItemType == null) {
        return;
      }

      // Only these four widget types open a preview. itemId is compared without regard to case,
      // and only the first match opens.
      if (productItemType.equalsIgnoreCase("interactivity_score_widget") ||
          productItemType.equalsIgnoreCase("effectiveness_score_widget") ||
          productItemType.equalsIgnoreCase("weather_widget") ||
          productItemType.equalsIgnoreCase("theme_widget")) {
        for (ShopItemViewModel shopItem : shopItemsList) {
          if (shopItem.itemId.equalsIgnoreCase(productItemType)) {
            openPreview(shopItem);
            break;
          }
        }
      }
    }
  }

  private ShopListFragmentContract view() {
    return (ShopListFragmentContract) view;
  }

  @Override
  public void purchaseProduct(ShopItemViewModel productItemViewModel) {
    // A new purchase usecase is built for each purchase, from the item's product type and id.
    PurchaseProductUsecase purchaseProductUsecase = purchasesInjectionFactory.providePurchaseProductUsecase(productItemViewModel.productItemType,
        productItemViewModel.itemId);

    subscriptions.add(
        purchaseProductUsecase.execute()
            .toSingle()
            .subscribe(onPurchaseSuccess, this::handleError));
  }

  /**
   * The result is ignored, so this presenter reports neither success nor failure of a purchase to
   * the view.
   */
  private final Action1<Boolean> onPurchaseSuccess = aBoolean -> { };

  void handleError(Throwable throwable) {
    Log.e(TAG, "handleError", throwable);
  }

  private final Action1<Boolean> onOpenPreviewSuccess = aBoolean -> { };

  @Override
  public void openPreview(ShopItemViewModel shopItem) {
    // setValues returns the usecase, so the item's type, id and price are set on the shared
    // instance just before execute.
    subscriptions.add(
        openPreviewExpandedDialogUsecase.setValues(
            shopItem.productItemType,
            shopItem.itemId,
            shopItem.price
        ).execute().toSingle().subscribe(onOpenPreviewSuccess, onError)
    );
  }
}
