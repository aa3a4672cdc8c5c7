package com.allelor.pl.features.widgets;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.allelor.R;
import com.allelor.clean.legacy.repository.PictureWidgetDataSource;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.view.CanvySelectPictureWidgetBottomSheet;
import com.allelor.pl.features.widgets.picturewidget.editpicturewidget.view.EditPictureWidgetBottomSheet;
import com.allelor.pl.features.widgets.picturewidget.widget.view.EditAppHeaderDialog;
import com.allelor.pl.features.widgets.picturewidget.widget.view.NoGoogleAccountAttachedDialog;
import com.allelor.pl.features.widgets.picturewidget.widget.view.PictureWidgetFragment;

import org.junit.After;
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

    @After
    public void unpaid() {
        WidgetTestSupport.paid();
    }

    @Test
    public void paidEditOpensEditorWhereBuiltInPictureAndRemovePhotoAreStored() throws Exception {
        WidgetTestSupport.paid("picture_widget");
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, PictureWidgetFragment.newInstance()).commitNow();
        WidgetTestSupport.idle();

        WidgetTestSupport.click(host.findViewById(R.id.edit_layout));
        assertTrue(WidgetTestSupport.await(() -> fm.findFragmentByTag(EditPictureWidgetBottomSheet.TAG) != null));
        View editor = fm.findFragmentByTag(EditPictureWidgetBottomSheet.TAG).getView();
        WidgetTestSupport.click(editor.findViewById(R.id.canvyPhoto_imageView));
        assertTrue(WidgetTestSupport.await(() -> fm.findFragmentByTag(CanvySelectPictureWidgetBottomSheet.TAG) != null
                && ((RecyclerView) fm.findFragmentByTag(CanvySelectPictureWidgetBottomSheet.TAG).getView().findViewById(R.id.recyclerView)).getChildCount() > 1));
        RecyclerView pictures = fm.findFragmentByTag(CanvySelectPictureWidgetBottomSheet.TAG).getView().findViewById(R.id.recyclerView);
        WidgetTestSupport.click(pictures.getChildAt(1).findViewById(R.id.background_layout));

        PictureWidgetDataSource stored = new PictureWidgetDataSource(host);
        assertTrue(WidgetTestSupport.await(() -> stored.readPictureType().toBlocking().first() == PictureWidgetType.CANVY.toIndexInt()));
        ((SwitchCompat) editor.findViewById(R.id.switch_no_photo)).setChecked(true);
        assertTrue(WidgetTestSupport.await(() -> stored.readNoPictureFlag().toBlocking().first()));
    }
}
