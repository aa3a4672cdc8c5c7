/*
 * Produces the large-icon bitmap for a relation's notification.
 */
package com.allelor.pl.ui.notifications;

import android.content.Context;
import android.graphics.Bitmap;

import com.allelor.R;
import com.allelor.entities.relations.Relation;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.LetterProvider;

public class NotificationUtil {

    public static Bitmap getNotificationPicture(Context context, Relation relation) {

        // Uses the stored local picture only when both the picture and its path are set. Otherwise
        // it draws the relation's initials in white, on a color chosen from those initials, at the
        // contact image size. That fallback requires profile.fullname to be non-null.
        if (relation.profile.picture != null && relation.profile.picture.localPath != null) {
            return ImageUtil.getBitmap(relation.profile.picture.localPath);
        } else {
            LetterProvider provider = new LetterProvider(context);
            String initials = CanvyUtils.Text.getInitials(relation.profile.fullname.fullName);
            return provider.produceLetterBitmap(initials, CanvyUtils.Colors.stringColor(context, initials), CanvyUtils.Colors.getColor(context, R.color.white), ImageUtil.CONTACT_IMAGE_SIZE, ImageUtil.CONTACT_IMAGE_SIZE);
        }
    }
}
