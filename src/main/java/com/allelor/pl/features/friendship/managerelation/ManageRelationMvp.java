/*
 * Defines the contract between the screen, presenter and model of the manage-relation flow.
 * ViewOps exposes slide navigation, a blocking loader, result messages, and the two people's names
 * and pictures. PresenterOps takes a relation id in initView and the selected tiles in
 * saveSharedData. ModelOps loads the data, builds the invite tiles for the channel and profile
 * slides, and applies a new selection with shareItems.
 */
package com.allelor.pl.features.friendship.managerelation;

import android.util.Pair;

import com.allelor.dl.interactor.SharedData;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.util.Triplet;

import java.util.List;

import rx.Observable;

public interface ManageRelationMvp {

    interface ViewOps {

        void showBlockingLoader(int resources);

        void hideBlockingLoader();

        void goToNextSlide();

        void goToPreviousSlide();

        void showSuccess();

        void showError();

        void showNetworkError();

        void setLeftPicture(String pictureUrl);

        void setLeftName(String name);

        void setRightPicture(String pictureUrl);

        void setRightName(String name);

        void initSlides(
                List<InviteTile> channelTiles, List<InviteTile> profileTiles);
    }

    interface PresenterOps {
        void destroy();

        void initView(long relationId);

        void onBackClick();

        void onNextClick();

        /**
         * Selected channel and profile tiles are kept in separate lists, matching the two lists
         * that shareItems takes.
         */
        void saveSharedData(long relationId, List<Tile> selectedChannelTiles, List<Tile> selectedProfileTiles);
    }

    interface ModelOps {

        /**
         * The Triplet holds the profile paired with its channels, the relation, and the data
         * already shared with that relation.
         */
        Observable<Triplet<Pair<MyProfile,List<MyChannel>>,Relation,SharedData>> getSharedRelationData(
                long relationId);

        List<InviteTile> buildSharedChannels(long[] sharedChannelIds, List<MyChannel> profile);
        List<InviteTile> buildSharedProfileItems(List<ProfileItemType> sharedTypes, MyProfile profile);

        Observable<Boolean> shareItems(long relationId, List<Tile> channelTiles, List<Tile> profileTiles);
    }
}
