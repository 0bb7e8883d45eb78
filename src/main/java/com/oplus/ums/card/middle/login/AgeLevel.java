package com.oplus.ums.card.middle.login;

/**
 * Age levels, plus states for unknown, uninitialized, anonymous and logged-out users.
 */
public enum AgeLevel {
	CHILD, TEEN, ADULT, UNKNOWN, UN_INIT, ANONYMOUS, UN_LOGIN
}
