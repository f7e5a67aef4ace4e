/*
 * Holds a count and two objects used by one of two no-argument actions. switching_field 0 calls
 * WelcomeOnboardingViewKt.goToNextPage with the count, an a0_2 and an e_2. Any other value builds
 * an array of count g_2 descriptors, one per element name of a given descriptor.
 */
package com.zaltero.android.ui.screens.onboarding;

import nodes.g_2;
import nodes.n_2;

import ef.a0_2;

import eg.d1_2;
import eg.z_2;

import g1.e_2;

import ic.a_2;

public final class WelcomeStepBuilder implements a_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final int count;
    public final Object scopeOrName;
    public final Object stateOrDescriptor;

    /**
     * The first object and the int are stored in a different order than the branches use them. The
     * last int picks the branch.
     */
    public WelcomeStepBuilder(Object o, int i, Object o1, int i1) {
        this.switching_field = i1;
        this.count = i;
        this.scopeOrName = o;
        this.stateOrDescriptor = o1;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return WelcomeOnboardingViewKt.goToNextPage(this.count, (a0_2) this.scopeOrName, (e_2) this.stateOrDescriptor);
            default:
                {
                    String name = (String) this.scopeOrName;
                    // The object is cast to z_2 and held as d1_2, which compiles only because z_2
                    // is assignable to d1_2. The element names are read from its e field.
                    d1_2 descriptor = (z_2) this.stateOrDescriptor;
                    int size = this.count;
                    // One descriptor per element, named "<name>.<element>"
                    g_2[] descriptors = new g_2[size];
                    for (int index = 0; index < size; index++) {
                        // Example: name "meal" with e[1] equal to "kcal" gives "meal.kcal" at
                        // index 1. A count larger than e's length throws
                        // ArrayIndexOutOfBoundsException.
                        descriptors[index] = sg.d_2.o(name + "." + descriptor.e[index], n_2.n, new g_2[0]);
                    }
                    return descriptors;
                }
        }
    }
}
