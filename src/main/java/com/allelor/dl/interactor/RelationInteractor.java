/*
 * Turns the signed-in user's relations from the server into Relation objects, stores them in the
 * local Room database, and serves reads of stored relations and invitations. Each server response
 * goes through toRelation. It fills the profile from the shared items, copies the shared channels
 * and sets the picture's local file via tryDownloadImage. The stored relation is passed in so that
 * an unchanged picture is not downloaded again. loadRelations inserts every mapped relation, and
 * findRelationById syncs the one it fetched.
 */
package com.allelor.dl.interactor;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.dl.connection.server.apis.RelationApi;
import com.allelor.dl.connection.server.model.response.RelationResponse;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.dl.repos.ContactRelationDataSource;
import com.allelor.entities.activity.Activity;
import com.allelor.entities.activity.ActivityLocation;
import com.allelor.entities.activity.ActivityMood;
import com.allelor.entities.activity.ActivityStatus;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.contactprofile.Profile;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.share.SharedChannel;
import com.allelor.entities.userprofile.ProfileFullname;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.entities.userprofile.ProfilePicture;
import com.allelor.entities.userprofile.ProfileUsername;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static com.allelor.data.user.UserConnectionManager.getUser;

public class RelationInteractor {
    private static final String TAG = RelationInteractor.class.getSimpleName();

    private final Context context;
    private final ContactRelationDataSource relationRepository;
    private final ContactInvitationDataSource invitationRepository;

    public RelationInteractor(Context context) {
        this.context = context;
        relationRepository = new ContactRelationDataSource(CanvyApp.getRoomDb());
        invitationRepository = new ContactInvitationDataSource(CanvyApp.getRoomDb());
    }

    public Observable<List<Relation>> loadRelations() {
        Log.d(TAG, "loadRelations: ");
        // For each response the stored copy is read inside map, on the thread the Observable runs
        // on, so the picture check sees what is stored at that moment; the list keeps the server's
        // order.
        return api().getAllRelations(getUser(context).getUserId())
                .map(r -> {
                    List<Relation> relations = new ArrayList<>();
                    for (RelationResponse o : r) {
                        relations.add(toRelation(o, getLocalRelation(o.getFriendId())));
                    }
                    return relations;
                })
                .doOnNext(relations -> {
                    // Storing starts only after the whole list has been mapped; if any mapping
                    // throws, the error is emitted and nothing is inserted.
                    for (Relation rel : relations) {
                        relationRepository.insert(rel);
                    }
                });
    }

    public List<Relation> getLocalRelations() {
        Log.d(TAG, "getLocalRelations: ");
        return relationRepository.query();
    }

    public Relation getLocalRelation(long friendId) {
        Log.d(TAG, "getLocalRelation: " + friendId);
        return relationRepository.getById(friendId);
    }

    public Observable<Relation> readLocalRelation(long friendId) {
        Log.d(TAG, "readLocalRelation: " + friendId);
        return Observable.fromCallable(() -> getLocalRelation(friendId));
    }

    public Observable<Relation> findRelationById(long friendId) {
        Log.d(TAG, "findRelationById: " + friendId);
        // The stored copy is read at call time, before subscription, so a change made in between
        // is not seen by the picture check.
        final Relation localRelation = getLocalRelation(friendId);
        return api().getRelation(getUser(context).getUserId(), friendId)
                .map(r -> toRelation(r, localRelation))
                .doOnNext(relationRepository::sync);
    }

    public Observable<Invitation> findInvitationByCode(String invitationCode) {
        Log.d(TAG, "findInvitationByCode: " + invitationCode);
        // The lookup runs synchronously at call time; a missing code yields an Observable that
        // completes without emitting, rather than an error.
        Invitation r = invitationRepository.getByCode(invitationCode);
        if (r == null) {
            return Observable.empty();
        }
        return Observable.fromCallable(() -> r);
    }

    public void removeInvitation(Invitation invitation) {
        Log.d(TAG, "removeInvitation: " + invitation);

        invitationRepository.remove(invitation);
    }

    public void removeRelation(Relation relation) {
        Log.d(TAG, "removeRelation: ");

        relationRepository.remove(relation);
    }

    public Observable<Long> getRelationCount() {
        // Loads every stored relation at subscription time and counts them.
        return Observable.fromCallable(() -> (long)relationRepository.query().size());
    }

    /**
     * The result is a new Relation keyed by the friend id; localRelation may be null and is used
     * only for the picture. Item types other than username, name and picture are skipped, and with
     * no shared items the profile stays as Relation sets it.
     */
    private Relation toRelation(RelationResponse data, Relation localRelation) {
        Relation relation = new Relation();

        relation.relationId = data.getFriendId();

        if (!data.getSharedProfile().isEmpty()) {
            relation.profile = new Profile();
            for (RelationResponse.SharedProfile r : data.getSharedProfile()) {
                ProfileItemType type = ProfileItemType.fromLiteral(r.getType());
                switch (type) {
                    case USERNAME:
                        relation.profile.username = new ProfileUsername(r.getValue());
                        break;
                    case NAME:
                        relation.profile.fullname = new ProfileFullname(r.getValue());
                        break;
                    case PICTURE:
                        relation.profile.picture = new ProfilePicture(r.getValue());
                        // The picture must be set on relation.profile first, since
                        // tryDownloadImage reads it from there.
                        tryDownloadImage(relation, localRelation);
                        break;
                    default:
                    }
            }
        }
        for (SharedChannel c : data.getSharedChannels()) {
            Channel channel = new Channel(c.getId(),
                    ContactsChannelsMapper.stringTypeToChannelType(c.getType()),
                    c.getData());
            relation.channels.add(channel);
        }

        // TODO - map activity
        if (!data.getSharedActivity().isEmpty()) {
            relation.activity = new Activity();
            relation.activity.location = new ActivityLocation("");
            relation.activity.mood = new ActivityMood("");
            relation.activity.status = new ActivityStatus("");
        }

        return relation;
    }

    /**
     * With no URL nothing changes. For example, if the stored picture has the same URL and its
     * file still exists, that path is copied; a changed URL, no stored relation or a deleted file
     * triggers a download into a file named after the relation id.
     */
    private void tryDownloadImage(Relation relation, Relation localRelation) {
        ProfilePicture remote = relation.profile.picture;
        if (remote.url != null) {
            ProfilePicture local = localRelation != null && localRelation.profile != null ?
                    localRelation.profile.picture : null;
            // reuse the local file only if it belongs to the same url and still exists
            boolean download = !(local != null && remote.url.equals(local.url)
                    && local.localPath != null && new File(local.localPath).exists());
            if (download) {
                Uri filepath = ImageUtil.downloadImage(
                        context,
                        remote.url,
                        ImageUtil.buildRootFilename(context, ""+relation.relationId));
                // When the download gives no Uri, localPath keeps the value the new picture was
                // built with; the old file is not used as a fallback.
                if (filepath != null) {
                    remote.localPath = filepath.getPath();
                }
            } else {
                remote.localPath = local.localPath;
            }
        }
    }

    /**
     * A client is requested on every call with the server URL resource and the current user's
     * token.
     */
    private RelationApi api() {
        return ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                getUser(context).getServerToken(),
                RelationApi.class);
    }
}
