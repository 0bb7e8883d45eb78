/*
 * Gives implementers a default else__3 returning ViewModelState.Companion.EMPTY.
 */
package app.coroutines;

import app.viewmodel.ViewModelState;

public interface case__2 {

    default ViewModelState else__3() {
        return ViewModelState.Companion.EMPTY;
    }
}
