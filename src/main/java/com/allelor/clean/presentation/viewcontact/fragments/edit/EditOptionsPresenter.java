/*
 * Loads a contact's edit options and hands them to the view as view models. start() subscribes to
 * the use case and shows the loader on subscribe. Each emitted item becomes a list with one view
 * model per action, the loader is hidden when the stream ends, and the list or the error is then
 * delivered to the view. bind() must come before start(), since every callback reaches the view
 * through the stored reference.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.actions.ContactEditAction;
import com.allelor.entities.common.Tuple;
import com.allelor.usecase.options.GetEditOptionsUsecase;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public class EditOptionsPresenter extends AbstractPresenter implements EditOptionsPresenterContract {

    private final GetEditOptionsUsecase usecase;

    public EditOptionsPresenter(GetEditOptionsUsecase optionsUsecase) {
        super();
        this.usecase = optionsUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract viewContract) {
        this.view = viewContract;
    }

    @Override
    public void start() {
        subscriptions.add(
                usecase.execute()
                        .doOnSubscribe(() -> view().setLoaderVisibility(true))
                        .map((item) -> {
                            List<EditOptionViewModel> result = new LinkedList<>();
                            for (ContactEditAction action : item.s) {
                                result.add(new EditOptionViewModelConverter(new Tuple<>(item.f, action)).convert());
                            }
                            return result;
                        })
                        .doOnTerminate(() -> view().setLoaderVisibility(false))
                        .subscribe(
                                onSuccess,
                                onError
                        )
        );
    }

    private Action1<List<EditOptionViewModel>> onSuccess =
            (viewModels) -> view().loadOptions(viewModels);

    private Action1<Throwable> onError =
            (throwable) -> view().handleError(throwable);

    /**
     * Casts the stored ViewContract to this feature's contract. The bound view must implement
     * EditOptionsViewContract, or each callback throws ClassCastException.
     */
    private EditOptionsViewContract view() {
        return (EditOptionsViewContract) view;
    }
}
