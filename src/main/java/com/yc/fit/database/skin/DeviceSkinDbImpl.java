/*
 * Stores and looks up device skin entries in the shared LiteOrm database from DatabaseUtils. The
 * lookups match model without regard to case plus an exact type, and the second one also requires
 * isEdit to be true. Each lookup returns the first matching row or null.
 */
package com.yc.fit.database.skin;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.util.List;

public class DeviceSkinDbImpl {

    private static final DeviceSkinDbImpl ourInstance = new DeviceSkinDbImpl();

    public static DeviceSkinDbImpl getInstance() {
        return ourInstance;
    }

    private DeviceSkinDbImpl() {
    }

    public void save(List<DeviceSkinEntity> list) {
        if (list == null || list.size() < 1) {
            return;
        }


        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        liteOrm.save(list);
    }

    public void save(DeviceSkinEntity entity) {
        // Entries without an image id are not stored.
        if (entity == null || TextUtils.isEmpty(entity.getImageId())) {
            return;
        }


        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        liteOrm.save(entity);
    }

    public DeviceSkinEntity queryByNameAndType(String model, int type) {
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        List<DeviceSkinEntity> list = liteOrm.query(QueryBuilder.create(DeviceSkinEntity.class).
                where("model=? collate nocase and type=?", model.toLowerCase(), type));

        if (list == null || list.size() <= 0) {
            return null;
        }

        // With several matches, the first row returned by the query is used.
        return list.get(0);
    }

    public DeviceSkinEntity queryByNameAndTypeWithEnableEdit(String model, int type) {
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        List<DeviceSkinEntity> list = liteOrm.query(QueryBuilder.create(DeviceSkinEntity.class).
                where("model=? collate nocase and type=? and isEdit =?", model.toLowerCase(), type,true));

        if (list == null || list.size() <= 0) {
            return null;
        }

        return list.get(0);
    }



}
