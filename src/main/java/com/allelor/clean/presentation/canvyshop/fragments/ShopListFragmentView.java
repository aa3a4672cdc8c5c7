/*
 * Shows one shop page: a single-column list of shop cards, a loader and a no-network panel.
 * createFragment sets the title, description, type filter and filter flag through setters, and
 * onViewCreated then binds the views and runs init. Init creates and binds the presenter, shows
 * the loader and installs the adapter with two listeners that forward buy and preview taps to the
 * presenter. Items arrive through loadShopItems, which optionally keeps one shop type, records how
 * many items are unpurchased and refreshes the list. checkNetwork switches between the item
 * content and the error panel on init, on a retry card click and whenever the fragment is shown
 * again.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.entities.billing.ShopItemType;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyUtils;
import com.allelor.util.NetworkConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListFragmentView extends AbstractViewFragment implements ShopListFragmentContract {

    private static final String TAG = "ShopListFragmentView";

    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @BindView(R.id.pb_loader_view)
    ProgressBar pbLoaderView;

    @BindView(R.id.cv_inner_button_card)
    CardView cvBuyNowButtonCard;
    /**
     * This outer card carries the retry click that checkNetwork handles.
     */
    @BindView(R.id.cv_outer_button_card)
    CardView cvBuyNowPriceCard;
    @BindView(R.id.tv_button_text)
    TextView tvBuyNowButtonText;

    @BindView(R.id.ll_content_items)
    LinearLayout llContentItems;
    @BindView(R.id.ll_content_error)
    LinearLayout llContentError;
    @BindView(R.id.iv_no_connection_icon)
    AppCompatImageView ivNoConnectionIcon;
    @BindView(R.id.tv_no_connection_text)
    TextView tvNoConnectionText;

    @BindView(R.id.extra_shop_item)
    View extraShopItemView;
    @BindView(R.id.tv_extra_description)
    TextView tvExtraDescription;

    private ErrorBaseView errorBaseView;

    protected ShopItemsAdapter shopItemsAdapter;
    /**
     * Number of unpurchased items in the last list handed to the adapter; it is 0 until the first
     * load.
     */
    private int shopItemsCount;

    protected ShopItemType shopItemTypeFilter;

    /**
     * When false, shopItemTypeFilter is ignored and every item is shown.
     */
    private boolean isFiltered = false;

    private String pageTitle = "";
    private String pageDescription = "";

    /**
     * Read once in init to build the presenter, so it must be set before the view is created.
     */
    private String pushPromotionProduct;

    /**
     * Both listeners cast presenter to ShopListPresenter. They can only fire from cards, and cards
     * exist only after init has assigned the presenter.
     */
    private ShopItemsAdapter.OnItemClickListener onBuyClickListener = new ShopItemsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ShopItemViewModel shopItem) {
            ((ShopListPresenter) presenter).purchaseProduct(shopItem);
        }
    };

    private ShopItemsAdapter.OnItemClickListener onDetailsClickListener = new ShopItemsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ShopItemViewModel shopItemViewModel) {
            ((ShopListPresenter) presenter).openPreview(shopItemViewModel);
        }
    };

    /**
     * Settings go into fields rather than a Bundle of arguments, so a fragment the system
     * recreates starts with an empty title and description, a null filter and filtering off until
     * copySettingsTo fills it.
     */
    public static ShopListFragmentView createFragment(String pageTitle, String pageDescription,
                                                      ShopItemType shopItemType, boolean isFiltered) {
        ShopListFragmentView view = new ShopListFragmentView();
        view.setPageTitle(pageTitle);
        view.setPageDescription(pageDescription);
        view.setShopItemTypeFilter(shopItemType);
        view.setFiltered(isFiltered);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_shop_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, which reads the bound loader, list and error views.
        ButterKnife.bind(this, view);
        init();
    }

    protected void init() {
        Log.d(TAG, "init: ");
        presenter = InjectionFactory.provideShopListPresenter(getActivity(), pushPromotionProduct);
        presenter.bind(this);

        // Tints the spinner's indeterminate drawable with the app color.
        pbLoaderView.getIndeterminateDrawable().setColorFilter(CanvyUtils.Colors.getColor(getContext(), R.color.canvy_color), PorterDuff.Mode.SRC_IN);
        // The loader stays visible until setLoaderVisibility(false) arrives through the contract.
        this.setLoaderVisibility(true);

        errorBaseView = new ErrorBaseView(getActivity());

        // A span count of 1 lays the cards out in a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        shopItemsAdapter = new ShopItemsAdapter(onBuyClickListener, onDetailsClickListener);
        rvShopList.setAdapter(shopItemsAdapter);
        rvShopList.setLayoutManager(manager);
        rvShopList.setNestedScrollingEnabled(false);

        // This ends by calling checkNetwork, so the first connectivity check runs during init.
        initNoNetworkView();
    }

    private void initNoNetworkView() {
        ivNoConnectionIcon.setImageResource(R.drawable.ic_shop_no_network);
        cvBuyNowPriceCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(getContext(), R.color.canvy_color));
        cvBuyNowButtonCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(getContext(), R.color.white_1));
        tvBuyNowButtonText.setText(R.string.shop_try_again);

        checkNetwork();
    }

    @OnClick(R.id.cv_outer_button_card)
    void checkNetwork() {
        // Without a context, as when the fragment is detached, the check does nothing. It only
        // switches panels and does not reload items.
        if (getContext() != null) {
            if (NetworkConnectionUtil.isNetworkAvailable(getContext())) {
                llContentItems.setVisibility(View.VISIBLE);
                llContentError.setVisibility(View.GONE);
            } else {
                llContentItems.setVisibility(View.GONE);
                llContentError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        Log.e(TAG, "handleError: ", throwable);
        errorBaseView.handleError(throwable);
    }

    @Override
    public void setLoaderVisibility(boolean isVisible) {
        Log.d(TAG, "setLoaderVisibility() called with: isVisible = [" + isVisible + "]");
        pbLoaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadShopItems(List<ShopItemViewModel> viewModels) {
        // viewModels must not be null, because the log line already calls size on it.
        Log.d(TAG, "loadShopItems: isFiltered=" + isFiltered + " shopItemTypeFilter=" + shopItemTypeFilter + " viewModels.size=" + viewModels.size());
        // Worked case: 5 models, 2 of them of the filter type with one purchased, give the adapter
        // 2 items and a count of 1. Types are compared with ==, so a null filter keeps only items
        // whose type is null.
        if (isFiltered) {
            List<ShopItemViewModel> filteredViewModels = new ArrayList<>();
            for (ShopItemViewModel item : viewModels) {
                if (item.shopItemType == shopItemTypeFilter) {
                    filteredViewModels.add(item);
                }
            }
            // The filtered list is new, whereas in the unfiltered branch the adapter keeps the
            // caller's list itself.
            shopItemsAdapter.setShopItemViewModels(filteredViewModels);
            setShopItemsCount(countUnpurchased(filteredViewModels));
        } else {
            shopItemsAdapter.setShopItemViewModels(viewModels);
            setShopItemsCount(countUnpurchased(viewModels));
        }
        // Needed because setShopItemViewModels does not notify the RecyclerView.
        shopItemsAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the items not yet bought; an empty list gives 0.
     */
    private int countUnpurchased(List<ShopItemViewModel> viewModels) {
        int count = 0;
        for (ShopItemViewModel item : viewModels) {
            if (!item.isPurchased) {
                count++;
            }
        }
        return count;
    }

    public void setShopItemTypeFilter(ShopItemType shopItemTypeFilter) {
        Log.d(TAG, "setShopItemTypeFilter() called with: productItemTypeFilter = [" + shopItemTypeFilter + "]");
        this.shopItemTypeFilter = shopItemTypeFilter;
    }

    public ShopItemType getShopItemTypeFilter() {
        return shopItemTypeFilter;
    }

    /**
     * Called when a show or hide transaction toggles this fragment. Showing it rechecks the
     * network, and hiding does nothing extra.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkNetwork();
        }
    }

    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageDescription() {
        return pageDescription;
    }

    public void setPageDescription(String pageDescription) {
        this.pageDescription = pageDescription;
    }

    public void setPushPromotionProduct(String pushPromotionProduct) {
        this.pushPromotionProduct = pushPromotionProduct;
    }

    /**
     * Hands the values set through the setters to the fragment the system restored in place of
     * this one. The promotion product is not handed over, as it was shown already.
     */
    public void copySettingsTo(ShopListFragmentView restored) {
        restored.setPageTitle(pageTitle);
        restored.setPageDescription(pageDescription);
        restored.setShopItemTypeFilter(shopItemTypeFilter);
        restored.setFiltered(isFiltered);
    }

    public int getShopItemsCount() {
        return shopItemsCount;
    }

    public void setShopItemsCount(int shopItemsCount) {
        this.shopItemsCount = shopItemsCount;
    }

    /**
     * Reads the progress bar directly; a page whose views are not bound yet (the shop opening on a
     * promotion page selects it in onCreate) counts as loading.
     */
    public boolean isLoading() {
        return pbLoaderView == null || pbLoaderView.getVisibility() == View.VISIBLE;
    }

}
