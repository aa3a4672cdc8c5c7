package com.allelor.pl.features.widgets;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.allelor.R;
import com.allelor.pl.features.widgets.picturewidget.widget.view.EditAppHeaderDialog;
import com.allelor.pl.features.widgets.picturewidget.widget.view.NoGoogleAccountAttachedDialog;
import com.allelor.pl.features.widgets.picturewidget.widget.view.PictureWidgetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PictureWidgetTest {

    @Test
    public void unpaidEditOpensHeaderOfferAndBillingUnavailableLeadsToAccountDialog() throws Exception {
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, PictureWidgetFragment.newInstance()).commitNow();
        WidgetTestSupport.idle();

        WidgetTestSupport.click(host.findViewById(R.id.edit_layout));
        assertTrue(WidgetTestSupport.await(() -> fm.findFragmentByTag(EditAppHeaderDialog.TAG) != null));

        AlertDialog offer = (AlertDialog) ((AppCompatDialogFragment) fm.findFragmentByTag(EditAppHeaderDialog.TAG)).getDialog();
        WidgetTestSupport.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(WidgetTestSupport.await(() -> fm.findFragmentByTag(NoGoogleAccountAttachedDialog.TAG) != null));
    }
}
