/*
 * Builds the communication option circles for a list of contacts, using a single-contact set when
 * exactly one entity is present and a multi-contact set otherwise. When the base adapter reports a
 * close circle, it also supplies one built from the first contact.
 */
package com.allelor.pl.features.menu.adapter;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.menu.circle.view.CircleView;

import java.util.List;

public class CommunicationMenuAdapter extends BaseMenuAdapter {
    private static final String TAG = CommunicationMenuAdapter.class.getSimpleName();

    public CommunicationMenuAdapter(AppCompatActivity context, List<ContactEntity> entities) {
        super(context, entities);
    }

    @Override
    public List<CircleView> buildCircles() {
        Log.d(TAG, "buildCircles: ");
        // Only a size of exactly one takes the single path, so an empty list also goes to
        // buildForMultiple.
        return entities.size() == 1 ? buildForSingle(entities.get(0))
                : buildForMultiple(entities);
    }

    private List<CircleView> buildForSingle(ContactEntity entity) {
        Log.d(TAG, "buildForSingle: ");
        // A null single entry yields a null list rather than reaching the builder.
        if (entity == null)
            return null;
        return CircleOptionsBuilder.communicationCircleViews(context, entity);
    }

    private List<CircleView> buildForMultiple(List<ContactEntity> entities) {
        Log.d(TAG, "buildForMultiple: ");
        return CircleOptionsBuilder.communicationCircleViews(context, entities);
    }

    @Override
    public CircleView buildCloseCircle() {
        if (hasCloseCircle()) {
            ContactEntity contactEntity = entities.get(0);
            return CircleOptionsBuilder.moreCircleView(context, contactEntity);
        }
        return null;
    }
}
