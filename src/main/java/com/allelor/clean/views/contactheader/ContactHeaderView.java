/*
 * A card showing one contact's header: the name, a profile photo or avatar icon or coloured
 * initials, the relative time of the last reminder, and an option slot that callers fill or reset.
 * init inflates the layout, binds the fields, keeps the card invisible and puts the option slot in
 * its placeholder state. Callers add the card with show, which waits for the first layout so the
 * height is known before sliding the card in from the top or bottom. They remove it with hide,
 * which slides it out and detaches it when the animation ends. isCircleBound records whether the
 * option slot holds caller content.
 */
package com.allelor.clean.views.contactheader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.pl.features.menu.animation.AnimationBuilder;
import com.allelor.util.CanvyUtils;

public class ContactHeaderView extends CardView {

    private static final String TAG = ContactHeaderView.class.getSimpleName();
    @BindView(R.id.ll_contact_details_container) LinearLayout llContainer;
    @BindView(R.id.v_contact_details_bg) View vContactDetailsBg;
    @BindView(R.id.iv_contact_details_picture) AppCompatImageView ivContactPicture;
    @BindView(R.id.tv_contact_details_initials) TextView tvContactInitials;

    @BindView(R.id.tv_contact_details_name) TextView tvContactName;

    @BindView(R.id.iv_contact_details_option_picture) AppCompatImageView ivOptionPicture;
    @BindView(R.id.tv_contact_details_option_text) TextView tvOptionText;
    @BindView(R.id.tv_contact_last_event_date) TextView tvLastEventDate;

    private SettingsInteractor settingsInteractor;

    /**
     * Starts true so the unbind call in init actually applies the placeholder; if it started
     * false, the option slot would stay empty until something was bound.
     */
    private boolean isCircleBound = true;

    public ContactHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.contact_header_card, this);
        ButterKnife.bind(this);
        // Stays invisible until show's slide animation starts, so the card never flashes at its
        // final position.
        setVisibility(View.INVISIBLE);
        settingsInteractor = new SettingsInteractor(getContext());
        unbindDynamicHeaderViewModel();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the horizontal activity margin is used on every side; for example, a 16px dimen
        // gives 8px margins all round.
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2;
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        // show and hide cast these params to FrameLayout.LayoutParams to set and read the gravity.
        setLayoutParams(params);
        // An empty listener still makes the container clickable, so taps on the card are consumed
        // here instead of reaching the views beneath it.
        llContainer.setOnClickListener(view -> {
        });
    }

    public void show(final ViewGroup parent, final int gravity) {
        Log.d(TAG, "show: ");
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
        parent.addView(this);
        // The height is zero until the first layout pass, so the animation waits for it; the
        // listener removes itself so it fires only once.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                setVisibility(View.VISIBLE);
                            }
                        };
                        // BOTTOM slides up from parent.getHeight() and TOP slides down from minus
                        // the card height; any other gravity starts no animation, so the card
                        // stays invisible.
                        if (gravity == Gravity.BOTTOM) {
                            AnimationBuilder.translateYWithLayer(ContactHeaderView.this,
                                    parent.getHeight(), 0, listener);
                        } else if (gravity == Gravity.TOP) {
                            AnimationBuilder.translateYWithLayer(ContactHeaderView.this,
                                    -getHeight(), 0, listener);
                        }
                    }
                });

    }

    /**
     * Slides the card off the edge that matches its gravity and removes it from parent only after
     * the animation ends.
     */
    public void hide(ViewGroup parent) {
        Log.d(TAG, "destroy: ");
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(ContactHeaderView.this);
            }
        };
        if (((FrameLayout.LayoutParams) getLayoutParams()).gravity == Gravity.BOTTOM) {
            // Bottom-gravity cards animate from getY() to getHeight(); every other gravity, not
            // only TOP, takes the upward path from 0 to minus the height.
            AnimationBuilder.translateYWithLayer(this, (int) getY(), getHeight(), listener);
        } else {
            AnimationBuilder.translateYWithLayer(this, 0, -getHeight(), listener);
        }
    }

    /**
     * Chooses one of three picture modes: a loaded image when profileImage is non-null, the avatar
     * icon when tiles are set to Avatar, and otherwise initials on a background tinted with
     * backgroundColor. A lastRemindedAt of 0 hides the date line.
     */
    public void setContactHeader(String displayName, String initials, String profileImage,
                                 int backgroundColor, long lastRemindedAt) {
        Log.d(TAG, "setContactHeader: " + displayName + " " + profileImage + " "
                + backgroundColor);
        tvContactName.setText(displayName);
        // This colour remains as the picture background in the avatar case; the profile-image
        // branch replaces it with white_1 after loading.
        ivContactPicture.setBackgroundColor(backgroundColor);

        if (profileImage != null) {
            vContactDetailsBg.setVisibility(View.GONE);
            tvContactInitials.setVisibility(View.GONE);
            ivContactPicture.setVisibility(View.VISIBLE);

            ContactViewUpdater contactViewUpdater = new ContactViewUpdater(getContext());
            contactViewUpdater.updateContactImageRound(ivContactPicture, profileImage);
            ivContactPicture.setBackgroundColor(CanvyUtils.Colors.getColor(getContext(),
                    R.color.white_1));
        } else if (settingsInteractor.getDisplayTilesContent()
                == DisplayTilesContent.Avatar) {
            vContactDetailsBg.setVisibility(View.GONE);
            setContactAvatar();
        } else {
            vContactDetailsBg.setVisibility(View.VISIBLE);
            // SRC_IN recolours the background drawable with backgroundColor wherever the drawable
            // is opaque, so its shape is kept.
            vContactDetailsBg.getBackground().setColorFilter(new PorterDuffColorFilter(
                    backgroundColor, PorterDuff.Mode.SRC_IN));
            setContactInitials(initials);
        }
        if (lastRemindedAt == 0) {
            tvLastEventDate.setVisibility(View.GONE);
        } else {
            // Shows the time as relative with a one-second minimum resolution; times older than
            // 1000*60*60*24*364 = 31,449,600,000 ms (364 days) show as a date instead. The long
            // literal keeps this product from overflowing int.
            tvLastEventDate.setText(DateUtils.getRelativeDateTimeString(getContext(),
                    lastRemindedAt, 1000L, 1000L * 60 * 60 * 24 * 364,
                    DateUtils.FORMAT_ABBREV_RELATIVE));
        }
    }

    private void setContactInitials(String initials) {
        ivContactPicture.setVisibility(View.GONE);
        tvContactInitials.setVisibility(View.VISIBLE);
        tvContactInitials.setText(initials);
        // The monochrome palette gets grey initials; every other palette gets white.
        if (settingsInteractor.getColorPalette()
                == ColorPalette.MONOCHROME) {
            tvContactInitials.setTextColor(CanvyUtils.Colors.getColor(getContext(),
                    R.color.grey_1));
        } else {
            tvContactInitials.setTextColor(CanvyUtils.Colors.getColor(getContext(),
                    R.color.white_1));
        }
    }

    private void setContactAvatar() {
        tvContactInitials.setVisibility(View.GONE);
        ivContactPicture.setVisibility(View.VISIBLE);
        // A monochrome palette or transparent tiles select the plain avatar icon; in all other
        // cases the white variant is used.
        boolean monochrome =
                settingsInteractor.getColorPalette() == ColorPalette.MONOCHROME
                        || settingsInteractor.getTransparentTiles();
        ivContactPicture.setImageResource(
                monochrome ? R.drawable.ic_contact_avatar : R.drawable.ic_contact_avatar_white);
    }

    /**
     * Fills the option slot from the model's drawable and text, fades the text in, and marks the
     * slot as bound so that a later unbind resets it.
     */
    public void bindDynamicHeaderViewModel(DynamicDetailViewModel dynamicDetailViewModel) {
        Log.d(TAG, "bindDynamicHeaderViewModel: " + dynamicDetailViewModel);
        isCircleBound = true;
        ivOptionPicture.setImageResource(dynamicDetailViewModel.getDrawableId());
        tvOptionText.setText(dynamicDetailViewModel.getText());
        AnimationBuilder.alphaWithLayer(tvOptionText, 0f, 1f);
    }

    /**
     * Restores the placeholder icon and prompt text only when something is bound, so repeated
     * calls do not fade the text in again.
     */
    public void unbindDynamicHeaderViewModel() {
        Log.d(TAG, "unbindCircle: ");
        if (isCircleBound) {
            isCircleBound = false;
            ivOptionPicture.setImageResource(R.drawable.ic_circle_grey_placeholder);
            tvOptionText.setText(R.string.drag_over_option);
            AnimationBuilder.alphaWithLayer(tvOptionText, 0f, 1f);
        }
    }

    /**
     * Replaces only the option text; the icon and isCircleBound are left unchanged.
     */
    public void setInfoText(String text) {
        tvOptionText.setText(text);
    }
}
