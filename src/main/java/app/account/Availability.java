package app.account;

/**
 * The device extension handed to the account SDK: whether the account service can be used on
 * this device and whether it is switched on.
 */
public interface Availability extends app.check.Availability {
    boolean isEnabled();
}
