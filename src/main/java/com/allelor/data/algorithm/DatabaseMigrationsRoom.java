/*
 * Upgrades a Room-managed SQLite schema one version at a time, from 1 to 6. Each constant is a
 * Migration whose migrate method runs raw SQL statements in order against the given
 * SupportSQLiteDatabase. The steps share no state except the database itself, and later steps
 * build on earlier ones: pictures_meta from the 2→3 step is referenced by user_profile in 4→5, and
 * user_profile is altered and referenced again in 5→6. Tables are created with IF NOT EXISTS, but
 * indexes are created without it, so each step assumes its indexes are not there yet. Once the
 * steps have run, Room checks the resulting schema against the one its entities expect.
 */
package com.allelor.data.algorithm;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

/**
 * Holds only static Migration constants and no instance state, and is package-private, so only
 * code in this package can register them. Once all are registered with Room, an upgrade runs the
 * needed steps in version order. For example, a version 3 database opened by code that expects
 * version 6 runs MIGRATION_3_4, then MIGRATION_4_5, then MIGRATION_5_6.
 */
class DatabaseMigrationsRoom {

    /**
     * Adds contact_pictures, with one row per stored picture of a contact. ON DELETE CASCADE
     * removes a contact's pictures when the contact row is deleted, as long as SQLite foreign-key
     * enforcement is on for the connection.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //contact_pictures
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `local_uri` TEXT, `source_uri` TEXT, `picture_size` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // A plain CREATE INDEX fails if an index of this name already exists, so this step
            // expects a version 1 database that never had contact_pictures. Indexing contact_id
            // speeds up lookups of a contact's pictures and the cascade deletes driven by the
            // foreign key.
            database.execSQL("CREATE INDEX `index_contact_pictures_contact_id` ON `contact_pictures` (`contact_id`)");
        }
    };

    /**
     * Moves picture data into a shared pictures_meta table and turns contact_pictures into a link
     * table. Existing picture rows are not copied: the drop below discards them together with
     * their index, so contact pictures start empty after this step.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            //contact
            database.execSQL("CREATE INDEX `index_contact_name` ON `contact` (`name`)");
            //pictures_meta
            database.execSQL("CREATE TABLE IF NOT EXISTS `pictures_meta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_path` TEXT, `source_uri` TEXT, `destination_uri` TEXT, `content_size` INTEGER NOT NULL, `content_hash` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
            //contact_pictures, recreated to reference pictures_meta
            database.execSQL("DROP TABLE IF EXISTS `contact_pictures`");
            // The drop before this create is required, because with IF NOT EXISTS alone the old
            // version 2 table would stay, local_uri and picture_size columns included. The new
            // layout keeps contact_id without a foreign key to contact, and deleting a
            // pictures_meta row cascades to the link rows that point at it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `picture_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`picture_id`) REFERENCES `pictures_meta`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Indexing picture_id lets the cascade from pictures_meta find dependent rows without
            // a table scan. The old contact_id index went with the dropped table and is not
            // recreated here.
            database.execSQL("CREATE  INDEX `index_contact_pictures_picture_id` ON `contact_pictures` (`picture_id`)");
            //user_pictures
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `picture_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`picture_id`) REFERENCES `pictures_meta`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // user_pictures mirrors contact_pictures but is linked only by picture_id, so removing
            // the picture row also removes the link.
            database.execSQL("CREATE  INDEX `index_user_pictures_picture_id` ON `user_pictures` (`picture_id`)");
        }
    };

    /**
     * Adds per-contact settings and three tables that each remember one default channel per
     * contact, all tied to contact by cascading foreign keys.
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //contact_extra_info
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_extra_info` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, " +
                            "`favorite` INTEGER NOT NULL, " +
                            "`friend_id` INTEGER NOT NULL, " +
                            "`invited` INTEGER NOT NULL, " +
                            "`call_notifications` INTEGER NOT NULL, " +
                            "`message_notifications` INTEGER NOT NULL, " +
                            "`search_filter` TEXT, " +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // The unique index allows at most one contact_extra_info row per contact, so a second
            // insert with the same contact_id fails unless it uses a conflict strategy such as
            // REPLACE. favorite, friend_id, invited and both notification columns are NOT NULL, so
            // every insert must supply them.
            database.execSQL("CREATE UNIQUE INDEX `index_contact_extra_info_contact_id` ON `contact_extra_info` (`contact_id`)");

            //adaptive_default_contact_channel
            database.execSQL("CREATE TABLE IF NOT EXISTS `adaptive_default_contact_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, " +
                            "`channel_type` INTEGER, " +
                            "`data` TEXT, " +
                            "`date` INTEGER NOT NULL, " +
                            "`direction` INTEGER, " +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // The adaptive, popular and recent tables share one layout, and each has its own
            // unique index on contact_id. A contact can therefore hold one default channel per
            // strategy, up to three rows in total. channel_type, data and direction may be NULL,
            // but date must always be set.
            database.execSQL("CREATE UNIQUE INDEX `index_adaptive_default_contact_channel_contact_id` ON `adaptive_default_contact_channel` (`contact_id`)");

            //popular_default_contact_channel
            database.execSQL("CREATE TABLE IF NOT EXISTS `popular_default_contact_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, " +
                            "`channel_type` INTEGER, " +
                            "`data` TEXT, " +
                            "`date` INTEGER NOT NULL, " +
                            "`direction` INTEGER, " +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Same limit as the adaptive table: one popular default channel per contact.
            database.execSQL("CREATE UNIQUE INDEX `index_popular_default_contact_channel_contact_id` ON `popular_default_contact_channel` (`contact_id`)");

            //recent_default_contact_channel
            database.execSQL("CREATE TABLE IF NOT EXISTS `recent_default_contact_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, " +
                            "`channel_type` INTEGER, " +
                            "`data` TEXT, " +
                            "`date` INTEGER NOT NULL, " +
                            "`direction` INTEGER, " +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Same again for the recent strategy, so deleting a contact removes all three of its
            // default-channel rows through the cascades.
            database.execSQL("CREATE UNIQUE INDEX `index_recent_default_contact_channel_contact_id` ON `recent_default_contact_channel` (`contact_id`)");
        }
    };

    /**
     * Replaces the per-channel-type tables with one generic channel table, a per-channel
     * interaction record, three score tables keyed by channel and a contact-to-channel link table,
     * then drops the old tables. It also adds user_profile, whose nullable picture_id points into
     * pictures_meta from MIGRATION_2_3. Deleting that picture deletes the whole profile row.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //user_profile
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`username` TEXT, " +
                            "`fullname` TEXT, " +
                            "`picture_id` INTEGER, " +
                            "FOREIGN KEY(`picture_id`) REFERENCES `pictures_meta`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");

            //contact
            database.execSQL("CREATE INDEX `index_contact_id` ON `contact` (`id`)");

            //channel
            database.execSQL("CREATE TABLE IF NOT EXISTS `channel` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`channel_type` INTEGER, " +
                            "`data` TEXT)");
            database.execSQL("CREATE  INDEX `index_channel_id` ON `channel` (`id`)");
            // The unique pair index stores each (channel_type, data) combination once; for
            // example, a second row with type 1 and data "x" is rejected. SQLite treats NULLs as
            // distinct in unique indexes, so rows whose channel_type or data is NULL are not
            // deduplicated.
            database.execSQL("CREATE UNIQUE INDEX `index_channel_channel_type_data` ON `channel` (`channel_type`, `data`)");

            //channel_interaction
            database.execSQL("CREATE TABLE IF NOT EXISTS `channel_interaction` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`channel_id` INTEGER NOT NULL, " +
                            "`in_read` INTEGER NOT NULL, " +
                            "`in_new` INTEGER NOT NULL, " +
                            "`out` INTEGER NOT NULL, " +
                            "`last_interaction` INTEGER NOT NULL, " +
                            "`last_direction` INTEGER)");
            database.execSQL("CREATE  INDEX `index_channel_interaction_id` ON `channel_interaction` (`id`)");
            // The unique channel_id index keeps one interaction record per channel. Unlike the
            // score tables, this table has no foreign key to channel, so deleting a channel leaves
            // its interaction row in place.
            database.execSQL("CREATE UNIQUE INDEX `index_channel_interaction_channel_id` ON `channel_interaction` (`channel_id`)");

            //adaptive_channel_score
            database.execSQL("CREATE TABLE IF NOT EXISTS `adaptive_channel_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`score` REAL NOT NULL, " +
                            "`channel_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Each score table keeps a single REAL score per channel, enforced by the unique
            // channel_id index, and loses that row when the channel is deleted.
            database.execSQL("CREATE UNIQUE INDEX `index_adaptive_channel_score_channel_id` ON `adaptive_channel_score` (`channel_id`)");

            //popular_channel_score
            database.execSQL("CREATE TABLE IF NOT EXISTS `popular_channel_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`score` REAL NOT NULL, " +
                            "`channel_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE UNIQUE INDEX `index_popular_channel_score_channel_id` ON `popular_channel_score` (`channel_id`)");

            //recent_channel_score
            database.execSQL("CREATE TABLE IF NOT EXISTS `recent_channel_score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`score` REAL NOT NULL, " +
                            "`channel_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // The recent scores follow the same one-row-per-channel rule as the adaptive and
            // popular ones.
            database.execSQL("CREATE UNIQUE INDEX `index_recent_channel_score_channel_id` ON `recent_channel_score` (`channel_id`)");

            //contact_channel_joint
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_channel_joint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                            "FOREIGN KEY(`channel_id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE  INDEX `index_contact_channel_joint_contact_id` ON `contact_channel_joint` (`contact_id`)");
            database.execSQL("CREATE  INDEX `index_contact_channel_joint_channel_id` ON `contact_channel_joint` (`channel_id`)");
            // The unique pair index links a contact to a given channel only once. The two
            // single-column indexes above serve lookups and cascade deletes from either side, and
            // a link is removed when either its contact or its channel is deleted.
            database.execSQL("CREATE UNIQUE INDEX `index_contact_channel_joint_contact_id_channel_id` ON `contact_channel_joint` (`contact_id`, `channel_id`)");
            //old per-channel-type tables
            database.execSQL("DROP TABLE IF EXISTS `adaptive_email_channel_score`");
            // IF EXISTS keeps the step from failing when a table is missing. The old tables are
            // dropped without their rows being copied into channel or the new score tables, so
            // scores restart from empty; for each of the four channel types there was one data
            // table and three score tables.
            database.execSQL("DROP TABLE IF EXISTS `popular_sms_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `popular_whatsapp_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `call_channel_data`");
            database.execSQL("DROP TABLE IF EXISTS `adaptive_call_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `email_channel_data`");
            database.execSQL("DROP TABLE IF EXISTS `popular_email_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `recent_whatsapp_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `recent_call_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `adaptive_whatsapp_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `whatsapp_channel_data`");
            database.execSQL("DROP TABLE IF EXISTS `popular_call_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `recent_email_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `recent_sms_channel_score`");
            database.execSQL("DROP TABLE IF EXISTS `sms_channel_data`");
            database.execSQL("DROP TABLE IF EXISTS `adaptive_sms_channel_score`");
        }
    };

    /**
     * Adds privacy settings to the user profile, plus user channels, contact relations and their
     * links, invitations, shared contact cards and several notification tables.
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //user_profile
            database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `privacy_flags` INTEGER"); //privacy_flags
            database.execSQL("CREATE  INDEX `index_user_profile_id` ON `user_profile` (`id`)"); //new index id
            database.execSQL("CREATE  INDEX `index_user_profile_picture_id` ON `user_profile` (`picture_id`)"); //new index picture_id
            // ADD COLUMN gives existing rows NULL, so this UPDATE sets privacy_flags to 0 on every
            // row present now. The column has no DEFAULT, so rows inserted later are NULL unless
            // the insert supplies a value.
            database.execSQL("UPDATE `user_profile` SET `privacy_flags` = 0");
            //user_channels
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_channels` " +
                            "(`id` INTEGER PRIMARY KEY NOT NULL, " +
                            "`user_id` INTEGER NOT NULL, " +
                            "`type` TEXT, " +
                            "`privacy` TEXT, " +
                            "`data` TEXT, " +
                            "FOREIGN KEY(`user_id`) REFERENCES `user_profile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // user_channels declares id as INTEGER PRIMARY KEY without AUTOINCREMENT, so callers
            // may supply ids, and SQLite may reuse the largest id once that row is deleted.
            // Deleting a user_profile row cascades to its channels.
            database.execSQL("CREATE  INDEX `index_user_channels_id` ON `user_channels` (`id`)");
            database.execSQL("CREATE  INDEX `index_user_channels_user_id` ON `user_channels` (`user_id`)");

            //Add contact_relations
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_relations` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`username` TEXT, " +
                            "`fullname` TEXT)");
            // contact_relations stores only a username and full name; its link to contacts lives
            // in contact_relation_joint.
            database.execSQL("CREATE  INDEX `index_contact_relations_id` ON `contact_relations` (`id`)");

            //Add contact_relation_joint
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_relation_joint` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, " +
                            "`relation_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                            "FOREIGN KEY(`relation_id`) REFERENCES `contact_relations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            database.execSQL("CREATE  INDEX `index_contact_relation_joint_id` ON `contact_relation_joint` (`id`)");
            database.execSQL("CREATE  INDEX `index_contact_relation_joint_contact_id` ON `contact_relation_joint` (`contact_id`)");
            database.execSQL("CREATE  INDEX `index_contact_relation_joint_relation_id` ON `contact_relation_joint` (`relation_id`)");
            // The unique pair index allows each contact-relation pair once. Deleting either the
            // contact or the relation removes the joint row through its cascading foreign keys,
            // and that delete in turn cascades to the profile_notifications rows that point at it.
            database.execSQL("CREATE UNIQUE INDEX `index_contact_relation_joint_contact_id_relation_id` ON `contact_relation_joint` (`contact_id`, `relation_id`)");

            //Add contact_invitations
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_invitations` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`contact_id` INTEGER NOT NULL, " +
                            "`code` TEXT, " +
                            "`lookup_key` TEXT, " +
                            "`status` TEXT, " +
                            "`retry_counter` INTEGER NOT NULL," +
                            "FOREIGN KEY(`contact_id`) REFERENCES `contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            database.execSQL("CREATE  INDEX `index_contact_invitations_id` ON `contact_invitations` (`id`)");
            // contact_id is indexed but not unique, so one contact can have several invitations.
            // retry_counter is NOT NULL, so inserts must give it a value.
            database.execSQL("CREATE  INDEX `index_contact_invitations_contact_id` ON `contact_invitations` (`contact_id`)");

            //Add send_contact
            database.execSQL("CREATE TABLE IF NOT EXISTS `send_contact` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`relation_id` INTEGER NOT NULL, " +
                            "`version` TEXT )");
            // relation_id here is a plain integer with no foreign key, so deleting a contact
            // relation leaves send_contact rows in place.
            database.execSQL("CREATE  INDEX `index_send_contact_id` ON `send_contact` (`id`)");

            //Add send_contact_items
            database.execSQL("CREATE TABLE IF NOT EXISTS `send_contact_items` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`send_contact_id` INTEGER NOT NULL, " +
                            "`group` TEXT, " +
                            "`type` TEXT, " +
                            "`data` TEXT, " +
                            "FOREIGN KEY(`send_contact_id`) REFERENCES `send_contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // group is a reserved SQL word and works as a column name only because it is quoted
            // with backticks, so keep the quoting in any query that names it. Items are removed
            // together with their parent send_contact row.
            database.execSQL("CREATE  INDEX `index_send_contact_items_id` ON `send_contact_items` (`id`)");
            database.execSQL("CREATE  INDEX `index_send_contact_items_sendcontact_id` ON `send_contact_items` (`send_contact_id`)");

            //Add channel_notifications
            database.execSQL("CREATE TABLE IF NOT EXISTS `channel_notifications` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`notification_operation` TEXT, " +
                            "`remote_joint_id` INTEGER NOT NULL, " +
                            "`data` TEXT, " +
                            "`remote_channel_id` INTEGER NOT NULL, " +
                            "`channel_type` TEXT)");
            database.execSQL("CREATE  INDEX `index_channel_notifications_id` ON `channel_notifications` (`id`)");
            database.execSQL("CREATE  INDEX `index_channel_notifications_remote_joint_id` ON `channel_notifications` (`remote_joint_id`)");
            // channel_notifications has no foreign keys: remote_joint_id and remote_channel_id are
            // stored as plain values and indexed only for lookup.
            database.execSQL("CREATE  INDEX `index_channel_notifications_remote_channel_id` ON `channel_notifications` (`remote_channel_id`)");

            //Add relation_status_notifications
            database.execSQL("CREATE TABLE IF NOT EXISTS `relation_status_notifications` " +
                            "(`id` TEXT PRIMARY KEY NOT NULL, " +
                            "`notification_operation` TEXT, " +
                            "`remote_joint_id` INTEGER NOT NULL, " +
                            "`data` TEXT)");
            // The relation_status, relation_general and invite_general notification tables use a
            // TEXT primary key, so every row needs an id from the caller. Nothing is generated,
            // and inserting an id that already exists fails.
            database.execSQL("CREATE  INDEX `index_relation_status_notifications_id` ON `relation_status_notifications` (`id`)");
            database.execSQL("CREATE  INDEX `index_relation_status_notifications_remote_joint_id` ON `relation_status_notifications` (`remote_joint_id`)");

            //Add relation_general_notifications
            database.execSQL("CREATE TABLE IF NOT EXISTS `relation_general_notifications` " +
                            "(`id` TEXT PRIMARY KEY NOT NULL, " +
                            "`remote_relation_id` INTEGER NOT NULL, " +
                            "`counter_in` INTEGER NOT NULL, " +
                            "`counter_out` INTEGER NOT NULL, " +
                            "`counter_new` INTEGER NOT NULL)");
            database.execSQL("CREATE  INDEX `index_relation_general_notifications_id` ON `relation_general_notifications` (`id`)");
            // All three counters are NOT NULL, so each insert must give every one of them.
            database.execSQL("CREATE  INDEX `index_relation_general_notifications_remote_relation_id` ON `relation_general_notifications` (`remote_relation_id`)");

            //Add profile_notifications
            database.execSQL("CREATE TABLE IF NOT EXISTS `profile_notifications` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`notification_operation` TEXT, " +
                            "`joint_id` INTEGER NOT NULL, " +
                            "`data` TEXT, " +
                            "`type` TEXT, " +
                            "FOREIGN KEY(`joint_id`) REFERENCES `contact_relation_joint`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            database.execSQL("CREATE  INDEX `index_profile_notifications_id` ON `profile_notifications` (`id`)");
            // joint_id references contact_relation_joint, so a relation's profile notifications
            // are removed when its joint row is deleted.
            database.execSQL("CREATE  INDEX `index_profile_notifications_joint_id` ON `profile_notifications` (`joint_id`)");

            //Add invite_general_notifications
            database.execSQL("CREATE TABLE IF NOT EXISTS `invite_general_notifications` " +
                            "(`id` TEXT PRIMARY KEY NOT NULL, " +
                            "`remote_relation_id` INTEGER NOT NULL, " +
                            "`code` TEXT, " +
                            "`counter_in` INTEGER NOT NULL, " +
                            "`counter_out` INTEGER NOT NULL, " +
                            "`counter_new` INTEGER NOT NULL)");
            database.execSQL("CREATE  INDEX `index_invite_general_notifications_id` ON `invite_general_notifications` (`id`)");
            // invite_general_notifications repeats the relation_general_notifications layout and
            // adds a code column.
            database.execSQL("CREATE  INDEX `index_invite_general_notifications_remote_relation_id` ON `invite_general_notifications` (`remote_relation_id`)");
        }
    };
}
