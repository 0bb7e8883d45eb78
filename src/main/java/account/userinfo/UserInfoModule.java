/*
 * Empty type with no members. The repository only keeps an instance of it.
 */
package account.userinfo;

public final class UserInfoModule {
}
