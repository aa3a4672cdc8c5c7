/*
 * Converts between PreviewContact and ContactEntity in both directions. Toward entities it also
 * lays out a tile grid: a contact with a photo takes the Large tile, one without a photo the
 * Rectangle tile, and further photo-less contacts the Simple tiles, padded with photo-stripped
 * copies until numberOfContactTiles entries exist. Toward previews it keeps only each entity's
 * first channel and caps the count. The class holds no state.
 */
package com.allelor.clean.presentation.contact;

import android.text.TextUtils;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contact.data.entity.builders.ContactBuilder;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.contact.PreviewContact;
import com.allelor.pl.features.tiles.model.TileType;

import java.util.ArrayList;
import java.util.List;

public class PreviewContactsConverter
{
    public List<ContactEntity> convertToContactEntities( List<PreviewContact> previewContacts, int numberOfContactTiles )
    {
        List<ContactEntity> contacts = new ArrayList<>();
        List<ContactEntity> contactsWithPhotos = new ArrayList<>();
        List<ContactEntity> contactsWithoutPhotos = new ArrayList<>();

        if( previewContacts == null || previewContacts.isEmpty() )
        {
            return contacts;
        }

        // Сортировка контактов на те, которые имеют фотографию и на те, которые не имеют ее.
        for( int i = 0; i < previewContacts.size(); i++ )
        {
            PreviewContact previewContact = previewContacts.get( i );
            ContactEntity contact = new ContactBuilder()
                    .setId( previewContact.getId() )
                    .setColor( previewContact.getColor() )
                    .setName( previewContact.getName() )
                    .setInitials( previewContact.getInitials() )
                    .setPhotoUri( previewContact.getPhotoUrl() )
                    .createContact();

            // Each entity gets exactly one channel, carrying the preview's channel type and data
            // under the contact's own id.
            ArrayList<ContactChannelEntity> contactChannelEntities = new ArrayList<>();
            ContactChannelEntity contactChannelEntity = new ContactChannelEntity();
            contactChannelEntity.setId( previewContact.getId() );
            contactChannelEntity.setChannelType( ChannelType.fromInteger( previewContact.getChannelType() ) );
            contactChannelEntity.setData( previewContact.getChannelData() );
            contactChannelEntities.add( contactChannelEntity );

            contact.setContactChannelEntityList( contactChannelEntities );

            // TextUtils.isEmpty treats both null and an empty string as having no photo.
            if( TextUtils.isEmpty( contact.getPhotoUri() ) )
            {
                contactsWithoutPhotos.add( contact );
            }
            else
            {
                contactsWithPhotos.add( contact );
            }
        }

        if( contactsWithoutPhotos.isEmpty() && contactsWithPhotos.isEmpty() )
        {
            return contacts;
        }

        // Дополнение контактов, т.к. возможно не хватает до определенного количества.
        while( contactsWithoutPhotos.size() < numberOfContactTiles - 1 )
        {
            // Pads the photo-less list to numberOfContactTiles - 1 entries, enough for the
            // Rectangle slot plus every Simple slot. Copies come from the first photo contact when
            // one exists, otherwise from the last photo-less entry, and their photo is cleared.
            // Example: 5 tiles with inputs A (photo) and B (none) leaves this list as B, A', A'',
            // A'''.
            ContactEntity contactWithPhoto = duplicateContact( contactsWithPhotos.isEmpty() ? contactsWithoutPhotos.get( contactsWithoutPhotos.size() - 1 ) : contactsWithPhotos.get( 0 ) );
            contactWithPhoto.setPhotoUri( null );
            contactsWithoutPhotos.add( contactWithPhoto );
        }
        // When no input had a photo, two copies of the last photo-less entry go here so that index
        // 0 exists for the Large slot; that slot then shows a contact without a photo.
        if( contactsWithPhotos.size() < 1 )
        {
            ContactEntity contactWithoutPhoto0 = duplicateContact( contactsWithoutPhotos.get( contactsWithoutPhotos.size() - 1 ) );
            contactWithoutPhoto0.setPhotoUri( null );
            ContactEntity contactWithoutPhoto1 = duplicateContact( contactsWithoutPhotos.get( contactsWithoutPhotos.size() - 1 ) );
            contactsWithPhotos.add( contactWithoutPhoto0 );
            contactsWithPhotos.add( contactWithoutPhoto1 );
        }

        // Самый первый контакт с фото и большим размером.
        contactsWithPhotos.get( 0 ).setTileType( TileType.Large );
        // The Large and Rectangle slots are filled unconditionally, so the returned list holds at
        // least two entries even when numberOfContactTiles is smaller.
        contacts.add( contactsWithPhotos.get( 0 ) );

        // Второй контакт с без фото и нормальным размером.
        contactsWithoutPhotos.get( 0 ).setTileType( TileType.Rectangle );
        contacts.add( contactsWithoutPhotos.get( 0 ) );

        // Остальные контакты без фото и маленьким размером.
        int i = 1;
        // Fills the Simple slots from index 1 onward; i stops at the last index, so if entries ran
        // short the last one would be added again and appear several times. In the example, A',
        // A'' and A''' fill the three Simple tiles.
        while( contacts.size() < numberOfContactTiles )
        {
            contactsWithoutPhotos.get( i ).setTileType( TileType.Simple );
            contacts.add( contactsWithoutPhotos.get( i ) );
            if( i < contactsWithoutPhotos.size() - 1 )
            {
                i++;
            }
        }
        return contacts;
    }

    /**
     * Copies only id, color, name, initials and photo URI; channels and tile type are not carried
     * over.
     */
    private ContactEntity duplicateContact( ContactEntity contactEntity )
    {
        return new ContactBuilder()
                .setId( contactEntity.getId() )
                .setColor( contactEntity.getColor() )
                .setName( contactEntity.getName() )
                .setInitials( contactEntity.getInitials() )
                .setPhotoUri( contactEntity.getPhotoUri() )
                .createContact();
    }

    public List<PreviewContact> convertToPreviewContacts( List<ContactEntity> contactEntities, int maximumContactAmount )
    {
        List<PreviewContact> previewContacts = new ArrayList<>();
        if( contactEntities == null || contactEntities.isEmpty() )
        {
            return previewContacts;
        }
        for( int i = 0; i < contactEntities.size(); i++ )
        {
            previewContacts.add( convertToPreviewContact( contactEntities.get( i ) ) );
            // The limit is checked after adding, so non-empty input always yields at least one
            // preview, even when maximumContactAmount is zero or negative.
            if( previewContacts.size() >= maximumContactAmount )
            {
                break;
            }
        }

        return previewContacts;
    }

    public PreviewContact convertToPreviewContact( ContactEntity contactEntity )
    {
        int channelType;
        String channelData;
        // Only the first channel is used; with a null or empty channel list the preview gets
        // ChannelType.NONE and null data.
        if( contactEntity.getContactChannelEntityList() == null || contactEntity.getContactChannelEntityList().isEmpty() )
        {
            channelType = ChannelType.NONE.getValue();
            channelData = null;
        }
        else
        {
            channelType = contactEntity.getContactChannelEntityList().get( 0 ).getChannelType().getValue();
            channelData = contactEntity.getContactChannelEntityList().get( 0 ).getData();
        }

        return new PreviewContact( contactEntity.getId(), contactEntity.getName(), contactEntity.getColor(),
                contactEntity.getPhotoUri(), channelType, channelData, contactEntity.getInitials() );
    }
}
