/*
 * Reads account credentials from a content provider. ACCOUNT_URI points at the DBAccountEntity
 * table under the provider URL, the projections name its columns, buildNotNullSelection filters
 * rows, and fromCursor turns the first returned row into an AccountEntity.
 */
package accountdb;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.heytap.usercenter.accountsdk.helper.AccountHelper;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;

@Deprecated
public final class AccountQuery {
    public static final String[] BASE_PROJECTION = {"accountName", "authToken"};
    public static final Uri ACCOUNT_URI = Uri.parse(UCAccountXor8Provider.getProviderUrlUsercenterOpOpenXor8() + "/DBAccountEntity");
    public static final String[] FULL_PROJECTION = {"accountName", "authToken", "ssoid"};

    /**
     * Returns null for a null or empty cursor; otherwise moves to the first row and reads only
     * that row. ssoid is read only when the user-center version code is at least 420. With 419 it
     * stays unset; with 420 it comes from the third FULL_PROJECTION column.
     */
    public static AccountEntity fromCursor(Context context, Cursor cursor) {
        AccountEntity entity = null;
        if (cursor == null || cursor.getCount() < 1) {
            return entity;
        } else {
            cursor.moveToFirst();
            entity = new AccountEntity();
            entity.accountName = cursor.getString(cursor.getColumnIndex(BASE_PROJECTION[0]));
            entity.authToken = cursor.getString(cursor.getColumnIndex(BASE_PROJECTION[1]));
            if (AccountHelper.getUserCenterVersionCode(context) >= 420) {
                entity.ssoid = cursor.getString(cursor.getColumnIndex(FULL_PROJECTION[2]));
            }
            return entity;
        }
    }

    /**
     * Builds "(accountName is not null) AND (authToken is not null)", so the query keeps only rows
     * where both credential columns are set.
     */
    public static String buildNotNullSelection() {
        return String.format("%s AND %s", String.format("(%s is not null)", BASE_PROJECTION[0]), String.format("(%s is not null)", BASE_PROJECTION[1]));
    }
}
