/*
 * Returns the string given at construction every time it is invoked.
 */
package app.pkginfo

/**
 * 该表达式返回一个常量
 *
 */
class ConstantStringLambda(private val value: String) : () -> String {
    override fun invoke(): String {
        return value
    }
}
