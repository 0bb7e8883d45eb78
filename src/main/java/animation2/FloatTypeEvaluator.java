/*
 * Interpolates between two Float values in a straight line. Any result under 0.1, negatives
 * included, is returned as 0, so a result of -3 becomes 0.
 */
package animation2;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class FloatTypeEvaluator implements TypeEvaluator {
	public FloatEvaluator floatEvaluator = new FloatEvaluator();

	@Override
	public final Object evaluate(float paramFloat, Object paramObject1, Object paramObject2) {
		Float val1 = (Float) paramObject1;
		Float val2 = (Float) paramObject2;
		float finale = this.floatEvaluator.evaluate(paramFloat, val1, val2);
		if (finale < 0.1F) {    // 小于0.1按0处理
			finale = 0.0F;
		}
		return finale;
	}
}
