/*
 * Shows a floating overlay card for one history-log entry: contact name, number, photo, message
 * text, direction icon, channel label, action buttons and a do-not-disturb icon, with a 30-second
 * countdown bar that dismisses the card when it runs out. Data arrives through the presenter:
 * setSmsContent either asks it to read the log for a number or goes straight to loadLogEntity,
 * which stores the entity, redraws through updateUi and restarts the countdown. updateUi draws
 * nothing until both a log entity and a bound presenter exist. A background thread ticks the bar
 * and posts each step back through the handler, while progressRun works as a generation number so
 * only the newest countdown may update or dismiss the view.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.single;

import android.content.Context;
import android.os.Handler;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.overlay.OverlaySingleNotificationPresenterContract;
import com.allelor.clean.presentation.overlay.OverlaySingleNotificationViewContract;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.pl.features.overlayfloating.dndmenu.DndMenuOverflowView;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.OverlayNotificationBaseView;
import com.allelor.pl.features.overlayfloating.snooze.snoozemenu.SnoozeMenuOverflowView;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.GlideApp;
import com.allelor.util.Log;

public class OverlaySingleNotificationView
    extends OverlayNotificationBaseView implements OverlaySingleNotificationViewContract {
    private static final String TAG = OverlaySingleNotificationView.class.toString();

    private String content;
    private String phoneNumber;
    private HistoryLogEntity logEntity;
    private DndStatus dndStatus;
    /**
     * Bound to the looper of the thread that builds the view; the countdown thread posts progress
     * and the final dismiss through it.
     */
    private final Handler handler = new Handler();
    /**
     * Bumped by each startProgressBar; every countdown keeps the value it started with and stops
     * once they differ, so a newer countdown retires older ones. Volatile so the worker thread
     * sees the bump.
     */
    private volatile int progressRun;
    /**
     * With STEP of 20 ms this gives 30000 / 20 = 1500 ticks, used both as the bar maximum and as
     * the loop bound.
     */
    private final int TOTAL_DURATION = 30000;
    private final int STEP = 20; // 20ms
    /**
     * Cleared by dismiss through stopProgressBar; every check in the countdown ends its run once
     * this is false.
     */
    private boolean isRunningProgressBar = false;
    @BindView(R.id.circle_imageView) ImageView circle_imageView;
    @BindView(R.id.contactName_textView) TextView contactName_textView;
    @BindView(R.id.callDirection_imageView)
    ImageView callDirection_imageView;
    @BindView(R.id.callDirection_textView)
    TextView callDirection_textView;
    @BindView(R.id.number_textView) TextView number_textView;
    @BindView(R.id.textContent_textView) TextView textContent_textView;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    public OverlaySingleNotificationView(Context context) {
        super(context);
    }

    public OverlaySingleNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlaySingleNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateUi() {
        Log.d(TAG, "updateUi: " + logEntity + " " + presenter);
        if (null == logEntity) return;
        if (null == presenter) return;
        // textView1 belongs to the base view; while it is still null the call re-posts itself to
        // the view's queue and retries on a later pass.
        if (null == textView1) {
            post(()->updateUi());
            return;
        }
        // Buttons are set up before the DND status because updateDndStatus overwrites the icon of
        // btn2 or btn4 that updateButtonsUi just chose.
        setVisibility(VISIBLE);
        updateNameUi();
        updateTextContentUi();
        updatePhoneNumberUi();
        updateDirectionUi();
        updateContactImage();
        updateButtonsUi();
        updateDndStatus();
    }

    private void updateContactImage() {
        // The photo loads asynchronously; if it fails, the default user picture is shown instead.
        GlideApp.with(getContext())
            .load(logEntity.photoUri)
            .error(AppCompatResources.getDrawable(getContext(),
                R.drawable.default_user_picture))
            .into(circle_imageView);
    }

    private void updateDirectionUi() {
        // Only the first direction picks the icon; a null or empty list hides it.
        if (null != logEntity.directions && logEntity.directions.size() != 0) {
            callDirection_imageView.setVisibility(VISIBLE);
            callDirection_imageView.setImageResource(
                getDirectionDrawResId(logEntity.directions.get(0)));
        } else {
            callDirection_imageView.setVisibility(GONE);
        }
        callDirection_textView.setText(getChannelName(logEntity.channelType));
        // The gradient is applied now and again 250 ms later through the text view's own queue,
        // after the new text has gone through layout.
        callDirection_textView.postDelayed(()->CanvyGradientUtil.styleTextViewGradient(callDirection_textView), 250);
        CanvyGradientUtil.styleTextViewGradient(callDirection_textView);
    }

    private void updatePhoneNumberUi() {
        Log.d(TAG, "updatePhoneNumberUi: " + logEntity.idHolder);
        number_textView.setText(logEntity.idHolder);
    }

    private void updateNameUi() {
        Log.d(TAG, "updateNameUi: " + logEntity.name);
        contactName_textView.setText(logEntity.name);
    }

    @Override
    public void setSmsContent(String phoneNumber, String content, HistoryLogEntity logEntity) {
        Log.d(TAG, "setSmsContent: " + phoneNumber);
        // Number and content are stored before the presenter check, so updateUi and
        // readNotification can use them once a presenter is bound.
        this.phoneNumber = phoneNumber;
        this.content = content;
        if (null == presenter) return;
        if (null == logEntity) {
            presenter().readLogFromNumber(phoneNumber);
        } else {
            loadLogEntity(logEntity);
        }
    }

    private void updateTextContentUi() {
        // Null or empty content hides the text view.
        if (TextUtils.isEmpty(content)) {
            textContent_textView.setVisibility(GONE);
        } else {
            textContent_textView.setVisibility(VISIBLE);
            textContent_textView.setText(content);
        }
    }

    /**
     * WhatsApp, call and SMS share a four-button layout that differs only in btn2's icon. Any
     * other channel collapses to two buttons, snooze in slot 1 and notification profile in slot 2,
     * with slots 3 and 4 cleared by resource 0 and empty text. This split matches
     * isUnknownChannel, which updateDndStatus uses to choose btn2 or btn4.
     */
    private void updateButtonsUi() {
        if (logEntity.channelType == ChannelType.WHATSAPP) {
            btn1.setImageResource(R.drawable.ic_overlay_call);
            textView1.setText(R.string.overlay_call_back);
            btn2.setImageResource(R.drawable.ic_circle_whatsapp);
            textView2.setText(R.string.overlay_send_message);
            btn3.setImageResource(R.drawable.ic_overlay_snooze);
            textView3.setText(R.string.overlay_snooze);
            textView4.setText(R.string.overlay_notification_profile);
        } else if (logEntity.channelType == ChannelType.CALL
            || logEntity.channelType == ChannelType.SMS) {
            btn1.setImageResource(R.drawable.ic_overlay_call);
            textView1.setText(R.string.overlay_call_back);
            btn2.setImageResource(R.drawable.ic_overlay_message);
            textView2.setText(R.string.overlay_send_message);
            btn3.setImageResource(R.drawable.ic_overlay_snooze);
            textView3.setText(R.string.overlay_snooze);
            textView4.setText(R.string.overlay_notification_profile);
        } else {
            btn1.setImageResource(R.drawable.ic_overlay_snooze);
            textView1.setText(R.string.overlay_snooze);
            btn2.setImageResource(R.drawable.ic_overlay_notifications_on);
            textView2.setText(R.string.overlay_notification_profile);
            btn3.setImageResource(0);
            textView3.setText("");
            btn4.setImageResource(0);
            textView4.setText("");
        }
    }

    @Override
    protected void initPresenter() {
        presenter = InjectionFactory.provideOverlaySingleNotificationPresenter(getContext());
        presenter.bind(this);
        // Redraws at once in case an entity was set before the presenter existed.
        updateUi();
    }

    public OverlaySingleNotificationPresenterContract presenter() {
        // Relies on initPresenter having installed a single-notification presenter; any other type
        // fails the cast.
        return (OverlaySingleNotificationPresenterContract) this.presenter;
    }

    @Override
    public void loadLogEntity(HistoryLogEntity logEntity) {
        Log.d(TAG, "loadLogEntity: " + logEntity.idHolder + " " + logEntity.name);
        this.logEntity = logEntity;
        updateUi();
        // Each load restarts the countdown; the new thread supersedes any running one through
        // progressRun.
        startProgressBar();
    }

    @Override
    public void loadSmsEntity(HistoryLogEntity logEntity) {
        Log.d(TAG, "loadSmsEntity: " + logEntity.idHolder + " " + logEntity.name);
        this.logEntity = logEntity;
        presenter().readLastSmsForNumber(logEntity);
    }

    private void startProgressBar() {
        isRunningProgressBar = true;
        progressBar.setMax(TOTAL_DURATION / STEP);
        // Incremented before the runnable is built, so its field initializer captures the new
        // generation.
        progressRun++;
        new Thread(new ProgressBarRunnable()).start();
    }

    private void stopProgressBar() {
        isRunningProgressBar = false;
    }

    @Override
    public void dismiss() {
        // Stopping first makes the loop and any queued progress ticks bail out before the base
        // view dismisses.
        stopProgressBar();
        super.dismiss();
    }

    @Override
    public HistoryLogEntity getCurrentLogEntity() {
        return this.logEntity;
    }

    @Override
    public void showDndMenuOverlay() {
        new DndMenuOverflowView(getContext(), presenter(), btn4).show();
    }

    @Override
    public void showSnoozeMenuOverlay() {
        new SnoozeMenuOverflowView(getContext(), presenter(), btn3).show();
    }

    @Override
    public void setDndStatus(DndStatus status) {
        Log.v(TAG, "setDndStatus: " + status);
        this.dndStatus = status;
        updateDndStatus();
    }

    private void updateDndStatus() {
        // Both values are needed: the entity decides through isUnknownChannel whether the profile
        // button is btn2 or btn4.
        if (null == logEntity) return;
        if (null == dndStatus) return;
        switch (dndStatus) {
            case AVAILABLE: {
                if(isUnknownChannel())
                    btn2.setImageResource(R.drawable.ic_overlay_available);
                else
                    btn4.setImageResource(R.drawable.ic_overlay_available);
                break;
            }
            case MOST_POPULAR_ONLY: {
                if(isUnknownChannel())
                    btn2.setImageResource(R.drawable.ic_overlay_interaction_degree);
                else
                    btn4.setImageResource(R.drawable.ic_overlay_interaction_degree);
                break;
            }
            case ALARMS_ONLY: {
                if(isUnknownChannel())
                    btn2.setImageResource(R.drawable.ic_overlay_alarms_only);
                else
                    btn4.setImageResource(R.drawable.ic_overlay_alarms_only);
                break;
            }
            // Any status besides the three named ones shows the notifications-off icon.
            default: {
                if(isUnknownChannel())
                    btn2.setImageResource(R.drawable.ic_overlay_notifications_off);
                else
                    btn4.setImageResource(R.drawable.ic_overlay_notifications_off);
                break;
            }
        }
    }

    @Override protected void afterInit() {
        Log.d(TAG, "afterInit: " + phoneNumber);
        presenter().refreshDndStatus();
    }

    public void readNotification() {
        Log.d(TAG, "readNotification: " + phoneNumber);
        // Without a stored number it reads notifications in general; otherwise the log for that
        // number.
        if(TextUtils.isEmpty(phoneNumber))
            presenter().readNotifications();
        else
            presenter().readLogFromNumber(phoneNumber);
    }

    public int getDirectionDrawResId(LogEntryDirection direction) {
        // Any direction without a case keeps 0, which leaves the image view without a drawable.
        int resId = 0;
        switch (direction) {
            case INCOMING:
                resId = R.drawable.ic_inbound;
                break;
            case OUTGOING:
                resId = R.drawable.ic_outbound;
                break;
            case MISSED:
                resId = R.drawable.ic_missed_in;
                break;
            case OUT_MISSED:
                resId = R.drawable.ic_missed_out;
                break;
        }
        return resId;
    }

    private String getChannelName(ChannelType channelType) {
        Context c = getContext();
        switch (channelType) {
            case CALL:
                return c.getString(R.string.log_call);
            case SMS:
                return c.getString(R.string.log_sms);
            case WHATSAPP:
                return "WhatsApp";
            case FACEBOOK:
                return "Messenger";
            case SKYPE:
                return "Skype";
            case EMAIL:
                return "Email";
            case NOT_SUPPORTED:
                return c.getString(R.string.log_unknown);
        }
        // Reached for any channel without a case, leaving the label empty.
        return "";
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public boolean isUnknownChannel() {
        // False when no entity is loaded, so updateDndStatus then targets btn4.
        return logEntity != null &&
            logEntity.channelType != ChannelType.WHATSAPP &&
            logEntity.channelType != ChannelType.CALL &&
            logEntity.channelType != ChannelType.SMS;
    }

    private final class ProgressBarRunnable implements Runnable {
        private int progressStatus;
        /**
         * Captured once at construction and compared with the live field on every check.
         */
        private final int run = progressRun;

        @Override public void run() {
            if (!isRunningProgressBar || run != progressRun) return;
            // 1500 iterations of a 20 ms sleep, so about 30 seconds in total.
            while (progressStatus < TOTAL_DURATION / STEP) {
                if (!isRunningProgressBar || run != progressRun) return;
                progressStatus += 1;
                try {
                    Thread.sleep(STEP);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(() -> {
                    if (!isRunningProgressBar || run != progressRun) return;
                    outerView().progressBar.setProgress(progressStatus);
                });
            }
            // Reached only when the loop ran to its end; this check tests the generation alone, so
            // a stop requested after the last tick still lets it dismiss.
            handler.post(() -> {
                if (run != progressRun) return;
                outerView().dismiss();
            });
        }

        private OverlaySingleNotificationView outerView() {
            return OverlaySingleNotificationView.this;
        }
    }
}
