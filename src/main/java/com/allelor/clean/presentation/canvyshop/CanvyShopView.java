/*
 * Activity that hosts the shop. On create it reads optional promotion extras from its launch
 * intent, builds the presenter with the campaign id and tints the status bar. It then fills the
 * pager with four pages and wires the header text and count badge to page changes. A promotion
 * page extra chooses the starting tab by matching its ShopItemType, and a promotion product extra
 * is passed to the home page. Callers build the launch intent with buildIntentWithPushPromotion,
 * and finish returns a result that records whether a theme changed.
 */
package com.allelor.clean.presentation.canvyshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.canvyshop.fragments.ShopListFragmentView;
import com.allelor.clean.presentation.canvyshop.fragments.ShopListHomeFragmentView;
import com.allelor.clean.presentation.canvyshop.util.ShopItemPushPagePromotionMapper;
import com.allelor.clean.presentation.canvyshop.util.WidgetPushPromotionMapper;
import com.allelor.clean.presentation.mvp.AbstractActivityView;
import com.allelor.entities.billing.ShopItemType;
import com.allelor.pl.features.widgets.theme.ThemeWidgetUpdater;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

public class CanvyShopView extends AbstractActivityView implements
    CanvyShopViewContract, ThemeWidgetUpdater {

  /**
   * Result extra set to true by onThemeChanged; it is absent from the result when no theme
   * changed.
   */
  public static final String SHOP_THEME_CHANGED = "SHOP_THEME_CHANGED";
  public static final int REQUEST_CANVY_SHOP = 7466;
  private static final String TAG = CanvyShopView.class.getSimpleName();
  /**
   * Extra keys written by buildIntentWithPushPromotion and read back by setExtras.
   */
  private static final String SHOP_PROMOTION_PAGE = "shop_promotion_page";
  private static final String SHOP_PROMOTION_PRODUCT = "shop_promotion_product";
  private static final String CAMPAIGN_ID = "campaign_id";
  @BindView(R.id.ll_close_shop)
  LinearLayout llCloseShop;
  @BindView(R.id.iv_shop_title)
  AppCompatImageView ivShopTitle;
  @BindView(R.id.tv_page_title)
  TextView tvPageTitle;
  @BindView(R.id.tv_page_description)
  TextView tvPageDescription;
  @BindView(R.id.tl_tab_selector)
  TabLayout tlTabSelector;
  @BindView(R.id.vp_shop_pager)
  ViewPager vpShopPager;
  @BindView(R.id.round_notification)
  View roundNotificationView;
  private CanvyShopPagerAdapter pagerAdapter;
  /**
   * These stay null when the intent has no extras or lacks the key.
   */
  private String shopPushPromotionPage = null;
  private String shopPushPromotionProduct = null;
  private String campaignId = null;

  /**
   * Created in init and returned by finish; onThemeChanged adds its flag to it in the meantime.
   */
  private Intent resultIntent;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: ");
    setContentView(R.layout.activity_canvy_shop);
    ButterKnife.bind(this);
    // init must run after view binding because initPagerAdapter uses vpShopPager and the other
    // bound views.
    init();
  }

  private void init() {
    Log.d(TAG, "init: ");
    resultIntent = new Intent();
    // Extras must be read first: the presenter needs campaignId, and initPagerAdapter needs the
    // promotion product and page.
    setExtras();
    presenter = InjectionFactory.provideShopPresenter(this, campaignId);
    changeStatusBarColor();
    initPagerAdapter();

    presenter().sendAnalytics();
  }

  private CanvyShopPresenter presenter() {
    return (CanvyShopPresenter) presenter;
  }

  @OnClick(R.id.ll_close_shop)
  void onCloseTap() {
    finish();
  }

  @Override
  public void finish() {
    // Every exit that passes through finish reports RESULT_OK, with or without the theme flag.
    setResult(Activity.RESULT_OK, resultIntent);
    super.finish();
  }

  private void setExtras() {
    // Without extras all three fields stay null, giving the first tab, no promoted product and a
    // null campaign id.
    if (getIntent().getExtras() == null) {
      return;
    }
    shopPushPromotionPage = getIntent().getExtras()
        .getString(SHOP_PROMOTION_PAGE);
    shopPushPromotionProduct = getIntent().getExtras()
        .getString(SHOP_PROMOTION_PRODUCT);
    campaignId = getIntent().getExtras()
        .getString(CAMPAIGN_ID);
  }

  private void initPagerAdapter() {
    pagerAdapter = new CanvyShopPagerAdapter(getSupportFragmentManager());
    vpShopPager.setAdapter(pagerAdapter);
    tlTabSelector.setupWithViewPager(vpShopPager);
    // With four pages, a limit of 2 keeps pages 0 to 2 alive while page 0 is shown, and all four
    // while page 1 is shown.
    vpShopPager.setOffscreenPageLimit(2);
    pagerAdapter.addFragments(buildFragments());
    // The list was filled after setAdapter, so the pager must be told its count changed before it
    // lays out pages.
    pagerAdapter.notifyDataSetChanged();

    vpShopPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {
        // A zero offset means page i rests fully in view, so that fragment is told it is visible.
        if (v == 0) {
          pagerAdapter.getItem(i).onHiddenChanged(false);
        }
      }

      @Override
      public void onPageSelected(int i) {
        tvPageTitle.setText(pagerAdapter.getPageName(i));
        tvPageDescription.setText(pagerAdapter.getPageDescription(i));

        // The home page and any page still loading hide the badge; otherwise it shows that page's
        // item count, for example "5" for an insights page holding five items.
        if (i == 0 || pagerAdapter.isLoading(i)) {
          roundNotificationView.setVisibility(View.GONE);
        } else {
          roundNotificationView.setVisibility(View.VISIBLE);
          TextView tvCount = (TextView) roundNotificationView.findViewById(R.id.tv_count);
          tvCount.setText(String.format("%d", pagerAdapter.getShopItemsCount(i)));
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    // Runs after the listener is added, so a jump to another tab fills the header through
    // onPageSelected; staying on page 0 triggers no callback.
    setInitialPage();
    // Clears any badge that onPageSelected showed during setInitialPage, so the screen opens
    // without one.
    roundNotificationView.setVisibility(View.GONE);
  }

  private List<ShopListFragmentView> buildFragments() {
    List<ShopListFragmentView> fragments = new ArrayList<>();
    // Positions 0 to 3 follow this build order; the home page's callback, the badge rule for page
    // 0 and setPage all depend on it.
    fragments
        .add(ShopListHomeFragmentView.createFragment(getString(R.string.shop_page_title_home),
            getString(R.string.shop_page_desc_home),
            shopPushPromotionProduct,
            clickedView -> vpShopPager.setCurrentItem(1)));
    fragments
        .add(ShopListFragmentView.createFragment(getString(R.string.shop_page_title_premium),
            getString(R.string.shop_page_desc_premium), ShopItemType.SUBSCRIPTION, true));
    fragments
        .add(ShopListFragmentView.createFragment(getString(R.string.shop_page_title_insights),
            getString(R.string.shop_page_desc_insights), ShopItemType.INSIGHT, true));
    fragments
        .add(ShopListFragmentView.createFragment(getString(R.string.shop_page_title_customize),
            getString(R.string.shop_page_desc_customize), ShopItemType.CUSTOMIZATION, true));

    return fragments;
  }

  private void setInitialPage() {

    if (shopPushPromotionPage != null) {
      // A null type means the key is not recognised, so the pager stays on the first page.
      ShopItemType shopItemType = ShopItemPushPagePromotionMapper
          .getShopItemType(shopPushPromotionPage);

      if (shopItemType != null) {
        setPage(shopItemType);
      }
    }
  }

  private void setPage(ShopItemType shopItemType) {
    // Linear scan for the first page with a matching type, for example INSIGHT gives position 2;
    // with no match the current page is kept.
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      if (pagerAdapter.getPageType(i) == shopItemType) {
        vpShopPager.setCurrentItem(i);
        break;
      }
    }
  }

  private void changeStatusBarColor() {
    // setStatusBarColor exists only from API 21, so older devices keep the theme's default status
    // bar colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
    }
  }

  @Override
  public void handleError(Throwable error) {
    // Errors are only logged; nothing is shown to the user.
    Log.e(TAG, "handleError", error);
  }

  /**
   * Build a CanvyShop intent with a ShopPushPromotionPage in order to open CanvyShop in a specific
   * tab
   *
   * @param context The context where the intent is being triggered
   * @param shopPushPromotionPage The landing page when the intent is triggered could be a {@link
   * ShopItemType} or a product type
   * @param campaignId Optional campaign id passed on to the shop
   * @return An intent that will open CanvyShop in a specific page
   */
  public static Intent buildIntentWithPushPromotion(Context context, String shopPushPromotionPage,
      String campaignId) {

    Intent intent = new Intent(context, CanvyShopView.class);

    // A key recognised as a page wins over a product key; a key recognised by neither is dropped,
    // so the shop opens on its first tab.
    if (ShopItemPushPagePromotionMapper.getShopItemType(shopPushPromotionPage) != null) {
      intent.putExtra(SHOP_PROMOTION_PAGE, shopPushPromotionPage);
    } else if (WidgetPushPromotionMapper.getProductType(shopPushPromotionPage) != null) {
      intent.putExtra(SHOP_PROMOTION_PRODUCT, shopPushPromotionPage);
    }

    if (campaignId != null) {
      intent.putExtra(CAMPAIGN_ID, campaignId);
    }

    return intent;
  }

  @Override
  public void onThemeChanged() {
    // The flag is set but never cleared, and it reaches the caller only when finish runs.
    resultIntent.putExtra(SHOP_THEME_CHANGED, true);
  }
}
