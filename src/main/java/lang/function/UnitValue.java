package lang.function;

public final class UnitValue{
 /**
  * Shared instance whose toString returns the same text as Kotlin's Unit.
  */
 public static final UnitValue INSTANCE = new UnitValue();

 @Override
 public String toString() {
  return "kotlin.Unit";
 }
}
