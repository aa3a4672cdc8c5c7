package com.allelor.pl.features.profile;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.allelor.R;
import com.allelor.data.user.profile.UserProfileDataSource;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.profile.addchannel.view.AddChannelDialog;
import com.allelor.pl.features.profile.view.ProfileViewActivity;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Name privacy is toggled; in edit mode the name and a channel are changed and saved. */
    @Test
    public void privacyNameAndChannel() {
        StubServer.User alice = support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.Chan phone = support.server.addChannel(alice, "phone", "+40721000111", "public");
        support.signIn(app, alice);
        new MyProfileInteractor(app).createProfile().toBlocking().first();

        ProfileViewActivity activity = Robolectric.buildActivity(ProfileViewActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_profile_fullname_text);
        RecyclerView channels = activity.findViewById(R.id.rv_profile_details_list);
        await(() -> "Alice Doe".contentEquals(name.getText()) && channels.getChildCount() > 0);

        activity.findViewById(R.id.iv_profile_fullname_privacy).performClick();
        await(() -> "private".equals(alice.fullName.privacy));

        ViewGroup fab = activity.findViewById(R.id.fab_profile_display_mode);
        fab.getChildAt(0).performClick();
        name.setText("Alice Smith");
        await(() -> channels.getChildCount() > 0);
        EditText data = channels.getChildAt(0).findViewById(R.id.et_profile_item_detail_primary);
        data.setText("+40721000999");
        allowClick();
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        await(() -> "Alice Smith".equals(alice.fullName.value) && "+40721000999".equals(phone.channelData));
    }

    /** Saving an edit of a channel that the server no longer has shows the server error. */
    @Test
    public void failedChannelEditShowsError() {
        StubServer.User alice = support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        support.server.addChannel(alice, "phone", "+40721000111", "public");
        support.signIn(app, alice);
        new MyProfileInteractor(app).createProfile().toBlocking().first();
        ProfileViewActivity activity = Robolectric.buildActivity(ProfileViewActivity.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.rv_profile_details_list);
        await(() -> channels.getChildCount() > 0);

        ViewGroup fab = activity.findViewById(R.id.fab_profile_display_mode);
        fab.getChildAt(0).performClick();
        await(() -> channels.getChildCount() > 0);
        alice.channels.clear(); // removed from another device
        EditText data = channels.getChildAt(0).findViewById(R.id.et_profile_item_detail_primary);
        data.setText("+40721000999");
        allowClick();
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        await(() -> MainScreen.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.error_server_error)));
    }

    /** The add dialog posts a new e-mail channel, which then shows in the profile's list. */
    @Test
    public void addChannel() {
        StubServer.User alice = support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        support.signIn(app, alice);
        new MyProfileInteractor(app).createProfile().toBlocking().first();
        ProfileViewActivity activity = Robolectric.buildActivity(ProfileViewActivity.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.rv_profile_details_list);
        await(() -> channels.getAdapter() != null);
        int rows = channels.getAdapter().getItemCount();

        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as a device: selection after layout
        new AddChannelDialog().show(activity.getSupportFragmentManager(), "AddChannelDialog");
        await(() -> ServerTestSupport.anyDialog() != null);
        android.app.Dialog dialog = ServerTestSupport.anyDialog();
        RecyclerView types = dialog.findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() > 1);
        types.getChildAt(1).performClick();
        ((EditText) dialog.findViewById(R.id.infoEditText)).setText("alice@work.example");
        allowClick();
        ServerTestSupport.anyDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> alice.channels.size() == 1 && "alice@work.example".equals(alice.channels.get(0).channelData));
        await(() -> channels.getAdapter().getItemCount() > rows);
    }

    /** A profile with no picture is stored and read back. */
    @Test
    public void profileWithoutPicture() {
        MyProfile profile = new MyProfile();
        profile.username = new MyProfileUsername("alice");
        profile.fullname = new MyProfileFullname("Alice Doe");
        UserProfileDataSource store = new UserProfileDataSource(CanvyApp.getRoomDb());
        store.insert(profile);
        assertEquals("Alice Doe", store.query().fullname.fullName);
    }
}
