package com.oplus.ums.card.middle.auth;

import java.util.List;

/**
 * Takes a list of package names and returns a result whose getGranted lists the granted ones.
 */
public interface AuthChecker {

	AuthChecker.CheckResult2 checkAuth(List<String> packages);

	interface CheckResult2 {
		public List<String> getGranted();
	}
}
