/*
 * A MenuFragment whose circles come from an EditMenuAdapter. It is built through the same argument
 * bundle as the other menu variants.
 */
package com.allelor.pl.features.menu.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.menu.adapter.EditMenuAdapter;
import com.allelor.pl.features.menu.adapter.MenuAdapter;

import java.util.List;

public class EditMenuFragment extends MenuFragment {
    public static EditMenuFragment instantiateFragment(final List<ContactEntity> contact, final int x, final int y) {
        final EditMenuFragment editMenu = new EditMenuFragment();
        final Bundle args = buildBundle(contact, x, y);
        editMenu.setArguments(args);
        return editMenu;
    }

    @Override
    MenuAdapter getAdapter(List<ContactEntity> contact) {
        // The cast requires the host context to be an AppCompatActivity when onCreate calls this.
        return new EditMenuAdapter((AppCompatActivity) getContext(), contact);
    }

}
