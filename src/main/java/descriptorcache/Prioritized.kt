/*
 * Orders subclasses by the deprecation level each computes, and computes both levels again on
 * every comparison. When the levels are equal it calls resolveTie for its side effect, but the
 * result stays 0.
 */
package descriptorcache

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class Prioritized : Comparable<Prioritized> {
    abstract fun computeLevel(): DeprecationLevelValue
    abstract fun resolveTie()
    
    override fun compareTo(other: Prioritized): Int {
        val thisLevel = computeLevel()
        val otherLevel = other.computeLevel()
        
        val levelComparison = thisLevel.compareTo(otherLevel)
        if (levelComparison == 0) {
            resolveTie()
        }
        return levelComparison
    }
}
