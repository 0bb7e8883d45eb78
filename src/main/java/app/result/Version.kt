/*
 * A version number whose three components, each limited to 0..255, are packed into one Int. That
 * Int drives equality, hashing and ordering.
 */
package app.result

public class Version(public val major: Int, public val minor: Int, public val patch: Int) : Comparable<Version>{

    /**
     * The combined version code created from major, minor, and patch versions.
     */
    public val code: Int =
        if (major in 0..255 && minor in 0..255 && patch in 0..255)
            /**
             * Example: 1.8.21 packs to 65536 + 2048 + 21 = 67605.
             */
            major.shl(16) + minor.shl(8) + patch
        else
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")

    override fun toString(): String = "$major.$minor.$patch"

    override fun equals(other: Any?): Boolean =
        this === other || other is Version && this.code == other.code


    /**
     * Subtraction cannot overflow, because codes stay between 0 and 16777215.
     */
    override fun compareTo(other: Version): Int = this.code - other.code

    override fun hashCode(): Int = code


    public companion object {
        @JvmField
        public val CURRENT: Version = Version(1, 8, 21)
    }
}
