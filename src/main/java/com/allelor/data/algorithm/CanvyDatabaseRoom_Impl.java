/*
 * Defines the SQLite schema behind CanvyDatabaseRoom and hands out its data-access objects.
 * createOpenHelper builds a RoomOpenHelper around a delegate that does three jobs: createAllTables
 * builds 29 tables plus room_master_table on a new file, validateMigration compares each table
 * with its expected layout after an upgrade, and onOpen turns on foreign keys so the ON DELETE
 * CASCADE clauses take effect. createInvalidationTracker registers the same table names so
 * observers hear of writes, and clearAllTables empties all of them in one transaction. Each DAO
 * accessor builds its implementation once, on first call, under a lock on this database, and
 * returns that cached instance afterwards. The CREATE statements, the validation blocks, the
 * tracker list and the delete list must all name the same tables.
 */
package com.allelor.data.algorithm;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.allelor.data.algorithm.channel.AdaptiveChannelScoreDaoRoom;
import com.allelor.data.algorithm.channel.AdaptiveChannelScoreDaoRoom_Impl;
import com.allelor.data.algorithm.channel.AdaptiveDefaultContactChannelDaoRoom;
import com.allelor.data.algorithm.channel.AdaptiveDefaultContactChannelDaoRoom_Impl;
import com.allelor.data.algorithm.channel.ChannelDaoRoom;
import com.allelor.data.algorithm.channel.ChannelDaoRoom_Impl;
import com.allelor.data.algorithm.channel.ChannelInteractionDaoRoom;
import com.allelor.data.algorithm.channel.ChannelInteractionDaoRoom_Impl;
import com.allelor.data.algorithm.channel.ContactChannelJointDaoRoom;
import com.allelor.data.algorithm.channel.ContactChannelJointDaoRoom_Impl;
import com.allelor.data.algorithm.channel.PopularChannelScoreDaoRoom;
import com.allelor.data.algorithm.channel.PopularChannelScoreDaoRoom_Impl;
import com.allelor.data.algorithm.channel.PopularDefaultContactChannelDaoRoom;
import com.allelor.data.algorithm.channel.PopularDefaultContactChannelDaoRoom_Impl;
import com.allelor.data.algorithm.channel.RecentChannelScoreDaoRoom;
import com.allelor.data.algorithm.channel.RecentChannelScoreDaoRoom_Impl;
import com.allelor.data.algorithm.channel.RecentDefaultContactChannelDaoRoom;
import com.allelor.data.algorithm.channel.RecentDefaultContactChannelDaoRoom_Impl;
import com.allelor.data.algorithm.contact.AdaptiveContactScoreDaoRoom;
import com.allelor.data.algorithm.contact.AdaptiveContactScoreDaoRoom_Impl;
import com.allelor.data.algorithm.contact.AdaptiveTileContactDaoRoom;
import com.allelor.data.algorithm.contact.AdaptiveTileContactDaoRoom_Impl;
import com.allelor.data.algorithm.contact.AlphabeticallyTileContactDaoRoom;
import com.allelor.data.algorithm.contact.AlphabeticallyTileContactDaoRoom_Impl;
import com.allelor.data.algorithm.contact.ContactDaoRoom;
import com.allelor.data.algorithm.contact.ContactDaoRoom_Impl;
import com.allelor.data.algorithm.contact.ContactExtraInfoDaoRoom;
import com.allelor.data.algorithm.contact.ContactExtraInfoDaoRoom_Impl;
import com.allelor.data.algorithm.contact.ContactPictureDaoRoom;
import com.allelor.data.algorithm.contact.ContactPictureDaoRoom_Impl;
import com.allelor.data.algorithm.contact.PicturesMetaDaoRoom;
import com.allelor.data.algorithm.contact.PicturesMetaDaoRoom_Impl;
import com.allelor.data.algorithm.contact.PopularContactScoreDaoRoom;
import com.allelor.data.algorithm.contact.PopularContactScoreDaoRoom_Impl;
import com.allelor.data.algorithm.contact.PopularTileContactDaoRoom;
import com.allelor.data.algorithm.contact.PopularTileContactDaoRoom_Impl;
import com.allelor.data.algorithm.contact.RecentContactScoreDaoRoom;
import com.allelor.data.algorithm.contact.RecentContactScoreDaoRoom_Impl;
import com.allelor.data.algorithm.contact.RecentTileContactDaoRoom;
import com.allelor.data.algorithm.contact.RecentTileContactDaoRoom_Impl;
import com.allelor.data.notifications.ChannelNotificationDaoRoom;
import com.allelor.data.notifications.ChannelNotificationDaoRoom_Impl;
import com.allelor.data.notifications.InviteGeneralNotificationDaoRoom;
import com.allelor.data.notifications.InviteGeneralNotificationDaoRoom_Impl;
import com.allelor.data.notifications.ProfileNotificationDaoRoom;
import com.allelor.data.notifications.ProfileNotificationDaoRoom_Impl;
import com.allelor.data.notifications.RelationGeneralNotificationDaoRoom;
import com.allelor.data.notifications.RelationGeneralNotificationDaoRoom_Impl;
import com.allelor.data.notifications.RelationStatusNotificationDaoRoom;
import com.allelor.data.notifications.RelationStatusNotificationDaoRoom_Impl;
import com.allelor.data.relation.ContactInvitationDaoRoom;
import com.allelor.data.relation.ContactInvitationDaoRoom_Impl;
import com.allelor.data.relation.ContactRelationJointDaoRoom;
import com.allelor.data.relation.ContactRelationJointDaoRoom_Impl;
import com.allelor.data.relation.ContactRelationsDaoRoom;
import com.allelor.data.relation.ContactRelationsDaoRoom_Impl;
import com.allelor.data.share.SendContactDaoRoom;
import com.allelor.data.share.SendContactDaoRoom_Impl;
import com.allelor.data.share.SendContactItemDaoRoom;
import com.allelor.data.share.SendContactItemDaoRoom_Impl;
import com.allelor.data.user.profile.UserChannelsDaoRoom;
import com.allelor.data.user.profile.UserChannelsDaoRoom_Impl;
import com.allelor.data.user.profile.UserPictureDaoRoom;
import com.allelor.data.user.profile.UserPictureDaoRoom_Impl;
import com.allelor.data.user.profile.UserProfileDaoRoom;
import com.allelor.data.user.profile.UserProfileDaoRoom_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for CanvyDatabaseRoom. It supplies the open helper, the invalidation tracker
 * and the bulk clear, and gives each abstract DAO accessor of the parent class one lazily built
 * implementation.
 */
public class CanvyDatabaseRoom_Impl extends CanvyDatabaseRoom {

    /**
     * Each volatile DAO field below starts null and is set at most once, by its accessor, inside
     * synchronized(this). Because the field is volatile, the unlocked fast-path read in the
     * accessor sees a fully constructed instance even when another thread published it. Nothing in
     * this class clears these fields, so a DAO lives as long as this database object.
     */
    private volatile ChannelDaoRoom _channelDaoRoom;

    private volatile ChannelInteractionDaoRoom _channelInteractionDaoRoom;

    private volatile ContactChannelJointDaoRoom _contactChannelJointDaoRoom;

    private volatile AdaptiveChannelScoreDaoRoom _adaptiveChannelScoreDaoRoom;

    private volatile PopularChannelScoreDaoRoom _popularChannelScoreDaoRoom;

    private volatile RecentChannelScoreDaoRoom _recentChannelScoreDaoRoom;

    private volatile ContactDaoRoom _contactDaoRoom;

    private volatile AdaptiveContactScoreDaoRoom _adaptiveContactScoreDaoRoom;

    private volatile PopularContactScoreDaoRoom _popularContactScoreDaoRoom;

    private volatile RecentContactScoreDaoRoom _recentContactScoreDaoRoom;

    private volatile ContactExtraInfoDaoRoom _contactExtraInfoDaoRoom;

    private volatile AdaptiveDefaultContactChannelDaoRoom _adaptiveDefaultContactChannelDaoRoom;

    private volatile PopularDefaultContactChannelDaoRoom _popularDefaultContactChannelDaoRoom;

    private volatile RecentDefaultContactChannelDaoRoom _recentDefaultContactChannelDaoRoom;

    /**
     * This field and the next three back the tile accessors. No table created in createAllTables
     * has a tile name, and their implementations receive this database just like every other DAO
     * here.
     */
    private volatile AlphabeticallyTileContactDaoRoom _alphabeticallyTileContactDaoRoom;

    private volatile AdaptiveTileContactDaoRoom _adaptiveTileContactDaoRoom;

    private volatile PopularTileContactDaoRoom _popularTileContactDaoRoom;

    private volatile RecentTileContactDaoRoom _recentTileContactDaoRoom;

    private volatile PicturesMetaDaoRoom _picturesMetaDaoRoom;

    private volatile ContactPictureDaoRoom _contactPictureDaoRoom;

    private volatile UserPictureDaoRoom _userPictureDaoRoom;

    private volatile UserProfileDaoRoom _userProfileDaoRoom;

    private volatile UserChannelsDaoRoom _userChannelsDaoRoom;

    private volatile ContactRelationsDaoRoom _contactRelationsDaoRoom;

    private volatile ContactRelationJointDaoRoom _contactRelationJointDaoRoom;

    private volatile ContactInvitationDaoRoom _contactInvitationDaoRoom;

    private volatile SendContactDaoRoom _sendContactDaoRoom;

    private volatile SendContactItemDaoRoom _sendContactItemDaoRoom;

    /**
     * The five notification DAO fields follow the same rule: each is written once under the lock
     * and then only read.
     */
    private volatile ChannelNotificationDaoRoom _channelNotificationDaoRoom;

    private volatile RelationStatusNotificationDaoRoom _relationStatusNotificationDaoRoom;

    private volatile RelationGeneralNotificationDaoRoom _relationGeneralNotificationDaoRoom;

    private volatile ProfileNotificationDaoRoom _profileNotificationDaoRoom;

    private volatile InviteGeneralNotificationDaoRoom _inviteGeneralNotificationDaoRoom;

    /**
     * Builds the SupportSQLiteOpenHelper that the parent class opens the file through. The
     * anonymous RoomOpenHelper.Delegate carries the schema. RoomOpenHelper calls createAllTables
     * for a new file, runs migrations and then validateMigration for a file at another version,
     * and calls onOpen once the connection is ready. The helper itself comes from the factory in
     * the configuration, so whoever built that configuration chooses the SQLite implementation.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 6 is the schema version. When the file on disk has a different version,
        // RoomOpenHelper looks for migrations in the configuration instead of calling
        // createAllTables. Any change to the SQL below therefore needs this number raised, plus a
        // migration or a destructive fallback for existing installs.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // Builds the whole schema on an empty file. The tables use IF NOT EXISTS but the
            // CREATE INDEX statements do not, so this must only run against a file that lacks
            // these indexes; on a file that already has them, SQLite raises an error at the first
            // duplicate index name. Every table here must match its block in validateMigration,
            // its name in createInvalidationTracker and its DELETE in clearAllTables.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // channel has nullable channel_type and data columns. AUTOINCREMENT makes SQLite
                // record the highest id in sqlite_sequence, so the id of a deleted row is never
                // handed out again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_type` INTEGER, `data` TEXT)");
                // Plain index on the key column. validateMigration expects it under this exact
                // name, so removing it here and not there makes validation fail after any
                // migration.
                _db.execSQL("CREATE  INDEX `index_channel_id` ON `channel` (`id`)");
                // Unique over (channel_type, data): inserting the same pair again violates the
                // index, and what happens then depends on the conflict strategy of the calling
                // DAO. SQLite treats NULLs as distinct in unique indexes, so two rows with type 3
                // and NULL data can both be stored.
                _db.execSQL("CREATE UNIQUE INDEX `index_channel_channel_type_data` ON `channel` (`channel_type`, `data`)");
                // channel_interaction keeps counters and a last_interaction value per channel_id;
                // every column except last_direction is NOT NULL. It declares no foreign key, so
                // deleting a channel leaves its interaction row in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_interaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER NOT NULL, `in_read` INTEGER NOT NULL, `in_new` INTEGER NOT NULL, `out` INTEGER NOT NULL, `last_interaction` INTEGER NOT NULL, `last_direction` INTEGER)");
                _db.execSQL("CREATE  INDEX `index_channel_interaction_id` ON `channel_interaction` (`id`)");
                // The unique channel_id allows at most one interaction row per channel value; a
                // second row with the same channel_id violates the index.
                _db.execSQL("CREATE UNIQUE INDEX `index_channel_interaction_channel_id` ON `channel_interaction` (`channel_id`)");
                // adaptive_channel_score holds one REAL score per channel. ON DELETE CASCADE
                // removes the score together with its channel row, but only while foreign-key
                // enforcement is on, and onOpen switches it on for the connection.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `adaptive_channel_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `channel_id` INTEGER NOT NULL, FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The unique index limits each channel to one adaptive score. The popular and
                // recent score tables that follow repeat the same columns, foreign key and
                // uniqueness under their own index names.
                _db.execSQL("CREATE UNIQUE INDEX `index_adaptive_channel_score_channel_id` ON `adaptive_channel_score` (`channel_id`)");
                // Same shape as adaptive_channel_score: deleting channel 5 also deletes the
                // popular score row whose channel_id is 5.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `popular_channel_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `channel_id` INTEGER NOT NULL, FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_popular_channel_score_channel_id` ON `popular_channel_score` (`channel_id`)");
                // Same shape again for recent scores; all three channel score tables lose their
                // rows when the channel is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_channel_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `channel_id` INTEGER NOT NULL, FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_recent_channel_score_channel_id` ON `recent_channel_score` (`channel_id`)");
                // In contact, update_date, create_date, device_contact_id and contact_entity_id
                // are NOT NULL integers, while name, photo, lookup_id and source may be NULL. Ten
                // foreign keys in this schema point at contact.id, all with ON DELETE CASCADE.
                // Deleting contact 7 therefore removes its channel joints, three scores, extra
                // info, three default channels, relation joints and invitations, and through those
                // relation joints the matching profile_notifications.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `photo` TEXT, `update_date` INTEGER NOT NULL, `create_date` INTEGER NOT NULL, `lookup_id` TEXT, `device_contact_id` INTEGER NOT NULL, `contact_entity_id` INTEGER NOT NULL, `source` INTEGER)");
                _db.execSQL("CREATE  INDEX `index_contact_id` ON `contact` (`id`)");
                // Unique contact_entity_id: no two contacts can share this value, and because the
                // column is NOT NULL the NULL-is-distinct exception never applies here.
                _db.execSQL("CREATE UNIQUE INDEX `index_contact_contact_entity_id` ON `contact` (`contact_entity_id`)");
                // Non-unique index on name, so lookups and ordering by name can use it; duplicate
                // and NULL names are allowed.
                _db.execSQL("CREATE  INDEX `index_contact_name` ON `contact` (`name`)");
                // contact_channel_joint links contacts to channels. Both foreign keys cascade, so
                // deleting either the contact or the channel removes the link row. The other side
                // survives: deleting a contact does not delete its channels, and deleting a
                // channel does not delete its contacts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_channel_joint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_contact_channel_joint_contact_id` ON `contact_channel_joint` (`contact_id`)");
                _db.execSQL("CREATE  INDEX `index_contact_channel_joint_channel_id` ON `contact_channel_joint` (`channel_id`)");
                // The unique pair index rejects a second link between the same two rows, for
                // example (contact 4, channel 9) inserted twice. The single-column indexes above
                // serve lookups from either side.
                _db.execSQL("CREATE UNIQUE INDEX `index_contact_channel_joint_contact_id_channel_id` ON `contact_channel_joint` (`contact_id`, `channel_id`)");
                // The three contact score tables mirror the channel score tables: one REAL score
                // per contact, enforced by a unique contact_id index, and each row removed by
                // cascade with its contact.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `adaptive_contact_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `contact_id` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_adaptive_contact_score_contact_id` ON `adaptive_contact_score` (`contact_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `popular_contact_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `contact_id` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_popular_contact_score_contact_id` ON `popular_contact_score` (`contact_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_contact_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `contact_id` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_recent_contact_score_contact_id` ON `recent_contact_score` (`contact_id`)");
                // contact_extra_info holds one row per contact, enforced by the unique contact_id.
                // favorite, friend_id, invited and both notification columns are NOT NULL
                // integers, and search_filter is nullable text. The row is deleted together with
                // its contact.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_extra_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `friend_id` INTEGER NOT NULL, `invited` INTEGER NOT NULL, `call_notifications` INTEGER NOT NULL, `message_notifications` INTEGER NOT NULL, `search_filter` TEXT, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_contact_extra_info_contact_id` ON `contact_extra_info` (`contact_id`)");
                // The three default_contact_channel tables store their own channel_type and data
                // values instead of a reference to channel, so deleting a channel leaves them
                // untouched. Only deleting the contact removes them, through the cascade on
                // contact_id. Each table allows one row per contact.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `adaptive_default_contact_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `channel_type` INTEGER, `data` TEXT, `date` INTEGER NOT NULL, `direction` INTEGER, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_adaptive_default_contact_channel_contact_id` ON `adaptive_default_contact_channel` (`contact_id`)");
                // The popular variant has exactly the adaptive variant's columns, key and unique
                // index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `popular_default_contact_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `channel_type` INTEGER, `data` TEXT, `date` INTEGER NOT NULL, `direction` INTEGER, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_popular_default_contact_channel_contact_id` ON `popular_default_contact_channel` (`contact_id`)");
                // The recent variant has the same layout; date is NOT NULL and direction may be
                // NULL in all three.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_default_contact_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `channel_type` INTEGER, `data` TEXT, `date` INTEGER NOT NULL, `direction` INTEGER, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX `index_recent_default_contact_channel_contact_id` ON `recent_default_contact_channel` (`contact_id`)");
                // pictures_meta has no foreign keys and no index besides its key.
                // contact_pictures, user_pictures and user_profile point at it, all with ON DELETE
                // CASCADE, so deleting a picture row fans out to all three.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pictures_meta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_path` TEXT, `source_uri` TEXT, `destination_uri` TEXT, `content_size` INTEGER NOT NULL, `content_hash` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
                // contact_pictures references pictures_meta only. contact_id has no foreign key
                // and no index, so deleting a contact leaves these rows, while deleting the
                // picture removes them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `picture_id` INTEGER NOT NULL, FOREIGN KEY(`picture_id`) REFERENCES `pictures_meta`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_contact_pictures_picture_id` ON `contact_pictures` (`picture_id`)");
                // user_pictures only links to a pictures_meta row and is deleted together with
                // that picture.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `picture_id` INTEGER NOT NULL, FOREIGN KEY(`picture_id`) REFERENCES `pictures_meta`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_user_pictures_picture_id` ON `user_pictures` (`picture_id`)");
                // user_profile.picture_id is nullable, so a profile may have no picture. When it
                // is set and that picture row is deleted, the cascade deletes the profile, and
                // through user_channels.user_id every channel of that profile. Example: deleting
                // picture 12 removes each profile whose picture_id is 12 and all user_channels
                // rows with that profile's id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT, `fullname` TEXT, `picture_id` INTEGER, `privacy_flags` INTEGER, FOREIGN KEY(`picture_id`) REFERENCES `pictures_meta`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_user_profile_id` ON `user_profile` (`id`)");
                _db.execSQL("CREATE  INDEX `index_user_profile_picture_id` ON `user_profile` (`picture_id`)");
                // user_channels declares PRIMARY KEY(id) without AUTOINCREMENT, so its ids are not
                // tracked in sqlite_sequence; as an INTEGER primary key the column aliases the
                // rowid. type, privacy and data are nullable text, and each row is deleted along
                // with its user_profile.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_channels` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `type` TEXT, `privacy` TEXT, `data` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES `user_profile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_user_channels_id` ON `user_channels` (`id`)");
                _db.execSQL("CREATE  INDEX `index_user_channels_user_id` ON `user_channels` (`user_id`)");
                // contact_relations has no foreign keys of its own; it is tied to contacts only
                // through contact_relation_joint.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_relations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT, `fullname` TEXT)");
                _db.execSQL("CREATE  INDEX `index_contact_relations_id` ON `contact_relations` (`id`)");
                // contact_relation_joint cascades from both contact and contact_relations, and is
                // itself the parent of profile_notifications.joint_id. That makes a two-step
                // cascade: deleting a contact or a relation deletes its joints, and then the
                // profile notifications that point at those joints.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_relation_joint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `relation_id` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`relation_id`) REFERENCES `contact_relations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_contact_relation_joint_id` ON `contact_relation_joint` (`id`)");
                _db.execSQL("CREATE  INDEX `index_contact_relation_joint_contact_id` ON `contact_relation_joint` (`contact_id`)");
                _db.execSQL("CREATE  INDEX `index_contact_relation_joint_relation_id` ON `contact_relation_joint` (`relation_id`)");
                // Unique (contact_id, relation_id): a contact can be linked to a given relation at
                // most once, while the three single-column indexes above serve lookups by id,
                // contact or relation.
                _db.execSQL("CREATE UNIQUE INDEX `index_contact_relation_joint_contact_id_relation_id` ON `contact_relation_joint` (`contact_id`, `relation_id`)");
                // contact_invitations allows several invitations for one contact_id, since that
                // index is not unique. retry_counter is NOT NULL, while code, lookup_key and
                // status are nullable text. All of a contact's invitations go when the contact is
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_invitations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `contact_id` INTEGER NOT NULL, `lookup_key` TEXT, `status` TEXT, `retry_counter` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_contact_invitations_id` ON `contact_invitations` (`id`)");
                _db.execSQL("CREATE  INDEX `index_contact_invitations_contact_id` ON `contact_invitations` (`contact_id`)");
                // send_contact keeps relation_id as a plain NOT NULL integer without a foreign
                // key, so it is not tied to contact_relations rows. Its items point at it through
                // send_contact_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `send_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` TEXT, `relation_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE  INDEX `index_send_contact_id` ON `send_contact` (`id`)");
                // send_contact_items cascade from send_contact, so deleting one send_contact
                // removes every item carrying its id. The column named group needs its backticks
                // here and in every query, because GROUP is an SQL keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `send_contact_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `send_contact_id` INTEGER NOT NULL, `group` TEXT, `type` TEXT, `data` TEXT, FOREIGN KEY(`send_contact_id`) REFERENCES `send_contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_send_contact_items_id` ON `send_contact_items` (`id`)");
                _db.execSQL("CREATE  INDEX `index_send_contact_items_send_contact_id` ON `send_contact_items` (`send_contact_id`)");
                // channel_notifications stores remote_joint_id and remote_channel_id as indexed
                // NOT NULL integers without foreign keys, so a row may carry ids that match no
                // local row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_operation` TEXT, `remote_joint_id` INTEGER NOT NULL, `data` TEXT, `remote_channel_id` INTEGER NOT NULL, `channel_type` TEXT)");
                _db.execSQL("CREATE  INDEX `index_channel_notifications_id` ON `channel_notifications` (`id`)");
                _db.execSQL("CREATE  INDEX `index_channel_notifications_remote_joint_id` ON `channel_notifications` (`remote_joint_id`)");
                _db.execSQL("CREATE  INDEX `index_channel_notifications_remote_channel_id` ON `channel_notifications` (`remote_channel_id`)");
                // relation_status_notifications uses a TEXT primary key, which is not a rowid
                // alias. The caller must supply the id, and NOT NULL rejects a missing one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `relation_status_notifications` (`id` TEXT NOT NULL, `notification_operation` TEXT, `remote_joint_id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE  INDEX `index_relation_status_notifications_id` ON `relation_status_notifications` (`id`)");
                _db.execSQL("CREATE  INDEX `index_relation_status_notifications_remote_joint_id` ON `relation_status_notifications` (`remote_joint_id`)");
                // relation_general_notifications has a TEXT key, a remote_relation_id and three
                // NOT NULL counters, and no foreign keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `relation_general_notifications` (`id` TEXT NOT NULL, `remote_relation_id` INTEGER NOT NULL, `counter_in` INTEGER NOT NULL, `counter_out` INTEGER NOT NULL, `counter_new` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE  INDEX `index_relation_general_notifications_id` ON `relation_general_notifications` (`id`)");
                _db.execSQL("CREATE  INDEX `index_relation_general_notifications_remote_relation_id` ON `relation_general_notifications` (`remote_relation_id`)");
                // profile_notifications is the only notification table with a foreign key:
                // joint_id points at contact_relation_joint.id and cascades on delete.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_operation` TEXT, `joint_id` INTEGER NOT NULL, `data` TEXT, `type` TEXT, FOREIGN KEY(`joint_id`) REFERENCES `contact_relation_joint`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_profile_notifications_id` ON `profile_notifications` (`id`)");
                _db.execSQL("CREATE  INDEX `index_profile_notifications_joint_id` ON `profile_notifications` (`joint_id`)");
                // invite_general_notifications has the counter layout of
                // relation_general_notifications plus a nullable code column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `invite_general_notifications` (`id` TEXT NOT NULL, `remote_relation_id` INTEGER NOT NULL, `code` TEXT, `counter_in` INTEGER NOT NULL, `counter_out` INTEGER NOT NULL, `counter_new` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE  INDEX `index_invite_general_notifications_id` ON `invite_general_notifications` (`id`)");
                _db.execSQL("CREATE  INDEX `index_invite_general_notifications_remote_relation_id` ON `invite_general_notifications` (`remote_relation_id`)");
                // room_master_table holds the schema identity. RoomOpenHelper reads it when the
                // file is opened and compares it with the hash passed to its constructor.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE writes the single identity row under the fixed key 42, so
                // rerunning it on a file that already has the row overwrites the row instead of
                // failing. The hash text must equal the first hash string given to RoomOpenHelper
                // below, or a later open fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"aaecb2b40448e11d71d0751cf60af64c\")");
            }

            // Drops the 29 schema tables when a missing migration may fall back to rebuilding the
            // file. room_master_table stays; createAllTables copes with that because it creates
            // the master table IF NOT EXISTS and replaces its row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Each DROP uses IF EXISTS, so a table that an earlier schema never had does not
                // stop the remaining drops.
                _db.execSQL("DROP TABLE IF EXISTS `channel`");
                _db.execSQL("DROP TABLE IF EXISTS `channel_interaction`");
                _db.execSQL("DROP TABLE IF EXISTS `adaptive_channel_score`");
                _db.execSQL("DROP TABLE IF EXISTS `popular_channel_score`");
                _db.execSQL("DROP TABLE IF EXISTS `recent_channel_score`");
                _db.execSQL("DROP TABLE IF EXISTS `contact`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_channel_joint`");
                _db.execSQL("DROP TABLE IF EXISTS `adaptive_contact_score`");
                _db.execSQL("DROP TABLE IF EXISTS `popular_contact_score`");
                _db.execSQL("DROP TABLE IF EXISTS `recent_contact_score`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_extra_info`");
                _db.execSQL("DROP TABLE IF EXISTS `adaptive_default_contact_channel`");
                _db.execSQL("DROP TABLE IF EXISTS `popular_default_contact_channel`");
                _db.execSQL("DROP TABLE IF EXISTS `recent_default_contact_channel`");
                _db.execSQL("DROP TABLE IF EXISTS `pictures_meta`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_pictures`");
                _db.execSQL("DROP TABLE IF EXISTS `user_pictures`");
                _db.execSQL("DROP TABLE IF EXISTS `user_profile`");
                _db.execSQL("DROP TABLE IF EXISTS `user_channels`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_relations`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_relation_joint`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_invitations`");
                _db.execSQL("DROP TABLE IF EXISTS `send_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `send_contact_items`");
                _db.execSQL("DROP TABLE IF EXISTS `channel_notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `relation_status_notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `relation_general_notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `profile_notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `invite_general_notifications`");
            }

            // Called by RoomOpenHelper for a brand-new file once createAllTables has run, so every
            // callback registered on the database builder sees the finished schema. mCallbacks is
            // null when none were registered, which is why it is checked first.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    // The size is read once before the loop, and the callbacks run in registration
                    // order.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open: after creation, after a migration, and on a plain reopen.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Publishes this connection to the parent class before anything else in this
                // method runs.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(_db);
                // Builder callbacks run last, once the connection is fully set up.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs after migrations have moved an existing file to version 6 and checks the result
            // table by table. For each table it builds the expected TableInfo (columns, foreign
            // keys and indexes) from constants, reads the real one from the file and throws
            // IllegalStateException at the first difference. The expectations must stay in step
            // with createAllTables: a column added to one and not the other makes every upgraded
            // install fail here when the database opens.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Column takes (name, type, notNull, primaryKeyPosition). Position 1 marks the
                // single primary key column and 0 a column outside the key, and notNull true
                // stands for NOT NULL in the CREATE statement. The map's initial capacity is just
                // the column count, here 3.
                final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(3);
                _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsChannel.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", false, 0));
                _columnsChannel.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                // channel declares no foreign keys, so the expected set is empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
                // Index takes (name, unique, columns). These two entries repeat the names,
                // uniqueness and column order of channel's two CREATE INDEX statements.
                final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(2);
                _indicesChannel.add(new TableInfo.Index("index_channel_id", false, Arrays.asList("id")));
                _indicesChannel.add(new TableInfo.Index("index_channel_channel_type_data", true, Arrays.asList("channel_type","data")));
                // Bundles the expected layout under the table name passed to TableInfo.read on the
                // next line.
                final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
                // Reads the table's current layout from the open file: columns, foreign keys and
                // indexes.
                final TableInfo _existingChannel = TableInfo.read(_db, "channel");
                // Any mismatch throws out of the open helper, so the database does not open with a
                // schema that drifted from the one above.
                if (! _infoChannel.equals(_existingChannel)) {
                    // The message names the table and its entity class and prints both layouts,
                    // Expected and then Found, so the differing column, key or index can be read
                    // off directly.
                    throw new IllegalStateException("Migration didn't properly handle channel(com.allelor.data.algorithm.channel.ChannelRoom).\n"
                            + " Expected:\n" + _infoChannel + "\n"
                            + " Found:\n" + _existingChannel);
                }
                // channel_interaction expects seven columns, no foreign keys and the unique
                // channel_id index. last_direction is the only column with notNull false.
                final HashMap<String, TableInfo.Column> _columnsChannelInteraction = new HashMap<String, TableInfo.Column>(7);
                _columnsChannelInteraction.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsChannelInteraction.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0));
                _columnsChannelInteraction.put("in_read", new TableInfo.Column("in_read", "INTEGER", true, 0));
                _columnsChannelInteraction.put("in_new", new TableInfo.Column("in_new", "INTEGER", true, 0));
                _columnsChannelInteraction.put("out", new TableInfo.Column("out", "INTEGER", true, 0));
                _columnsChannelInteraction.put("last_interaction", new TableInfo.Column("last_interaction", "INTEGER", true, 0));
                _columnsChannelInteraction.put("last_direction", new TableInfo.Column("last_direction", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelInteraction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannelInteraction = new HashSet<TableInfo.Index>(2);
                _indicesChannelInteraction.add(new TableInfo.Index("index_channel_interaction_id", false, Arrays.asList("id")));
                _indicesChannelInteraction.add(new TableInfo.Index("index_channel_interaction_channel_id", true, Arrays.asList("channel_id")));
                final TableInfo _infoChannelInteraction = new TableInfo("channel_interaction", _columnsChannelInteraction, _foreignKeysChannelInteraction, _indicesChannelInteraction);
                final TableInfo _existingChannelInteraction = TableInfo.read(_db, "channel_interaction");
                if (! _infoChannelInteraction.equals(_existingChannelInteraction)) {
                    throw new IllegalStateException("Migration didn't properly handle channel_interaction(com.allelor.data.algorithm.channel.ChannelInteractionRoom).\n"
                            + " Expected:\n" + _infoChannelInteraction + "\n"
                            + " Found:\n" + _existingChannelInteraction);
                }
                // adaptive_channel_score expects an id key, a NOT NULL REAL score, a NOT NULL
                // channel_id, one foreign key and one unique index.
                final HashMap<String, TableInfo.Column> _columnsAdaptiveChannelScore = new HashMap<String, TableInfo.Column>(3);
                _columnsAdaptiveChannelScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAdaptiveChannelScore.put("score", new TableInfo.Column("score", "REAL", true, 0));
                _columnsAdaptiveChannelScore.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAdaptiveChannelScore = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey takes (referenceTable, onDelete, onUpdate, columns,
                // referenceColumns): here channel_id points at channel.id with CASCADE on delete
                // and NO ACTION on update, matching the CREATE statement.
                _foreignKeysAdaptiveChannelScore.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("channel_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesAdaptiveChannelScore = new HashSet<TableInfo.Index>(1);
                _indicesAdaptiveChannelScore.add(new TableInfo.Index("index_adaptive_channel_score_channel_id", true, Arrays.asList("channel_id")));
                final TableInfo _infoAdaptiveChannelScore = new TableInfo("adaptive_channel_score", _columnsAdaptiveChannelScore, _foreignKeysAdaptiveChannelScore, _indicesAdaptiveChannelScore);
                final TableInfo _existingAdaptiveChannelScore = TableInfo.read(_db, "adaptive_channel_score");
                if (! _infoAdaptiveChannelScore.equals(_existingAdaptiveChannelScore)) {
                    throw new IllegalStateException("Migration didn't properly handle adaptive_channel_score(com.allelor.data.algorithm.channel.AdaptiveChannelScoreRoom).\n"
                            + " Expected:\n" + _infoAdaptiveChannelScore + "\n"
                            + " Found:\n" + _existingAdaptiveChannelScore);
                }
                // The popular channel score check repeats the adaptive one under its own table and
                // index names.
                final HashMap<String, TableInfo.Column> _columnsPopularChannelScore = new HashMap<String, TableInfo.Column>(3);
                _columnsPopularChannelScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPopularChannelScore.put("score", new TableInfo.Column("score", "REAL", true, 0));
                _columnsPopularChannelScore.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopularChannelScore = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPopularChannelScore.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("channel_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPopularChannelScore = new HashSet<TableInfo.Index>(1);
                _indicesPopularChannelScore.add(new TableInfo.Index("index_popular_channel_score_channel_id", true, Arrays.asList("channel_id")));
                final TableInfo _infoPopularChannelScore = new TableInfo("popular_channel_score", _columnsPopularChannelScore, _foreignKeysPopularChannelScore, _indicesPopularChannelScore);
                final TableInfo _existingPopularChannelScore = TableInfo.read(_db, "popular_channel_score");
                if (! _infoPopularChannelScore.equals(_existingPopularChannelScore)) {
                    throw new IllegalStateException("Migration didn't properly handle popular_channel_score(com.allelor.data.algorithm.channel.PopularChannelScoreRoom).\n"
                            + " Expected:\n" + _infoPopularChannelScore + "\n"
                            + " Found:\n" + _existingPopularChannelScore);
                }
                // The recent channel score check is the third copy of the same layout.
                final HashMap<String, TableInfo.Column> _columnsRecentChannelScore = new HashMap<String, TableInfo.Column>(3);
                _columnsRecentChannelScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsRecentChannelScore.put("score", new TableInfo.Column("score", "REAL", true, 0));
                _columnsRecentChannelScore.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentChannelScore = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRecentChannelScore.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("channel_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRecentChannelScore = new HashSet<TableInfo.Index>(1);
                _indicesRecentChannelScore.add(new TableInfo.Index("index_recent_channel_score_channel_id", true, Arrays.asList("channel_id")));
                final TableInfo _infoRecentChannelScore = new TableInfo("recent_channel_score", _columnsRecentChannelScore, _foreignKeysRecentChannelScore, _indicesRecentChannelScore);
                final TableInfo _existingRecentChannelScore = TableInfo.read(_db, "recent_channel_score");
                if (! _infoRecentChannelScore.equals(_existingRecentChannelScore)) {
                    throw new IllegalStateException("Migration didn't properly handle recent_channel_score(com.allelor.data.algorithm.channel.RecentChannelScoreRoom).\n"
                            + " Expected:\n" + _infoRecentChannelScore + "\n"
                            + " Found:\n" + _existingRecentChannelScore);
                }
                // contact expects nine columns, no foreign keys and three indexes. Nullability is
                // checked per column, so a migration that made name NOT NULL while this entry
                // still says false would fail validation.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(9);
                _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsContact.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
                _columnsContact.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0));
                _columnsContact.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0));
                _columnsContact.put("lookup_id", new TableInfo.Column("lookup_id", "TEXT", false, 0));
                _columnsContact.put("device_contact_id", new TableInfo.Column("device_contact_id", "INTEGER", true, 0));
                _columnsContact.put("contact_entity_id", new TableInfo.Column("contact_entity_id", "INTEGER", true, 0));
                _columnsContact.put("source", new TableInfo.Column("source", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                // The three expected indexes are the plain id and name indexes and the unique
                // contact_entity_id index.
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(3);
                _indicesContact.add(new TableInfo.Index("index_contact_id", false, Arrays.asList("id")));
                _indicesContact.add(new TableInfo.Index("index_contact_contact_entity_id", true, Arrays.asList("contact_entity_id")));
                _indicesContact.add(new TableInfo.Index("index_contact_name", false, Arrays.asList("name")));
                final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(_db, "contact");
                if (! _infoContact.equals(_existingContact)) {
                    throw new IllegalStateException("Migration didn't properly handle contact(com.allelor.data.algorithm.contact.ContactRoom).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                // contact_channel_joint expects two foreign keys, to contact and to channel, both
                // cascading on delete, and three indexes including the unique pair.
                final HashMap<String, TableInfo.Column> _columnsContactChannelJoint = new HashMap<String, TableInfo.Column>(3);
                _columnsContactChannelJoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContactChannelJoint.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsContactChannelJoint.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactChannelJoint = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysContactChannelJoint.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                _foreignKeysContactChannelJoint.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("channel_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesContactChannelJoint = new HashSet<TableInfo.Index>(3);
                _indicesContactChannelJoint.add(new TableInfo.Index("index_contact_channel_joint_contact_id", false, Arrays.asList("contact_id")));
                _indicesContactChannelJoint.add(new TableInfo.Index("index_contact_channel_joint_channel_id", false, Arrays.asList("channel_id")));
                _indicesContactChannelJoint.add(new TableInfo.Index("index_contact_channel_joint_contact_id_channel_id", true, Arrays.asList("contact_id","channel_id")));
                final TableInfo _infoContactChannelJoint = new TableInfo("contact_channel_joint", _columnsContactChannelJoint, _foreignKeysContactChannelJoint, _indicesContactChannelJoint);
                final TableInfo _existingContactChannelJoint = TableInfo.read(_db, "contact_channel_joint");
                if (! _infoContactChannelJoint.equals(_existingContactChannelJoint)) {
                    throw new IllegalStateException("Migration didn't properly handle contact_channel_joint(com.allelor.data.algorithm.channel.ContactChannelJointRoom).\n"
                            + " Expected:\n" + _infoContactChannelJoint + "\n"
                            + " Found:\n" + _existingContactChannelJoint);
                }
                // adaptive_contact_score expects the contact version of the score layout: a REAL
                // score, a contact_id pointing at contact with CASCADE, and a unique contact_id
                // index.
                final HashMap<String, TableInfo.Column> _columnsAdaptiveContactScore = new HashMap<String, TableInfo.Column>(3);
                _columnsAdaptiveContactScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAdaptiveContactScore.put("score", new TableInfo.Column("score", "REAL", true, 0));
                _columnsAdaptiveContactScore.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAdaptiveContactScore = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysAdaptiveContactScore.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesAdaptiveContactScore = new HashSet<TableInfo.Index>(1);
                _indicesAdaptiveContactScore.add(new TableInfo.Index("index_adaptive_contact_score_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoAdaptiveContactScore = new TableInfo("adaptive_contact_score", _columnsAdaptiveContactScore, _foreignKeysAdaptiveContactScore, _indicesAdaptiveContactScore);
                final TableInfo _existingAdaptiveContactScore = TableInfo.read(_db, "adaptive_contact_score");
                if (! _infoAdaptiveContactScore.equals(_existingAdaptiveContactScore)) {
                    throw new IllegalStateException("Migration didn't properly handle adaptive_contact_score(com.allelor.data.algorithm.contact.AdaptiveContactScoreRoom).\n"
                            + " Expected:\n" + _infoAdaptiveContactScore + "\n"
                            + " Found:\n" + _existingAdaptiveContactScore);
                }
                // Same expected layout for popular_contact_score.
                final HashMap<String, TableInfo.Column> _columnsPopularContactScore = new HashMap<String, TableInfo.Column>(3);
                _columnsPopularContactScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPopularContactScore.put("score", new TableInfo.Column("score", "REAL", true, 0));
                _columnsPopularContactScore.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopularContactScore = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPopularContactScore.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPopularContactScore = new HashSet<TableInfo.Index>(1);
                _indicesPopularContactScore.add(new TableInfo.Index("index_popular_contact_score_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoPopularContactScore = new TableInfo("popular_contact_score", _columnsPopularContactScore, _foreignKeysPopularContactScore, _indicesPopularContactScore);
                final TableInfo _existingPopularContactScore = TableInfo.read(_db, "popular_contact_score");
                if (! _infoPopularContactScore.equals(_existingPopularContactScore)) {
                    throw new IllegalStateException("Migration didn't properly handle popular_contact_score(com.allelor.data.algorithm.contact.PopularContactScoreRoom).\n"
                            + " Expected:\n" + _infoPopularContactScore + "\n"
                            + " Found:\n" + _existingPopularContactScore);
                }
                // Same expected layout for recent_contact_score.
                final HashMap<String, TableInfo.Column> _columnsRecentContactScore = new HashMap<String, TableInfo.Column>(3);
                _columnsRecentContactScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsRecentContactScore.put("score", new TableInfo.Column("score", "REAL", true, 0));
                _columnsRecentContactScore.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentContactScore = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRecentContactScore.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRecentContactScore = new HashSet<TableInfo.Index>(1);
                _indicesRecentContactScore.add(new TableInfo.Index("index_recent_contact_score_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoRecentContactScore = new TableInfo("recent_contact_score", _columnsRecentContactScore, _foreignKeysRecentContactScore, _indicesRecentContactScore);
                final TableInfo _existingRecentContactScore = TableInfo.read(_db, "recent_contact_score");
                if (! _infoRecentContactScore.equals(_existingRecentContactScore)) {
                    throw new IllegalStateException("Migration didn't properly handle recent_contact_score(com.allelor.data.algorithm.contact.RecentContactScoreRoom).\n"
                            + " Expected:\n" + _infoRecentContactScore + "\n"
                            + " Found:\n" + _existingRecentContactScore);
                }
                // contact_extra_info expects eight columns, of which only search_filter may be
                // NULL, and the unique contact_id index.
                final HashMap<String, TableInfo.Column> _columnsContactExtraInfo = new HashMap<String, TableInfo.Column>(8);
                _columnsContactExtraInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContactExtraInfo.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsContactExtraInfo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
                _columnsContactExtraInfo.put("friend_id", new TableInfo.Column("friend_id", "INTEGER", true, 0));
                _columnsContactExtraInfo.put("invited", new TableInfo.Column("invited", "INTEGER", true, 0));
                _columnsContactExtraInfo.put("call_notifications", new TableInfo.Column("call_notifications", "INTEGER", true, 0));
                _columnsContactExtraInfo.put("message_notifications", new TableInfo.Column("message_notifications", "INTEGER", true, 0));
                _columnsContactExtraInfo.put("search_filter", new TableInfo.Column("search_filter", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactExtraInfo = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysContactExtraInfo.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesContactExtraInfo = new HashSet<TableInfo.Index>(1);
                _indicesContactExtraInfo.add(new TableInfo.Index("index_contact_extra_info_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoContactExtraInfo = new TableInfo("contact_extra_info", _columnsContactExtraInfo, _foreignKeysContactExtraInfo, _indicesContactExtraInfo);
                final TableInfo _existingContactExtraInfo = TableInfo.read(_db, "contact_extra_info");
                if (! _infoContactExtraInfo.equals(_existingContactExtraInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle contact_extra_info(com.allelor.data.algorithm.contact.ContactExtraInfoRoom).\n"
                            + " Expected:\n" + _infoContactExtraInfo + "\n"
                            + " Found:\n" + _existingContactExtraInfo);
                }
                // adaptive_default_contact_channel expects six columns; channel_type, data and
                // direction are nullable, and its one foreign key points at contact only.
                final HashMap<String, TableInfo.Column> _columnsAdaptiveDefaultContactChannel = new HashMap<String, TableInfo.Column>(6);
                _columnsAdaptiveDefaultContactChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAdaptiveDefaultContactChannel.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsAdaptiveDefaultContactChannel.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", false, 0));
                _columnsAdaptiveDefaultContactChannel.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsAdaptiveDefaultContactChannel.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
                _columnsAdaptiveDefaultContactChannel.put("direction", new TableInfo.Column("direction", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAdaptiveDefaultContactChannel = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysAdaptiveDefaultContactChannel.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesAdaptiveDefaultContactChannel = new HashSet<TableInfo.Index>(1);
                _indicesAdaptiveDefaultContactChannel.add(new TableInfo.Index("index_adaptive_default_contact_channel_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoAdaptiveDefaultContactChannel = new TableInfo("adaptive_default_contact_channel", _columnsAdaptiveDefaultContactChannel, _foreignKeysAdaptiveDefaultContactChannel, _indicesAdaptiveDefaultContactChannel);
                final TableInfo _existingAdaptiveDefaultContactChannel = TableInfo.read(_db, "adaptive_default_contact_channel");
                if (! _infoAdaptiveDefaultContactChannel.equals(_existingAdaptiveDefaultContactChannel)) {
                    throw new IllegalStateException("Migration didn't properly handle adaptive_default_contact_channel(com.allelor.data.algorithm.channel.AdaptiveDefaultContactChannelRoom).\n"
                            + " Expected:\n" + _infoAdaptiveDefaultContactChannel + "\n"
                            + " Found:\n" + _existingAdaptiveDefaultContactChannel);
                }
                // popular_default_contact_channel expects the same columns and keys under its own
                // names.
                final HashMap<String, TableInfo.Column> _columnsPopularDefaultContactChannel = new HashMap<String, TableInfo.Column>(6);
                _columnsPopularDefaultContactChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPopularDefaultContactChannel.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsPopularDefaultContactChannel.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", false, 0));
                _columnsPopularDefaultContactChannel.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsPopularDefaultContactChannel.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
                _columnsPopularDefaultContactChannel.put("direction", new TableInfo.Column("direction", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPopularDefaultContactChannel = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPopularDefaultContactChannel.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPopularDefaultContactChannel = new HashSet<TableInfo.Index>(1);
                _indicesPopularDefaultContactChannel.add(new TableInfo.Index("index_popular_default_contact_channel_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoPopularDefaultContactChannel = new TableInfo("popular_default_contact_channel", _columnsPopularDefaultContactChannel, _foreignKeysPopularDefaultContactChannel, _indicesPopularDefaultContactChannel);
                final TableInfo _existingPopularDefaultContactChannel = TableInfo.read(_db, "popular_default_contact_channel");
                if (! _infoPopularDefaultContactChannel.equals(_existingPopularDefaultContactChannel)) {
                    throw new IllegalStateException("Migration didn't properly handle popular_default_contact_channel(com.allelor.data.algorithm.channel.PopularDefaultContactChannelRoom).\n"
                            + " Expected:\n" + _infoPopularDefaultContactChannel + "\n"
                            + " Found:\n" + _existingPopularDefaultContactChannel);
                }
                // recent_default_contact_channel expects the same columns and keys under its own
                // names.
                final HashMap<String, TableInfo.Column> _columnsRecentDefaultContactChannel = new HashMap<String, TableInfo.Column>(6);
                _columnsRecentDefaultContactChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsRecentDefaultContactChannel.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsRecentDefaultContactChannel.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", false, 0));
                _columnsRecentDefaultContactChannel.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsRecentDefaultContactChannel.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
                _columnsRecentDefaultContactChannel.put("direction", new TableInfo.Column("direction", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentDefaultContactChannel = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRecentDefaultContactChannel.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRecentDefaultContactChannel = new HashSet<TableInfo.Index>(1);
                _indicesRecentDefaultContactChannel.add(new TableInfo.Index("index_recent_default_contact_channel_contact_id", true, Arrays.asList("contact_id")));
                final TableInfo _infoRecentDefaultContactChannel = new TableInfo("recent_default_contact_channel", _columnsRecentDefaultContactChannel, _foreignKeysRecentDefaultContactChannel, _indicesRecentDefaultContactChannel);
                final TableInfo _existingRecentDefaultContactChannel = TableInfo.read(_db, "recent_default_contact_channel");
                if (! _infoRecentDefaultContactChannel.equals(_existingRecentDefaultContactChannel)) {
                    throw new IllegalStateException("Migration didn't properly handle recent_default_contact_channel(com.allelor.data.algorithm.channel.RecentDefaultContactChannelRoom).\n"
                            + " Expected:\n" + _infoRecentDefaultContactChannel + "\n"
                            + " Found:\n" + _existingRecentDefaultContactChannel);
                }
                // pictures_meta expects seven columns, with content_size, content_hash and
                // timestamp NOT NULL, and empty sets of foreign keys and indexes.
                final HashMap<String, TableInfo.Column> _columnsPicturesMeta = new HashMap<String, TableInfo.Column>(7);
                _columnsPicturesMeta.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPicturesMeta.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0));
                _columnsPicturesMeta.put("source_uri", new TableInfo.Column("source_uri", "TEXT", false, 0));
                _columnsPicturesMeta.put("destination_uri", new TableInfo.Column("destination_uri", "TEXT", false, 0));
                _columnsPicturesMeta.put("content_size", new TableInfo.Column("content_size", "INTEGER", true, 0));
                _columnsPicturesMeta.put("content_hash", new TableInfo.Column("content_hash", "INTEGER", true, 0));
                _columnsPicturesMeta.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPicturesMeta = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPicturesMeta = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPicturesMeta = new TableInfo("pictures_meta", _columnsPicturesMeta, _foreignKeysPicturesMeta, _indicesPicturesMeta);
                final TableInfo _existingPicturesMeta = TableInfo.read(_db, "pictures_meta");
                if (! _infoPicturesMeta.equals(_existingPicturesMeta)) {
                    throw new IllegalStateException("Migration didn't properly handle pictures_meta(com.allelor.data.algorithm.contact.PictureMetaRoom).\n"
                            + " Expected:\n" + _infoPicturesMeta + "\n"
                            + " Found:\n" + _existingPicturesMeta);
                }
                // contact_pictures expects its only foreign key on picture_id and a plain index on
                // picture_id; nothing is expected on contact_id.
                final HashMap<String, TableInfo.Column> _columnsContactPictures = new HashMap<String, TableInfo.Column>(3);
                _columnsContactPictures.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContactPictures.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsContactPictures.put("picture_id", new TableInfo.Column("picture_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactPictures = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysContactPictures.add(new TableInfo.ForeignKey("pictures_meta", "CASCADE", "NO ACTION", Arrays.asList("picture_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesContactPictures = new HashSet<TableInfo.Index>(1);
                _indicesContactPictures.add(new TableInfo.Index("index_contact_pictures_picture_id", false, Arrays.asList("picture_id")));
                final TableInfo _infoContactPictures = new TableInfo("contact_pictures", _columnsContactPictures, _foreignKeysContactPictures, _indicesContactPictures);
                final TableInfo _existingContactPictures = TableInfo.read(_db, "contact_pictures");
                if (! _infoContactPictures.equals(_existingContactPictures)) {
                    throw new IllegalStateException("Migration didn't properly handle contact_pictures(com.allelor.data.algorithm.contact.ContactPictureRoom).\n"
                            + " Expected:\n" + _infoContactPictures + "\n"
                            + " Found:\n" + _existingContactPictures);
                }
                // user_pictures expects two columns, a cascading foreign key to pictures_meta and
                // a plain picture_id index.
                final HashMap<String, TableInfo.Column> _columnsUserPictures = new HashMap<String, TableInfo.Column>(2);
                _columnsUserPictures.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUserPictures.put("picture_id", new TableInfo.Column("picture_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserPictures = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysUserPictures.add(new TableInfo.ForeignKey("pictures_meta", "CASCADE", "NO ACTION", Arrays.asList("picture_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesUserPictures = new HashSet<TableInfo.Index>(1);
                _indicesUserPictures.add(new TableInfo.Index("index_user_pictures_picture_id", false, Arrays.asList("picture_id")));
                final TableInfo _infoUserPictures = new TableInfo("user_pictures", _columnsUserPictures, _foreignKeysUserPictures, _indicesUserPictures);
                final TableInfo _existingUserPictures = TableInfo.read(_db, "user_pictures");
                if (! _infoUserPictures.equals(_existingUserPictures)) {
                    throw new IllegalStateException("Migration didn't properly handle user_pictures(com.allelor.data.user.profile.UserPictureRoom).\n"
                            + " Expected:\n" + _infoUserPictures + "\n"
                            + " Found:\n" + _existingUserPictures);
                }
                // user_profile expects picture_id with notNull false, because the CREATE statement
                // leaves it nullable, even though it carries a cascading foreign key.
                final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(5);
                _columnsUserProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUserProfile.put("username", new TableInfo.Column("username", "TEXT", false, 0));
                _columnsUserProfile.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0));
                _columnsUserProfile.put("picture_id", new TableInfo.Column("picture_id", "INTEGER", false, 0));
                _columnsUserProfile.put("privacy_flags", new TableInfo.Column("privacy_flags", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysUserProfile.add(new TableInfo.ForeignKey("pictures_meta", "CASCADE", "NO ACTION", Arrays.asList("picture_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(2);
                _indicesUserProfile.add(new TableInfo.Index("index_user_profile_id", false, Arrays.asList("id")));
                _indicesUserProfile.add(new TableInfo.Index("index_user_profile_picture_id", false, Arrays.asList("picture_id")));
                final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
                final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
                if (! _infoUserProfile.equals(_existingUserProfile)) {
                    throw new IllegalStateException("Migration didn't properly handle user_profile(com.allelor.data.user.profile.UserProfileRoom).\n"
                            + " Expected:\n" + _infoUserProfile + "\n"
                            + " Found:\n" + _existingUserProfile);
                }
                // user_channels expects id at key position 1 with notNull true, matching PRIMARY
                // KEY(id) on an INTEGER NOT NULL column, and a foreign key from user_id to
                // user_profile.
                final HashMap<String, TableInfo.Column> _columnsUserChannels = new HashMap<String, TableInfo.Column>(5);
                _columnsUserChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUserChannels.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsUserChannels.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsUserChannels.put("privacy", new TableInfo.Column("privacy", "TEXT", false, 0));
                _columnsUserChannels.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserChannels = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysUserChannels.add(new TableInfo.ForeignKey("user_profile", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesUserChannels = new HashSet<TableInfo.Index>(2);
                _indicesUserChannels.add(new TableInfo.Index("index_user_channels_id", false, Arrays.asList("id")));
                _indicesUserChannels.add(new TableInfo.Index("index_user_channels_user_id", false, Arrays.asList("user_id")));
                final TableInfo _infoUserChannels = new TableInfo("user_channels", _columnsUserChannels, _foreignKeysUserChannels, _indicesUserChannels);
                final TableInfo _existingUserChannels = TableInfo.read(_db, "user_channels");
                if (! _infoUserChannels.equals(_existingUserChannels)) {
                    throw new IllegalStateException("Migration didn't properly handle user_channels(com.allelor.data.user.profile.UserChannelRoom).\n"
                            + " Expected:\n" + _infoUserChannels + "\n"
                            + " Found:\n" + _existingUserChannels);
                }
                // contact_relations expects three columns, no foreign keys and the plain id index.
                final HashMap<String, TableInfo.Column> _columnsContactRelations = new HashMap<String, TableInfo.Column>(3);
                _columnsContactRelations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContactRelations.put("username", new TableInfo.Column("username", "TEXT", false, 0));
                _columnsContactRelations.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactRelations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContactRelations = new HashSet<TableInfo.Index>(1);
                _indicesContactRelations.add(new TableInfo.Index("index_contact_relations_id", false, Arrays.asList("id")));
                final TableInfo _infoContactRelations = new TableInfo("contact_relations", _columnsContactRelations, _foreignKeysContactRelations, _indicesContactRelations);
                final TableInfo _existingContactRelations = TableInfo.read(_db, "contact_relations");
                if (! _infoContactRelations.equals(_existingContactRelations)) {
                    throw new IllegalStateException("Migration didn't properly handle contact_relations(com.allelor.data.relation.ContactRelationRoom).\n"
                            + " Expected:\n" + _infoContactRelations + "\n"
                            + " Found:\n" + _existingContactRelations);
                }
                // contact_relation_joint expects both foreign keys, to contact and to
                // contact_relations, and four indexes, of which only the pair index is unique.
                final HashMap<String, TableInfo.Column> _columnsContactRelationJoint = new HashMap<String, TableInfo.Column>(3);
                _columnsContactRelationJoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContactRelationJoint.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsContactRelationJoint.put("relation_id", new TableInfo.Column("relation_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactRelationJoint = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysContactRelationJoint.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                _foreignKeysContactRelationJoint.add(new TableInfo.ForeignKey("contact_relations", "CASCADE", "NO ACTION", Arrays.asList("relation_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesContactRelationJoint = new HashSet<TableInfo.Index>(4);
                _indicesContactRelationJoint.add(new TableInfo.Index("index_contact_relation_joint_id", false, Arrays.asList("id")));
                _indicesContactRelationJoint.add(new TableInfo.Index("index_contact_relation_joint_contact_id", false, Arrays.asList("contact_id")));
                _indicesContactRelationJoint.add(new TableInfo.Index("index_contact_relation_joint_relation_id", false, Arrays.asList("relation_id")));
                _indicesContactRelationJoint.add(new TableInfo.Index("index_contact_relation_joint_contact_id_relation_id", true, Arrays.asList("contact_id","relation_id")));
                final TableInfo _infoContactRelationJoint = new TableInfo("contact_relation_joint", _columnsContactRelationJoint, _foreignKeysContactRelationJoint, _indicesContactRelationJoint);
                final TableInfo _existingContactRelationJoint = TableInfo.read(_db, "contact_relation_joint");
                if (! _infoContactRelationJoint.equals(_existingContactRelationJoint)) {
                    throw new IllegalStateException("Migration didn't properly handle contact_relation_joint(com.allelor.data.relation.ContactRelationJointRoom).\n"
                            + " Expected:\n" + _infoContactRelationJoint + "\n"
                            + " Found:\n" + _existingContactRelationJoint);
                }
                // contact_invitations expects retry_counter NOT NULL and a non-unique contact_id
                // index, so several invitations per contact pass validation.
                final HashMap<String, TableInfo.Column> _columnsContactInvitations = new HashMap<String, TableInfo.Column>(6);
                _columnsContactInvitations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContactInvitations.put("code", new TableInfo.Column("code", "TEXT", false, 0));
                _columnsContactInvitations.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
                _columnsContactInvitations.put("lookup_key", new TableInfo.Column("lookup_key", "TEXT", false, 0));
                _columnsContactInvitations.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsContactInvitations.put("retry_counter", new TableInfo.Column("retry_counter", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactInvitations = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysContactInvitations.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesContactInvitations = new HashSet<TableInfo.Index>(2);
                _indicesContactInvitations.add(new TableInfo.Index("index_contact_invitations_id", false, Arrays.asList("id")));
                _indicesContactInvitations.add(new TableInfo.Index("index_contact_invitations_contact_id", false, Arrays.asList("contact_id")));
                final TableInfo _infoContactInvitations = new TableInfo("contact_invitations", _columnsContactInvitations, _foreignKeysContactInvitations, _indicesContactInvitations);
                final TableInfo _existingContactInvitations = TableInfo.read(_db, "contact_invitations");
                if (! _infoContactInvitations.equals(_existingContactInvitations)) {
                    throw new IllegalStateException("Migration didn't properly handle contact_invitations(com.allelor.data.relation.ContactInvitationRoom).\n"
                            + " Expected:\n" + _infoContactInvitations + "\n"
                            + " Found:\n" + _existingContactInvitations);
                }
                // send_contact expects no foreign keys; relation_id is only checked as a NOT NULL
                // integer.
                final HashMap<String, TableInfo.Column> _columnsSendContact = new HashMap<String, TableInfo.Column>(3);
                _columnsSendContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSendContact.put("version", new TableInfo.Column("version", "TEXT", false, 0));
                _columnsSendContact.put("relation_id", new TableInfo.Column("relation_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSendContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSendContact = new HashSet<TableInfo.Index>(1);
                _indicesSendContact.add(new TableInfo.Index("index_send_contact_id", false, Arrays.asList("id")));
                final TableInfo _infoSendContact = new TableInfo("send_contact", _columnsSendContact, _foreignKeysSendContact, _indicesSendContact);
                final TableInfo _existingSendContact = TableInfo.read(_db, "send_contact");
                if (! _infoSendContact.equals(_existingSendContact)) {
                    throw new IllegalStateException("Migration didn't properly handle send_contact(com.allelor.data.share.SendContactRoom).\n"
                            + " Expected:\n" + _infoSendContact + "\n"
                            + " Found:\n" + _existingSendContact);
                }
                // send_contact_items expects the column name group without backticks, since
                // quoting is only SQL syntax, plus the cascading foreign key to send_contact.
                final HashMap<String, TableInfo.Column> _columnsSendContactItems = new HashMap<String, TableInfo.Column>(5);
                _columnsSendContactItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSendContactItems.put("send_contact_id", new TableInfo.Column("send_contact_id", "INTEGER", true, 0));
                _columnsSendContactItems.put("group", new TableInfo.Column("group", "TEXT", false, 0));
                _columnsSendContactItems.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsSendContactItems.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSendContactItems = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysSendContactItems.add(new TableInfo.ForeignKey("send_contact", "CASCADE", "NO ACTION", Arrays.asList("send_contact_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesSendContactItems = new HashSet<TableInfo.Index>(2);
                _indicesSendContactItems.add(new TableInfo.Index("index_send_contact_items_id", false, Arrays.asList("id")));
                _indicesSendContactItems.add(new TableInfo.Index("index_send_contact_items_send_contact_id", false, Arrays.asList("send_contact_id")));
                final TableInfo _infoSendContactItems = new TableInfo("send_contact_items", _columnsSendContactItems, _foreignKeysSendContactItems, _indicesSendContactItems);
                final TableInfo _existingSendContactItems = TableInfo.read(_db, "send_contact_items");
                if (! _infoSendContactItems.equals(_existingSendContactItems)) {
                    throw new IllegalStateException("Migration didn't properly handle send_contact_items(com.allelor.data.share.SendContactItemRoom).\n"
                            + " Expected:\n" + _infoSendContactItems + "\n"
                            + " Found:\n" + _existingSendContactItems);
                }
                // channel_notifications expects six columns, no foreign keys and three plain
                // indexes on id and both remote ids.
                final HashMap<String, TableInfo.Column> _columnsChannelNotifications = new HashMap<String, TableInfo.Column>(6);
                _columnsChannelNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsChannelNotifications.put("notification_operation", new TableInfo.Column("notification_operation", "TEXT", false, 0));
                _columnsChannelNotifications.put("remote_joint_id", new TableInfo.Column("remote_joint_id", "INTEGER", true, 0));
                _columnsChannelNotifications.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsChannelNotifications.put("remote_channel_id", new TableInfo.Column("remote_channel_id", "INTEGER", true, 0));
                _columnsChannelNotifications.put("channel_type", new TableInfo.Column("channel_type", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannelNotifications = new HashSet<TableInfo.Index>(3);
                _indicesChannelNotifications.add(new TableInfo.Index("index_channel_notifications_id", false, Arrays.asList("id")));
                _indicesChannelNotifications.add(new TableInfo.Index("index_channel_notifications_remote_joint_id", false, Arrays.asList("remote_joint_id")));
                _indicesChannelNotifications.add(new TableInfo.Index("index_channel_notifications_remote_channel_id", false, Arrays.asList("remote_channel_id")));
                final TableInfo _infoChannelNotifications = new TableInfo("channel_notifications", _columnsChannelNotifications, _foreignKeysChannelNotifications, _indicesChannelNotifications);
                final TableInfo _existingChannelNotifications = TableInfo.read(_db, "channel_notifications");
                if (! _infoChannelNotifications.equals(_existingChannelNotifications)) {
                    throw new IllegalStateException("Migration didn't properly handle channel_notifications(com.allelor.data.notifications.ChannelNotificationRoom).\n"
                            + " Expected:\n" + _infoChannelNotifications + "\n"
                            + " Found:\n" + _existingChannelNotifications);
                }
                // relation_status_notifications expects a TEXT id with notNull true at key
                // position 1, mirroring id TEXT NOT NULL with PRIMARY KEY(id).
                final HashMap<String, TableInfo.Column> _columnsRelationStatusNotifications = new HashMap<String, TableInfo.Column>(4);
                _columnsRelationStatusNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsRelationStatusNotifications.put("notification_operation", new TableInfo.Column("notification_operation", "TEXT", false, 0));
                _columnsRelationStatusNotifications.put("remote_joint_id", new TableInfo.Column("remote_joint_id", "INTEGER", true, 0));
                _columnsRelationStatusNotifications.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRelationStatusNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRelationStatusNotifications = new HashSet<TableInfo.Index>(2);
                _indicesRelationStatusNotifications.add(new TableInfo.Index("index_relation_status_notifications_id", false, Arrays.asList("id")));
                _indicesRelationStatusNotifications.add(new TableInfo.Index("index_relation_status_notifications_remote_joint_id", false, Arrays.asList("remote_joint_id")));
                final TableInfo _infoRelationStatusNotifications = new TableInfo("relation_status_notifications", _columnsRelationStatusNotifications, _foreignKeysRelationStatusNotifications, _indicesRelationStatusNotifications);
                final TableInfo _existingRelationStatusNotifications = TableInfo.read(_db, "relation_status_notifications");
                if (! _infoRelationStatusNotifications.equals(_existingRelationStatusNotifications)) {
                    throw new IllegalStateException("Migration didn't properly handle relation_status_notifications(com.allelor.data.notifications.RelationStatusNotificationRoom).\n"
                            + " Expected:\n" + _infoRelationStatusNotifications + "\n"
                            + " Found:\n" + _existingRelationStatusNotifications);
                }
                // relation_general_notifications expects a TEXT key, NOT NULL remote_relation_id
                // and three NOT NULL counters, with no foreign keys.
                final HashMap<String, TableInfo.Column> _columnsRelationGeneralNotifications = new HashMap<String, TableInfo.Column>(5);
                _columnsRelationGeneralNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsRelationGeneralNotifications.put("remote_relation_id", new TableInfo.Column("remote_relation_id", "INTEGER", true, 0));
                _columnsRelationGeneralNotifications.put("counter_in", new TableInfo.Column("counter_in", "INTEGER", true, 0));
                _columnsRelationGeneralNotifications.put("counter_out", new TableInfo.Column("counter_out", "INTEGER", true, 0));
                _columnsRelationGeneralNotifications.put("counter_new", new TableInfo.Column("counter_new", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRelationGeneralNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRelationGeneralNotifications = new HashSet<TableInfo.Index>(2);
                _indicesRelationGeneralNotifications.add(new TableInfo.Index("index_relation_general_notifications_id", false, Arrays.asList("id")));
                _indicesRelationGeneralNotifications.add(new TableInfo.Index("index_relation_general_notifications_remote_relation_id", false, Arrays.asList("remote_relation_id")));
                final TableInfo _infoRelationGeneralNotifications = new TableInfo("relation_general_notifications", _columnsRelationGeneralNotifications, _foreignKeysRelationGeneralNotifications, _indicesRelationGeneralNotifications);
                final TableInfo _existingRelationGeneralNotifications = TableInfo.read(_db, "relation_general_notifications");
                if (! _infoRelationGeneralNotifications.equals(_existingRelationGeneralNotifications)) {
                    throw new IllegalStateException("Migration didn't properly handle relation_general_notifications(com.allelor.data.notifications.RelationGeneralNotificationRoom).\n"
                            + " Expected:\n" + _infoRelationGeneralNotifications + "\n"
                            + " Found:\n" + _existingRelationGeneralNotifications);
                }
                // profile_notifications expects joint_id to point at contact_relation_joint.id
                // with CASCADE, so the two-step cascade from contacts is also checked after
                // upgrades.
                final HashMap<String, TableInfo.Column> _columnsProfileNotifications = new HashMap<String, TableInfo.Column>(5);
                _columnsProfileNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsProfileNotifications.put("notification_operation", new TableInfo.Column("notification_operation", "TEXT", false, 0));
                _columnsProfileNotifications.put("joint_id", new TableInfo.Column("joint_id", "INTEGER", true, 0));
                _columnsProfileNotifications.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsProfileNotifications.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProfileNotifications = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysProfileNotifications.add(new TableInfo.ForeignKey("contact_relation_joint", "CASCADE", "NO ACTION", Arrays.asList("joint_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesProfileNotifications = new HashSet<TableInfo.Index>(2);
                _indicesProfileNotifications.add(new TableInfo.Index("index_profile_notifications_id", false, Arrays.asList("id")));
                _indicesProfileNotifications.add(new TableInfo.Index("index_profile_notifications_joint_id", false, Arrays.asList("joint_id")));
                final TableInfo _infoProfileNotifications = new TableInfo("profile_notifications", _columnsProfileNotifications, _foreignKeysProfileNotifications, _indicesProfileNotifications);
                final TableInfo _existingProfileNotifications = TableInfo.read(_db, "profile_notifications");
                if (! _infoProfileNotifications.equals(_existingProfileNotifications)) {
                    throw new IllegalStateException("Migration didn't properly handle profile_notifications(com.allelor.data.notifications.ProfileNotificationRoom).\n"
                            + " Expected:\n" + _infoProfileNotifications + "\n"
                            + " Found:\n" + _existingProfileNotifications);
                }
                // invite_general_notifications expects six columns, with code as the only nullable
                // one, and no foreign keys.
                final HashMap<String, TableInfo.Column> _columnsInviteGeneralNotifications = new HashMap<String, TableInfo.Column>(6);
                _columnsInviteGeneralNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsInviteGeneralNotifications.put("remote_relation_id", new TableInfo.Column("remote_relation_id", "INTEGER", true, 0));
                _columnsInviteGeneralNotifications.put("code", new TableInfo.Column("code", "TEXT", false, 0));
                _columnsInviteGeneralNotifications.put("counter_in", new TableInfo.Column("counter_in", "INTEGER", true, 0));
                _columnsInviteGeneralNotifications.put("counter_out", new TableInfo.Column("counter_out", "INTEGER", true, 0));
                _columnsInviteGeneralNotifications.put("counter_new", new TableInfo.Column("counter_new", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInviteGeneralNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInviteGeneralNotifications = new HashSet<TableInfo.Index>(2);
                _indicesInviteGeneralNotifications.add(new TableInfo.Index("index_invite_general_notifications_id", false, Arrays.asList("id")));
                _indicesInviteGeneralNotifications.add(new TableInfo.Index("index_invite_general_notifications_remote_relation_id", false, Arrays.asList("remote_relation_id")));
                final TableInfo _infoInviteGeneralNotifications = new TableInfo("invite_general_notifications", _columnsInviteGeneralNotifications, _foreignKeysInviteGeneralNotifications, _indicesInviteGeneralNotifications);
                final TableInfo _existingInviteGeneralNotifications = TableInfo.read(_db, "invite_general_notifications");
                if (! _infoInviteGeneralNotifications.equals(_existingInviteGeneralNotifications)) {
                    throw new IllegalStateException("Migration didn't properly handle invite_general_notifications(com.allelor.data.notifications.InviteGeneralNotificationRoom).\n"
                            + " Expected:\n" + _infoInviteGeneralNotifications + "\n"
                            + " Found:\n" + _existingInviteGeneralNotifications);
                }
            }
        }, "aaecb2b40448e11d71d0751cf60af64c", "ff3b054a403801c3b338ca8484c43e6c");
        // The context and file name come from the builder's configuration, and the callback is the
        // RoomOpenHelper above. Creation, migration and validation therefore run when the helper
        // first opens the file, not during this method.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration builds the actual helper. The parent class exposes
        // the returned object through getOpenHelper(), which clearAllTables uses below.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Tells the invalidation tracker which tables to watch for writes, so queries observed on them
     * can be re-run.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These are the same 29 table names that createAllTables creates. A table left off this
        // list could still be written, but observers of queries on it would not be told.
        return new InvalidationTracker(this, "channel","channel_interaction","adaptive_channel_score","popular_channel_score","recent_channel_score","contact","contact_channel_joint","adaptive_contact_score","popular_contact_score","recent_contact_score","contact_extra_info","adaptive_default_contact_channel","popular_default_contact_channel","recent_default_contact_channel","pictures_meta","contact_pictures","user_pictures","user_profile","user_channels","contact_relations","contact_relation_joint","contact_invitations","send_contact","send_contact_items","channel_notifications","relation_status_notifications","relation_general_notifications","profile_notifications","invite_general_notifications");
    }

    /**
     * Deletes every row of all 29 tables in one transaction, then checkpoints and compacts the
     * file. The tables themselves, the identity row in room_master_table and the cached DAOs all
     * stay as they are.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes and the VACUUM below can take long on a large file.
        super.assertNotMainThread();
        // Uses the writable connection, opening the file first if needed, which also runs the
        // creation or migration path.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The foreign-key handling splits by API level. From Lollipop on, checks are deferred
        // until commit; below it, enforcement is switched off for the whole clear.
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // One transaction covers all the deletes: either every table is emptied, or, if any
            // DELETE throws, endTransaction rolls all of them back.
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // defer_foreign_keys lasts only for the current transaction and resets at commit,
                // so it is set after beginTransaction. The deferred checks then look only at the
                // state at commit, when every table is empty.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // The deletes follow schema order, and no table order is needed for correctness. On
            // newer devices, deleting channel first cascades away its score and joint rows, and
            // the later DELETEs on those tables find nothing. On older devices the cascades are
            // off, but every table still gets its own DELETE.
            _db.execSQL("DELETE FROM `channel`");
            _db.execSQL("DELETE FROM `channel_interaction`");
            _db.execSQL("DELETE FROM `adaptive_channel_score`");
            _db.execSQL("DELETE FROM `popular_channel_score`");
            _db.execSQL("DELETE FROM `recent_channel_score`");
            // Deleting contact here cascades through the ten tables that reference it while
            // enforcement is on, and through contact_relation_joint on to profile_notifications.
            _db.execSQL("DELETE FROM `contact`");
            _db.execSQL("DELETE FROM `contact_channel_joint`");
            _db.execSQL("DELETE FROM `adaptive_contact_score`");
            _db.execSQL("DELETE FROM `popular_contact_score`");
            _db.execSQL("DELETE FROM `recent_contact_score`");
            _db.execSQL("DELETE FROM `contact_extra_info`");
            _db.execSQL("DELETE FROM `adaptive_default_contact_channel`");
            _db.execSQL("DELETE FROM `popular_default_contact_channel`");
            _db.execSQL("DELETE FROM `recent_default_contact_channel`");
            // Deleting pictures_meta before user_profile cascades to profiles with a picture and
            // to their user_channels; the explicit DELETEs after it cover rows with no picture and
            // the pre-Lollipop case.
            _db.execSQL("DELETE FROM `pictures_meta`");
            _db.execSQL("DELETE FROM `contact_pictures`");
            _db.execSQL("DELETE FROM `user_pictures`");
            _db.execSQL("DELETE FROM `user_profile`");
            _db.execSQL("DELETE FROM `user_channels`");
            _db.execSQL("DELETE FROM `contact_relations`");
            _db.execSQL("DELETE FROM `contact_relation_joint`");
            _db.execSQL("DELETE FROM `contact_invitations`");
            _db.execSQL("DELETE FROM `send_contact`");
            _db.execSQL("DELETE FROM `send_contact_items`");
            _db.execSQL("DELETE FROM `channel_notifications`");
            _db.execSQL("DELETE FROM `relation_status_notifications`");
            _db.execSQL("DELETE FROM `relation_general_notifications`");
            _db.execSQL("DELETE FROM `profile_notifications`");
            _db.execSQL("DELETE FROM `invite_general_notifications`");
            // Success is marked only after the last DELETE. An exception before this skips it, and
            // the transaction rolls back in the finally block.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not it succeeded; the steps after it run in both
            // cases.
            super.endTransaction();
            // Restores the enforcement switched off above. On Lollipop and later nothing needs
            // restoring, because defer_foreign_keys ended with the transaction.
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already had a transaction
            // open on this connection, endTransaction above closed only the nested one, so VACUUM
            // is skipped.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so the pages freed by the deletes are given back to the
                // file system.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the single ChannelDaoRoom of this database, building it on first use with
     * double-checked locking. After the first call, a volatile read answers every call without
     * taking the lock; only the first callers enter synchronized(this).
     */
    @Override
    public ChannelDaoRoom channelDaoRoom() {
        // Fast path: once set, the field never changes, so returning it without the lock is
        // correct.
        if (_channelDaoRoom != null) {
            return _channelDaoRoom;
        } else {
            // The lock is this database object itself, the same monitor every accessor below uses.
            synchronized(this) {
                // Checked again under the lock because another thread may have built the DAO
                // between the outer check and getting the lock. Without this check, two racing
                // threads would each construct one, and the later write would replace an instance
                // already handed out.
                if(_channelDaoRoom == null) {
                    // The implementation receives this database, so each database object gets its
                    // own DAO, and the DAO never outlives it.
                    _channelDaoRoom = new ChannelDaoRoom_Impl(this);
                }
                // Returns from inside the lock, so a thread that waited here gets the instance the
                // winning thread stored.
                return _channelDaoRoom;
            }
        }
    }

    /**
     * Same once-only construction as channelDaoRoom for the channel interaction DAO; concurrent
     * first calls all get the same object.
     */
    @Override
    public ChannelInteractionDaoRoom channelInteractionDaoRoom() {
        if (_channelInteractionDaoRoom != null) {
            return _channelInteractionDaoRoom;
        } else {
            synchronized(this) {
                if(_channelInteractionDaoRoom == null) {
                    _channelInteractionDaoRoom = new ChannelInteractionDaoRoom_Impl(this);
                }
                return _channelInteractionDaoRoom;
            }
        }
    }

    /**
     * Because all accessors lock the same monitor, two threads first-creating different DAOs wait
     * on each other until the running constructor finishes.
     */
    @Override
    public ContactChannelJointDaoRoom contactChannelJointDaoRoom() {
        if (_contactChannelJointDaoRoom != null) {
            return _contactChannelJointDaoRoom;
        } else {
            synchronized(this) {
                if(_contactChannelJointDaoRoom == null) {
                    _contactChannelJointDaoRoom = new ContactChannelJointDaoRoom_Impl(this);
                }
                return _contactChannelJointDaoRoom;
            }
        }
    }

    /**
     * Cached for the life of this object: clearAllTables empties the tables but leaves this field
     * set, so later calls keep returning the same adaptive channel score DAO.
     */
    @Override
    public AdaptiveChannelScoreDaoRoom adaptiveChannelScoreDaoRoom() {
        if (_adaptiveChannelScoreDaoRoom != null) {
            return _adaptiveChannelScoreDaoRoom;
        } else {
            synchronized(this) {
                if(_adaptiveChannelScoreDaoRoom == null) {
                    _adaptiveChannelScoreDaoRoom = new AdaptiveChannelScoreDaoRoom_Impl(this);
                }
                return _adaptiveChannelScoreDaoRoom;
            }
        }
    }

    /**
     * Relies on the field being volatile. Without it, a thread on the fast path could see the
     * reference before the constructor's writes to the new object were visible.
     */
    @Override
    public PopularChannelScoreDaoRoom popularChannelScoreDaoRoom() {
        if (_popularChannelScoreDaoRoom != null) {
            return _popularChannelScoreDaoRoom;
        } else {
            synchronized(this) {
                if(_popularChannelScoreDaoRoom == null) {
                    _popularChannelScoreDaoRoom = new PopularChannelScoreDaoRoom_Impl(this);
                }
                return _popularChannelScoreDaoRoom;
            }
        }
    }

    /**
     * Builds the recent channel score DAO on first call; later calls return the stored object from
     * the unlocked check.
     */
    @Override
    public RecentChannelScoreDaoRoom recentChannelScoreDaoRoom() {
        if (_recentChannelScoreDaoRoom != null) {
            return _recentChannelScoreDaoRoom;
        } else {
            synchronized(this) {
                if(_recentChannelScoreDaoRoom == null) {
                    _recentChannelScoreDaoRoom = new RecentChannelScoreDaoRoom_Impl(this);
                }
                return _recentChannelScoreDaoRoom;
            }
        }
    }

    /**
     * Lazily creates and caches the contact DAO with the same double check, so at most one
     * ContactDaoRoom_Impl ever exists per database object.
     */
    @Override
    public ContactDaoRoom contactDaoRoom() {
        if (_contactDaoRoom != null) {
            return _contactDaoRoom;
        } else {
            synchronized(this) {
                if(_contactDaoRoom == null) {
                    _contactDaoRoom = new ContactDaoRoom_Impl(this);
                }
                return _contactDaoRoom;
            }
        }
    }

    /**
     * Adaptive contact score DAO, built once under the shared lock and returned unlocked
     * afterwards.
     */
    @Override
    public AdaptiveContactScoreDaoRoom adaptiveContactScoreDaoRoom() {
        if (_adaptiveContactScoreDaoRoom != null) {
            return _adaptiveContactScoreDaoRoom;
        } else {
            synchronized(this) {
                if(_adaptiveContactScoreDaoRoom == null) {
                    _adaptiveContactScoreDaoRoom = new AdaptiveContactScoreDaoRoom_Impl(this);
                }
                return _adaptiveContactScoreDaoRoom;
            }
        }
    }

    /**
     * Popular contact score DAO, following the same build-once rule.
     */
    @Override
    public PopularContactScoreDaoRoom popularContactScoreDaoRoom() {
        if (_popularContactScoreDaoRoom != null) {
            return _popularContactScoreDaoRoom;
        } else {
            synchronized(this) {
                if(_popularContactScoreDaoRoom == null) {
                    _popularContactScoreDaoRoom = new PopularContactScoreDaoRoom_Impl(this);
                }
                return _popularContactScoreDaoRoom;
            }
        }
    }

    /**
     * Recent contact score DAO. Only the first caller pays for construction, and every later
     * caller reads the volatile field.
     */
    @Override
    public RecentContactScoreDaoRoom recentContactScoreDaoRoom() {
        if (_recentContactScoreDaoRoom != null) {
            return _recentContactScoreDaoRoom;
        } else {
            synchronized(this) {
                if(_recentContactScoreDaoRoom == null) {
                    _recentContactScoreDaoRoom = new RecentContactScoreDaoRoom_Impl(this);
                }
                return _recentContactScoreDaoRoom;
            }
        }
    }

    /**
     * Contact extra info DAO, created on demand and kept in its volatile field.
     */
    @Override
    public ContactExtraInfoDaoRoom contactExtraInfoDaoRoom() {
        if (_contactExtraInfoDaoRoom != null) {
            return _contactExtraInfoDaoRoom;
        } else {
            synchronized(this) {
                if(_contactExtraInfoDaoRoom == null) {
                    _contactExtraInfoDaoRoom = new ContactExtraInfoDaoRoom_Impl(this);
                }
                return _contactExtraInfoDaoRoom;
            }
        }
    }

    /**
     * Adaptive default contact channel DAO; the inner null test keeps a second waiting thread from
     * building a duplicate.
     */
    @Override
    public AdaptiveDefaultContactChannelDaoRoom adaptiveDefaultContactChannelDaoRoom() {
        if (_adaptiveDefaultContactChannelDaoRoom != null) {
            return _adaptiveDefaultContactChannelDaoRoom;
        } else {
            synchronized(this) {
                if(_adaptiveDefaultContactChannelDaoRoom == null) {
                    _adaptiveDefaultContactChannelDaoRoom = new AdaptiveDefaultContactChannelDaoRoom_Impl(this);
                }
                return _adaptiveDefaultContactChannelDaoRoom;
            }
        }
    }

    /**
     * Popular default contact channel DAO, built at most once per database object.
     */
    @Override
    public PopularDefaultContactChannelDaoRoom popularDefaultContactChannelDaoRoom() {
        if (_popularDefaultContactChannelDaoRoom != null) {
            return _popularDefaultContactChannelDaoRoom;
        } else {
            synchronized(this) {
                if(_popularDefaultContactChannelDaoRoom == null) {
                    _popularDefaultContactChannelDaoRoom = new PopularDefaultContactChannelDaoRoom_Impl(this);
                }
                return _popularDefaultContactChannelDaoRoom;
            }
        }
    }

    /**
     * Recent default contact channel DAO, with the same lazy double-checked construction.
     */
    @Override
    public RecentDefaultContactChannelDaoRoom recentDefaultContactChannelDaoRoom() {
        if (_recentDefaultContactChannelDaoRoom != null) {
            return _recentDefaultContactChannelDaoRoom;
        } else {
            synchronized(this) {
                if(_recentDefaultContactChannelDaoRoom == null) {
                    _recentDefaultContactChannelDaoRoom = new RecentDefaultContactChannelDaoRoom_Impl(this);
                }
                return _recentDefaultContactChannelDaoRoom;
            }
        }
    }

    /**
     * Alphabetical tile contact DAO. Like the other tile accessors, it has no table of its own in
     * this schema, but it is built and cached in the same way.
     */
    @Override
    public AlphabeticallyTileContactDaoRoom alphabeticallyTileContactDaoRoom() {
        if (_alphabeticallyTileContactDaoRoom != null) {
            return _alphabeticallyTileContactDaoRoom;
        } else {
            synchronized(this) {
                if(_alphabeticallyTileContactDaoRoom == null) {
                    _alphabeticallyTileContactDaoRoom = new AlphabeticallyTileContactDaoRoom_Impl(this);
                }
                return _alphabeticallyTileContactDaoRoom;
            }
        }
    }

    /**
     * Adaptive tile contact DAO, created on first request under the database lock.
     */
    @Override
    public AdaptiveTileContactDaoRoom adaptiveTileContactDaoRoom() {
        if (_adaptiveTileContactDaoRoom != null) {
            return _adaptiveTileContactDaoRoom;
        } else {
            synchronized(this) {
                if(_adaptiveTileContactDaoRoom == null) {
                    _adaptiveTileContactDaoRoom = new AdaptiveTileContactDaoRoom_Impl(this);
                }
                return _adaptiveTileContactDaoRoom;
            }
        }
    }

    /**
     * Popular tile contact DAO, returned from the cache once built.
     */
    @Override
    public PopularTileContactDaoRoom popularTileContactDaoRoom() {
        if (_popularTileContactDaoRoom != null) {
            return _popularTileContactDaoRoom;
        } else {
            synchronized(this) {
                if(_popularTileContactDaoRoom == null) {
                    _popularTileContactDaoRoom = new PopularTileContactDaoRoom_Impl(this);
                }
                return _popularTileContactDaoRoom;
            }
        }
    }

    /**
     * Recent tile contact DAO, the last of the four tile accessors, built the same way.
     */
    @Override
    public RecentTileContactDaoRoom recentTileContactDaoRoom() {
        if (_recentTileContactDaoRoom != null) {
            return _recentTileContactDaoRoom;
        } else {
            synchronized(this) {
                if(_recentTileContactDaoRoom == null) {
                    _recentTileContactDaoRoom = new RecentTileContactDaoRoom_Impl(this);
                }
                return _recentTileContactDaoRoom;
            }
        }
    }

    /**
     * Pictures meta DAO, built once; a failing constructor leaves the field null, so the next call
     * tries again.
     */
    @Override
    public PicturesMetaDaoRoom picturesMetaDaoRoom() {
        if (_picturesMetaDaoRoom != null) {
            return _picturesMetaDaoRoom;
        } else {
            synchronized(this) {
                if(_picturesMetaDaoRoom == null) {
                    _picturesMetaDaoRoom = new PicturesMetaDaoRoom_Impl(this);
                }
                return _picturesMetaDaoRoom;
            }
        }
    }

    /**
     * Contact picture DAO, created lazily and cached for this database object.
     */
    @Override
    public ContactPictureDaoRoom contactPictureDaoRoom() {
        if (_contactPictureDaoRoom != null) {
            return _contactPictureDaoRoom;
        } else {
            synchronized(this) {
                if(_contactPictureDaoRoom == null) {
                    _contactPictureDaoRoom = new ContactPictureDaoRoom_Impl(this);
                }
                return _contactPictureDaoRoom;
            }
        }
    }

    /**
     * User picture DAO, with the same unlocked fast path after first construction.
     */
    @Override
    public UserPictureDaoRoom userPictureDaoRoom() {
        if (_userPictureDaoRoom != null) {
            return _userPictureDaoRoom;
        } else {
            synchronized(this) {
                if(_userPictureDaoRoom == null) {
                    _userPictureDaoRoom = new UserPictureDaoRoom_Impl(this);
                }
                return _userPictureDaoRoom;
            }
        }
    }

    /**
     * User profile DAO, built under the shared monitor on first call.
     */
    @Override
    public UserProfileDaoRoom userProfileDaoRoom() {
        if (_userProfileDaoRoom != null) {
            return _userProfileDaoRoom;
        } else {
            synchronized(this) {
                if(_userProfileDaoRoom == null) {
                    _userProfileDaoRoom = new UserProfileDaoRoom_Impl(this);
                }
                return _userProfileDaoRoom;
            }
        }
    }

    /**
     * User channels DAO; the stored instance is reused by every later caller.
     */
    @Override
    public UserChannelsDaoRoom userChannelsDaoRoom() {
        if (_userChannelsDaoRoom != null) {
            return _userChannelsDaoRoom;
        } else {
            synchronized(this) {
                if(_userChannelsDaoRoom == null) {
                    _userChannelsDaoRoom = new UserChannelsDaoRoom_Impl(this);
                }
                return _userChannelsDaoRoom;
            }
        }
    }

    /**
     * Contact relations DAO, constructed once and handed out without locking afterwards.
     */
    @Override
    public ContactRelationsDaoRoom contactRelationsDaoRoom() {
        if (_contactRelationsDaoRoom != null) {
            return _contactRelationsDaoRoom;
        } else {
            synchronized(this) {
                if(_contactRelationsDaoRoom == null) {
                    _contactRelationsDaoRoom = new ContactRelationsDaoRoom_Impl(this);
                }
                return _contactRelationsDaoRoom;
            }
        }
    }

    /**
     * Contact relation joint DAO, following the same check, lock, recheck and build sequence.
     */
    @Override
    public ContactRelationJointDaoRoom contactRelationJointDaoRoom() {
        if (_contactRelationJointDaoRoom != null) {
            return _contactRelationJointDaoRoom;
        } else {
            synchronized(this) {
                if(_contactRelationJointDaoRoom == null) {
                    _contactRelationJointDaoRoom = new ContactRelationJointDaoRoom_Impl(this);
                }
                return _contactRelationJointDaoRoom;
            }
        }
    }

    /**
     * Contact invitation DAO, created at most once per database object.
     */
    @Override
    public ContactInvitationDaoRoom contactInvitationDaoRoom() {
        if (_contactInvitationDaoRoom != null) {
            return _contactInvitationDaoRoom;
        } else {
            synchronized(this) {
                if(_contactInvitationDaoRoom == null) {
                    _contactInvitationDaoRoom = new ContactInvitationDaoRoom_Impl(this);
                }
                return _contactInvitationDaoRoom;
            }
        }
    }

    /**
     * Send contact DAO, built lazily with the outer and inner null checks.
     */
    @Override
    public SendContactDaoRoom sendContactDaoRoom() {
        if (_sendContactDaoRoom != null) {
            return _sendContactDaoRoom;
        } else {
            synchronized(this) {
                if(_sendContactDaoRoom == null) {
                    _sendContactDaoRoom = new SendContactDaoRoom_Impl(this);
                }
                return _sendContactDaoRoom;
            }
        }
    }

    /**
     * Send contact item DAO, cached in its volatile field after the first call.
     */
    @Override
    public SendContactItemDaoRoom sendContactItemDaoRoom() {
        if (_sendContactItemDaoRoom != null) {
            return _sendContactItemDaoRoom;
        } else {
            synchronized(this) {
                if(_sendContactItemDaoRoom == null) {
                    _sendContactItemDaoRoom = new SendContactItemDaoRoom_Impl(this);
                }
                return _sendContactItemDaoRoom;
            }
        }
    }

    /**
     * Channel notification DAO, the first of the five notification accessors, built on demand.
     */
    @Override
    public ChannelNotificationDaoRoom channelNotificationDaoRoom() {
        if (_channelNotificationDaoRoom != null) {
            return _channelNotificationDaoRoom;
        } else {
            synchronized(this) {
                if(_channelNotificationDaoRoom == null) {
                    _channelNotificationDaoRoom = new ChannelNotificationDaoRoom_Impl(this);
                }
                return _channelNotificationDaoRoom;
            }
        }
    }

    /**
     * Relation status notification DAO, with the same once-only construction.
     */
    @Override
    public RelationStatusNotificationDaoRoom relationStatusNotificationDaoRoom() {
        if (_relationStatusNotificationDaoRoom != null) {
            return _relationStatusNotificationDaoRoom;
        } else {
            synchronized(this) {
                if(_relationStatusNotificationDaoRoom == null) {
                    _relationStatusNotificationDaoRoom = new RelationStatusNotificationDaoRoom_Impl(this);
                }
                return _relationStatusNotificationDaoRoom;
            }
        }
    }

    /**
     * Relation general notification DAO; waiting threads get the instance the first thread stored.
     */
    @Override
    public RelationGeneralNotificationDaoRoom relationGeneralNotificationDaoRoom() {
        if (_relationGeneralNotificationDaoRoom != null) {
            return _relationGeneralNotificationDaoRoom;
        } else {
            synchronized(this) {
                if(_relationGeneralNotificationDaoRoom == null) {
                    _relationGeneralNotificationDaoRoom = new RelationGeneralNotificationDaoRoom_Impl(this);
                }
                return _relationGeneralNotificationDaoRoom;
            }
        }
    }

    /**
     * Profile notification DAO, built lazily and reused afterwards.
     */
    @Override
    public ProfileNotificationDaoRoom profileNotificationDaoRoom() {
        if (_profileNotificationDaoRoom != null) {
            return _profileNotificationDaoRoom;
        } else {
            synchronized(this) {
                if(_profileNotificationDaoRoom == null) {
                    _profileNotificationDaoRoom = new ProfileNotificationDaoRoom_Impl(this);
                }
                return _profileNotificationDaoRoom;
            }
        }
    }

    /**
     * Invite general notification DAO, the last accessor, with the same double-checked caching as
     * all the others.
     */
    @Override
    public InviteGeneralNotificationDaoRoom inviteGeneralNotificationDaoRoom() {
        if (_inviteGeneralNotificationDaoRoom != null) {
            return _inviteGeneralNotificationDaoRoom;
        } else {
            synchronized(this) {
                if(_inviteGeneralNotificationDaoRoom == null) {
                    _inviteGeneralNotificationDaoRoom = new InviteGeneralNotificationDaoRoom_Impl(this);
                }
                return _inviteGeneralNotificationDaoRoom;
            }
        }
    }
}
