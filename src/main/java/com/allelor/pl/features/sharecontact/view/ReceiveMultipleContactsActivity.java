/*
 * Screen that lists the contacts received from one relation, where each row can be accepted or
 * rejected. The launching intent carries the relation id. setup builds the list adapter and a
 * presenter for that id. The presenter drives the screen through the view methods: header name and
 * picture, the row list, row removal, a blocking progress dialog, and messages, most of which
 * close the screen. Row taps reach the presenter through the adapter's click listener. The
 * presenter is resumed on every resume except the first and is cleaned up on destroy.
 */
package com.allelor.pl.features.sharecontact.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.sharecontact.ReceiveMultipleContactsMVP;
import com.allelor.pl.features.sharecontact.presenter.ReceiveMultipleContactsPresenter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;

import java.io.File;
import java.util.List;

public class ReceiveMultipleContactsActivity extends AppCompatActivity implements ReceiveMultipleContactsMVP.ViewOps, ReceiveMultipleContactsAdapter.OnItemClickListener {

    private static final String TAG = ReceiveMultipleContactsActivity.class.getSimpleName();

    /**
     * Intent extra key under which the relation id is stored, and from which setup reads it back.
     */
    private static final String EXTRA_RELATION_ID = "contactId";

    private ErrorBaseView errorBaseView;
    private ReceiveMultipleContactsMVP.PresenterOps presenter;

    private ReceiveMultipleContactsAdapter adapter;
    private LinearLayoutManager layoutManager;

    private long relationID;

    /**
     * Stays true until the first onResume, so the resume that directly follows creation does not
     * reach the presenter.
     */
    private boolean isFirstResume = true;

    @BindView(R.id.name_textView)
    TextView name_textView;
    @BindView(R.id.iv_left_picture)
    ImageView ivLeftPicture;
    @BindView(R.id.tv_title)
    TextView tvTilesTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The current blocking loader. It is replaced, not reused, each time a loader is shown.
     */
    Dialog progressDialog;

    //Factory Method
    public static Intent buildSendContactReceiveMultipleIntent(Context context, long contactId) {
        // The intent is built by PreCheckPermissionsActivity with this class as the target, and
        // the relation id is then added under the extra key.
        Intent intent = PreCheckPermissionsActivity.getNewIntent(context, ReceiveMultipleContactsActivity.class);
        intent.putExtra(EXTRA_RELATION_ID, contactId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_contact_receive_multiple);

        ButterKnife.bind(this);

        setup();
    }

    private void setup() {

        // Without extras nothing is set up: adapter and presenter stay null and the toolbar title
        // is never set.
        if (getIntent().getExtras() == null) {
            return;
        }

        adapter = new ReceiveMultipleContactsAdapter(this, this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new ReceiveMultipleContactsAdapter.DividerItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // getLong returns 0 if the key is missing from extras that are otherwise present.
        relationID = getIntent().getExtras().getLong(EXTRA_RELATION_ID);

        errorBaseView = new ErrorBaseView(this);
        presenter = new ReceiveMultipleContactsPresenter(this, errorBaseView, this);
        // This activity is passed twice to the presenter constructor, together with the error
        // view, and init then receives the relation id.
        presenter.init(relationID);

        toolbar.setTitle(getString(R.string.sc_received_contacts));
        tvTilesTitle.setText(R.string.sc_select_contacts_to_accept);
    }

    /**
     * This is an overload of the platform setTitle that takes a String. It sets the tvTilesTitle
     * text, not the toolbar title or the window title.
     */
    public void setTitle(String title) {
        tvTilesTitle.setText(title);
    }

    @Override
    public void setName(String name) {
        name_textView.setText(name);
    }

    @Override
    public void setPicture(String picturePath) {
        loadWithGlide(picturePath, ivLeftPicture);
    }

    @Override
    public void setupViewItems(List<ReceiveMultipleViewItem> items) {
        adapter.setData(items);
    }

    @Override
    public void notifyItemRemoved(int position) {
        // If only one row remains, the screen closes instead of removing it, so the list is never
        // left empty. With 3 rows, removing position 1 leaves 2; with 1 row, the activity
        // finishes.
        if (adapter.getSize() == 1) {
            dismiss();
        } else {
            adapter.removeAt(position);
        }
    }

    @Override
    public void showContactAlreadySynced() {
        hideBlockingLoader();
        CanvyToast.getSharedInstance().showToast(getString(R.string.sc_contacts_already_synced));
        finish();
    }

    private void loadWithGlide(String picturePath, ImageView view) {
        GlideRequest<Drawable> request = GlideApp.with(this).load(picturePath).placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture));

        // Only a non-null path gets a signature. The key comes from ImageUtil.sha1 of the file, so
        // Glide's cache key changes whenever that result changes, even when the path stays the
        // same.
        if (picturePath != null) {
            ObjectKey key = new ObjectKey(ImageUtil.sha1(new File(picturePath)));
            request.signature(key);
        }

        request.into(view);
    }


    void setupBlockingLoader(String titleText) {
        // A loader still on screen is dismissed first, so repeated show calls do not leave an
        // earlier dialog open.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = CanvyProgressDialog.buildProgressDialog(this, titleText);
    }

    @Override
    public void showBlockingLoader(String title) {
        setupBlockingLoader(title);
        progressDialog.show();
    }

    @Override
    public void hideBlockingLoader() {
        progressDialog.dismiss();
    }

    @Override
    public void showError() {
        // Shows the generic server error through the error view, then closes the screen.
        errorBaseView.showGenericServerError();
        finish();
    }

    @Override
    public void showContactNotFoundError() {
        hideBlockingLoader();
        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_contact_not_found_error));
        finish();
    }

    @Override
    public void showNetworkError() {
        hideBlockingLoader();
        // A network error, unlike the other error callbacks, leaves the screen open.
        errorBaseView.showNoNetworkError();
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public void onAcceptClicked(ReceiveMultipleViewItem item) {
        presenter.onAcceptClicked(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate and is skipped. Later resumes, such as
        // returning from another screen, call presenter.onResume.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            presenter.onResume();
        }
    }

    @Override
    public void onRejectClicked(int position, ReceiveMultipleViewItem item) {
        presenter.onRejectClicked(position, item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cleanup();
    }
}
