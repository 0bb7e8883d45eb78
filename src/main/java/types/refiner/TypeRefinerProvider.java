/*
 * Extends m_2 with one accessor returning a d_2 type refiner.
 */
package types.refiner;

import ja.d_2;

import types.model.m_2;

public interface TypeRefinerProvider extends m_2 {
    d_2 getTypeRefiner();
}
