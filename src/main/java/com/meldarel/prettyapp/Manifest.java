/*
 * Defines a single constant: the app-scoped permission name for C2D messages.
 */
package com.meldarel.prettyapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.meldarel.prettyapp.permission.C2D_MESSAGE";
    }
}
