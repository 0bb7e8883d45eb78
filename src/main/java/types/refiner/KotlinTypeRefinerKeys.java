package types.refiner;

public final class KotlinTypeRefinerKeys {

    /**
     * Key named "KotlinTypeRefiner", typed to carry a TypeTag<Object>.
     */
    public static final ja.return__2<TypeTag<Object>> KOTLIN_TYPE_REFINER_KEY = new ja.return__2<>("KotlinTypeRefiner");
}
