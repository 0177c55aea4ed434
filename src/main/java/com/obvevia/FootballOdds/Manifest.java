/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.obvevia.FootballOdds;

public final class Manifest {
    public static final class permission {
        public static final  java.lang.String C2D_MESSAGE="com.obvevia.FootballOdds.permission.C2D_MESSAGE";
    }
}
