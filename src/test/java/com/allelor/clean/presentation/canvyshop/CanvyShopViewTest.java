package com.allelor.clean.presentation.canvyshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allelor.R;
import com.allelor.clean.injection.PurchasesInjectionFactory;
import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.billing.exceptions.BillingUnavailableException;
import com.allelor.usecase.billing.Products;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class CanvyShopViewTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private CanvyShopView open() {
        ActivityController<CanvyShopView> controller = Robolectric.buildActivity(CanvyShopView.class);
        // CanvyActivity sets the shared billing repository up before it opens the shop.
        SharedPlayBillingRepository.init(new PlayBillingDataStore(controller.get()));
        return controller.setup().get();
    }

    /** Unpaid: the premium page lists the four premium products, none bought; Buy ends unavailable. */
    @Test
    public void unpaidShopListsItemsAndBuyIsRefused() throws Exception {
        CanvyShopView shop = open();
        ViewPager pager = shop.findViewById(R.id.vp_shop_pager);
        CanvyShopPagerAdapter adapter = (CanvyShopPagerAdapter) pager.getAdapter();
        await(() -> !adapter.isLoading(1));
        assertEquals(4, adapter.getCount());
        assertEquals(4, adapter.getShopItemsCount(1));

        TestSubscriber<Boolean> purchase = new TestSubscriber<>();
        new PurchasesInjectionFactory(shop)
                .providePurchaseProductUsecase(ProductItemType.MANAGED_PRODUCT, Products.MANAGED_PREMIUM_LIFETIME)
                .execute().subscribe(purchase);
        await(() -> !purchase.getOnErrorEvents().isEmpty());
        purchase.assertError(BillingUnavailableException.class);

        shop.findViewById(R.id.ll_close_shop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }

    /** Turned (recreated), the premium page still shows its own four products. */
    @Test
    public void recreatedShopKeepsEachPagesList() throws Exception {
        ActivityController<CanvyShopView> controller = Robolectric.buildActivity(CanvyShopView.class);
        SharedPlayBillingRepository.init(new PlayBillingDataStore(controller.get()));
        controller.setup().recreate();
        CanvyShopPagerAdapter adapter = (CanvyShopPagerAdapter)
                ((ViewPager) controller.get().findViewById(R.id.vp_shop_pager)).getAdapter();
        await(() -> !adapter.isLoading(1));
        assertEquals(controller.get().getString(R.string.shop_page_title_premium), adapter.getPageName(1));
        assertEquals(4, adapter.getShopItemsCount(1));
    }

    /** Offline the pages show the retry card instead of the list. */
    @Test
    public void offlineShowsRetryCard() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CanvyShopView shop = open();
        ShadowLooper.idleMainLooper();
        View error = shop.findViewById(R.id.ll_content_error);
        assertTrue(error.getVisibility() == View.VISIBLE);
    }
}
