/*
 * Declares a source of cloud card configuration results, a check for a successful server request,
 * and a trigger to fetch all server data.
 */
package app.card;

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.List;

import app.card.filter.CardResult;
import app.rx2.break__2;

public interface CardConfigRepository2 {
    break__2<CardResult<List<RawCardConfigPO>>> getCloudCardConfigResult();

    boolean hasReqSucFromServer();

    void getAllDataFromServer();
}
