/*
 * Loads the purchased widget ids through the use case when started and turns them into the ordered
 * page list the view shows. start subscribes onLoadSuccess and onError and keeps the subscription
 * in the inherited subscriptions. bind must run first, because both callbacks cast and use the
 * stored view. onLoadSuccess adds the picture widget at the front and the theme widget at the end
 * when they are missing. It then adds one widget that has not been bought.
 */
package com.allelor.clean.views.widgetcontainer;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.usecase.billing.Products;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rx.functions.Action1;

public class WidgetContainerPresenter extends AbstractPresenter implements WidgetContainerPresenterContract {

    private final ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase;

    private final Action1<List<String>> onLoadSuccess = purchasedWidgets -> {
        // Taken before the two default widgets are added, so it reflects only real purchases; it
        // decides below whether the extra widget may lead the list.
        boolean hasPurchases = purchasedWidgets.size() > 0;
        if (!purchasedWidgets.contains("picture_widget")) {
            purchasedWidgets.add(0, "picture_widget");
        }
        if (!purchasedWidgets.contains("theme_widget")) {
            purchasedWidgets.add("theme_widget");
        }
        ArrayList<String> remainingWidgets = new ArrayList<>();
        // Every known widget id not already in the list is a candidate for the extra page.
        for (String widgetId : Products.getAllWidgetIds()) {
            if (!purchasedWidgets.contains(widgetId)) {
                remainingWidgets.add(widgetId);
            }
        }
        // Show one not yet purchased widget, chosen by day of month; it goes last,
        // or sometimes first when nothing has been purchased.
        if (!remainingWidgets.isEmpty()) {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Random random = new Random(System.currentTimeMillis());
            // The pick is the day of month modulo the candidate count, e.g. day 17 with 3
            // candidates gives index 2. With purchases it always goes last; without, nextInt(5)
            // returns 0 about one time in five, which puts it at position 0.
            purchasedWidgets.add(
                (hasPurchases || random.nextInt(5) != 0)
                    ? purchasedWidgets.size()
                    : 0,
                remainingWidgets.get(day % remainingWidgets.size())
            );
        }
        view().initPages(purchasedWidgets);
    };

    private final Action1<Throwable> onError = throwable -> view().handleError(throwable);

    public WidgetContainerPresenter(ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase) {
        this.readPurchasedWidgetsUsecase = readPurchasedWidgetsUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // Stored in the inherited field, which view() casts to WidgetContainerViewContract before
        // the callbacks use it.
        this.view = view;
    }

    @Override
    public void start() {
        subscriptions.add(
            readPurchasedWidgetsUsecase
                .execute()
                .subscribe(onLoadSuccess, onError)
        );
    }

    private int widgetCompare(List<String> purchasedWidgets, String a, String b) {
        return Integer.compare(purchasedWidgets.indexOf(a), purchasedWidgets.indexOf(b));
    }

    private WidgetContainerViewContract view() {
        return (WidgetContainerViewContract) this.view;
    }
}
