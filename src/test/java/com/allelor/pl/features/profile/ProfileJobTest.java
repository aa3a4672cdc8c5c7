package com.allelor.pl.features.profile;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.pl.features.profile.view.ProfileViewActivity;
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
}
