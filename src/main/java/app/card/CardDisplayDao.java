/*
 * Data access contract for card_service_display entities: it inserts a batch, reads all rows or
 * only those of one type or source, and deletes rows by an entity list, by a three-string key or
 * by source, with deletes returning affected row counts.
 */
package app.card;

import java.util.List;

/**
 * 卡片表数据访问类
 *
 */
public interface CardDisplayDao {

    /**
     * 添加卡片
     *
     * @param cardServiceDisplayEntity 卡片实体信息
     */
    List<Long> insertAll(List<CardServiceDisplayEntity> cardServiceDisplayEntity);

    /**
     * 查询所有卡片
     *
     * @return 卡片列表
     */
    List<CardServiceDisplayEntity> getAll();

    /**
     * 批量删除卡片
     *
     * @param cardServiceDisplayEntities 卡片实体列表
     */
    int deleteAll(List<CardServiceDisplayEntity> cardServiceDisplayEntities);

    //查询特定类型的卡片
    List<CardServiceDisplayEntity> findByType(int type);

    int deleteByKey(String cardType, String businessId, String hostId);

    List<CardServiceDisplayEntity> findBySource(int source);

    int deleteBySource(int source);
}
