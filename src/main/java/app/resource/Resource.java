/*
 * Immutable wrapper pairing a status with data, an integer code and a message, and error builds
 * one with ERROR status. toString, equals and hashCode use only status, message and data, so two
 * resources that differ only in code are equal.
 */
package app.resource;

import com.platform.usercenter.basic.core.mvvm.Status;

public final class Resource<T> {

    public final int code;

    public final T data;

    public final String message;
    public final Status status;

    public Resource(Status status2, T t, int i, String str) {
        this.status = status2;
        this.data = t;
        this.code = i;
        this.message = str;
    }

    public static <T> Resource<T> error(int i, String str, T t) {
        return new Resource<>(Status.ERROR, t, i, str);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Resource{status=");
        sb.append(this.status);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a null or a different type is
        // unequal.
        if (obj == null || Resource.class != obj.getClass()) {
            return false;
        }
        Resource resource = (Resource) obj;
        if (this.status != resource.status) {
            return false;
        }
        String str = this.message;
        if (str == null ? resource.message != null : !str.equals(resource.message)) {
            return false;
        }
        T t = this.data;
        Object t2 = resource.data;
        return t != null ? t.equals(t2) : t2 == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, and a null message or null data adds 0. Example:
        // status hash 2, message hash 5 and null data give (2*31+5)*31+0 = 2077.
        int hashCode = this.status.hashCode() * 31;
        String str = this.message;
        int i = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        T t = this.data;
        if (t != null) {
            i = t.hashCode();
        }
        return hashCode2 + i;
    }
}
