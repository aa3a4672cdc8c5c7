/*
 * Builds edit option circles when exactly one contact is given. For any other count it returns the
 * same communication circles that CircleOptionsBuilder gives for a list, and it offers a close
 * circle from the first contact when hasCloseCircle allows.
 */
package com.allelor.pl.features.menu.adapter;

import android.support.v7.app.AppCompatActivity;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.menu.circle.view.CircleView;

import java.util.List;

public class EditMenuAdapter extends BaseMenuAdapter {

    public EditMenuAdapter(AppCompatActivity context, List<ContactEntity> entities) {
        super(context, entities);
    }

    @Override
    public List<CircleView> buildCircles() {
        return entities.size() == 1 ? buildForSingle(entities.get(0))
                : buildForMultiple(entities);
    }

    private List<CircleView> buildForSingle(ContactEntity entity) {
        return CircleOptionsBuilder.editCircleViews(context, entity);
    }

    private List<CircleView> buildForMultiple(List<ContactEntity> entities) {
        return CircleOptionsBuilder.communicationCircleViews(context, entities);
    }

    @Override
    public CircleView buildCloseCircle() {
        // The first entity is read only after hasCloseCircle returns true; otherwise the close
        // circle is null.
        if (hasCloseCircle()) {
            ContactEntity contactEntity = entities.get(0);
            return CircleOptionsBuilder.moreCircleView(context, contactEntity);
        }
        return null;
    }
}
