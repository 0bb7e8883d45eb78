/*
 * Named metric whose getDuration runs the stored action on every call and then always returns -1
 * instead of a measured time.
 */
package app.task;

import lang.function.UnitValue;

import kotlin.jvm.functions.Function0;

public final class LambdaTask extends NamedMetric {
  public final Function0<UnitValue> action;

  public LambdaTask(String name, Function0<UnitValue> action) {
    super(name, true);
    this.action = action;
  }

  @Override
  public final long getDuration() {
    this.action.invoke();
    return -1L;
  }
}
