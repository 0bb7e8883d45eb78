/*
 * Builds a ClassMember from a Request2 in one call.
 */
package app.listener;

import app.member.ClassMember;
import app.request.Request2;

public interface ResultFactory {
    ClassMember create(Request2 request);
}
