/*
 * Builds a detail row of action type LINK for one social network. The link type chooses the left
 * icon and the network name, and a fixed description fills the secondary text. The auth status
 * then chooses the right icon: unlink when logged in and link when logged out.
 */
package com.allelor.pl.features.mediaccount.model;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.mediaccount.model.accounts.SocialAccount;
import com.allelor.pl.features.profile.detail.model.action.ActionType;

public class LinkItem extends DetailItem {

    public LinkItem(Context context, LinkType type, SocialAccount.AuthStatus authStatus) {
        super(ActionType.LINK);

        switch (type) {
            case FACEBOOK:
                setLeftDrawableId(R.drawable.social_facebook);
                setPrimaryText(ResourcesUtil.getString(context, R.string.facebook));
                break;
            case GOOGLE_PLUS:
                setLeftDrawableId(R.drawable.social_googleplus);
                setPrimaryText(ResourcesUtil.getString(context, R.string.google_plus));
                break;
            case INSTAGRAM:
                setLeftDrawableId(R.drawable.social_instagram);
                setPrimaryText(ResourcesUtil.getString(context, R.string.instagram));
                break;
            // LINKEDIN lands here, so its row gets no left icon or primary text from this
            // constructor.
            default:
                break;
        }

        setSecondaryText(ResourcesUtil.getString(context, R.string.profile_link_description));
        setAuthStatus(authStatus);
    }

    private void setAuthStatus(SocialAccount.AuthStatus status) {
        switch (status) {
            case LOGGED_IN:
                setRightDrawableId(R.drawable.ic_action_unlink);
                break;
            case LOGGED_OUT:
                setRightDrawableId(R.drawable.ic_action_link);
                break;
            // UNKNOWN lands here and leaves the right icon unset.
            default:
                break;
        }
    }
}
