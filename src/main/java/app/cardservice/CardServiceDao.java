/*
 * Declares the card service display table's operations: reads of all rows, or by type or source; a
 * batch insert; and deletes by entity list, by three-part key or by source.
 */
package app.cardservice;

import java.util.List;

public interface CardServiceDao {

    List<CardServiceDisplayEntity> getAll();

    List<Long> insertAll(List<CardServiceDisplayEntity> cardServiceDisplayEntityList);

    List<CardServiceDisplayEntity> getByType(int type);

    List<CardServiceDisplayEntity> getBySource(int source);

    int deleteEntries(List<CardServiceDisplayEntity> entries);

    int deleteByKey(String type, String business_id, String host_id);

    int deleteBySource(int source);
}
