/*
 * Declares a Room database whose annotation lists the entity tables and the schema version, while
 * the abstract getters expose the DAOs that Room implements in generated code. getDatabase opens
 * the file named canvy-database-room, registers five stepwise migrations that carry older files up
 * to version 6, and lets queries run on the main thread. Callers obtain every DAO from the object
 * getDatabase returns, so reads and writes through those DAOs share that object's connection.
 */
package com.allelor.data.algorithm;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.allelor.data.algorithm.channel.AdaptiveChannelScoreDaoRoom;
import com.allelor.data.algorithm.channel.AdaptiveChannelScoreRoom;
import com.allelor.data.algorithm.channel.AdaptiveDefaultContactChannelDaoRoom;
import com.allelor.data.algorithm.channel.AdaptiveDefaultContactChannelRoom;
import com.allelor.data.algorithm.channel.ChannelDaoRoom;
import com.allelor.data.algorithm.channel.ChannelInteractionDaoRoom;
import com.allelor.data.algorithm.channel.ChannelInteractionRoom;
import com.allelor.data.algorithm.channel.ChannelRoom;
import com.allelor.data.algorithm.channel.ContactChannelJointDaoRoom;
import com.allelor.data.algorithm.channel.ContactChannelJointRoom;
import com.allelor.data.algorithm.channel.PopularChannelScoreDaoRoom;
import com.allelor.data.algorithm.channel.PopularChannelScoreRoom;
import com.allelor.data.algorithm.channel.PopularDefaultContactChannelDaoRoom;
import com.allelor.data.algorithm.channel.PopularDefaultContactChannelRoom;
import com.allelor.data.algorithm.channel.RecentChannelScoreDaoRoom;
import com.allelor.data.algorithm.channel.RecentChannelScoreRoom;
import com.allelor.data.algorithm.channel.RecentDefaultContactChannelDaoRoom;
import com.allelor.data.algorithm.channel.RecentDefaultContactChannelRoom;
import com.allelor.data.algorithm.contact.AdaptiveContactScoreDaoRoom;
import com.allelor.data.algorithm.contact.AdaptiveContactScoreRoom;
import com.allelor.data.algorithm.contact.AdaptiveTileContactDaoRoom;
import com.allelor.data.algorithm.contact.AlphabeticallyTileContactDaoRoom;
import com.allelor.data.algorithm.contact.ContactDaoRoom;
import com.allelor.data.algorithm.contact.ContactExtraInfoDaoRoom;
import com.allelor.data.algorithm.contact.ContactExtraInfoRoom;
import com.allelor.data.algorithm.contact.ContactPictureDaoRoom;
import com.allelor.data.algorithm.contact.ContactPictureRoom;
import com.allelor.data.algorithm.contact.ContactRoom;
import com.allelor.data.algorithm.contact.Converters;
import com.allelor.data.algorithm.contact.PictureMetaRoom;
import com.allelor.data.algorithm.contact.PicturesMetaDaoRoom;
import com.allelor.data.algorithm.contact.PopularContactScoreDaoRoom;
import com.allelor.data.algorithm.contact.PopularContactScoreRoom;
import com.allelor.data.algorithm.contact.PopularTileContactDaoRoom;
import com.allelor.data.algorithm.contact.RecentContactScoreDaoRoom;
import com.allelor.data.algorithm.contact.RecentContactScoreRoom;
import com.allelor.data.algorithm.contact.RecentTileContactDaoRoom;
import com.allelor.data.notifications.ChannelNotificationDaoRoom;
import com.allelor.data.notifications.ChannelNotificationRoom;
import com.allelor.data.notifications.InviteGeneralNotificationDaoRoom;
import com.allelor.data.notifications.InviteGeneralNotificationRoom;
import com.allelor.data.notifications.ProfileNotificationDaoRoom;
import com.allelor.data.notifications.ProfileNotificationRoom;
import com.allelor.data.notifications.RelationGeneralNotificationDaoRoom;
import com.allelor.data.notifications.RelationGeneralNotificationRoom;
import com.allelor.data.notifications.RelationStatusNotificationDaoRoom;
import com.allelor.data.notifications.RelationStatusNotificationRoom;
import com.allelor.data.relation.ContactInvitationDaoRoom;
import com.allelor.data.relation.ContactInvitationRoom;
import com.allelor.data.relation.ContactRelationJointDaoRoom;
import com.allelor.data.relation.ContactRelationJointRoom;
import com.allelor.data.relation.ContactRelationRoom;
import com.allelor.data.relation.ContactRelationsDaoRoom;
import com.allelor.data.share.SendContactDaoRoom;
import com.allelor.data.share.SendContactItemDaoRoom;
import com.allelor.data.share.SendContactItemRoom;
import com.allelor.data.share.SendContactRoom;
import com.allelor.data.user.profile.UserChannelRoom;
import com.allelor.data.user.profile.UserChannelsDaoRoom;
import com.allelor.data.user.profile.UserPictureDaoRoom;
import com.allelor.data.user.profile.UserPictureRoom;
import com.allelor.data.user.profile.UserProfileDaoRoom;
import com.allelor.data.user.profile.UserProfileRoom;

/**
 * Each listed entity becomes a table in the same file. Room checks the stored schema against these
 * classes when it opens the file, so adding, removing or changing an entity also requires raising
 * version and adding a migration from 6 in getDatabase; otherwise opening an existing version-6
 * file throws an IllegalStateException. Converters applies to every entity and DAO in this
 * database, letting Room persist field types it cannot store directly.
 */
@Database(entities = {
        ChannelRoom.class,
        ChannelInteractionRoom.class,
        AdaptiveChannelScoreRoom.class,
        PopularChannelScoreRoom.class,
        RecentChannelScoreRoom.class,
        ContactRoom.class,
        ContactChannelJointRoom.class,
        AdaptiveContactScoreRoom.class,
        PopularContactScoreRoom.class,
        RecentContactScoreRoom.class,
        ContactExtraInfoRoom.class,
        AdaptiveDefaultContactChannelRoom.class,
        PopularDefaultContactChannelRoom.class,
        RecentDefaultContactChannelRoom.class,
        PictureMetaRoom.class,
        ContactPictureRoom.class,
        UserPictureRoom.class,
        UserProfileRoom.class,
        UserChannelRoom.class,
        ContactRelationRoom.class,
        ContactRelationJointRoom.class,
        ContactInvitationRoom.class,
        SendContactRoom.class,
        SendContactItemRoom.class,
        ChannelNotificationRoom.class,
        RelationStatusNotificationRoom.class,
        RelationGeneralNotificationRoom.class,
        ProfileNotificationRoom.class,
        InviteGeneralNotificationRoom.class}, version = 6)
@TypeConverters({Converters.class})
public abstract class CanvyDatabaseRoom extends RoomDatabase {
    // Room generates the body of each getter in its subclass; DAOs taken from one database object
    // work on that object's connection, so callers get them from the result of getDatabase rather
    // than constructing them.
    public abstract ChannelDaoRoom channelDaoRoom();
    public abstract ChannelInteractionDaoRoom channelInteractionDaoRoom();
    public abstract AdaptiveChannelScoreDaoRoom adaptiveChannelScoreDaoRoom();
    public abstract PopularChannelScoreDaoRoom popularChannelScoreDaoRoom();
    public abstract RecentChannelScoreDaoRoom recentChannelScoreDaoRoom();
    public abstract ContactDaoRoom contactDaoRoom();
    public abstract ContactChannelJointDaoRoom contactChannelJointDaoRoom();
    public abstract AdaptiveContactScoreDaoRoom adaptiveContactScoreDaoRoom();
    public abstract PopularContactScoreDaoRoom popularContactScoreDaoRoom();
    public abstract RecentContactScoreDaoRoom recentContactScoreDaoRoom();
    public abstract ContactExtraInfoDaoRoom contactExtraInfoDaoRoom();
    public abstract AdaptiveDefaultContactChannelDaoRoom adaptiveDefaultContactChannelDaoRoom();
    public abstract PopularDefaultContactChannelDaoRoom popularDefaultContactChannelDaoRoom();
    public abstract RecentDefaultContactChannelDaoRoom recentDefaultContactChannelDaoRoom();
    public abstract AdaptiveTileContactDaoRoom adaptiveTileContactDaoRoom();
    public abstract AlphabeticallyTileContactDaoRoom alphabeticallyTileContactDaoRoom();
    public abstract PopularTileContactDaoRoom popularTileContactDaoRoom();
    public abstract RecentTileContactDaoRoom recentTileContactDaoRoom();
    public abstract PicturesMetaDaoRoom picturesMetaDaoRoom();
    public abstract ContactPictureDaoRoom contactPictureDaoRoom();
    public abstract UserPictureDaoRoom userPictureDaoRoom();
    public abstract UserProfileDaoRoom userProfileDaoRoom();
    public abstract UserChannelsDaoRoom userChannelsDaoRoom();
    public abstract ContactRelationsDaoRoom contactRelationsDaoRoom();
    public abstract ContactRelationJointDaoRoom contactRelationJointDaoRoom();
    public abstract ContactInvitationDaoRoom contactInvitationDaoRoom();
    public abstract SendContactDaoRoom sendContactDaoRoom();
    public abstract SendContactItemDaoRoom sendContactItemDaoRoom();
    public abstract ChannelNotificationDaoRoom channelNotificationDaoRoom();
    public abstract RelationStatusNotificationDaoRoom relationStatusNotificationDaoRoom();
    public abstract RelationGeneralNotificationDaoRoom relationGeneralNotificationDaoRoom();
    public abstract ProfileNotificationDaoRoom profileNotificationDaoRoom();
    public abstract InviteGeneralNotificationDaoRoom inviteGeneralNotificationDaoRoom();

    // Each call runs the builder again and returns a newly built database object; nothing is held
    // in a static field, so a caller that wants one shared instance must keep the result itself.
    public static CanvyDatabaseRoom getDatabase(final Context context) {
        // Using the application context keeps the database from holding a shorter-lived context
        // such as an activity. allowMainThreadQueries turns off Room's check that otherwise throws
        // on the main thread, so DAO calls from UI code run synchronously there. The migrations
        // form an unbroken chain from 1 to 6, and Room applies them in order to an older file: a
        // version-3 file runs MIGRATION_3_4, then 4_5, then 5_6. With no fallback configured, a
        // starting version without a path fails to open rather than being wiped.
        CanvyDatabaseRoom INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                CanvyDatabaseRoom.class, "canvy-database-room")
                .allowMainThreadQueries()
                .addMigrations(DatabaseMigrationsRoom.MIGRATION_1_2, DatabaseMigrationsRoom.MIGRATION_2_3,
                        DatabaseMigrationsRoom.MIGRATION_3_4, DatabaseMigrationsRoom.MIGRATION_4_5, DatabaseMigrationsRoom.MIGRATION_5_6)
                .build();
        // The object is built but Room opens the file lazily, so migrations run on the first query
        // or explicit open, not here.
        return INSTANCE;
    }
}
