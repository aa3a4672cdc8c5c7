/*
 * Room-backed repository for the user's channels. The map overloads convert between MyChannel and
 * UserChannelRoom and store the channel type as its enum name and privacy as its literal. Single
 * and list insert and update, per-item sync, remove and deleteAll write through a DAO taken from
 * the database on each call. add only logs, and get and query read rows back.
 */
package com.allelor.dl.repos;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.user.profile.UserChannelRoom;
import com.allelor.data.user.profile.UserChannelsDaoRoom;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class UserChannelsDataSource implements Repository<MyChannel>{

    private static final String TAG = UserChannelsDataSource.class.getSimpleName();

    private final CanvyDatabaseRoom db;

    public UserChannelsDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(MyChannel entity) {
        Log.d(TAG, "add: "+entity);
    }

    public void insert(MyChannel entity) {
        Log.d(TAG, "add: "+entity);
        dao().insert(map(entity));
    }

    public void insert(List<MyChannel> entity) {
        Log.d(TAG, "add: "+entity);
        dao().insert(map(entity));
    }

    @Override
    public void update(MyChannel entity) {
        Log.d(TAG, "update: "+entity);
        dao().update(map(entity));
    }

    public void update(List<MyChannel> entity) {
        Log.d(TAG, "update: "+entity);
        dao().update(map(entity));
    }

    public void sync(List<MyChannel> entity) {
        for (MyChannel item : entity){
            // Each item is looked up by its own id, then inserted when absent or updated when
            // present. That is one DAO lookup per item, so a list mixing new and existing channels
            // is merged item by item.
            if (dao().getById(item.getId()) == null){
                dao().insert(map(item));
            } else {
                dao().update(map(item));
            }
        }
    }

    @Override
    public void remove(MyChannel entity) {
        Log.d(TAG, "remove: "+entity);
        dao().delete(map(entity));
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public MyChannel get(long id){
        return map(dao().getById(id));
    }

    public List<MyChannel> query(){
        List<UserChannelRoom> roomList = dao().query();
        List<MyChannel> list = new ArrayList<>();
        for (UserChannelRoom item : roomList){
            if (item != null)
                list.add(map(item));
        }
        return list;
    }

    private UserChannelsDaoRoom dao(){
        return db.userChannelsDaoRoom();
    }

    private UserChannelRoom map(MyChannel entity){
        if (entity == null) return null;

        // Needs a non-null channel type and privacy. The type is stored with name() so that
        // ChannelType.valueOf can restore it.
        return new UserChannelRoom(
                entity.getId(),
                entity.userId,
                entity.getChannelType().name(),
                entity.privacy.getLiteral(),
                entity.getData()
                );
    }

    private MyChannel map(UserChannelRoom entity){
        if (entity == null) return null;
        // ChannelType.valueOf throws IllegalArgumentException if the stored type string matches no
        // ChannelType constant, for example after a constant is renamed.
        MyChannel result = new MyChannel(
                entity.getId(),
                ChannelType.valueOf(entity.getType()),
                entity.getData()
                );
        // userId and privacy are set after construction because the MyChannel constructor used
        // here takes only the id, the type and the data.
        result.userId = entity.getUserId();
        result.privacy = DetailPrivacy.fromLiteral(entity.getPrivacy());
        return result;
    }

    private List<UserChannelRoom> map(List<MyChannel> list){
        List<UserChannelRoom> result = new ArrayList<>();
        for (MyChannel channel : list){
            result.add(map(channel));
        }
        return result;
    }
}
